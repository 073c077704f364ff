/*
 * Carries one package order of the city-life order list; Gson fills it from the response keys that
 * match its field names, and callers read it through plain getters and setters. All eleven fields
 * are Strings, so ids, prices, codes and dates arrive exactly as sent and are never validated, and
 * a missing key leaves null. Because the class is Serializable, an instance can be passed to
 * another screen in an Intent extra.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * A city-life package order in the order list.
 */
public class CityLifeOrderPackageListBean implements Serializable {

    private String orderId;
    private String orderNo;
    /**
     * orderType and orderState are raw codes; compare them as strings, since nothing here turns
     * them into numbers or enums.
     */
    private String orderType;
    private String orderState;
    private String orderPrice;
    private String payWay;
    /**
     * payDate and effectiveDate are unparsed text, so any formatting or date comparison must parse
     * them first and handle null.
     */
    private String payDate;
    private String effectiveDate;
    private String businessName;
    private String businessImgUrl;
    private String productName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessImgUrl() {
        return businessImgUrl;
    }

    public void setBusinessImgUrl(String businessImgUrl) {
        this.businessImgUrl = businessImgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
