/*
 * Passenger entry used when placing an order. The constructor fills name, id number, ticket price,
 * type and unique code. vipType, guestPidType and discount start null and are filled only through
 * their setters. All values are strings, and the class is Serializable with a fixed id.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;

/**
 * 下单时乘客实体类
 */
public class Guest implements Serializable {
	private static final long serialVersionUID = 1L;
	private String guestName; // 乘客名
	private String guestPid; // 乘客证件
	private String ticketPrice; // 票价
	private String guestType; // 乘客类型
	private String vipType; // 会员类型
	private String guestPidType; // 乘客证件类型
	/**
	 * Not set by the constructor; it stays null unless setDiscount is called.
	 */
	private String discount; // 折扣
	private String passengerUniquer; // 此字段表示乘客的唯一码

	public String getDiscount() {
		return discount;
	}

	/**
	 * Parameter order is name, id number, price, type, unique code. All five are strings, so
	 * swapping two arguments still compiles and silently stores the wrong values.
	 */
	public Guest(String GuestName, String GuestPid, String TicketPrice, String GuestType, String PassengerUniquer) {
		this.guestName = GuestName;
		this.guestPid = GuestPid;
		this.ticketPrice = TicketPrice;
		this.guestType = GuestType;
		this.passengerUniquer = PassengerUniquer;
	}

	public String getVipType() {
		return vipType;
	}

	public void setVipType(String vipType) {
		this.vipType = vipType;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getGuestPidType() {
		return guestPidType;
	}

	public void setGuestPidType(String guestPidType) {
		this.guestPidType = guestPidType;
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

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getGuestType() {
		return guestType;
	}

	public void setGuestType(String guestType) {
		this.guestType = guestType;
	}

	public String getPassengerUniquer() {
		return passengerUniquer;
	}

	public void setPassengerUniquer(String passengerUniquer) {
		this.passengerUniquer = passengerUniquer;
	}
}
