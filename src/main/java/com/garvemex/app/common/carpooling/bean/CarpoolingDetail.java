/*
 * Carries the detailed view of one carpool: deadline, order flag and state, route, departure date
 * and time, booking time, deposit and fare, and three passenger counts. All thirteen fields are
 * Strings with plain get/set pairs and no logic, so prices and counts arrive and leave as text and
 * the caller must parse them. No toString is defined, so logging an instance prints only the class
 * name and hash code.
 */
package com.garvemex.app.common.carpooling.bean;

import java.io.Serializable;

public class CarpoolingDetail implements Serializable{

	/**
	 * Fixed at 1L, so a stream written before a field was added still reads, with the new field
	 * left null.
	 */
	private static final long serialVersionUID = 1L;
	private String carpoolEndDate;// 拼车截止日期
	/**
	 * A String rather than a boolean, so callers compare its text; no allowed values are enforced
	 * here.
	 */
	private String isHaveOrder;// 是否有订单
	private String carPoolState;
	private String startDepot;// 开始站点
	private String endDepot;// 目的站点
	private String departDate;// 出发日期
	private String departTime;// 出发时间
	private String orderTime;// 预订时间
	/**
	 * depositPrice and reckonPrice are separate text values; neither is derived from the other.
	 */
	private String depositPrice;// 定金
	private String reckonPrice;// 票价
	/**
	 * maxSum, factSum and personSum are set independently, so setting personSum to "3" leaves
	 * factSum unchanged; any count arithmetic belongs to the caller.
	 */
	private String maxSum;// 最大人数
	private String factSum;// 还差人数
	private String personSum;// 已经有的人数

	public String getCarpoolEndDate() {
		return carpoolEndDate;
	}

	public void setCarpoolEndDate(String carpoolEndDate) {
		this.carpoolEndDate = carpoolEndDate;
	}

	public String getIsHaveOrder() {
		return isHaveOrder;
	}

	public void setIsHaveOrder(String isHaveOrder) {
		this.isHaveOrder = isHaveOrder;
	}

	public String getCarPoolState() {
		return carPoolState;
	}

	public void setCarPoolState(String carPoolState) {
		this.carPoolState = carPoolState;
	}

	public String getStartDepot() {
		return startDepot;
	}

	public void setStartDepot(String startDepot) {
		this.startDepot = startDepot;
	}

	public String getEndDepot() {
		return endDepot;
	}

	public void setEndDepot(String endDepot) {
		this.endDepot = endDepot;
	}

	public String getDepartDate() {
		return departDate;
	}

	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getDepositPrice() {
		return depositPrice;
	}

	public void setDepositPrice(String depositPrice) {
		this.depositPrice = depositPrice;
	}

	public String getReckonPrice() {
		return reckonPrice;
	}

	public void setReckonPrice(String reckonPrice) {
		this.reckonPrice = reckonPrice;
	}

	public String getMaxSum() {
		return maxSum;
	}

	public void setMaxSum(String maxSum) {
		this.maxSum = maxSum;
	}

	public String getFactSum() {
		return factSum;
	}

	public void setFactSum(String factSum) {
		this.factSum = factSum;
	}

	public String getPersonSum() {
		return personSum;
	}

	public void setPersonSum(String personSum) {
		this.personSum = personSum;
	}

}
