/*
 * Holds one card entry: cardType, cardNo, the holder's trueName and phone, two status strings and
 * memberBagsId. Every field is a string that stays null until a setter runs, and no field is
 * checked or parsed here.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;

/**
 * RechargeBagsListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class RechargeBagsListBean implements Serializable {

    private String cardType;
    /**
     * isDefault and isExamine are text, not booleans, so any test compares strings, and null
     * stands for never set.
     */
    private String isDefault;
    private String cardNo;
    private String trueName;
    private String phone;
    private String isExamine;
    /**
     * memberBagsId is also kept as text and passed on exactly as stored.
     */
    private String memberBagsId;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIsExamine() {
        return isExamine;
    }

    public void setIsExamine(String isExamine) {
        this.isExamine = isExamine;
    }

    public String getMemberBagsId() {
        return memberBagsId;
    }

    public void setMemberBagsId(String memberBagsId) {
        this.memberBagsId = memberBagsId;
    }
}
