/*
 * Describes one discount card operation record: the card's name, type and number, the amount, the
 * operation type, when it happened, its status and why it failed. Every field is a string held as
 * received, with no parsing or validation. The class is Serializable so records can be passed
 * between screens.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;

/**
 * 描述：优惠记录
 */
public class DiscountRecordBean implements Serializable {
    /** 优惠名称 */
    private String cashcardName;
    /** 优惠卡类型 */
    private String cashcardType;
    /** 卡号 */
    private String cashcardNo;
    /** 优惠额度 */
    private String cashAmount;
    /** 操作类型（1:提现）*/
    private String type;
    /** 操作时间 */
    private String crDate;
    /** 状态（1:有效，2:冻结，3:禁用，4删除，5:等待提现，6:已申请退）*/
    private String status;

    /** 失败原因（1:余额不足*/
    private String failReason;

    /**
     * failReason is kept apart from status. Nothing here sets or clears it when status changes, so
     * callers decide when it applies.
     */
    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getCashcardName() {
        return cashcardName;
    }

    public void setCashcardName(String cashcardName) {
        this.cashcardName = cashcardName;
    }

    public String getCashcardType() {
        return cashcardType;
    }

    public void setCashcardType(String cashcardType) {
        this.cashcardType = cashcardType;
    }

    public String getCashcardNo() {
        return cashcardNo;
    }

    public void setCashcardNo(String cashcardNo) {
        this.cashcardNo = cashcardNo;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    /**
     * status and type are coded strings such as "1". They are stored without being mapped to the
     * meanings listed on the fields, and callers compare them by value.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
