/*
 * One page of member registrations: rows holds the MemberRegistrationBean items, and total holds a
 * count as text.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * MemberShipRegistrationListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class MemberShipRegistrationListBean implements Serializable {

    /**
     * Nothing here ties total to rows.size(); a caller that compares the two must parse total
     * first.
     */
    private String total;
    private List<MemberRegistrationBean> rows;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<MemberRegistrationBean> getRows() {
        return rows;
    }

    public void setRows(List<MemberRegistrationBean> rows) {
        this.rows = rows;
    }
}
