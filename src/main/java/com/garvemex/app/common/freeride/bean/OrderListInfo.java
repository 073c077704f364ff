/*
 * Serializable summary row for one order: trip and order identifiers, route addresses, state,
 * staff type, departure and cancel dates, order amount, ride count, fs and assessment flags, and a
 * violation amount with its payment flag. Every field is held as a String.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;

public class OrderListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * tripId, orderId and orderNo are independent, and nothing here checks that they refer to the
	 * same order.
	 */
	private String tripId;
	private String orderId;
	private String startAddress;
	private String arrAddress;
	private String state;
	private String staffType;
	private String departDate;
	/**
	 * orderMoney and violateMoney are text, so summing rows means parsing each value first. Adding
	 * "12.5" and "3" as strings would concatenate them to "12.53".
	 */
	private String orderMoney;
	private String cancelDate;
	/**
	 * isFs, isAssess and isPayViolate are string flags rather than booleans, so callers compare
	 * text, and a null flag is distinct from any value that has been set.
	 */
	private String isFs;
	private String isAssess;
	private String rideNum;
	private String violateMoney;
	private String isPayViolate;
	private String orderNo;
	public String getTripId() {
		return tripId;
	}
	public void setTripId(String tripId) {
		this.tripId = tripId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	public String getViolateMoney() {
		return violateMoney;
	}
	public void setViolateMoney(String violateMoney) {
		this.violateMoney = violateMoney;
	}
	public String getIsPayViolate() {
		return isPayViolate;
	}
	public void setIsPayViolate(String isPayViolate) {
		this.isPayViolate = isPayViolate;
	}
	public String getIsFs() {
		return isFs;
	}
	public void setIsFs(String isFs) {
		this.isFs = isFs;
	}
	public String getIsAssess() {
		return isAssess;
	}
	public void setIsAssess(String isAssess) {
		this.isAssess = isAssess;
	}
	/**
	 * Static accessor that exposes the serialization id; it returns the constant 1 and needs no
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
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
	public String getDepartDate() {
		return departDate;
	}
	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}
	public String getCancelDate() {
		return cancelDate;
	}
	public void setCancelDate(String cancelDate) {
		this.cancelDate = cancelDate;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
	public String getRideNum() {
		return rideNum;
	}
	public void setRideNum(String rideNum) {
		this.rideNum = rideNum;
	}
	
	
}
