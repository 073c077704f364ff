/*
 * Serializable holder for one property-payment order row: account remarks code and name, time,
 * price, paid money, payment way, silver count, state and return reason. Every field is a String
 * with a plain accessor, unchecked and null until set.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

/**
 * PropertyOrderListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class PropertyOrderListBean implements Serializable {

    /**
     * Combines an account's remarks code with the order row, so the row carries it without a
     * separate account lookup.
     */
    private String paymentAccountRemarksCode;
    private String paymentAccountName;
    private String time;
    /**
     * orderPrice and payMoney are separate text amounts; nothing here checks or computes the
     * difference between them.
     */
    private String orderPrice;
    /**
     * Spelled orderid in lowercase, unlike orderId in the other order beans, so callers must use
     * getOrderid.
     */
    private String orderid;
    private String payWay;
    private String silverCount;
    /**
     * Plain text state; there is no mapping to named states here.
     */
    private String orderState;
    private String payMoney;
    /**
     * Text as set; it can be null when no reason was given.
     */
    private String returnReason;

    public String getPaymentAccountRemarksCode() {
        return paymentAccountRemarksCode;
    }

    public void setPaymentAccountRemarksCode(String paymentAccountRemarksCode) {
        this.paymentAccountRemarksCode = paymentAccountRemarksCode;
    }

    public String getPaymentAccountName() {
        return paymentAccountName;
    }

    public void setPaymentAccountName(String paymentAccountName) {
        this.paymentAccountName = paymentAccountName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getSilverCount() {
        return silverCount;
    }

    public void setSilverCount(String silverCount) {
        this.silverCount = silverCount;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }
}
