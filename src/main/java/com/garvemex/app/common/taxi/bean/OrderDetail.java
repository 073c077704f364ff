/*
 * Holds one order's details as twenty strings that stay null until set: places, times, money
 * amounts, state and cancellation fields, and start coordinates. Nothing is parsed or checked
 * here, so every numeric or flag value reaches callers as text.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;

/**
 * OrderDetail as the backend sends it (read with Gson) and its callers read it.
 */
public class OrderDetail implements Serializable {

    /**
     * Place names only; the start's coordinates are kept apart in startLng and startLat.
     */
    private String startPlace;
    private String arrivePlace;
    /**
     * Times are kept as text in whatever form they were given; any comparison or arithmetic needs
     * parsing first.
     */
    private String getOnTime;
    private String getOffTime;
    /**
     * Money amounts are strings; compare them as numbers, since as text "9.00" sorts after
     * "10.00".
     */
    private String orderMoney;
    private String orderType;
    private String state;
    private String message;
    /**
     * isViolate is a text flag. violateFee, violateMemType and cancelDutyDesc are further strings,
     * and no rule here ties them to it.
     */
    private String isViolate;
    private String violateFee;
    private String orderNo;
    /**
     * payCancel and cancelReason are plain strings too, null when never set.
     */
    private String payCancel;
    private String cancelReason;
    private String cancelDutyDesc;
    private String violateMemType;
    /**
     * Longitude comes first, the order moveMarker.addStartMarker takes them in; both must hold
     * numbers for Double.parseDouble to read them.
     */
    private String startLng;
    private String startLat;
    /**
     * totalTime and remainTime are independent strings; nothing here relates one to the other.
     */
    private String totalTime;
    private String remainTime;
    /**
     * dispatchFee, like the other amounts, is kept as text.
     */
    private String dispatchFee;

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getArrivePlace() {
        return arrivePlace;
    }

    public void setArrivePlace(String arrivePlace) {
        this.arrivePlace = arrivePlace;
    }

    public String getGetOnTime() {
        return getOnTime;
    }

    public void setGetOnTime(String getOnTime) {
        this.getOnTime = getOnTime;
    }

    public String getGetOffTime() {
        return getOffTime;
    }

    public void setGetOffTime(String getOffTime) {
        this.getOffTime = getOffTime;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsViolate() {
        return isViolate;
    }

    public void setIsViolate(String isViolate) {
        this.isViolate = isViolate;
    }

    public String getViolateFee() {
        return violateFee;
    }

    public void setViolateFee(String violateFee) {
        this.violateFee = violateFee;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayCancel() {
        return payCancel;
    }

    public void setPayCancel(String payCancel) {
        this.payCancel = payCancel;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCancelDutyDesc() {
        return cancelDutyDesc;
    }

    public void setCancelDutyDesc(String cancelDutyDesc) {
        this.cancelDutyDesc = cancelDutyDesc;
    }

    public String getViolateMemType() {
        return violateMemType;
    }

    public void setViolateMemType(String violateMemType) {
        this.violateMemType = violateMemType;
    }

    public String getStartLng() {
        return startLng;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getDispatchFee() {
        return dispatchFee;
    }

    public void setDispatchFee(String dispatchFee) {
        this.dispatchFee = dispatchFee;
    }
}
