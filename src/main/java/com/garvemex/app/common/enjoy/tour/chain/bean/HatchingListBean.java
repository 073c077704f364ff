/*
 * Wraps the fhtzlist of HatchingBean entries and returns the stored list itself, null if never
 * set.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * HatchingListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class HatchingListBean implements Serializable {

    private List<HatchingBean> fhtzlist;

    public List<HatchingBean> getFhtzlist() {
        return fhtzlist;
    }

    public void setFhtzlist(List<HatchingBean> fhtzlist) {
        this.fhtzlist = fhtzlist;
    }
}
