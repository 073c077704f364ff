package com.garvemex.app.common.daren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * MessageListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class MessageListBean implements Serializable {

    private List<Object> rows;

    public List<Object> getRows() {
        return rows;
    }

    public void setRows(List<Object> rows) {
        this.rows = rows;
    }
}
