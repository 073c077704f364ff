/*
 * Plain record for one shift with start and end depots, their coordinates and names, departure
 * time, distince, price, intervalTime, shiftId, location id and name, lineType and isUserInsert,
 * each held as a private string. It mirrors ShiftChiefRecom property for property but is not
 * Serializable and keeps every field private, so instances move between the two only by copying
 * values through the accessors.
 */
package com.garvemex.app.common.characteristicline.bean;

public class ShiftList {
	/**
	 * Every field is null until its setter runs, and no setter trims, parses or validates, so a
	 * departTime or price arrives exactly as given.
	 */
	private String departTime;
	private String startDepotId;
	private String startDepotLong;
	/**
	 * Latitude and longitude are separate strings set by separate calls; a caller must set both of
	 * a pair before use and parse them, e.g. Double.parseDouble("120.1"), since a null or
	 * non-numeric one fails to parse.
	 */
	private String startDepotLat;
	private String startDepotName;
	private String endDepotId;
	private String endDepotLong;
	private String endDepotLat;
	private String endDepotName;
	private String distince;
	private String price;
	private String intervalTime;
	private String shiftId;
	private String locationId;
	private String locationName;
	private String lineType;

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getStartDepotId() {
		return startDepotId;
	}

	public void setStartDepotId(String startDepotId) {
		this.startDepotId = startDepotId;
	}

	public String getStartDepotLong() {
		return startDepotLong;
	}

	public void setStartDepotLong(String startDepotLong) {
		this.startDepotLong = startDepotLong;
	}

	public String getStartDepotLat() {
		return startDepotLat;
	}

	public void setStartDepotLat(String startDepotLat) {
		this.startDepotLat = startDepotLat;
	}

	public String getStartDepotName() {
		return startDepotName;
	}

	public void setStartDepotName(String startDepotName) {
		this.startDepotName = startDepotName;
	}

	public String getEndDepotId() {
		return endDepotId;
	}

	public void setEndDepotId(String endDepotId) {
		this.endDepotId = endDepotId;
	}

	public String getEndDepotLong() {
		return endDepotLong;
	}

	public void setEndDepotLong(String endDepotLong) {
		this.endDepotLong = endDepotLong;
	}

	public String getEndDepotLat() {
		return endDepotLat;
	}

	public void setEndDepotLat(String endDepotLat) {
		this.endDepotLat = endDepotLat;
	}

	public String getEndDepotName() {
		return endDepotName;
	}

	public void setEndDepotName(String endDepotName) {
		this.endDepotName = endDepotName;
	}

	public String getDistince() {
		return distince;
	}

	public void setDistince(String distince) {
		this.distince = distince;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(String intervalTime) {
		this.intervalTime = intervalTime;
	}

	public String getShiftId() {
		return shiftId;
	}

	public void setShiftId(String shiftId) {
		this.shiftId = shiftId;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getIsUserInsert() {
		return isUserInsert;
	}

	public void setIsUserInsert(String isUserInsert) {
		this.isUserInsert = isUserInsert;
	}

	/**
	 * Declared after its accessors; Java lets instance fields appear anywhere in the class body.
	 */
	private String isUserInsert;

	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}


}
