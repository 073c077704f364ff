/*
 * Wraps the xfjltzlist of ConsumptionAwardBean rows; the getter hands back the stored list itself,
 * null when the field was never set.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ConsumptionAwardListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ConsumptionAwardListBean implements Serializable {

    private List<ConsumptionAwardBean> xfjltzlist;

    public List<ConsumptionAwardBean> getXfjltzlist() {
        return xfjltzlist;
    }

    public void setXfjltzlist(List<ConsumptionAwardBean> xfjltzlist) {
        this.xfjltzlist = xfjltzlist;
    }
}
