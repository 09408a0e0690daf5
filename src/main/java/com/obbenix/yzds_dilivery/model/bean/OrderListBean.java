/*
 * Pairs a list of OrderBean items with an int count, both filled through the setters during JSON
 * parsing; an absent field leaves the count at 0 or the list null.
 */
package com.obbenix.yzds_dilivery.model.bean;

import com.obbenix.yzds_dilivery.model.base.BeanBase;

import java.util.List;

/**
 * One page of orders and the total count.
 */
public class OrderListBean extends BeanBase {
    private int count;
    private List<OrderBean> orders;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OrderBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }
}
