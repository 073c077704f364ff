/*
 * Serializable pair of a payment unit's name and id, both strings with plain accessors.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

/**
 * LifePayPayUnitBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LifePayPayUnitBean implements Serializable {

    private String unitName;
    /**
     * Text, so lookups by id compare with equals.
     */
    private String unitId;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
