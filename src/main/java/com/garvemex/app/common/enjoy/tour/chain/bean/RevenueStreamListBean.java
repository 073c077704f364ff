/*
 * Carries the StreamBean rows under the key drawList. When the response has no such key, the
 * getter returns null rather than an empty list.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * RevenueStreamListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class RevenueStreamListBean implements Serializable {

    private List<StreamBean> drawList;

    public List<StreamBean> getDrawList() {
        return drawList;
    }

    public void setDrawList(List<StreamBean> drawList) {
        this.drawList = drawList;
    }
}
