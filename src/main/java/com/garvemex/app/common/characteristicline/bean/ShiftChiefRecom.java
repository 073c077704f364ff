/*
 * Serializable record for one shift: departure time, start and end depot ids, coordinates and
 * names, distince, price, intervalTime, shiftId, location id and name, lineType and isUserInsert,
 * all as strings. It carries the same properties as ShiftList, but here every field except
 * isUserInsert is public and the class is Serializable, which ShiftList is not.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

public class ShiftChiefRecom implements Serializable {

	/**
	 * Fields start as null and are never filled in by this class; each setter stores its argument
	 * unchanged, and numeric-looking values like distince and price stay text until a caller
	 * parses them, e.g. Double.parseDouble("4.2") yields 4.2.
	 */
	public String departTime;
	public String startDepotId;
	public String startDepotLong;
	public String startDepotLat;
	public String startDepotName;
	public String endDepotId;
	public String endDepotLong;
	public String endDepotLat;
	public String endDepotName;
	public String distince;
	public String price;
	public String intervalTime;
	public String shiftId;
	public String locationId;
	public String locationName;
	public String lineType;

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
	 * Declared after its accessors and the only private field; position in the class body does not
	 * matter to Java, and being private it is reachable only through getIsUserInsert and
	 * setIsUserInsert.
	 */
	private String isUserInsert;

	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}


}
