/*
 * Builds request addresses from one host: PATH_URL is the host with a trailing slash, URL appends
 * api/, and IMG_URL is the host without the slash. The nested ActionId class holds integer codes,
 * and the outer class holds relative endpoint paths under matching names. A request pairs a path
 * with its code, as the url and actionId parameters of the contract presenters do.
 */
package com.obbenix.yzds_dilivery.configs;

/**
 *  网络访问地址
 */


public class Urls {

    /**
     * 基地址
     */
    public final static String IMG_URL = "https://www.delivery-api.example";
    public final static String PATH_URL = "https://www.delivery-api.example/";
    /**
     * For example, URL + login resolves to the api/user/registorLogin path under the host.
     */
    public final static String URL = PATH_URL + "api/";


    /**
     * ActionId
     */
    public class ActionId {
        //找新版本
        public final static int findNewVersion = 2;

        //注册登录
        public final static int login = 4;

        //修改密码
        public final static int resetPwd = 5;

        //获取订单列表
        public final static int orders = 8;

        //获取评价列表
        public final static int evaluateList = 21;

        //订单状态
        public final static int orderStatus = 20;

        //获取消息列表
        public final static int messageList = 23;
        //发送短信验证码
        public final static int sendSMS = 83;

        //发送订单
        public final static int sendOrder = 54;

        //完成订单
        public final static int finishOrder = 55;

        //配货/配货记录
        public final static int orderDeliverList = 56;

    }

    //获取最新版本
    public final static String findNewVersion = "appVersion/findNewVersion.do";
    //用户注册登录
    public final static String login = "user/registorLogin";
    //修改密码
    public final static String resetPwd = "user/DeliverychangePwd";
    //送货员的订单按照当前状态获取
    public final static String orders = "order/orderDeliverList";
    //用户操作某条订单
    public final static String orderStatus = "order/orderStatus";
    //获取消息列表
    public final static String messageList = "order/messageList";
    //发送短信验证码
    public final static String sendSMS = "user/messageCode";

    //发送订单
    public final static String sendOrder = "AndroidPush/sendOrder";

    //完成订单
    public final static String finishOrder = "AndroidPush/finishOrder";
    //配货记录
    public final static String orderDeliverList = "order/deliverWorkList";

}
