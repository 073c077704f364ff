/*
 * Full detail of one invitation, wider than the inviteList rows. It repeats the state, party,
 * vehicle and route fields and adds three money fields and the coordinates of both ends. All
 * twenty-one values are Strings that Gson fills from keys equal to the field names, so a missing
 * key leaves null and a renamed field silently loses its value. Callers must parse prices and
 * coordinates before arithmetic or map use.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;

/**
 * queryInviteDetail as the backend sends it (read with Gson) and its callers read it.
 */
public class queryInviteDetail implements Serializable {

    private String state;
    private String nickname;
    private String businfoCode;
    private String orderNum;
    private String bodyColor;
    private String brandName;
    private String score;
    private String departDate;
    private String isFs;
    private String rideNum;
    /**
     * orderMoney, noFsFareMoney and fsFareMoney are three separate amounts sent by the backend;
     * this class computes none of them from the others.
     */
    private String orderMoney;
    private String noFsFareMoney;
    private String fsFareMoney;
    private String startAddress;
    private String arrAddress;
    /**
     * Coordinates come as text, so map use first needs Double.parseDouble. That call throws
     * NullPointerException on a null field and NumberFormatException on malformed text.
     */
    private String startLat;
    private String startLng;
    /**
     * Arrival coordinates use the prefix arrive while the address uses arr; both are the JSON keys
     * and must stay as they are.
     */
    private String arriveLat;
    private String arriveLng;
    /**
     * failTime is kept unparsed.
     */
    private String failTime;
    /**
     * orderId comes last but is an ordinary key, since Gson matches by name, not by field order.
     */
    private String orderId;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBusinfoCode() {
        return businfoCode;
    }

    public void setBusinfoCode(String businfoCode) {
        this.businfoCode = businfoCode;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        this.bodyColor = bodyColor;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getIsFs() {
        return isFs;
    }

    public void setIsFs(String isFs) {
        this.isFs = isFs;
    }

    public String getRideNum() {
        return rideNum;
    }

    public void setRideNum(String rideNum) {
        this.rideNum = rideNum;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getNoFsFareMoney() {
        return noFsFareMoney;
    }

    public void setNoFsFareMoney(String noFsFareMoney) {
        this.noFsFareMoney = noFsFareMoney;
    }

    public String getFsFareMoney() {
        return fsFareMoney;
    }

    public void setFsFareMoney(String fsFareMoney) {
        this.fsFareMoney = fsFareMoney;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getArrAddress() {
        return arrAddress;
    }

    public void setArrAddress(String arrAddress) {
        this.arrAddress = arrAddress;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public String getArriveLat() {
        return arriveLat;
    }

    public void setArriveLat(String arriveLat) {
        this.arriveLat = arriveLat;
    }

    public String getArriveLng() {
        return arriveLng;
    }

    public void setArriveLng(String arriveLng) {
        this.arriveLng = arriveLng;
    }

    public String getFailTime() {
        return failTime;
    }

    public void setFailTime(String failTime) {
        this.failTime = failTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
