/*
 * Serializable data holder for nine string values about a user's member and payment state, each
 * exposed by a plain getter and setter with no checks or conversion. Being Serializable, an
 * instance can be passed whole through an Intent extra or a Bundle. Every field starts as null
 * until set.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

public class CityLifePayInfoBean implements Serializable {
    private String userName;
    /**
     * Kept as text like every other field here; any caller doing arithmetic on the discount or
     * limit values must parse them itself and handle null.
     */
    private String memberLever;
    private String memberDiscount;
    /**
     * totalLimit, surplLimit and usedCoupLimit are stored independently; nothing here keeps them
     * consistent with each other.
     */
    private String totalLimit;
    private String surplLimit;
    private String usedCoupLimit;
    private String memberEarlyWarn;
    private String memberNotThreshold;
    /**
     * A flag held as a String rather than a boolean, so callers compare its text.
     */
    private String isOpenOtayonii;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMemberLever() {
        return memberLever;
    }

    public void setMemberLever(String memberLever) {
        this.memberLever = memberLever;
    }

    public String getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(String memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public String getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(String totalLimit) {
        this.totalLimit = totalLimit;
    }

    public String getSurplLimit() {
        return surplLimit;
    }

    public void setSurplLimit(String surplLimit) {
        this.surplLimit = surplLimit;
    }

    public String getUsedCoupLimit() {
        return usedCoupLimit;
    }

    public void setUsedCoupLimit(String usedCoupLimit) {
        this.usedCoupLimit = usedCoupLimit;
    }

    public String getMemberEarlyWarn() {
        return memberEarlyWarn;
    }

    public void setMemberEarlyWarn(String memberEarlyWarn) {
        this.memberEarlyWarn = memberEarlyWarn;
    }

    public String getMemberNotThreshold() {
        return memberNotThreshold;
    }

    public void setMemberNotThreshold(String memberNotThreshold) {
        this.memberNotThreshold = memberNotThreshold;
    }

    public String getIsOpenOtayonii() {
        return isOpenOtayonii;
    }

    public void setIsOpenOtayonii(String isOpenOtayonii) {
        this.isOpenOtayonii = isOpenOtayonii;
    }
}
