/*
 * Serializable entry pairing one member account with its head image string, set and read through
 * plain accessors with no checks.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import java.io.Serializable;

public class MemberList implements Serializable {

    private String headImg;
    private String memberAccount;

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getMemberAccount() {
        return memberAccount;
    }
}
