/*
 * Pairs a query date with the list of orders found for it, carrying both as one serializable
 * result.
 */
package com.garvemex.app.common.carpooling.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Orderbeantwo implements Serializable {
    /*queryDate-查询日期, orderList-订单列表*/
    private String queryDate;
    /**
     * Starts as an empty list, so getOrderList returns a non-null list until setOrderList replaces
     * it, possibly with null.
     */
    private ArrayList<MineOrderOrder> orderList = new ArrayList<MineOrderOrder>();

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public ArrayList<MineOrderOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<MineOrderOrder> orderList) {
        this.orderList = orderList;
    }



    private static final long serialVersionUID = 1L;

}
