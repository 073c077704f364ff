/*
 * Serializable per-seat record of remaining tickets. It holds seat type, state, remaining count
 * and price, plus an insurance code, name and price. All values are strings with getter and setter
 * pairs.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;

/**
 * 查询余票实体类
 */
public class InterrSeat implements Serializable {
	private static final long serialVersionUID = 1L;
	private String seatType; // 席别
	private String insurTypeCode; // 保险类型
	private String seatState; // 状态
	/**
	 * Kept as a string; code that compares or adds counts must parse it and handle text that is
	 * not a number.
	 */
	private String ticketCount; // 余票张数
	private String ticketPrice; // 票价
	private String insureName; // 保险 名称
	/**
	 * The insurance price is kept apart from ticketPrice; no combined total is computed here.
	 */
	private String insurePrice; // 保险 票价

	public String getInsureName() {
		return insureName;
	}

	public void setInsureName(String insureName) {
		this.insureName = insureName;
	}

	public String getInsurePrice() {
		return insurePrice;
	}

	public void setInsurePrice(String insurePrice) {
		this.insurePrice = insurePrice;
	}

	public String getInsurTypeCode() {
		return insurTypeCode;
	}

	public void setInsurTypeCode(String insurTypeCode) {
		this.insurTypeCode = insurTypeCode;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getSeatState() {
		return seatState;
	}

	public void setSeatState(String seatState) {
		this.seatState = seatState;
	}

	public String getTicketCount() {
		return ticketCount;
	}

	public void setTicketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
}
