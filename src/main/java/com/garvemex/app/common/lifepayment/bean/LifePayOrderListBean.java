/*
 * Carries one life-payment order as a flat set of String fields, each with its own getter and
 * setter and no logic between them. Field declarations are spread among the accessor methods,
 * which Java allows because methods may use fields declared later in the class. Amounts, counts,
 * dates and states are all kept as text, so any parsing, formatting or comparison is up to the
 * code that reads them. Many field names repeat those of LifePayPhoneOrderListBean, but
 * rechargeFace and rechargeNum appear only there.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

public class LifePayOrderListBean implements Serializable {
    /**
     * Each field starts as null and changes only through its own setter; no setter touches another
     * field.
     */
    private String orderId;
    private String orderNo;
    private String orderState;
    /**
     * payAccount, userName and remarksType are plain text; the spelling remarksType differs from
     * remarkType in LifePayAccountListBean.
     */
    private String payAccount;
    private String userName;
    private String remarksType;
    /**
     * Kept separately from payWay; the class never copies one into the other.
     */
    private String payType;
    /**
     * Name kept as spelled; its accessors are getRechargeMonet and setRechargeMonet, so any
     * mapping by bean property name has to use that spelling.
     */
    private String rechargeMonet;
    private String payMoney;
    /**
     * Independent of silverNum; both are stored and neither is derived from the other.
     */
    private String silverCount;
    private String memberDiscount;

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * Declared after the sellPrice accessors above, just as companyName, rechargePhone and payWay
     * through orderDate are declared after theirs.
     */
    private String sellPrice;
    /**
     * Held apart from orderState and payState; nothing ties a fail reason to either state.
     */
    private String failReason;
    private String payState;
    private String rechargeType;

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRechargePhone() {
        return rechargePhone;
    }

    public void setRechargePhone(String rechargePhone) {
        this.rechargePhone = rechargePhone;
    }

    private String companyName;
    private String rechargePhone;

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getSilverNum() {
        return silverNum;
    }

    public void setSilverNum(String silverNum) {
        this.silverNum = silverNum;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public String getGiveCopperNum() {
        return giveCopperNum;
    }

    public void setGiveCopperNum(String giveCopperNum) {
        this.giveCopperNum = giveCopperNum;
    }

    private String payWay;
    private String orderAmount;
    private String silverNum;
    private String refundState;
    private String giveCopperNum;
    /**
     * orderType and orderDate keep text as received; nothing here checks a format.
     */
    private String orderType;
    private String orderDate;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarksType() {
        return remarksType;
    }

    public void setRemarksType(String remarksType) {
        this.remarksType = remarksType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRechargeMonet() {
        return rechargeMonet;
    }

    public void setRechargeMonet(String rechargeMonet) {
        this.rechargeMonet = rechargeMonet;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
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

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
