/*
 * Passenger record for a ticket change, holding birthday, id, name, id number, original price,
 * type, seat type, seat name and vip type as strings with getters and setters. No serialVersionUID
 * is declared, so the serialization id is computed from the class structure, and any change to its
 * members changes that id.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;

/**
 * 改签乘客实体类
 */
public class TrainChangePassangerBean implements Serializable {
	private String birthday; //生日
	private String guestId;
	private String guestName; //姓名
	private String guestPid; //证件号
	private String ticketPrice; //原始票价
	private String guestType; //乘客类型
	/**
	 * seatType and seatName are set independently, and nothing here keeps the two in step.
	 */
	private String seatType; //席别
	private String seatName;//席别

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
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

	/**
	 * Declared after its accessors; field position has no effect on behavior.
	 */
	private String vipType; //会员类型
	public String getGuestId() {
		return guestId;
	}
	public void setGuestId(String guestId) {
		this.guestId = guestId;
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
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
}
