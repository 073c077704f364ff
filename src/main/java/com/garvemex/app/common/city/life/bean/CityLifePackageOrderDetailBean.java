/*
 * Describes one city-life package order in detail, built by Gson, which matches each JSON key to
 * the field of the same name. It has no logic beyond getters and setters over Strings: prices,
 * dates, states and free text stay as sent, and any key the backend leaves out stays null. It
 * implements Serializable, so a filled instance can travel in an Intent or Bundle.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * CityLifePackageOrderDetailBean as the backend sends it (read with Gson) and its callers read it.
 */
public class CityLifePackageOrderDetailBean implements Serializable {

    /**
     * The image key here is businessImg, not businessImgUrl as in the list beans; renaming this
     * field to match them would stop Gson from filling it.
     */
    private String businessImg;
    private String businessName;
    private String orderNo;
    private String productName;
    private String orderPrice;
    private String payDate;
    private String payWay;
    /**
     * goods, workTime, address and deviceInfo are each one string; the bean splits none of them
     * into parts.
     */
    private String goods;
    private String workTime;
    private String address;
    private String deviceInfo;
    private String orderState;
    private String effectiveDate;

    public String getBusinessImg() {
        return businessImg;
    }

    public void setBusinessImg(String businessImg) {
        this.businessImg = businessImg;
    }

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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
