/*
 * Holds the full detail of one card order as flat String fields: card, pricing, discount, rebate,
 * payment and mailing data. Every accessor only stores or returns its own field. No amount is
 * computed from another, no ratio is applied, and no state, date or number is parsed or checked.
 * Consistency between related values depends entirely on whoever fills the bean, and any field
 * never set stays null. Many fields share names with RefuelingCardOrderListBean, so a value read
 * from one bean can be copied to the same-named setter of the other.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;

/**
 * 加油卡订单详情
 *
 */

public class RefuelingCardOrderDetailBean implements Serializable {
    /**
     * Stored separately from packDiscountMoney and rebatePrice. None of these three discount
     * amounts is summed or derived here, so each must be set on its own.
     */
    private String discountPrice;//折扣金额
    private String id;//id
    private String postState;//邮寄状态
    private String postNo;//邮寄单号
    private String postCompany;//邮寄公司
    private String trueName;//收件人
    private String phone;//收件人电话
    private String address;//收件地址
    private String orderNo;//订单编号
    /**
     * Order and mailing states are free text. No allowed set of values is enforced, so callers
     * comparing states must match the exact strings the data source sends.
     */
    private String orderState;//订单状态
    private String companyType;//公司
    /**
     * The quantity is a String. A caller that needs a count must parse it and handle null or
     * non-numeric text itself.
     */
    private String cardNum;//数量
    private String cardMoney;//充值金额
    /**
     * Kept exactly as set. The bean does not check it against cardNum or cardMoney, so a
     * mismatched total passes through unchanged.
     */
    private String orderPrice;//订单金额
    private String discountScale;//折扣
    private String silverNum;//会员美景币
    private String mailMoney;//邮费
    /**
     * Not computed from orderPrice, the discount and rebate amounts, silverNum or mailMoney. The
     * value shown as paid is whatever was last set.
     */
    private String payPrice;//实付金额
    private String payWay;//支付类型
    /**
     * Both timestamps are unparsed Strings. Any sorting or formatting needs the caller to parse
     * them in the format the source uses.
     */
    private String orderDate;//购买时间
    private String payDate;//支付时间
    private String cardNo;//卡号
    private String monthNum;//月数
    private String payValidDate;//支付卡有效期
    /**
     * The pack and rebate fields form a separate ratio-and-amount group. Setting packScale or
     * rebateScale does not update packDiscountMoney, rebatePrice or packAfterMoney.
     */
    private String packScale;//折扣比例
    private String packDiscountMoney;//折扣优惠
    private String rebateScale;//返点比例
    private String rebatePrice;//返点优惠
    private String packAfterMoney;//折扣后金额

    /**
     * The accessors below are ordered differently from the field declarations. Look a field up by
     * name rather than by position.
     */
    public String getPackScale() {
        return packScale;
    }

    public void setPackScale(String packScale) {
        this.packScale = packScale;
    }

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

    /**
     * Returned as the raw String that was set. No expiry comparison is made here.
     */
    public String getPayValidDate() {
        return payValidDate;
    }

    public void setPayValidDate(String payValidDate) {
        this.payValidDate = payValidDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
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

    public String getSilverNum() {
        return silverNum;
    }

    public void setSilverNum(String silverNum) {
        this.silverNum = silverNum;
    }

    public String getMailMoney() {
        return mailMoney;
    }

    public void setMailMoney(String mailMoney) {
        this.mailMoney = mailMoney;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

}
