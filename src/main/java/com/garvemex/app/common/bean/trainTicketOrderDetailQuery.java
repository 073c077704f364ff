/*
 * Holds the full detail of one train ticket order: number, status and type, money amounts, payment
 * state, lock time, counts, the train's route and times, and two nested lists of guests and change
 * orders. All scalar fields are strings that are kept as sent, and the accessors only read or
 * write them.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class trainTicketOrderDetailQuery implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderNo;
	private String orderStatus;
	private String orderType;
	/**
	 * orderMoney, orderPrice and priceDiff are separate strings, and nothing here checks that one
	 * follows from the others, so callers must parse each and not assume a sum holds.
	 */
	private String orderMoney;
	private String orderPrice;
	private String priceDiff;
	private String payCode;
	private String payStatus;
	/**
	 * Kept as text exactly as supplied, so any countdown must parse it first.
	 */
	private String lockTime;
	/**
	 * Stored as received under this name, and with default Gson naming only a key spelled piceNo
	 * fills it.
	 */
	private String piceNo;
	/**
	 * The coupon money and the copper and silver counts are all strings, so numeric use needs
	 * parsing with a guard for null.
	 */
	private String couponMoney;
	private String copperCount;
	private String silverCount;
	/**
	 * Null when the answer carries no message, so display code must check it before showing it.
	 */
	private String exceptionMsg;
	/**
	 * changeType and ticketType are raw values, and this class never branches on them.
	 */
	private String changeType;
	private String ticketType;
	private String trainNo;
	private String startName;
	private String endName;
	private String departureTime;
	private String arrivalTime;
	/**
	 * Entries are hcp_guestList items, and this field is null rather than empty when the key is
	 * missing.
	 */
	private ArrayList<hcp_guestList> guestList;
	/**
	 * Holds hcp_change_orderInfoList items and is independent of guestList, so either may be null
	 * while the other is filled.
	 */
	private ArrayList<hcp_change_orderInfoList> changeOrderInfoList;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getPriceDiff() {
		return priceDiff;
	}

	public void setPriceDiff(String priceDiff) {
		this.priceDiff = priceDiff;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getLockTime() {
		return lockTime;
	}

	public void setLockTime(String lockTime) {
		this.lockTime = lockTime;
	}

	public String getPiceNo() {
		return piceNo;
	}

	public void setPiceNo(String piceNo) {
		this.piceNo = piceNo;
	}

	public String getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}

	public String getCopperCount() {
		return copperCount;
	}

	public void setCopperCount(String copperCount) {
		this.copperCount = copperCount;
	}

	public String getSilverCount() {
		return silverCount;
	}

	public void setSilverCount(String silverCount) {
		this.silverCount = silverCount;
	}

	public String getExceptionMsg() {
		return exceptionMsg;
	}

	public void setExceptionMsg(String exceptionMsg) {
		this.exceptionMsg = exceptionMsg;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getTrainNo() {
		return trainNo;
	}

	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}

	public String getStartName() {
		return startName;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	public String getEndName() {
		return endName;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	/**
	 * Returns the stored list itself, so edits through it change this bean.
	 */
	public ArrayList<hcp_guestList> getGuestList() {
		return guestList;
	}

	public void setGuestList(ArrayList<hcp_guestList> guestList) {
		this.guestList = guestList;
	}

	public ArrayList<hcp_change_orderInfoList> getChangeOrderInfoList() {
		return changeOrderInfoList;
	}

	public void setChangeOrderInfoList(ArrayList<hcp_change_orderInfoList> changeOrderInfoList) {
		this.changeOrderInfoList = changeOrderInfoList;
	}
}
