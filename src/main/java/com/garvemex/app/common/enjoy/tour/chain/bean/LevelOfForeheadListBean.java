/*
 * Pairs queryDate and countMoney strings with a list of LevelOfTheForeheadBean orders. countMoney
 * is stored as set and is not computed from the list, so the two can differ unless the caller
 * keeps them in step.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.util.ArrayList;

public class LevelOfForeheadListBean {
    private String queryDate;
    private String countMoney;
    private ArrayList<LevelOfTheForeheadBean> orderList;

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public String getCountMoney() {
        return countMoney;
    }

    public void setCountMoney(String countMoney) {
        this.countMoney = countMoney;
    }

    public ArrayList<LevelOfTheForeheadBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<LevelOfTheForeheadBean> orderList) {
        this.orderList = orderList;
    }
}
