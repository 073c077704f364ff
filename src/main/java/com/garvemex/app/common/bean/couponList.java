/*
 * Describes one coupon: codes, dates, amounts, type flags, usability and target, each a String
 * with a plain getter and setter. Nothing here checks dates, compares amounts or computes the
 * reduced price; those values arrive already set and are returned as stored.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class couponList implements Serializable{
	/**
	 * Fixed at 1 so older serialized copies keep loading after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String couponCode;
	private String overDate;
	private String grantDate;
	private String couponMoney;
	private String couponType;
	private String couponUnique;
	private String target;
	private String userStatus;
	/**
	 * suitablePro and suitableProName are kept apart; setting one does not update the other.
	 */
	private String suitablePro;//1通用券 2枣庄 3济宁
	private String productType;//商品类型 //1门票，2特产
	private String couponName;//券名
	/**
	 * Compare this with the text "0" or "1"; null is neither.
	 */
	private String isUserd;//是否可用 0可用 1不可用 --1
	/**
	 * couponMoney, orderMoney and mjcouponMoney are text amounts, so any threshold check, such as
	 * an order total against orderMoney, must parse them at the caller, and empty or non-numeric
	 * text throws there.
	 */
	private String orderMoney;//使用所需订单金额
	private String suitableProName;//1通用券 2枣庄 3济宁
	private String mjcouponMoney;//满减后价格--1


	public String getMjcouponMoney() {
		return mjcouponMoney;
	}

	public void setMjcouponMoney(String mjcouponMoney) {
		this.mjcouponMoney = mjcouponMoney;
	}

	public String getSuitableProName() {
		return suitableProName;
	}

	public void setSuitableProName(String suitableProName) {
		this.suitableProName = suitableProName;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getIsUserd() {
		return isUserd;
	}

	public void setIsUserd(String isUserd) {
		this.isUserd = isUserd;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getSuitablePro() {
		return suitablePro;
	}

	public void setSuitablePro(String suitablePro) {
		this.suitablePro = suitablePro;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getCouponUnique() {
		return couponUnique;
	}

	public void setCouponUnique(String couponUnique) {
		this.couponUnique = couponUnique;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponMoney() {
		return couponMoney;
	}
	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}
	public String getGrantDate() {
		return grantDate;
	}
	public void setGrantDate(String grantDate) {
		this.grantDate = grantDate;
	}
	public String getOverDate() {
		return overDate;
	}
	public void setOverDate(String overDate) {
		this.overDate = overDate;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	
}
