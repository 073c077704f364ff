/*
 * Serializable holder for one payment order's details: account and unit, amounts, silver and
 * copper counts, discount, payment way, three times, and the order and refund states. Every field
 * is a String with a plain getter and setter and no checks, so numbers, times and states stay as
 * text and any unset field reads as null. Nothing here ties the fields together; for example,
 * setting refundState leaves refundTime and failReason as they were.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

/**
 * LifePayOrderDetailBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LifePayOrderDetailBean implements Serializable {

    /**
     * Text as set; it is never parsed into a date here.
     */
    private String payValidDate;
    private String accountNo;
    /**
     * orderId and orderNo are two separate fields, and neither is derived from the other.
     */
    private String orderId;
    private String orderNo;
    private String ymonth;
    /**
     * Money amounts are held as text, so a caller that adds or compares them has to parse them
     * first.
     */
    private String payPrice;
    private String rechargeMoney;
    private String paymentType;
    private String payunit;
    /**
     * Stored as set; no trimming or empty check is done.
     */
    private String userName;
    private String remarkType;
    /**
     * The field, getter and setter all use the spelling lafeFee, so code reading this value has to
     * use that exact name.
     */
    private String lafeFee;
    /**
     * The silver count, memberDiscount and the copper count are separate strings; nothing here
     * converts or sums them.
     */
    private String silverCount;
    private String memberDiscount;
    private String copperCount;
    private String payWay;
    /**
     * Three independent time strings; none is filled from another, so each can be null on its own.
     */
    private String orderTime;
    private String payTime;
    private String refundTime;
    private String failReason;
    /**
     * Two independent state strings; setting one never changes the other.
     */
    private String orderState;
    private String refundState;

    public String getPayValidDate() {
        return payValidDate;
    }

    public void setPayValidDate(String payValidDate) {
        this.payValidDate = payValidDate;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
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

    public String getYmonth() {
        return ymonth;
    }

    public void setYmonth(String ymonth) {
        this.ymonth = ymonth;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPayunit() {
        return payunit;
    }

    public void setPayunit(String payunit) {
        this.payunit = payunit;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarkType() {
        return remarkType;
    }

    public void setRemarkType(String remarkType) {
        this.remarkType = remarkType;
    }

    public String getLafeFee() {
        return lafeFee;
    }

    public void setLafeFee(String lafeFee) {
        this.lafeFee = lafeFee;
    }

    public String getSilverCount() {
        return silverCount;
    }

    public void setSilverCount(String silverCount) {
        this.silverCount = silverCount;
    }

    public String getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(String memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public String getCopperCount() {
        return copperCount;
    }

    public void setCopperCount(String copperCount) {
        this.copperCount = copperCount;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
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
}
