/*
 * Wraps the UsedNodeBean entries under the key serialList. The getter returns the stored list
 * itself, so a caller's changes to it show in this bean.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * UsedNodeListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class UsedNodeListBean implements Serializable {

    private List<UsedNodeBean> serialList;

    public List<UsedNodeBean> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<UsedNodeBean> serialList) {
        this.serialList = serialList;
    }
}
