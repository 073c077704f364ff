/*
 * Holds a moneyType with two amounts, money and moneyValue, all strings that stay null until set.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;

/**
 * MoneyListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class MoneyListBean implements Serializable {

    private String moneyType;
    /**
     * money and moneyValue are separate strings; nothing here keeps them consistent or parses
     * either.
     */
    private String money;
    private String moneyValue;

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyValue() {
        return moneyValue;
    }

    public void setMoneyValue(String moneyValue) {
        this.moneyValue = moneyValue;
    }
}
