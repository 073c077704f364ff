/*
 * Wraps the rows array of a limited-product response as a list of LimitedBean; rows is null when
 * the key is missing, so check it before iterating.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * LimitedProductBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LimitedProductBean implements Serializable {

    private List<LimitedBean> rows;

    public List<LimitedBean> getRows() {
        return rows;
    }

    public void setRows(List<LimitedBean> rows) {
        this.rows = rows;
    }
}
