/*
 * Serializable root for bean classes such as OrderBean, with a fixed serialVersionUID.
 */
package com.obbenix.yzds_dilivery.model.base;

import java.io.Serializable;

public class BeanBase implements Serializable {

	private static final long serialVersionUID = -8290470817927225101L;

}
