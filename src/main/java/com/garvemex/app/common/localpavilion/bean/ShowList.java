/*
 * Holds a content string and the type string that goes with it; both start null, and nothing here
 * limits which type values may appear.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

/**
 * ShowList as the backend sends it (read with Gson) and its callers read it.
 */
public class ShowList implements Serializable {

    private String content;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
