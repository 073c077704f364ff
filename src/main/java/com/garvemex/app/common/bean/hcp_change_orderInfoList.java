/*
 * Holds one changed (rebooked) ticket order: ids and numbers, train, stations, times, prices,
 * fees, coupons, insurance, postage, payment and status, plus the list of passengers on it. Scalar
 * accessors copy strings in and out without parsing, so money and times stay in whatever text form
 * the caller supplied. The passenger list starts empty and is shared by reference with callers
 * both when read and when replaced. Several getters use an is prefix while returning String, which
 * changes how reflective tools see those properties.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class hcp_change_orderInfoList implements Serializable {

    /**
     * Fixed at 1 and also returned by the static getSerialVersionUID. Changing it stops instances
     * serialized earlier from loading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 发票邮费
     */
    private String changePostMoney;
    private String changeOrderId;
    private String changeSilverCount;
    private String changeCopperCount;
    private String changePayCode;
    /**
     * This field is separate from changeOrderType; each has its own accessors, and neither value
     * is copied into the other.
     */
    private String orderType;
    private String changeOrderNo;
    private String changeTrainNo;
    private String changeStartName;
    private String changeEndName;
    private String changeDepartureTime;
    private String changeArrivalTime;
    private String changePriceDiff;//补款金额
    private String changeOrderPrice;
    private String changePriceNo;
    private String changeOrderStatus;
    private String changeOrderTime;
    private String changeLockTime;
    private String changeInsureMoney;
    /**
     * changeCouponMoney and couponMoney are distinct fields with distinct setters, so filling one
     * leaves the other null.
     */
    private String changeCouponMoney;
    private String changePayStatus;
    private String changeOrderType;
    private String changeTicketType;
    private String changeSourceOrderId;
    private String changeFee;//手续费金额
    private String changePayCoupon;//使用的优惠券标识
    private String changeType;//改签订单类型
    private String changeExceptionMsg;
    private String couponMoney;//代金券面值
    /**
     * Starts as an empty ArrayList, so a fresh order reports no passengers instead of null; the
     * getter returns null only after setChangeGuestList(null). Its elements are Serializable, so
     * the whole order can be serialized.
     */
    private ArrayList<hcp_change_guestList> changeGuestList = new ArrayList<>();
    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getChangeOrderId() {
        return changeOrderId;
    }
    public void setChangeOrderId(String changeOrderId) {
        this.changeOrderId = changeOrderId;
    }
    public String getChangeSilverCount() {
        return changeSilverCount;
    }
    public void setChangeSilverCount(String changeSilverCount) {
        this.changeSilverCount = changeSilverCount;
    }
    public String getChangeCopperCount() {
        return changeCopperCount;
    }
    public void setChangeCopperCount(String changeCopperCount) {
        this.changeCopperCount = changeCopperCount;
    }
    public String getChangePayCode() {
        return changePayCode;
    }
    public void setChangePayCode(String changePayCode) {
        this.changePayCode = changePayCode;
    }
    public String getOrderType() {
        return orderType;
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    /**
     * Returns the internal list itself, not a copy, so adding or removing passengers through the
     * returned reference changes this order directly.
     */
    public ArrayList<hcp_change_guestList> getChangeGuestList() {
        return changeGuestList;
    }
    /**
     * Keeps the caller's list reference as is, so later edits to that list show up here; passing
     * null replaces the default empty list.
     */
    public void setChangeGuestList(ArrayList<hcp_change_guestList> changeGuestList) {
        this.changeGuestList = changeGuestList;
    }
    public String getChangeExceptionMsg() {
        return changeExceptionMsg;
    }
    public void setChangeExceptionMsg(String changeExceptionMsg) {
        this.changeExceptionMsg = changeExceptionMsg;
    }
    public String getChangeOrderNo() {
        return changeOrderNo;
    }
    public void setChangeOrderNo(String changeOrderNo) {
        this.changeOrderNo = changeOrderNo;
    }
    public String getChangeTrainNo() {
        return changeTrainNo;
    }
    public void setChangeTrainNo(String changeTrainNo) {
        this.changeTrainNo = changeTrainNo;
    }
    public String getChangeStartName() {
        return changeStartName;
    }
    public void setChangeStartName(String changeStartName) {
        this.changeStartName = changeStartName;
    }
    public String getChangeEndName() {
        return changeEndName;
    }
    public void setChangeEndName(String changeEndName) {
        this.changeEndName = changeEndName;
    }
    public String getChangeDepartureTime() {
        return changeDepartureTime;
    }
    public void setChangeDepartureTime(String changeDepartureTime) {
        this.changeDepartureTime = changeDepartureTime;
    }
    public String getChangeArrivalTime() {
        return changeArrivalTime;
    }
    public void setChangeArrivalTime(String changeArrivalTime) {
        this.changeArrivalTime = changeArrivalTime;
    }
    public String getChangeOrderPrice() {
        return changeOrderPrice;
    }
    public void setChangeOrderPrice(String changeOrderPrice) {
        this.changeOrderPrice = changeOrderPrice;
    }
 
    public String getChangeOrderStatus() {
        return changeOrderStatus;
    }
    public void setChangeOrderStatus(String changeOrderStatus) {
        this.changeOrderStatus = changeOrderStatus;
    }
    public String getChangeOrderTime() {
        return changeOrderTime;
    }
    public void setChangeOrderTime(String changeOrderTime) {
        this.changeOrderTime = changeOrderTime;
    }

    public String getChangePriceNo() {
        return changePriceNo;
    }

    public void setChangePriceNo(String changePriceNo) {
        this.changePriceNo = changePriceNo;
    }

    public String getChangeLockTime() {
        return changeLockTime;
    }
    public void setChangeLockTime(String changeLockTime) {
        this.changeLockTime = changeLockTime;
    }
    public String getChangeCouponMoney() {
        return changeCouponMoney;
    }
    public void setChangeCouponMoney(String changeCouponMoney) {
        this.changeCouponMoney = changeCouponMoney;
    }
    public String getChangeInsureMoney() {
        return changeInsureMoney;
    }
    public void setChangeInsureMoney(String changeInsureMoney) {
        this.changeInsureMoney = changeInsureMoney;
    }

    public String getChangePostMoney() {
        return changePostMoney;
    }

    public void setChangePostMoney(String changePostMoney) {
        this.changePostMoney = changePostMoney;
    }

    public String getChangePayStatus() {
        return changePayStatus;
    }

    public void setChangePayStatus(String changePayStatus) {
        this.changePayStatus = changePayStatus;
    }

    /**
     * This method uses an is prefix but returns String, and JavaBeans introspection accepts
     * is-getters only for boolean properties. Tools that discover properties that way therefore
     * treat changeOrderType as write-only, and code must call this method by name. The same
     * applies to every is-prefixed getter after this one.
     */
    public String isChangeOrderType() {
        return changeOrderType;
    }

    public void setChangeOrderType(String changeOrderType) {
        this.changeOrderType = changeOrderType;
    }

    public String isChangeTicketType() {
        return changeTicketType;
    }

    public void setChangeTicketType(String changeTicketType) {
        this.changeTicketType = changeTicketType;
    }

    public String isChangeSourceOrderId() {
        return changeSourceOrderId;
    }

    public void setChangeSourceOrderId(String changeSourceOrderId) {
        this.changeSourceOrderId = changeSourceOrderId;
    }

    /**
     * Returns the stored amount exactly as set; nothing here computes a difference from
     * changeOrderPrice or any other field.
     */
    public String isChangePriceDiff() {
        return changePriceDiff;
    }

    public void setChangePriceDiff(String changePriceDiff) {
        this.changePriceDiff = changePriceDiff;
    }

    /**
     * Returns the stored fee string; the class applies no fee to changeOrderPrice.
     */
    public String isChangeFee() {
        return changeFee;
    }

    public void setChangeFee(String changeFee) {
        this.changeFee = changeFee;
    }

    public String isChangePayCoupon() {
        return changePayCoupon;
    }

    public void setChangePayCoupon(String changePayCoupon) {
        this.changePayCoupon = changePayCoupon;
    }

    public String isChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    /**
     * Being static, this can be called without an instance; it only exposes the constant used for
     * serialization compatibility.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
