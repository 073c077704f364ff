/*
 * Holds one passenger on an ordinary ticket order: identity and ID number, seat, ticket price and
 * state, refund text and cost, insurance, discounts, membership level and VIP type, birthday,
 * guest type, a passenger id and a self flag. It parallels hcp_change_guestList without the change
 * prefix and adds fields such as memberDiscount, leveType, passengerId and isSelf. The accessors
 * only move values in and out. Every field except isOvertime is a String that stays null until
 * set.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class hcp_guestList implements Serializable {
	
	/**
	 * Fixed at 1 so that compatible edits keep previously serialized passengers readable.
	 */
	private static final long serialVersionUID = 1L;
	private String guestID;
	private String guestName;
	private String guestPid;
	private String guestSeat;
	private String seatType;
	private String ticketPrice;
	/**
	 * This change-order id sits on an ordinary passenger, and nothing in the class fills it, so it
	 * stays null unless a caller sets it.
	 */
	private String changeOrderId;
	private String ticketState;
	private String refundMsg;
	private String insureType;
	private String insurePrice;
	private String returnCost;
	private String isUser;
	/**
	 * memberDiscount and discount are independent fields; neither is computed from the other.
	 */
	private String memberDiscount;
	private String leveType;
	/**
	 * A primitive boolean that defaults to false. With getter isOvertime and setter setOvertime,
	 * introspection names the property overtime rather than isOvertime, so any mapping by property
	 * name must use overtime.
	 */
	private boolean isOvertime;
	private String discount;
	private String vipType;
	private String birthday;
	private String guestType;
	private String insureCntrno;
	private String passengerId;
	/**
	 * Because this is a String rather than a boolean, its accepted values are whatever callers
	 * write; the class checks none.
	 */
	private String isSelf;

	public String getIsSelf() {
		return this.isSelf;
	}

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

	public String getPassengerId() {
		return this.passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}

	public String getInsureCntrno() {
		return insureCntrno;
	}

	public void setInsureCntrno(String insureCntrno) {
		this.insureCntrno = insureCntrno;
	}

	public String getGuestType() {
		return guestType;
	}

	public void setGuestType(String guestType) {
		this.guestType = guestType;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getVipType() {
		return vipType;
	}

	public void setVipType(String vipType) {
		this.vipType = vipType;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public boolean isOvertime() {
		return isOvertime;
	}

	public void setOvertime(boolean isOvertime) {
		this.isOvertime = isOvertime;
	}

	public String getIsUser() {
		return isUser;
	}

	public void setIsUser(String isUser) {
		this.isUser = isUser;
	}

	public String getMemberDiscount() {
		return memberDiscount;
	}

	public void setMemberDiscount(String memberDiscount) {
		this.memberDiscount = memberDiscount;
	}

	public String getLeveType() {
		return leveType;
	}

	public void setLeveType(String leveType) {
		this.leveType = leveType;
	}

	public String getRefundMsg() {
		return refundMsg;
	}

	public void setRefundMsg(String refundMsg) {
		this.refundMsg = refundMsg;
	}

	public String getReturnCost() {
		return returnCost;
	}

	public void setReturnCost(String returnCost) {
		this.returnCost = returnCost;
	}

	public String getGuestID() {
		return guestID;
	}
	public void setGuestID(String guestID) {
		this.guestID = guestID;
	}
	public String getGuestName() {
		return guestName;
	}
	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}
	public String getGuestPid() {
		return guestPid;
	}
	public void setGuestPid(String guestPid) {
		this.guestPid = guestPid;
	}
	public String getGuestSeat() {
		return guestSeat;
	}
	public void setGuestSeat(String guestSeat) {
		this.guestSeat = guestSeat;
	}
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public String getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	public String getChangeOrderId() {
		return changeOrderId;
	}
	public void setChangeOrderId(String changeOrderId) {
		this.changeOrderId = changeOrderId;
	}
	public String getTicketState() {
		return ticketState;
	}
	public void setTicketState(String ticketState) {
		this.ticketState = ticketState;
	}

	public String getInsureType() {
		return insureType;
	}

	public void setInsureType(String insureType) {
		this.insureType = insureType;
	}

	public String getInsurePrice() {
		return insurePrice;
	}

	public void setInsurePrice(String insurePrice) {
		this.insurePrice = insurePrice;
	}
}
