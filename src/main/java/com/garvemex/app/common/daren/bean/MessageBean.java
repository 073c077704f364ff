/*
 * One message as Gson reads it: id, title, creation date, content and tag, all Strings with plain
 * accessors, and null for absent keys.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;

/**
 * MessageBean as the backend sends it (read with Gson) and its callers read it.
 */
public class MessageBean implements Serializable {

    private String id;
    private String title;
    private String crDate;
    private String content;
    /**
     * The bean neither parses nor limits the values of tag, and crDate stays unparsed date text.
     */
    private String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
