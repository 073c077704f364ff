/*
 * Carries one row of a city-life order list: Gson fills each field from the response key of the
 * same name, and screens read it back through the getters. Every field is a String, so prices,
 * counts and flags arrive as the text the backend sent, and the bean never converts, rounds or
 * checks them. A key missing from the response leaves its field null, so callers must handle null
 * before parsing or showing a value.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * CityLifeOrderListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class CityLifeOrderListBean implements Serializable {

    private String businessName;
    private String orderNo;
    /**
     * payWay, orderState and businessType hold codes exactly as sent; the bean maps none of them
     * to display text.
     */
    private String payWay;
    private String silverNum;
    /**
     * costPrice, memberDiscount, amount and orderPrice are independent values; the bean derives
     * none from the others, so any sum or difference is the caller's job, after parsing each one.
     */
    private String costPrice;
    private String memberDiscount;
    /**
     * isCoupon is text rather than a boolean; Gson still stores a JSON true or false here as
     * "true" or "false", and a JSON number as its digits.
     */
    private String isCoupon;
    private String amount;
    private String orderPrice;
    private String businessType;
    private String businessImgUrl;
    private String orderState;
    private String orderId;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getSilverNum() {
        return silverNum;
    }

    public void setSilverNum(String silverNum) {
        this.silverNum = silverNum;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(String memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessImgUrl() {
        return businessImgUrl;
    }

    public void setBusinessImgUrl(String businessImgUrl) {
        this.businessImgUrl = businessImgUrl;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
