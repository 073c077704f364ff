/*
 * Describes one passenger on a carpool: guestName, guestPid, seat, ticket price, insurance type
 * and price, and ticket state, all as Strings. An instance is built through the seven-argument
 * constructor and can then be changed field by field through the setters.
 */
package com.garvemex.app.common.carpooling.bean;

import java.io.Serializable;

public class CarpoolingGuest implements Serializable {

	private static final long serialVersionUID = 1L;
	private String guestName;
	private String guestPid;
	private String guestSeat;
	private String ticketPrice;
	private String insureType;
	private String ticketState;
	private String insurePrice;
	
	/**
	 * Declaring this constructor removes Java's implicit no-argument one, so every instance needs
	 * all seven values up front. insurePrice comes last, after ticketState, not next to
	 * insureType, and since every parameter is a String a swapped argument still compiles. Nothing
	 * is checked, so any value may be null.
	 */
	public CarpoolingGuest(String guestName, String guestPid, String guestSeat,
			String ticketPrice, String insureType, String ticketState,
			String insurePrice) {
		super();
		this.guestName = guestName;
		this.guestPid = guestPid;
		this.guestSeat = guestSeat;
		this.ticketPrice = ticketPrice;
		this.insureType = insureType;
		this.ticketState = ticketState;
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
	public String getInsurePrice() {
		return insurePrice;
	}
	public void setInsurePrice(String insurePrice) {
		this.insurePrice = insurePrice;
	}

}
