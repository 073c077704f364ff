/*
 * Holds three string amounts or limits and a list of discount entries, with plain accessors and no
 * calculation linking the totals to the list.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import com.garvemex.app.common.enjoy.tour.chain.adapter.DiscountListBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with no declared serialVersionUID, so any change to the fields alters the derived
 * one.
 */
public class DiscountBean implements Serializable {
    private String totalOfferAmount;
    private String laveOfferAmount;
    private String usedCounpLimit;
    private ArrayList<DiscountListBean> discountList;

    public ArrayList<DiscountListBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(ArrayList<DiscountListBean> discountList) {
        this.discountList = discountList;
    }

    public String getTotalOfferAmount() {
        return totalOfferAmount;
    }

    public void setTotalOfferAmount(String totalOfferAmount) {
        this.totalOfferAmount = totalOfferAmount;
    }

    public String getLaveOfferAmount() {
        return laveOfferAmount;
    }

    public void setLaveOfferAmount(String laveOfferAmount) {
        this.laveOfferAmount = laveOfferAmount;
    }

    public String getUsedCounpLimit() {
        return usedCounpLimit;
    }

    public void setUsedCounpLimit(String usedCounpLimit) {
        this.usedCounpLimit = usedCounpLimit;
    }
}
