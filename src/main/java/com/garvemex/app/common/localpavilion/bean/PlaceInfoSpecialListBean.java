/*
 * Holds a list of SpecialInfoRows entries under rows; it stays null until set, and the setter
 * keeps the caller's list itself, not a copy.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * PlaceInfoSpecialListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class PlaceInfoSpecialListBean implements Serializable {

    private List<SpecialInfoRows> rows;

    public List<SpecialInfoRows> getRows() {
        return rows;
    }

    public void setRows(List<SpecialInfoRows> rows) {
        this.rows = rows;
    }
}
