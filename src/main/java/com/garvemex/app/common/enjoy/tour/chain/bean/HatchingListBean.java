package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * HatchingListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class HatchingListBean implements Serializable {

    private String fhtzlist;

    public String getFhtzlist() {
        return fhtzlist;
    }

    public void setFhtzlist(String fhtzlist) {
        this.fhtzlist = fhtzlist;
    }
}
