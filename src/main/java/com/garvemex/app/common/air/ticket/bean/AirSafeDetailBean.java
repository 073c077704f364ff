/*
 * Wraps one list of InsertBean entries, stored and returned by reference and null until set.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.util.List;

public class AirSafeDetailBean {
    private List<InsertBean> insert;

    public List<InsertBean> getInsert() {
        return insert;
    }

    public void setInsert(List<InsertBean> insert) {
        this.insert = insert;
    }
}
