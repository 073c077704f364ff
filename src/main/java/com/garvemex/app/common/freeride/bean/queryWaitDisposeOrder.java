/*
 * Wraps orderList. Its List type must be copied into an ArrayList before it can feed
 * queryWaitDisposeOrderAdapter, whose constructor takes an ArrayList.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;
import java.util.List;

/**
 * queryWaitDisposeOrder as the backend sends it (read with Gson) and its callers read it.
 */
public class queryWaitDisposeOrder implements Serializable {

    private List<FreerideorderListBean> orderList;

    public List<FreerideorderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<FreerideorderListBean> orderList) {
        this.orderList = orderList;
    }
}
