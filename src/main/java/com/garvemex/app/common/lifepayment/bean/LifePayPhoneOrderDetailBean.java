/*
 * Serializable holder for one phone recharge order: recharge type, face value, flow name and
 * phone, bean counts, amounts, dates, and three separate states (order, refund, pay). Every field
 * is a String with a plain getter and setter and no checks, so unset fields read as null and
 * numbers and dates stay as text. No setter touches any field but its own, so the states can
 * disagree with the times and amounts.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

/**
 * LifePayPhoneOrderDetailBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LifePayPhoneOrderDetailBean implements Serializable {

    /**
     * Text as set; it is never parsed into a date here.
     */
    private String payValidDate;
    private String orderId;
    /**
     * rechargeType and rechargeFace are plain strings; the face value is not converted into a
     * number.
     */
    private String rechargeType;
    private String rechargeFace;
    private String flowName;
    /**
     * Kept as a String, so leading zeros and any formatting stay exactly as set.
     */
    private String rechargePhone;
    /**
     * Silver and copper counts are separate text fields, independent of the money amounts.
     */
    private String silverNum;
    private String copperNum;
    private String orderNo;
    private String payWay;
    /**
     * A separate field from copperNum; neither value is added to the other here.
     */
    private String giveCopperNum;
    /**
     * orderDate, payDate and refundTime are independent strings, each null until set.
     */
    private String orderDate;
    private String payDate;
    private String refundTime;
    private String failReason;
    /**
     * orderPrice and payAmount are separate amounts held as text; nothing here checks that they
     * match.
     */
    private String orderPrice;
    private String payAmount;
    /**
     * Three state strings, each set on its own; none is updated when another changes.
     */
    private String orderState;
    private String refundState;
    private String payState;

    public String getPayValidDate() {
        return payValidDate;
    }

    public void setPayValidDate(String payValidDate) {
        this.payValidDate = payValidDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargeFace() {
        return rechargeFace;
    }

    public void setRechargeFace(String rechargeFace) {
        this.rechargeFace = rechargeFace;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public String getRechargePhone() {
        return rechargePhone;
    }

    public void setRechargePhone(String rechargePhone) {
        this.rechargePhone = rechargePhone;
    }

    public String getSilverNum() {
        return silverNum;
    }

    public void setSilverNum(String silverNum) {
        this.silverNum = silverNum;
    }

    public String getCopperNum() {
        return copperNum;
    }

    public void setCopperNum(String copperNum) {
        this.copperNum = copperNum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getGiveCopperNum() {
        return giveCopperNum;
    }

    public void setGiveCopperNum(String giveCopperNum) {
        this.giveCopperNum = giveCopperNum;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
}
