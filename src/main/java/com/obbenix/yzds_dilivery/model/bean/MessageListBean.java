/*
 * Pairs a list of MessageBean items with an int count, both filled through the setters during
 * parsing; an absent field leaves the count at 0 or the list null.
 */
package com.obbenix.yzds_dilivery.model.bean;

import com.obbenix.yzds_dilivery.model.base.BeanBase;

import java.util.List;

/**
 * One page of messages and the total count.
 */
public class MessageListBean extends BeanBase {
    private int count;
    private List<MessageBean> messages;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }
}
