/*
 * Wraps the PlaceInfoList entries in rows; getRows returns null until setRows runs, so callers
 * check it before iterating.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * PlaceListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class PlaceListBean implements Serializable {

    private List<PlaceInfoList> rows;

    public List<PlaceInfoList> getRows() {
        return rows;
    }

    public void setRows(List<PlaceInfoList> rows) {
        this.rows = rows;
    }
}
