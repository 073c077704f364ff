/*
 * Holds one discount tier as three Strings, with plain getters and setters and no checks. A month
 * count or a ratio must be parsed by whoever reads it, and null is kept as given.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;

/**
 * 享受折扣
 */

public class DiscountListBean implements Serializable {

    private String id;//id
    private String monthNum;//月数
    private String scale;//折扣比例

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getMonthNum() {
        return monthNum;
    }
    public void setMonthNum(String monthNum) {
        this.monthNum = monthNum;
    }
    public String getScale() {
        return scale;
    }
    public void setScale(String scale) {
        this.scale = scale;
    }

}
