/*
 * Carries one passenger's data on a changed ticket order: identity and ID number, seat and seat
 * type, ticket price and state, refund text, return cost, insurance, discount, membership type and
 * an overtime flag. Each field is independent, and each accessor copies its value in or out
 * unchanged with no validation. Instances sit in the guest list of hcp_change_orderInfoList, and
 * being Serializable lets them travel inside that order object.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to load.
 */
public class hcp_change_guestList implements Serializable {
	
	private String changeGuestID;
	private String changeGuestName;
	private String changeGuestPid;
	private String changeGuestSeat;
	private String changeSeatType;
	private String changeTicketPrice;
	private String changeOrderId;
	private String changeTicketState;
	private String changeRefundMsg;
	private String changeInsureType;
	private String changeInsurePrice;
	private String changeReturnCost;
	private String changeIsUser;
	private String changeDiscount;
	private String changeVipType;
	/**
	 * A primitive that starts false; because its getter is isChangeIsOvertime, introspection
	 * exposes it as the boolean property changeIsOvertime.
	 */
	private boolean changeIsOvertime;
	private String birthday;
	private String guestType;
	/**
	 * Stored and returned as given; nothing in the class derives it from the insurance type or
	 * price.
	 */
	private String insureCntrno;

	/**
	 * 保险价格
	 */
	private String insurePrice;

	/**
	 * 保险编号
	 */
	private String insureType;

	/**
	 * insurePrice and insureType are kept separately from changeInsurePrice and changeInsureType.
	 * Setting one pair leaves the other untouched, so code filling this bean must pick the pair it
	 * writes and the pair it reads.
	 */
	public String getInsurePrice() {
		return insurePrice;
	}

	public void setInsurePrice(String insurePrice) {
		this.insurePrice = insurePrice;
	}

	public String getInsureCntrno() {
		return insureCntrno;
	}

	public void setInsureCntrno(String insureCntrno) {
		this.insureCntrno = insureCntrno;
	}

	public String getInsureType() {
		return insureType;
	}

	public void setInsureType(String insureType) {
		this.insureType = insureType;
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

	/**
	 * Returns false for any instance on which setChangeIsOvertime was never called.
	 */
	public boolean isChangeIsOvertime() {
		return changeIsOvertime;
	}

	public void setChangeIsOvertime(boolean changeIsOvertime) {
		this.changeIsOvertime = changeIsOvertime;
	}

	public String getChangeGuestID() {
		return changeGuestID;
	}
	public void setChangeGuestID(String changeGuestID) {
		this.changeGuestID = changeGuestID;
	}
	public String getChangeGuestName() {
		return changeGuestName;
	}
	public void setChangeGuestName(String changeGuestName) {
		this.changeGuestName = changeGuestName;
	}
	public String getChangeGuestPid() {
		return changeGuestPid;
	}
	public void setChangeGuestPid(String changeGuestPid) {
		this.changeGuestPid = changeGuestPid;
	}
	public String getChangeGuestSeat() {
		return changeGuestSeat;
	}
	public void setChangeGuestSeat(String changeGuestSeat) {
		this.changeGuestSeat = changeGuestSeat;
	}
	public String getChangeSeatType() {
		return changeSeatType;
	}
	public void setChangeSeatType(String changeSeatType) {
		this.changeSeatType = changeSeatType;
	}
	public String getChangeTicketPrice() {
		return changeTicketPrice;
	}
	public void setChangeTicketPrice(String changeTicketPrice) {
		this.changeTicketPrice = changeTicketPrice;
	}
	public String getChangeOrderId() {
		return changeOrderId;
	}
	public void setChangeOrderId(String changeOrderId) {
		this.changeOrderId = changeOrderId;
	}
	public String getChangeTicketState() {
		return changeTicketState;
	}
	public void setChangeTicketState(String changeTicketState) {
		this.changeTicketState = changeTicketState;
	}
	public String getChangeRefundMsg() {
		return changeRefundMsg;
	}
	public void setChangeRefundMsg(String changeRefundMsg) {
		this.changeRefundMsg = changeRefundMsg;
	}
	/**
	 * This is the change-specific counterpart of insureType; the class never keeps the two in
	 * step.
	 */
	public String getChangeInsureType() {
		return changeInsureType;
	}
	public void setChangeInsureType(String changeInsureType) {
		this.changeInsureType = changeInsureType;
	}
	public String getChangeInsurePrice() {
		return changeInsurePrice;
	}
	public void setChangeInsurePrice(String changeInsurePrice) {
		this.changeInsurePrice = changeInsurePrice;
	}
	public String getChangeReturnCost() {
		return changeReturnCost;
	}
	public void setChangeReturnCost(String changeReturnCost) {
		this.changeReturnCost = changeReturnCost;
	}
	/**
	 * Although the name reads like a flag, this is a String, so its allowed values are whatever
	 * producers and consumers agree on; the class enforces none.
	 */
	public String getChangeIsUser() {
		return changeIsUser;
	}
	public void setChangeIsUser(String changeIsUser) {
		this.changeIsUser = changeIsUser;
	}
	/**
	 * Returned as the stored text, with no percentage or amount calculation applied here.
	 */
	public String getChangeDiscount() {
		return changeDiscount;
	}
	public void setChangeDiscount(String changeDiscount) {
		this.changeDiscount = changeDiscount;
	}
	public String getChangeVipType() {
		return changeVipType;
	}
	public void setChangeVipType(String changeVipType) {
		this.changeVipType = changeVipType;
	}
}
