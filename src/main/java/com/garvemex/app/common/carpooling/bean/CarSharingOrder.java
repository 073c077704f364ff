/*
 * Holds the summary of one carpool order as plain text: its order number, route stations,
 * departure date and time, and carpool end date. Each field is a String behind a plain getter and
 * setter, with no parsing, checking or defaults, so any field that is never set stays null.
 */
package com.garvemex.app.common.carpooling.bean;

import java.io.Serializable;

public class CarSharingOrder implements Serializable{

	private static final long serialVersionUID = 1L;

	private String carpPoolUnique;// 拼车订单编号
	private String startDepot;// 开始站点
	private String endDepot;// 目的站点
	private String departDate;// 出发日期
	private String departTime;// 出发时间
	/**
	 * Stored exactly as the caller gives it, with no date format check, so comparing it with other
	 * dates means parsing it first.
	 */
	private String carpoolEndDate;

	public String getCarpPoolUnique() {
		return carpPoolUnique;
	}

	public void setCarpPoolUnique(String carpPoolUnique) {
		this.carpPoolUnique = carpPoolUnique;
	}

	public String getStartDepot() {
		return startDepot;
	}

	public void setStartDepot(String startDepot) {
		this.startDepot = startDepot;
	}

	public String getEndDepot() {
		return endDepot;
	}

	public void setEndDepot(String endDepot) {
		this.endDepot = endDepot;
	}

	public String getDepartDate() {
		return departDate;
	}

	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getCarpoolEndDate() {
		return carpoolEndDate;
	}

	public void setCarpoolEndDate(String carpoolEndDate) {
		this.carpoolEndDate = carpoolEndDate;
	}

	/**
	 * Static, so it reads no instance state; it returns the fixed 1L that Java serialization
	 * compares when reading a stream back.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "CarSharingOrder [carpPoolUnique=" + carpPoolUnique
				+ ", startDepot=" + startDepot + ", endDepot=" + endDepot
				+ ", departDate=" + departDate + ", departTime=" + departTime
				+ ", carpoolEndDate=" + carpoolEndDate + "]";
	}
}
