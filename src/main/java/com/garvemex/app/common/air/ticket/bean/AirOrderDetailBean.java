/*
 * Holds one order's detail as flat String fields plus two lists, with a getter and a setter for
 * each field. changeOrderList holds beans of this same class, so each change order carries the
 * same fields and may hold a list of its own; passengers holds the people on the order. Amounts,
 * counts and codes are all kept as text, so callers must parse them before doing arithmetic.
 * Because the bean is Serializable, it can go into an Intent extra only if every object it holds,
 * the passenger beans included, is Serializable too.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国内机票订单详情（含改签订单与乘机人）
 */
public class AirOrderDetailBean implements Serializable {
    /**
     * Fixed, so a stored or passed copy stays readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The amounts here are strings, so an empty or non-numeric value only fails where a caller
     * parses it.
     */
    private String agioAmount;
    private String arrAirPort;
    private String arrDate;
    private String arrTerminal;
    private String arrTime;
    private String changeFailDesc;
    /**
     * Recursive: each entry is a full order detail of its own; it is null until set, so check it
     * before iterating.
     */
    private ArrayList<AirOrderDetailBean> changeOrderList;
    private String copperCount;
    private String couponAmount;
    private String departAirPort;
    private String departDate;
    private String departTerminal;
    private String departTime;
    private String flightModel;
    private String flightNo;
    private String flyway;
    /**
     * A String flag rather than a boolean; callers compare its text, because the bean does no
     * conversion.
     */
    private String isChangeOrder;
    private String orderId;
    private String orderNo;
    /**
     * Each AirDetailPassengerBean must be Serializable as well, or serializing this bean fails at
     * runtime.
     */
    private ArrayList<AirDetailPassengerBean> passengers;
    private String silverCount;
    private String state;
    /**
     * Kept apart from state; the bean does no mapping between the two.
     */
    private String stateCode;
    private String tripType;

    public String getAgioAmount() {
        return agioAmount;
    }

    public void setAgioAmount(String agioAmount) {
        this.agioAmount = agioAmount;
    }

    public String getArrAirPort() {
        return arrAirPort;
    }

    public void setArrAirPort(String arrAirPort) {
        this.arrAirPort = arrAirPort;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public String getArrTerminal() {
        return arrTerminal;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getChangeFailDesc() {
        return changeFailDesc;
    }

    public void setChangeFailDesc(String changeFailDesc) {
        this.changeFailDesc = changeFailDesc;
    }

    /**
     * Returns the stored list itself, so changes the caller makes also change this bean.
     */
    public ArrayList<AirOrderDetailBean> getChangeOrderList() {
        return changeOrderList;
    }

    public void setChangeOrderList(ArrayList<AirOrderDetailBean> changeOrderList) {
        this.changeOrderList = changeOrderList;
    }

    public String getCopperCount() {
        return copperCount;
    }

    public void setCopperCount(String copperCount) {
        this.copperCount = copperCount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getDepartAirPort() {
        return departAirPort;
    }

    public void setDepartAirPort(String departAirPort) {
        this.departAirPort = departAirPort;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getDepartTerminal() {
        return departTerminal;
    }

    public void setDepartTerminal(String departTerminal) {
        this.departTerminal = departTerminal;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getFlightModel() {
        return flightModel;
    }

    public void setFlightModel(String flightModel) {
        this.flightModel = flightModel;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlyway() {
        return flyway;
    }

    public void setFlyway(String flyway) {
        this.flyway = flyway;
    }

    public String getIsChangeOrder() {
        return isChangeOrder;
    }

    public void setIsChangeOrder(String isChangeOrder) {
        this.isChangeOrder = isChangeOrder;
    }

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

    public ArrayList<AirDetailPassengerBean> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<AirDetailPassengerBean> passengers) {
        this.passengers = passengers;
    }

    public String getSilverCount() {
        return silverCount;
    }

    public void setSilverCount(String silverCount) {
        this.silverCount = silverCount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }
}
