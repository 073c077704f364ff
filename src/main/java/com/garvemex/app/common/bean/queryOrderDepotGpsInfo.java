/*
 * Wraps a list of depotInfo entries under the name orderList. The list starts empty rather than
 * null, and the getter returns that same list, so callers that add to it change this bean.
 */
package com.garvemex.app.common.bean;

import com.garvemex.app.common.depotInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发车实体Bean
 *
 */
public class queryOrderDepotGpsInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<depotInfo> orderList = new ArrayList<depotInfo>();

    public ArrayList<depotInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<depotInfo> orderList1) {
        this.orderList = orderList1;
    }


}
