/*
 * Serializable data holder with five string properties, each read and written through a plain
 * getter and setter pair. It has no logic of its own, so any parsing or checking of these values
 * happens in its callers.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances travel as Intent or Bundle extras; every field is a
 * String, which is serializable too.
 */
public class DiscountListBean implements Serializable {

    private String opertaCode;
    private String orderType;
    private String discountQuata;
    private String opertaType;
    private String opertaTime;

    public String getOpertaCode() {
        return opertaCode;
    }

    public void setOpertaCode(String opertaCode) {
        this.opertaCode = opertaCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDiscountQuata() {
        return discountQuata;
    }

    public void setDiscountQuata(String discountQuata) {
        this.discountQuata = discountQuata;
    }

    public String getOpertaType() {
        return opertaType;
    }

    public void setOpertaType(String opertaType) {
        this.opertaType = opertaType;
    }

    public String getOpertaTime() {
        return opertaTime;
    }

    public void setOpertaTime(String opertaTime) {
        this.opertaTime = opertaTime;
    }
}
