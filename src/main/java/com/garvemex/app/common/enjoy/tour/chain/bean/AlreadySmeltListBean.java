/*
 * Wraps the sxjelist of AlreadySmeltBean entries; the getter returns the stored list itself, which
 * is null when never set.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * AlreadySmeltListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class AlreadySmeltListBean implements Serializable {

    private List<AlreadySmeltBean> sxjelist;

    public List<AlreadySmeltBean> getSxjelist() {
        return sxjelist;
    }

    public void setSxjelist(List<AlreadySmeltBean> sxjelist) {
        this.sxjelist = sxjelist;
    }
}
