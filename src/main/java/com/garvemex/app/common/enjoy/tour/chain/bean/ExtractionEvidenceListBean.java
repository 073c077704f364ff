/*
 * Wraps the tqtzlist of ExtractionEvidenceBean entries; the getter returns the stored list itself,
 * or null when none was set.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ExtractionEvidenceListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ExtractionEvidenceListBean implements Serializable {

    private List<ExtractionEvidenceBean> tqtzlist;

    public List<ExtractionEvidenceBean> getTqtzlist() {
        return tqtzlist;
    }

    public void setTqtzlist(List<ExtractionEvidenceBean> tqtzlist) {
        this.tqtzlist = tqtzlist;
    }
}
