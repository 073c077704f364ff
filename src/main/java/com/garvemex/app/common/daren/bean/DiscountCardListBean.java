/*
 * Wraps the rows array of a discount-card response as a list of DiscountCardBean; rows is null
 * when the response has no rows key.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * DiscountCardListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class DiscountCardListBean implements Serializable {

    private List<DiscountCardBean> rows;

    public List<DiscountCardBean> getRows() {
        return rows;
    }

    public void setRows(List<DiscountCardBean> rows) {
        this.rows = rows;
    }
}
