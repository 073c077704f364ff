/*
 * One business-type entry as Gson reads it: its level, code, shown name and image URL, all Strings
 * with plain accessors.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * ManageTypeBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ManageTypeBean implements Serializable {

    /**
     * level and code are kept as text; the bean does no ordering or nesting by level, so compare
     * codes as strings.
     */
    private String level;
    private String code;
    private String typeName;
    private String imgUrl;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
