/*
 * Wraps a list of toupList entries under the name orderList. The list starts empty rather than
 * null, and the getter returns that same list, so callers that add to it change the bean.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠卷
 */
public class queryToUpList implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<toupList> orderList = new ArrayList<toupList>();

    public ArrayList<toupList> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<toupList> orderList1) {
        this.orderList = orderList1;
    }


}
