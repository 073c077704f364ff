/*
 * Holds one mailing entry: trueName, phone, address, a tagType and memberMailId. All are strings
 * that start null, and nothing here checks a phone's format or an address's content.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;

/**
 * MailListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class MailListBean implements Serializable {

    private String trueName;
    private String phone;
    private String address;
    private String tagType;
    /**
     * isDefault is a string, not a boolean, so any test of it compares text; a null means it was
     * never set.
     */
    private String isDefault;
    private String memberMailId;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getMemberMailId() {
        return memberMailId;
    }

    public void setMemberMailId(String memberMailId) {
        this.memberMailId = memberMailId;
    }
}
