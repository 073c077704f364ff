/*
 * Holds one coupon option as a copper count and a money amount, both strings. It is Serializable
 * with a fixed version id, which lets it be serialized inside a queryToUpList list.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * 优惠卷
 */
public class toupList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String copperCount;
    private String toupMoney;

    public String getCopperCount() {
        return copperCount;
    }

    public void setCopperCount(String copperCount) {
        this.copperCount = copperCount;
    }

    public String getToupMoney() {
        return toupMoney;
    }

    public void setToupMoney(String toupMoney) {
        this.toupMoney = toupMoney;
    }

}
