/*
 * Holds one message parsed from JSON: its time as text, a numeric type and the message body, each
 * with a getter and setter pair that the JSON library fills.
 */
package com.obbenix.yzds_dilivery.model.bean;

import com.obbenix.yzds_dilivery.model.base.BeanBase;

/**
 * One message: msgtype 1 system, 2 payment request; msgtime in unix seconds.
 */
public class MessageBean extends BeanBase {
    private String msgtime;
    private int msgtype;
    private String msg;

    public String getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(String msgtime) {
        this.msgtime = msgtime;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
