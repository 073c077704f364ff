/*
 * Carries one phone recharge order as fifteen String fields, each paired with a plain getter and
 * setter and all declared together at the top. Values are stored and returned unchanged, with no
 * parsing of amounts or states, and every field reads as null until set.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

public class LifePayPhoneOrderListBean implements Serializable {
    /**
     * orderId and orderNo are separate fields; setting one leaves the other as it was.
     */
    private String orderId;
    private String orderNo;
    private String orderState;
    /**
     * payState, orderState and refundState are three independent fields; the class does not keep
     * them consistent with one another.
     */
    private String payState;
    private String rechargeType;
    private String companyName;
    private String rechargePhone;
    /**
     * rechargeFace and rechargeNum exist here but not in LifePayOrderListBean, so code moving data
     * between the two beans has no field there to put them in.
     */
    private String rechargeFace;
    private String rechargeNum;
    /**
     * payWay, orderAmount and silverNum hold text as given; a caller summing or comparing amounts
     * must parse them first.
     */
    private String payWay;
    private String orderAmount;
    private String silverNum;
    private String refundState;
    private String giveCopperNum;
    /**
     * failReason is kept regardless of the state fields and stays null unless set.
     */
    private String failReason;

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

    public String getRechargeFace() {
        return rechargeFace;
    }

    public void setRechargeFace(String rechargeFace) {
        this.rechargeFace = rechargeFace;
    }

    public String getRechargeNum() {
        return rechargeNum;
    }

    public void setRechargeNum(String rechargeNum) {
        this.rechargeNum = rechargeNum;
    }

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

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
