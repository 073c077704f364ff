/*
 * Wraps a list of OrderListItemBean entries in one serializable holder. The list is stored and
 * returned by reference, and it stays null until setOrderList is called.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 机票订单列表
 */
public class AirOrderListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<OrderListItemBean> orderList;

    public ArrayList<OrderListItemBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<OrderListItemBean> orderList) {
        this.orderList = orderList;
    }
}
