/*
 * Describes one passenger on an order: identity and document data, ticket and insurance numbers,
 * several price figures, and flags for change, refund, senior and member status. Every value
 * except the selection flag is a string, so prices such as the sale price, member settlement price
 * and total are carried as text. Any sum or comparison must parse them first. Values are read and
 * written only through matching getters and setters, which store and return them unchanged.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

public class GuestListBean implements Serializable{

	/**
	 * Java serialization compares this value on load. Changing it makes streams written under the
	 * old value fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7303752662406680591L;
	private String guestName;//乘客姓名
	private String guestType;//乘客类型
	private String isSenior;//是否老年人
	/**
	 * The document data lives in two independent pairs, guestCardType/guestCardNo here and
	 * cardNo/cardTypeName below. Setting one pair never fills the other, so callers must read the
	 * pair their source filled.
	 */
	private String guestCardType;//乘客证件类型
	private String guestCardNo;//乘客证件号
	private String ticketNo;//乘客 票号
	private String insPrice;//保险价格
	private String tax;//机建 燃油
	private String finalTicketPrice;//最后票面价
	private String countPrice;//总结算价格
	private String ticketState;//状态
	/**
	 * This plain boolean starts as false and is exposed as isCheck()/setCheck, so bean tools see
	 * it as the property "check".
	 */
	private boolean isCheck;
	private String	orderGuestId;
	private String isHaveChange;//是否有改签
	private String isHaveReturn;//是否有退票
	/**
	 * vipCount, vipType and vipScale are stored separately, and nothing here derives the member
	 * price from the sale price and discount. The caller must keep them consistent.
	 */
	private String vipCount;//会员结算价
	private String salePrice;//乘客票面价（销售价）
	private String vipType;//会员结算方式
	private String vipScale;//会员结算折扣
	private String insNo;//保险单号
	private String insState;//保险状态
	/**
	 * The value is held as text "0" or "1", so compare it as a string.
	 */
	private String isVip;//是否是vip乘机人 0：否 1：是
	private String cardNo;//证件号
	private String cardTypeName;//证件类型名称
	
	public String getInsNo() {
		return insNo;
	}
	public void setInsNo(String insNo) {
		this.insNo = insNo;
	}
	public String getInsState() {
		return insState;
	}
	public void setInsState(String insState) {
		this.insState = insState;
	}
	public String getVipCount() {
		return vipCount;
	}
	public void setVipCount(String vipCount) {
		this.vipCount = vipCount;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
	public String getVipType() {
		return vipType;
	}
	public void setVipType(String vipType) {
		this.vipType = vipType;
	}
	public String getVipScale() {
		return vipScale;
	}
	public void setVipScale(String vipScale) {
		this.vipScale = vipScale;
	}
	public String getIsHaveChange() {
		return isHaveChange;
	}
	public void setIsHaveChange(String isHaveChange) {
		this.isHaveChange = isHaveChange;
	}
	public String getIsHaveReturn() {
		return isHaveReturn;
	}
	public void setIsHaveReturn(String isHaveReturn) {
		this.isHaveReturn = isHaveReturn;
	}
	public String getOrderGuestId() {
		return orderGuestId;
	}
	public void setOrderGuestId(String orderGuestId) {
		this.orderGuestId = orderGuestId;
	}
	public String getIsVip() {
		return isVip;
	}
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	public String getCardTypeName() {
		return cardTypeName;
	}
	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public String getGuestName() {
		return guestName;
	}
	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}
	public String getGuestType() {
		return guestType;
	}
	public void setGuestType(String guestType) {
		this.guestType = guestType;
	}
	public String getIsSenior() {
		return isSenior;
	}
	public void setIsSenior(String isSenior) {
		this.isSenior = isSenior;
	}
	public String getGuestCardType() {
		return guestCardType;
	}
	public void setGuestCardType(String guestCardType) {
		this.guestCardType = guestCardType;
	}
	public String getGuestCardNo() {
		return guestCardNo;
	}
	public void setGuestCardNo(String guestCardNo) {
		this.guestCardNo = guestCardNo;
	}
	public String getTicketNo() {
		return ticketNo;
	}
	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}
	public String getInsPrice() {
		return insPrice;
	}
	public void setInsPrice(String insPrice) {
		this.insPrice = insPrice;
	}
	public String getTax() {
		return tax;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public String getFinalTicketPrice() {
		return finalTicketPrice;
	}
	public void setFinalTicketPrice(String finalTicketPrice) {
		this.finalTicketPrice = finalTicketPrice;
	}
	public String getCountPrice() {
		return countPrice;
	}
	public void setCountPrice(String countPrice) {
		this.countPrice = countPrice;
	}
	public String getTicketState() {
		return ticketState;
	}
	public void setTicketState(String ticketState) {
		this.ticketState = ticketState;
	}
	/**
	 * This accessor is static, so it returns the fixed version constant and is not an instance
	 * bean property.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
