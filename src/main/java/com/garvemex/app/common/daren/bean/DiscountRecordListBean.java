/*
 * Wraps the rows array of a discount-record response as a list of DiscountRecordBean; rows is null
 * when the response has no rows key.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * DiscountRecordListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class DiscountRecordListBean implements Serializable {

    private List<DiscountRecordBean> rows;

    public List<DiscountRecordBean> getRows() {
        return rows;
    }

    public void setRows(List<DiscountRecordBean> rows) {
        this.rows = rows;
    }
}
