/*
 * Serializable wrapper around one list of SpecialRows. The list is stored and returned by
 * reference and is null until set.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * JingPinSpecialListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class JingPinSpecialListBean implements Serializable {

    private List<SpecialRows> rows;

    public List<SpecialRows> getRows() {
        return rows;
    }

    public void setRows(List<SpecialRows> rows) {
        this.rows = rows;
    }
}
