/*
 * Holds one row of a card order list as flat String fields, set and read one at a time with no
 * derived values or checks. It overlaps RefuelingCardOrderDetailBean in most pricing and mailing
 * fields. It adds cardType but has none of the detail bean's recipient address, phone, order and
 * payment dates, validity date or packScale. Unset fields are null, so display code must guard
 * each one it reads.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;

/**
 * 加油卡订单列表
 *
 */

public class RefuelingCardOrderListBean implements Serializable {

    private String id;//id
    private String orderNo;//订单编号
    /**
     * Status text is stored verbatim. No mapping to labels and no validation of values happens in
     * this class.
     */
    private String orderState;//订单状态
    private String companyType;//公司
    private String cardNum;//数量
    private String cardMoney;//充值金额
    /**
     * orderPrice, cardMoney and cardNum are independent fields. No product or total is checked, so
     * a row may carry values that do not agree.
     */
    private String orderPrice;//订单金额
    private String discountScale;//折扣
    /**
     * Held apart from packDiscountMoney even though both represent a discount amount. Changing one
     * leaves the other untouched, so code that shows a discount must choose which field it reads.
     */
    private String discountPrice;//折扣优惠
    private String silverNum;//会员美景币
    private String mailMoney;//邮费
    /**
     * The paid amount is not recalculated from the price, discount, silverNum or mailMoney fields.
     * It reflects only the last setter call.
     */
    private String payPrice;//实付金额
    private String payWay;//支付类型
    private String postState;//邮寄状态
    private String postNo;//邮寄单号
    private String postCompany;//邮寄公司
    private String monthNum;//月数
    private String trueName;//姓名
    private String cardNo;//卡号
    /**
     * cardType appears only in this list bean and not in the detail bean, so it is lost when a
     * detail bean is filled from this one by name.
     */
    private String cardType;//卡类型
    /**
     * packAfterMoney is stored as given. No discount ratio from rebateScale or discountScale is
     * applied to produce it.
     */
    private String packAfterMoney;//折扣后金额
    private String rebateScale;//返点比例
    private String rebatePrice;//返点优惠
    private String packDiscountMoney;//折扣优惠

    public String getPackDiscountMoney() {
        return packDiscountMoney;
    }

    public void setPackDiscountMoney(String packDiscountMoney) {
        this.packDiscountMoney = packDiscountMoney;
    }

    public String getRebateScale() {
        return rebateScale;
    }

    public void setRebateScale(String rebateScale) {
        this.rebateScale = rebateScale;
    }

    public String getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(String rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public String getPackAfterMoney() {
        return packAfterMoney;
    }

    public void setPackAfterMoney(String packAfterMoney) {
        this.packAfterMoney = packAfterMoney;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(String monthNum) {
        this.monthNum = monthNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardMoney() {
        return cardMoney;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }


    public String getMailMoney() {
        return mailMoney;
    }

    public void setMailMoney(String mailMoney) {
        this.mailMoney = mailMoney;
    }

    public String getDiscountScale() {
        return discountScale;
    }

    public void setDiscountScale(String discountScale) {
        this.discountScale = discountScale;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getSilverNum() {
        return silverNum;
    }

    public void setSilverNum(String silverNum) {
        this.silverNum = silverNum;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPostState() {
        return postState;
    }

    public void setPostState(String postState) {
        this.postState = postState;
    }

    public String getPostNo() {
        return postNo;
    }

    public void setPostNo(String postNo) {
        this.postNo = postNo;
    }

    public String getPostCompany() {
        return postCompany;
    }

    public void setPostCompany(String postCompany) {
        this.postCompany = postCompany;
    }
}
