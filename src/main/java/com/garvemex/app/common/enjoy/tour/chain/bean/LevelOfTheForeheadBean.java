/*
 * Holds one record of three text fields: trueName, phone and payMoney. Each field stays null when
 * the response lacks its key.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * LevelOfTheForeheadBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LevelOfTheForeheadBean implements Serializable {

    private String trueName;
    private String phone;
    /**
     * payMoney is kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    private String payMoney;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
