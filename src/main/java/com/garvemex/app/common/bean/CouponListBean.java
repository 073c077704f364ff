/*
 * Describes one coupon: its name, amount, threshold amount, limit type, id, grant mode, message,
 * count, day-type rule, usage start and end, valid days, a second code and a use state. Every
 * field is a String reached through a plain getter and setter, so nothing is parsed, validated or
 * defaulted here.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding or
 * removing a field therefore makes earlier serialized copies unreadable.
 */
public class CouponListBean implements Serializable{

	private String couponName;
	/**
	 * Amounts are text, so compare them only after parsing: as strings, '9' sorts after '10'.
	 */
	private String amount;
	private String fullAmount;
	private String limitType;
	private String id;
	private String grantMode;
	private String couponMsg;
	private String couponNum;
	/**
	 * daysType, useStart/useEnd and validDays sit side by side. Which of them governs validity is
	 * left to callers.
	 */
	private String daysType;
	private String useStart;
	private String useEnd;
	private String validDays;
	private String couponTwoCode;
	private String couponUseState;//优惠券使用状态
	public String getCouponTwoCode() {
		return couponTwoCode;
	}
	public void setCouponTwoCode(String couponTwoCode) {
		this.couponTwoCode = couponTwoCode;
	}
	public String getCouponUseState() {
		return couponUseState;
	}
	public void setCouponUseState(String couponUseState) {
		this.couponUseState = couponUseState;
	}
	public String getFullAmount() {
		return fullAmount;
	}
	public void setFullAmount(String fullAmount) {
		this.fullAmount = fullAmount;
	}
	public String getLimitType() {
		return limitType;
	}
	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}
	public String getGrantMode() {
		return grantMode;
	}
	public void setGrantMode(String grantMode) {
		this.grantMode = grantMode;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCouponMsg() {
		return couponMsg;
	}
	public void setCouponMsg(String couponMsg) {
		this.couponMsg = couponMsg;
	}
	public String getDaysType() {
		return daysType;
	}
	public void setDaysType(String daysType) {
		this.daysType = daysType;
	}
	public String getUseStart() {
		return useStart;
	}
	public void setUseStart(String useStart) {
		this.useStart = useStart;
	}
	public String getUseEnd() {
		return useEnd;
	}
	public void setUseEnd(String useEnd) {
		this.useEnd = useEnd;
	}
	public String getValidDays() {
		return validDays;
	}
	public void setValidDays(String validDays) {
		this.validDays = validDays;
	}
	public String getCouponNum() {
		return couponNum;
	}
	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}

}
