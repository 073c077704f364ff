/*
 * Carries the details of one property payment order as twenty-three String fields with matching
 * getters and setters and no other logic. Money amounts, copper and silver counts, dates and codes
 * are all kept as text, so callers parse them as needed. Payment, refund and order state sit side
 * by side with nothing linking them.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

public class PropertyOrderDetailBean implements Serializable {
    private String refundState;
    private String orderNo;
    /**
     * address, houseName, communityName and paymentHouse are four separate text fields; none is
     * built from the others.
     */
    private String address;
    /**
     * consumeCopper and consumeSilver are kept apart from giverCopper; the class computes no
     * totals across them.
     */
    private String consumeCopper;
    private String consumeSilver;
    private String orderId;
    private String payTime;
    /**
     * penalty is stored on its own and is not added into payMoney, propertyMoney or orderPrice by
     * this class.
     */
    private String penalty;
    private String refundTime;
    /**
     * refundTime, refundReason and refundMoney are set independently of refundState, so any of
     * them may be null whatever that state holds.
     */
    private String refundReason;
    private String payWay;
    private String refundMoney;
    /**
     * Name kept as spelled, giverCopper, unlike giveCopperNum in the order list beans; its
     * accessors are getGiverCopper and setGiverCopper.
     */
    private String giverCopper;
    private String orderState;
    private String houseName;
    private String payMoney;
    private String propertyMoney;
    /**
     * payValidDate and paymentMonth are text, with no date parsing or format check here.
     */
    private String payValidDate;
    private String remarksCode;
    private String communityName;
    private String paymentHouse;
    /**
     * orderPrice, payMoney and propertyMoney are three separate amounts; nothing here derives one
     * from another.
     */
    private String orderPrice;
    private String paymentMonth;

    /**
     * The paymentHouse accessors lead the class although its field is declared near the end;
     * method order has no effect on how the bean behaves.
     */
    public void setPaymentHouse(String paymentHouse) {
        this.paymentHouse = paymentHouse;
    }

    public String getPaymentHouse() {
        return paymentHouse;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setConsumeCopper(String consumeCopper) {
        this.consumeCopper = consumeCopper;
    }

    public String getConsumeCopper() {
        return consumeCopper;
    }

    public void setConsumeSilver(String consumeSilver) {
        this.consumeSilver = consumeSilver;
    }

    public String getConsumeSilver() {
        return consumeSilver;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setGiverCopper(String giverCopper) {
        this.giverCopper = giverCopper;
    }

    public String getGiverCopper() {
        return giverCopper;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPropertyMoney(String propertyMoney) {
        this.propertyMoney = propertyMoney;
    }

    public String getPropertyMoney() {
        return propertyMoney;
    }

    public void setPayValidDate(String payValidDate) {
        this.payValidDate = payValidDate;
    }

    public String getPayValidDate() {
        return payValidDate;
    }

    public void setRemarksCode(String remarksCode) {
        this.remarksCode = remarksCode;
    }

    public String getRemarksCode() {
        return remarksCode;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setPaymentMonth(String paymentMonth) {
        this.paymentMonth = paymentMonth;
    }

    public String getPaymentMonth() {
        return paymentMonth;
    }
}
