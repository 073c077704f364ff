/*
 * Holds one carpool order with the six fields of CarSharingOrder plus fare, deposit, crDate and
 * carpool state. It does not extend CarSharingOrder, so the shared fields are declared again and
 * neither class can stand in for the other. All ten fields are Strings read and written through
 * plain accessors with no checks.
 */
package com.garvemex.app.common.carpooling.bean;

import java.io.Serializable;

public class MineCarSharingOrder implements Serializable{

	private static final long serialVersionUID = 1L;

	private String carpPoolUnique;// 拼车订单编号
	private String startDepot;// 开始站点
	private String endDepot;// 目的站点
	private String departDate;// 出发日期
	private String departTime;// 出发时间
	private String carpoolEndDate;
	/**
	 * price and depositPrice are separate strings; nothing here derives one from the other or
	 * checks that they hold numbers.
	 */
	private String price;// 票价
	private String depositPrice;// 定金
	/**
	 * Stored as given with no date format applied.
	 */
	private String crDate;
	/**
	 * Its bean property name, from the getter, is carPoolState with a capital P, while
	 * MineOrderOrder uses carpoolState, so the two names differ in case.
	 */
	private String carPoolState;// 拼车状态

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDepositPrice() {
		return depositPrice;
	}

	public void setDepositPrice(String depositPrice) {
		this.depositPrice = depositPrice;
	}

	public String getCrDate() {
		return crDate;
	}

	public void setCrDate(String crDate) {
		this.crDate = crDate;
	}

	public String getCarPoolState() {
		return carPoolState;
	}

	public void setCarPoolState(String carPoolState) {
		this.carPoolState = carPoolState;
	}

	/**
	 * Static accessor for the class constant; it returns 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "MineCarSharingOrder [carpPoolUnique=" + carpPoolUnique
				+ ", startDepot=" + startDepot + ", endDepot=" + endDepot
				+ ", departDate=" + departDate + ", departTime=" + departTime
				+ ", carpoolEndDate=" + carpoolEndDate + ", price=" + price
				+ ", depositPrice=" + depositPrice + ", crDate=" + crDate
				+ ", carPoolState=" + carPoolState + "]";
	}
}
