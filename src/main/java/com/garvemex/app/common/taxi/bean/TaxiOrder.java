/*
 * Holds one taxi order's details as fifteen String fields: places, times, price, penalty data,
 * flags and the staff name. Each field has only a bare getter and setter. Times, amounts and flags
 * are stored exactly as supplied, so callers must parse or compare them. Nothing is validated or
 * defaulted, and unset fields read back as null. TaxiOrderList collects these orders into a list.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;

public class TaxiOrder implements Serializable {
	/**
	 * The fixed version id keeps earlier serialized forms readable as long as field changes stay
	 * compatible with Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	private String orderId; // 订单号
	private String startPlace; // 出发地
	private String arrivePlace; // 目的地
	private String stateCode; // 审批标签
	private String departTime; // 出发时间
	private String completeTime; // 完成时间
	/**
	 * Kept as text, so adding prices with + concatenates them; convert to a number before any sum.
	 */
	private String orderPrice; // 订单价格
	private String orderTime; // 预约时间
	/**
	 * A String rather than a boolean, so the source's marker is kept verbatim; compare it with
	 * equals, not ==.
	 */
	private String isViolate; // 是否违章
	private String violateFee; // 违约金额
	private String cancelTime; // 取消时间
	/**
	 * Like isViolate, this flag is plain text, and its meaning depends on whatever value the
	 * producer writes.
	 */
	private String payCancel; // 付费取消标志
	private String busCode; // 任务单号
	private String staff; // 员工名字
	private String orderState; // 完成标志

	/**
	 * The accessors appear in a different order from the field declarations; the order has no
	 * effect on behaviour or serialization.
	 */
	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getStaff() {
		return staff;
	}

	public void setStaff(String staff) {
		this.staff = staff;
	}

	public String getBusCode() {
		return busCode;
	}

	public void setBusCode(String busCode) {
		this.busCode = busCode;
	}

	public String getPayCancel() {
		return payCancel;
	}

	public void setPayCancel(String payCancel) {
		this.payCancel = payCancel;
	}

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public String getIsViolate() {
		return isViolate;
	}

	public void setIsViolate(String isViolate) {
		this.isViolate = isViolate;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public String getArrivePlace() {
		return arrivePlace;
	}

	public void setArrivePlace(String arrivePlace) {
		this.arrivePlace = arrivePlace;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getViolateFee() {
		return violateFee;
	}

	public void setViolateFee(String violateFee) {
		this.violateFee = violateFee;
	}

}
