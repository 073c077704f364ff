/*
 * Serializable record of one order row: invite and order identifiers, route addresses, departure
 * date, state, staff and vehicle details, and a violation amount. Every field is a plain string,
 * and the getters and setters neither validate nor convert anything.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;

public class FreerideorderListBean  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * inviteId, orderId and orderNo are three separate fields. Nothing here links them or checks
	 * them against each other, so callers decide which one identifies the row.
	 */
	private String inviteId;
	private String orderId;
	private String orderNo;
	private String startAddress;
	private String arrAddress;
	/**
	 * departDate and state are raw text, so any date parsing or state comparison happens in
	 * callers, and a null simply stays null.
	 */
	private String departDate;
	private String state;
	private String staffType;
	private String nickname;
	private String  businfoCode;
	private String  brandName;
	private String  bodyColor;
	/**
	 * violateMoney is a string, so arithmetic needs parsing by the caller; an empty or non-numeric
	 * value is stored without complaint.
	 */
	private String  violateMoney;
	public String getInviteId() {
		return inviteId;
	}
	public void setInviteId(String inviteId) {
		this.inviteId = inviteId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public String getArrAddress() {
		return arrAddress;
	}
	public void setArrAddress(String arrAddress) {
		this.arrAddress = arrAddress;
	}
	public String getDepartDate() {
		return departDate;
	}
	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getStaffType() {
		return staffType;
	}
	public void setStaffType(String staffType) {
		this.staffType = staffType;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getBusinfoCode() {
		return businfoCode;
	}
	public void setBusinfoCode(String businfoCode) {
		this.businfoCode = businfoCode;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getBodyColor() {
		return bodyColor;
	}
	public void setBodyColor(String bodyColor) {
		this.bodyColor = bodyColor;
	}
	public String getViolateMoney() {
		return violateMoney;
	}
	public void setViolateMoney(String violateMoney) {
		this.violateMoney = violateMoney;
	}
	
}
