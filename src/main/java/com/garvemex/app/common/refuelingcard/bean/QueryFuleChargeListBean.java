/*
 * Carries two lists side by side: amounts as MoneyListBean entries and discount tiers as
 * DiscountListBean entries. Each setter keeps the given ArrayList reference unchanged and each
 * getter returns it, with no copy or null check.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值说明
 *
 */

public class QueryFuleChargeListBean implements Serializable {

    private ArrayList<MoneyListBean> moneyList;
    private ArrayList<DiscountListBean> discountList;

    public ArrayList<MoneyListBean> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(ArrayList<MoneyListBean> moneyList) {
        this.moneyList = moneyList;
    }

    public ArrayList<DiscountListBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(ArrayList<DiscountListBean> discountList) {
        this.discountList = discountList;
    }


}
