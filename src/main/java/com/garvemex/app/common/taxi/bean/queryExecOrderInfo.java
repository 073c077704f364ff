/*
 * Carries one order as text fields: name fields, code fields, the order's state and times, three
 * coordinate pairs, and money and credit figures. Every value, numbers and flags included, is a
 * String that callers compare or parse themselves. Gson leaves any field the answer lacks as null.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;

/**
 * queryExecOrderInfo as the backend sends it (read with Gson) and its callers read it.
 */
public class queryExecOrderInfo implements Serializable {

    /**
     * trueName and userName are separate values, and neither is derived from the other here.
     */
    private String trueName;
    private String busCode;
    private String access;
    private String orderNums;
    /**
     * isBespoke and orderState are flags kept as text. Compare them by calling equals on a
     * constant, so a null field gives false instead of a NullPointerException.
     */
    private String isBespoke;
    private String orderState;
    private String apartDepartTime;
    private String limTime;
    /**
     * Three coordinate pairs sit side by side: latitude/longitude, strLat/strLng and
     * endLat/endLng. Each is text, so map code must parse it with Double.parseDouble, which throws
     * on null or non-numeric input.
     */
    private String latitude;
    private String longitude;
    private String busColor;
    private String strLng;
    private String strLat;
    private String endLng;
    private String endLat;
    private String company;
    /**
     * breakMoney and creditNumber are text as well, so parse them before any arithmetic or
     * comparison. String order differs from numeric order: "9" sorts after "10".
     */
    private String breakMoney;
    private String creditNumber;
    private String userName;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getOrderNums() {
        return orderNums;
    }

    public void setOrderNums(String orderNums) {
        this.orderNums = orderNums;
    }

    public String getIsBespoke() {
        return isBespoke;
    }

    public void setIsBespoke(String isBespoke) {
        this.isBespoke = isBespoke;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getApartDepartTime() {
        return apartDepartTime;
    }

    public void setApartDepartTime(String apartDepartTime) {
        this.apartDepartTime = apartDepartTime;
    }

    public String getLimTime() {
        return limTime;
    }

    public void setLimTime(String limTime) {
        this.limTime = limTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBusColor() {
        return busColor;
    }

    public void setBusColor(String busColor) {
        this.busColor = busColor;
    }

    public String getStrLng() {
        return strLng;
    }

    public void setStrLng(String strLng) {
        this.strLng = strLng;
    }

    public String getStrLat() {
        return strLat;
    }

    public void setStrLat(String strLat) {
        this.strLat = strLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public String getEndLat() {
        return endLat;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBreakMoney() {
        return breakMoney;
    }

    public void setBreakMoney(String breakMoney) {
        this.breakMoney = breakMoney;
    }

    public String getCreditNumber() {
        return creditNumber;
    }

    public void setCreditNumber(String creditNumber) {
        this.creditNumber = creditNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
