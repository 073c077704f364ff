/*
 * Serializable description of one route: from and to stations, departure and arrival times, run
 * span, query key, station count and line type, plus a list of InterrSeat entries. It has plain
 * accessors only. seatList is stored by reference and is null until set.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InterrDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fromStation;  // 出发站
	private String toStation;  // 到达站
	/**
	 * The accessors keep this spelling (getArrivelTime), so callers must match it.
	 */
	private String arrivelTime;  // 到站时间
	private String departureTime;  // 起点发车时间
	private String runTimeSpan;  // 跨时
	/**
	 * Carried as text and not interpreted anywhere in this class.
	 */
	private String queryKey;  // 查询key
	private String countSite;  // 车站数目
	private String intertype;  // 线路类型
	private ArrayList<InterrSeat> seatList;

	public String getCountSite() {
		return countSite;
	}

	public void setCountSite(String countSite) {
		this.countSite = countSite;
	}

	public String getIntertype() {
		return intertype;
	}

	public void setIntertype(String intertype) {
		this.intertype = intertype;
	}
	public String getFromStation() {
		return fromStation;
	}

	public void setFromStation(String fromStation) {
		this.fromStation = fromStation;
	}

	public String getToStation() {
		return toStation;
	}

	public void setToStation(String toStation) {
		this.toStation = toStation;
	}

	public String getArrivelTime() {
		return arrivelTime;
	}

	public void setArrivelTime(String arrivelTime) {
		this.arrivelTime = arrivelTime;
	}
	/**
	 * Returns the same list that was set, so edits made through it change this object's seats.
	 */
	public ArrayList<InterrSeat> getSeatList() {
		return seatList;
	}

	public void setSeatList(ArrayList<InterrSeat> seatList) {
		this.seatList = seatList;
	}

	public String getQueryKey() {
		return queryKey;
	}

	public void setQueryKey(String queryKey) {
		this.queryKey = queryKey;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getRunTimeSpan() {
		return runTimeSpan;
	}

	public void setRunTimeSpan(String runTimeSpan) {
		this.runTimeSpan = runTimeSpan;
	}
}
