/*
 * Holds one carpool line's search result as six plain String values: an identifier, the start and
 * end stations, the departure date and time, and the last date to join. Nothing is parsed or
 * checked, so dates and times keep whatever format the source supplied, and each field stays null
 * until its setter runs.
 */
package com.garvemex.app.bean;

import java.io.Serializable;

/**
 * 搜索已拼车订单查询相关信息
 */
public class CarSharingOrder implements Serializable{
	/**
	 * Fixed at 1L, so serialized copies stay readable after fields are added only as long as this
	 * value is left alone; the static getSerialversionuid below returns the same constant.
	 */
	private static final long serialVersionUID = 1L;
	
	private String carpPoolUnique;//拼车线路唯一标识
	private String startDepot;//始发站
	private String endDepot;//终点站
	private String departDate;//出发日期
	private String departTime;//出发时间
	private String carpoolEndDate;//截至拼车日期
	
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
	@Override
	public String toString() {
		return "CarSharingOrder [carpPoolUnique=" + carpPoolUnique
				+ ", startDepot=" + startDepot + ", endDepot=" + endDepot
				+ ", departDate=" + departDate + ", departTime=" + departTime
				+ ", carpoolEndDate=" + carpoolEndDate + "]";
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
