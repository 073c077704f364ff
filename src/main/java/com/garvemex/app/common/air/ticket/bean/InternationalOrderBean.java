/*
 * Wraps the list of InternationalOrderListBean orders. setOrderList keeps the given list by
 * reference, and getOrderList returns null until it has been set.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票订单列表
 */
public class InternationalOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<InternationalOrderListBean> orderList;

    public ArrayList<InternationalOrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<InternationalOrderListBean> orderList) {
        this.orderList = orderList;
    }
}
