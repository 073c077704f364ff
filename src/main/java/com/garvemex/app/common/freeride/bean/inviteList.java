/*
 * One invitation row of a free-ride list, holding sixteen text fields that Gson copies from JSON
 * keys equal to the field names. It combines order data (orderId, orderNum, departDate, rideNum,
 * start and arrival addresses), data on the other party and the vehicle (nickname, userName,
 * businfoCode, bodyColor, brandName, score) and the invitation's own state, inviteId and failTime.
 * Every value, flags and numbers included, stays a String, so callers compare or parse text.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;

/**
 * inviteList as the backend sends it (read with Gson) and its callers read it.
 */
public class inviteList implements Serializable {

    /**
     * state is compared as text; this class gives its values no meaning of its own.
     */
    private String state;
    private String orderId;
    private String inviteId;
    /**
     * departDate and failTime arrive as unparsed text.
     */
    private String departDate;
    /**
     * isFs is a String, not a boolean, so its values are tested by text comparison.
     */
    private String isFs;
    /**
     * rideNum is text, so parse it before any arithmetic.
     */
    private String rideNum;
    private String startAddress;
    private String arrAddress;
    private String nickname;
    private String businfoCode;
    private String orderNum;
    private String bodyColor;
    private String brandName;
    private String score;
    private String failTime;
    /**
     * userName is its own key beside nickname; neither is derived from the other here.
     */
    private String userName;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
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

    public String getFailTime() {
        return failTime;
    }

    public void setFailTime(String failTime) {
        this.failTime = failTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
