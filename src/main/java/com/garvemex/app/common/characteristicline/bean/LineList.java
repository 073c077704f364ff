/*
 * Holds one line between a start depot and an end depot: depot ids, names and coordinates,
 * distance, price and interval time, line and location ids, a location name, plus isUserInsert and
 * lineType values. Every value is a String that starts null and is stored and returned unchanged
 * by plain getters and setters, so parsing and validation fall to callers.
 */
package com.garvemex.app.common.characteristicline.bean;

/**
 * Unlike most beans beside it, this class does not implement Serializable, so writing an instance
 * with Java serialization throws NotSerializableException.
 */
public class LineList {
	private String startDepotId;
	/**
	 * Coordinates use the Long/Lat naming here, while FightAloneList spells out
	 * Longitude/Latitude; the getters follow each class's own field names.
	 */
	private String startDepotLong;
	private String startDepotLat;
	private String startDepotName;
	private String endDepotId;
	private String endDepotLong;
	private String endDepotLat;
	private String endDepotName;
	private String distince;
	private String price;
	private String intervalTime;
	private String lineId;
	private String locationId;
	private String locationName;
	/**
	 * Kept as a String rather than a boolean, so whatever text the source supplies is stored as
	 * is, and any test on it is a string comparison made by the caller.
	 */
	private String isUserInsert;
	private String lineType;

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

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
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

	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
}
