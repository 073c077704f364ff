/*
 * Wraps the rows array of a cash-card response as a list of Rows; rows stays null if the key is
 * missing.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * CashCardBean as the backend sends it (read with Gson) and its callers read it.
 */
public class CashCardBean implements Serializable {

    private List<Rows> rows;

    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }
}
