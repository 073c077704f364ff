/*
 * Describes one passenger on a carpool order as seven String values that the one constructor sets
 * together. OrderDetail keeps a list of these in guestList. Because this class implements
 * Serializable, serializing an order also writes each of its guests.
 */
package com.garvemex.app.bean;

import java.io.Serializable;

/**
 * @ClassName: CarpoolingGuest.java
 * @Description:城际拼车乘车人
 */
public class CarpoolingGuest implements Serializable{
	private static final long serialVersionUID = 1L;
	private String guestName;//					(string, optional): 乘客名 ,
	private String guestPid;//                      (string, optional): 乘客证件号 ,
	private String guestSeat;//                      (string, optional): 乘客座位号 ,
	private String ticketPrice;//                      (string, optional): 票价 ,
	private String insureType;//                     (string, optional): 保险类型 ,
	private String ticketState;//                    (string, optional): 乘车状态 ,
	private String insurePrice;//                    (string, optional): 保单号

	/**
	 * This is the only constructor, so every instance must be built with all seven values. The
	 * parameters are all String and purely positional, so passing ticketPrice and insureType in
	 * swapped order still compiles and silently stores each value in the wrong field. Null is
	 * accepted for any of them.
	 */
	public CarpoolingGuest(String guestName, String guestPid, String guestSeat, String ticketPrice, String insureType,
						   String ticketState, String insurePrice) {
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
