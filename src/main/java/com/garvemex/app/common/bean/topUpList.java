/*
 * Holds one top-up record, an amount and a date, both kept as strings with direct accessors and no
 * parsing. It is not Serializable.
 */
package com.garvemex.app.common.bean;

/**
 * 明细
 */
public class topUpList {
    /**
     * 充值金额
     */
    private String topUpMoney;
    /**
     * 充值时间
     */
    private String topUpDate;

    public String getTopUpMoney() {
        return topUpMoney;
    }

    public void setTopUpMoney(String topUpMoney) {
        this.topUpMoney = topUpMoney;
    }

    public String getTopUpDate() {
        return topUpDate;
    }

    public void setTopUpDate(String topUpDate) {
        this.topUpDate = topUpDate;
    }

}
