/*
 * Wraps the rows array of a message response as a list of MessageBean; rows is null when the key
 * is missing.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * MessageListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class MessageListBean implements Serializable {

    private List<MessageBean> rows;

    public List<MessageBean> getRows() {
        return rows;
    }

    public void setRows(List<MessageBean> rows) {
        this.rows = rows;
    }
}
