/*
 * Shared constants: a page size of 15, string tags naming the reset, modify and register password
 * flows, a market flag, and integer codes for SMS action types.
 */
package com.obbenix.yzds_dilivery.configs;

/**
 * TConfig
 */

public class TConfig {

    public static final int PAGE_SIZE = 15;

    //string 重置密码
    public static final String RESET_PASSWORD = "resetPassword";

    //string 修改密码
    public static final String MODIFY_PASSWORD = "modifyPassword";

    //string 注册密码
    public static final String REGISTE_PASSWORD = "registePassword";

    public static final String MARKET = "1";

    //短信Action类型
    public  class ActionSendSms{
        //注册
        public static final int register = 1;
        //忘记密码
        public static final int retrievePassword = 2;
        //完整资料绑定
        public static final int bindThirdParty = 3;
    }

    /**
     * Unlike the rest, this is a mutable static that starts at 0.
     */
    public static int publishType;


}
