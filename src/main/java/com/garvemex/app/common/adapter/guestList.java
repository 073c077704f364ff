/*
 * Holds one guest's ticket details as plain get/set string fields.
 */
package com.garvemex.app.common.adapter;

/**
 * Every field, prices included, is a String, so nothing here parses or checks values. A field that
 * was never set returns null.
 */
public class guestList {
	private String guestName;
	private String guestPid;
	private String insurePrice;
	private String ticketPrice;
	private String guestSeat;
	private String ticketState;
	private String insureType;
	public String getInsureType() {
		return insureType;
	}
	public void setInsureType(String insureType) {
		this.insureType = insureType;
	}
	public String getTicketState() {
		return ticketState;
	}
	public void setTicketState(String ticketState) {
		this.ticketState = ticketState;
	}
	public String getGuestSeat() {
		return guestSeat;
	}
	public void setGuestSeat(String guestSeat) {
		this.guestSeat = guestSeat;
	}
	public String getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	public String getInsurePrice() {
		return insurePrice;
	}
	public void setInsurePrice(String insurePrice) {
		this.insurePrice = insurePrice;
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
	
	

}
