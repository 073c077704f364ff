/*
 * Represents one registered member in a team listing: a phone number, a registration date and a
 * real name. Each is a plain string with a getter and setter. The class is Serializable so a list
 * of members can be passed to another screen.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;

/**
 * 描述：支持团明细--会员注册
 */
public class MemberRegistrationBean implements Serializable {
    /** 手机号码 */
    private String phone;
    /** 注册时间 */
    private String crDate;
    /** 成员姓名 */
    private String trueName;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
