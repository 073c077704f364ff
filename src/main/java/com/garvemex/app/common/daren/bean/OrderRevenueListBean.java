/*
 * Wraps the rows array of an order-revenue response as a list of OrderRevenueBean; rows is null
 * when the key is missing.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * OrderRevenueListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class OrderRevenueListBean implements Serializable {

    private List<OrderRevenueBean> rows;

    public List<OrderRevenueBean> getRows() {
        return rows;
    }

    public void setRows(List<OrderRevenueBean> rows) {
        this.rows = rows;
    }
}
