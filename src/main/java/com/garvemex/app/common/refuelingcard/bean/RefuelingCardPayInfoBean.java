/*
 * Carries the payment context for buying a card online: member level, VIP level, rebate rate, the
 * credit-limit figures and the warning thresholds, all as Strings. The accessors only store and
 * return values. No limit is compared with another, so any check that an amount fits the remaining
 * credit happens in callers after parsing.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;

/**
 * 线上购买加油卡 支付信息
 *
 */

public class RefuelingCardPayInfoBean implements Serializable {

    /**
     * A flag kept as a String rather than a boolean, so callers must compare its text value. Its
     * getter is named getIsOpenOtayonii.
     */
    private String isOpenOtayonii;//欧亚业务是否开通
    private String memberLever;//会员等级
    private String vipLevel;//vip类型
    private String memberDiscount;//会员等级返点
    /**
     * totalLimit, surplLimit and usedCoupLimit are independent. The remaining limit is not
     * computed as total minus used here, so the three may disagree if set inconsistently.
     */
    private String totalLimit;//总授信额度
    private String surplLimit;//剩余授信额度
    private String usedCoupLimit;//已用授信额度
    /**
     * Both thresholds are unparsed Strings. Nothing in this class compares them against surplLimit
     * or raises a warning.
     */
    private String memberEarlyWarn;//额度预警
    private String memberNotThreshold;//额度下线
    public String getMemberLever() {
        return memberLever;
    }

    public void setMemberLever(String memberLever) {
        this.memberLever = memberLever;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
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
