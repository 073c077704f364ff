package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AirOrderDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String agioAmount;
    public String getAgioAmount() {
        return agioAmount;
    }
    public void setAgioAmount(String agioAmount) {
        this.agioAmount = agioAmount;
    }
    private String arrAirPort;
    public String getArrAirPort() {
        return arrAirPort;
    }
    public void setArrAirPort(String arrAirPort) {
        this.arrAirPort = arrAirPort;
    }
    private String arrDate;
    public String getArrDate() {
        return arrDate;
    }
    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }
    private String arrTerminal;
    public String getArrTerminal() {
        return arrTerminal;
    }
    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }
    private String arrTime;
    public String getArrTime() {
        return arrTime;
    }
    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }
    private String changeFailDesc;
    public String getChangeFailDesc() {
        return changeFailDesc;
    }
    public void setChangeFailDesc(String changeFailDesc) {
        this.changeFailDesc = changeFailDesc;
    }
    private ArrayList<AirOrderDetailBean> changeOrderList;
    public ArrayList<AirOrderDetailBean> getChangeOrderList() {
        return changeOrderList;
    }
    public void setChangeOrderList(ArrayList<AirOrderDetailBean> changeOrderList) {
        this.changeOrderList = changeOrderList;
    }
    private String copperCount;
    public String getCopperCount() {
        return copperCount;
    }
    public void setCopperCount(String copperCount) {
        this.copperCount = copperCount;
    }
    private String couponAmount;
    public String getCouponAmount() {
        return couponAmount;
    }
    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }
    private String departAirPort;
    public String getDepartAirPort() {
        return departAirPort;
    }
    public void setDepartAirPort(String departAirPort) {
        this.departAirPort = departAirPort;
    }
    private String departDate;
    public String getDepartDate() {
        return departDate;
    }
    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }
    private String departTerminal;
    public String getDepartTerminal() {
        return departTerminal;
    }
    public void setDepartTerminal(String departTerminal) {
        this.departTerminal = departTerminal;
    }
    private String departTime;
    public String getDepartTime() {
        return departTime;
    }
    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }
    private String flightModel;
    public String getFlightModel() {
        return flightModel;
    }
    public void setFlightModel(String flightModel) {
        this.flightModel = flightModel;
    }
    private String flightNo;
    public String getFlightNo() {
        return flightNo;
    }
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
    private String flyway;
    public String getFlyway() {
        return flyway;
    }
    public void setFlyway(String flyway) {
        this.flyway = flyway;
    }
    private String isChangeOrder;
    public String getIsChangeOrder() {
        return isChangeOrder;
    }
    public void setIsChangeOrder(String isChangeOrder) {
        this.isChangeOrder = isChangeOrder;
    }
    private String orderId;
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    private String orderNo;
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    private ArrayList<AirDetailPassengerBean> passengers;
    public ArrayList<AirDetailPassengerBean> getPassengers() {
        return passengers;
    }
    public void setPassengers(ArrayList<AirDetailPassengerBean> passengers) {
        this.passengers = passengers;
    }
    private String silverCount;
    public String getSilverCount() {
        return silverCount;
    }
    public void setSilverCount(String silverCount) {
        this.silverCount = silverCount;
    }
    private String state;
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    private String stateCode;
    public String getStateCode() {
        return stateCode;
    }
    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }
    private String tripType;
    public String getTripType() {
        return tripType;
    }
    public void setTripType(String tripType) {
        this.tripType = tripType;
    }
}
