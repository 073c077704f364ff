/*
 * Wraps SpecialProductRows entries in rows; the list is null until setRows runs, and that setter
 * stores the passed list itself.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * SpecialProductData as the backend sends it (read with Gson) and its callers read it.
 */
public class SpecialProductData implements Serializable {

    private List<SpecialProductRows> rows;

    public List<SpecialProductRows> getRows() {
        return rows;
    }

    public void setRows(List<SpecialProductRows> rows) {
        this.rows = rows;
    }
}
