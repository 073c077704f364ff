/*
 * Wraps the rows array of a general-card income response as a list of GeneralCardIncomeBean; rows
 * is null when the key is missing.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * GeneralCardIncomeListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class GeneralCardIncomeListBean implements Serializable {

    private List<GeneralCardIncomeBean> rows;

    public List<GeneralCardIncomeBean> getRows() {
        return rows;
    }

    public void setRows(List<GeneralCardIncomeBean> rows) {
        this.rows = rows;
    }
}
