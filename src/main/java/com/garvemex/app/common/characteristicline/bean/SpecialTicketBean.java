/*
 * Pairs one orderNo with a list of GuestOrder entries; both fields are public, and the list is
 * held and returned by reference, so changes through either side are shared.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.util.List;

public class SpecialTicketBean {
	public String orderNo;
	public List<GuestOrder> passengerList;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public List<GuestOrder> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<GuestOrder> passengerList) {
		this.passengerList = passengerList;
	}
}
