/*
 * Describes one train ticket order as a flat set of strings: identifiers, type and status, price,
 * train number, route and times, plus a guest summary. Every accessor reads or writes its field
 * directly, with no validation or conversion.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * 火车票订单列表中的一个订单, the orderList items of the order list answer.
 */
public class TrainOrder implements Serializable {

    private static final long serialVersionUID = 1L;
    private String orderId;
    private String orderType;
    /**
     * Type and status are raw values in text form, and this class never interprets or compares
     * them.
     */
    private String orderStatus;
    /**
     * Price is kept as text so it shows exactly as sent, so parse it before comparing or summing.
     */
    private String orderPrice;
    private String trainNo;
    private String startName;
    private String endName;
    private String departureTime;
    private String arrivalTime;
    /**
     * A single string rather than a list, so splitting it per guest is left to whoever reads it.
     */
    private String guestInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getGuestInfo() {
        return guestInfo;
    }

    public void setGuestInfo(String guestInfo) {
        this.guestInfo = guestInfo;
    }
}
