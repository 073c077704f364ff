/*
 * Holds a single tag name read from the tagName key; the field is null when the response omits it.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;

/**
 * TagInfo as the backend sends it (read with Gson) and its callers read it.
 */
public class TagInfo implements Serializable {

    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
