/*
 * Serializable pair of a remark code and its display name, both plain strings.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

/**
 * LifePayRemarkBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LifePayRemarkBean implements Serializable {

    /**
     * The code and the name are set separately, so nothing keeps them matched.
     */
    private String remarkCode;
    private String remarkName;

    public String getRemarkCode() {
        return remarkCode;
    }

    public void setRemarkCode(String remarkCode) {
        this.remarkCode = remarkCode;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
