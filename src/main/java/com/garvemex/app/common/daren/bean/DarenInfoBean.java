/*
 * Carries one member's summary figures between the data source and the screens that show them: a
 * grade, a member count and several money amounts such as cashed, cashing, frozen and withdrawable
 * sums. Every value is a String kept exactly as given. Any arithmetic, parsing or formatting is
 * left to the caller. The class implements Serializable so an instance can be put into an Intent
 * or Bundle as an extra.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;

/**
 * 描述：支持团人员明细
 */
public class DarenInfoBean implements Serializable {
    /** 级别 */
    private String grade;
    /** 已提现金额 */
    private String cashedAmount;
    /** 返佣金额 */
    private String awardPrice;
    /** 有效支持*/
    private String memberCount;
    /** 可提现额 */
    private String canCashAmount;
    /** 总收益 */
    private String totalProfit;
    /** 正在提现的金额 */
    private String cashingAmount;
    /** 冻结金额 */
    private String frozenAmount;
    /** 获产品佣金 */
    private String proShareProfit;
    /** 奖励金额 */
    private String awardAmount;

    /**
     * No field has a default. Each getter returns null until its setter or a deserializer has
     * filled the field.
     */
    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCashedAmount() {
        return cashedAmount;
    }

    public void setCashedAmount(String cashedAmount) {
        this.cashedAmount = cashedAmount;
    }

    public String getAwardPrice() {
        return awardPrice;
    }

    public void setAwardPrice(String awardPrice) {
        this.awardPrice = awardPrice;
    }

    /**
     * totalProfit is stored on its own, and nothing here checks it against the other amounts or
     * sums them.
     */
    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getCashingAmount() {
        return cashingAmount;
    }

    public void setCashingAmount(String cashingAmount) {
        this.cashingAmount = cashingAmount;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getProShareProfit() {
        return proShareProfit;
    }

    public void setProShareProfit(String proShareProfit) {
        this.proShareProfit = proShareProfit;
    }

    /**
     * canCashAmount, cashingAmount and frozenAmount are independent strings. The class does not
     * keep them consistent with one another or with cashedAmount.
     */
    public String getCanCashAmount() {
        return canCashAmount;
    }

    public void setCanCashAmount(String canCashAmount) {
        this.canCashAmount = canCashAmount;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }
}
