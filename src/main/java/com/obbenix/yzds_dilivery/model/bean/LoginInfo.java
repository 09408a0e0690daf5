package com.obbenix.yzds_dilivery.model.bean;

import com.obbenix.yzds_dilivery.model.base.BeanBase;

/**
 * Saved login info; AppData stores and reads it whole.
 */
public class LoginInfo extends BeanBase {
}
