/*
 * Describes one line: start and end depot, their area codes and coordinates, departure time and
 * price. The shape is close to QueryDepotEbcListDetail but the field names differ, so the two do
 * not map onto each other.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class lineData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String startDepot;
	private String endDepot;
	private String startAdCode;
	private String endAdCode;
	/**
	 * Latitudes and longitudes are strings, so a map needs them parsed to numbers first, and null
	 * or bad text fails there.
	 */
	private String startLat;
	private String startLong;
	private String endLat;
	private String endLong;
	/**
	 * Only a time is held, with no date field, unlike QueryDepotEbcListDetail.
	 */
	private String departTime;
	/**
	 * Text, so it must be parsed before any arithmetic.
	 */
	private String price;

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

	public String getStartAdCode() {
		return startAdCode;
	}

	public void setStartAdCode(String startAdCode) {
		this.startAdCode = startAdCode;
	}

	public String getEndAdCode() {
		return endAdCode;
	}

	public void setEndAdCode(String endAdCode) {
		this.endAdCode = endAdCode;
	}

	public String getStartLat() {
		return startLat;
	}

	public void setStartLat(String startLat) {
		this.startLat = startLat;
	}

	public String getStartLong() {
		return startLong;
	}

	public void setStartLong(String startLong) {
		this.startLong = startLong;
	}

	public String getEndLat() {
		return endLat;
	}

	public void setEndLat(String endLat) {
		this.endLat = endLat;
	}

	public String getEndLong() {
		return endLong;
	}

	public void setEndLong(String endLong) {
		this.endLong = endLong;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
