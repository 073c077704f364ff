/*
 * Holds one order as String fields with plain getters and setters and no logic: identity and
 * state, money and mileage, trip and depots, passengers, vehicle, insurance and counters. Nothing
 * is parsed or validated here, so amounts, counts, dates and flags arrive and leave as text, and
 * any field may be null. guestName and phone are comma-separated lists that RouteDetailAdapter
 * splits and pairs by position. Serializable, so the whole order can go through Java
 * serialization.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

/**
 * A special-line order as its detail screen shows it.
 */
public class RouteDetailBean implements Serializable {

    /**
     * orderId and orderNo are separate fields, and nothing here links or checks them against each
     * other.
     */
    private String orderId;
    private String orderNo;
    /**
     * orderState is text, and this class fixes no set of allowed values.
     */
    private String orderState;
    /**
     * orderMoeny is a string like the other money fields, so any arithmetic needs parsing first,
     * and decimal places stay as received.
     */
    private String orderMoeny;
    /**
     * orderMileage and mileage are both stored, and this class does not relate one to the other.
     */
    private String orderMileage;
    private String mileage;
    private String price;
    /**
     * isCardPackPay and isUserinsert are flags held as strings, not booleans, so tests compare
     * text and must handle null.
     */
    private String isCardPackPay;
    private String isUserinsert;
    private String tripType;
    /**
     * departDate is text, and no date format is enforced here.
     */
    private String departDate;
    /**
     * startDepotName and endDepotName are names only, and no depot id is stored beside them.
     */
    private String startDepotName;
    private String endDepotName;
    /**
     * guestNum is a separate count, so it can differ from the number of names in guestName.
     * RouteDetailAdapter counts its rows from guestName, not from this field.
     */
    private String guestNum;
    /**
     * Comma-separated and paired by position with phone in RouteDetailAdapter, so both must keep
     * the same order. Example: "A,B" with phone "1,2" gives rows A/1 and B/2.
     */
    private String guestName;
    private String phone;
    /**
     * userPhone and trueName stand apart from the guest lists, and nothing shown splits them.
     */
    private String userPhone;
    private String trueName;
    private String carpoolNum;
    /**
     * couponMoney is text like orderMoeny, and nothing here subtracts one from the other.
     */
    private String couponMoney;
    /**
     * insuredSum and insuredNum are both strings, and no computation here links them.
     */
    private String insuredSum;
    private String insuredNum;
    private String busCode;
    private String bodyColor;
    private String brand;
    private String collectionId;
    private String infoShow;
    private String blockTime;
    /**
     * silverCount and copperCount are counts held as text, so callers parse before comparing or
     * adding.
     */
    private String silverCount;
    private String copperCount;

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

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderMoeny() {
        return orderMoeny;
    }

    public void setOrderMoeny(String orderMoeny) {
        this.orderMoeny = orderMoeny;
    }

    public String getOrderMileage() {
        return orderMileage;
    }

    public void setOrderMileage(String orderMileage) {
        this.orderMileage = orderMileage;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsCardPackPay() {
        return isCardPackPay;
    }

    public void setIsCardPackPay(String isCardPackPay) {
        this.isCardPackPay = isCardPackPay;
    }

    public String getIsUserinsert() {
        return isUserinsert;
    }

    public void setIsUserinsert(String isUserinsert) {
        this.isUserinsert = isUserinsert;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getStartDepotName() {
        return startDepotName;
    }

    public void setStartDepotName(String startDepotName) {
        this.startDepotName = startDepotName;
    }

    public String getEndDepotName() {
        return endDepotName;
    }

    public void setEndDepotName(String endDepotName) {
        this.endDepotName = endDepotName;
    }

    public String getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(String guestNum) {
        this.guestNum = guestNum;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getCarpoolNum() {
        return carpoolNum;
    }

    public void setCarpoolNum(String carpoolNum) {
        this.carpoolNum = carpoolNum;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getInsuredSum() {
        return insuredSum;
    }

    public void setInsuredSum(String insuredSum) {
        this.insuredSum = insuredSum;
    }

    public String getInsuredNum() {
        return insuredNum;
    }

    public void setInsuredNum(String insuredNum) {
        this.insuredNum = insuredNum;
    }

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        this.bodyColor = bodyColor;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getInfoShow() {
        return infoShow;
    }

    public void setInfoShow(String infoShow) {
        this.infoShow = infoShow;
    }

    public String getBlockTime() {
        return blockTime;
    }

    public void setBlockTime(String blockTime) {
        this.blockTime = blockTime;
    }

    public String getSilverCount() {
        return silverCount;
    }

    public void setSilverCount(String silverCount) {
        this.silverCount = silverCount;
    }

    public String getCopperCount() {
        return copperCount;
    }

    public void setCopperCount(String copperCount) {
        this.copperCount = copperCount;
    }
}
