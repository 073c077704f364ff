/*
 * Holds one discount entry: the registration date, the phone number registered and the discount
 * amount. All three are unparsed strings with plain accessors. The class is Serializable so it can
 * travel as an Intent extra.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;

/**
 * 描述：优惠金额明细
 */
public class DiscountCardBean implements Serializable {
    /** 注册时间 */
    private String crDate;
    /** 注册手机号码 */
    private String memberPhone;
    /** 优惠金额 */
    private String awardPrice;

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getAwardPrice() {
        return awardPrice;
    }

    public void setAwardPrice(String awardPrice) {
        this.awardPrice = awardPrice;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }
}
