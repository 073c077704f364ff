/*
 * Serializable record for one entry of a NearDriver list: trip identifier, staff and vehicle
 * fields, score and order count, departure and fail dates, block and guest count, start and
 * arrival addresses with coordinates, region, city and deport codes, seat flag and mileage. Every
 * field is a String with a plain getter and setter, so this class applies no type checks, ranges
 * or conversions.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;

public class NearDriverInfo  implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tripId;
	private String staffType;
	private String nickname;
	private String brandName;
	/**
	 * score and orderNum are numeric-looking values stored as text. Comparing them as strings puts
	 * "10" before "9", so callers must parse them before sorting.
	 */
	private String score;
	private String orderNum;
	private String departDate;
	private String failDate;
	private String block;
	/**
	 * guestNum is text too: a caller that needs a count must parse it, and a null or empty value
	 * passes through unchanged.
	 */
	private String guestNum;
	private String startAddress;
	private String arrAddress;
	/**
	 * Each endpoint's coordinates are strings, longitude before latitude. Converting them with
	 * Double.parseDouble throws NumberFormatException on empty or malformed text.
	 */
	private String startLng;
	private String startLat;
	private String arriveLng;
	private String arriveLat;
	/**
	 * isFightSeat is a string flag; the values it takes are set by whoever fills the bean and are
	 * not checked here.
	 */
	private String isFightSeat;
	/**
	 * mileage is text, so distance arithmetic needs parsing first, and this class records no unit.
	 */
	private String mileage;
	private String bodyColor;
	private String busCode;
	
	/**
	 * The region, city and deport codes come in start and arrival pairs, and each side must be set
	 * separately because no setter updates its counterpart.
	 */
	private String startAdCode;
	private String arrAdCode;
	private String startDeport;
	private String arrDeport;
	private String startCityCode;
	private String arrCityCode;
	
	public String getStartDeport() {
		return startDeport;
	}
	public void setStartDeport(String startDeport) {
		this.startDeport = startDeport;
	}
	public String getStartCityCode() {
		return startCityCode;
	}
	public void setStartCityCode(String startCityCode) {
		this.startCityCode = startCityCode;
	}
	public String getArrDeport() {
		return arrDeport;
	}
	public void setArrDeport(String arrDeport) {
		this.arrDeport = arrDeport;
	}
	public String getArrCityCode() {
		return arrCityCode;
	}
	public void setArrCityCode(String arrCityCode) {
		this.arrCityCode = arrCityCode;
	}
	public String getStartAdCode() {
		return startAdCode;
	}
	public void setStartAdCode(String startAdCode) {
		this.startAdCode = startAdCode;
	}
	public String getArrAdCode() {
		return arrAdCode;
	}
	public void setArrAdCode(String arrAdCode) {
		this.arrAdCode = arrAdCode;
	}
	public String getTripId() {
		return tripId;
	}
	public void setTripId(String tripId) {
		this.tripId = tripId;
	}
	public String getStaffType() {
		return staffType;
	}
	public void setStaffType(String staffType) {
		this.staffType = staffType;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getDepartDate() {
		return departDate;
	}
	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}
	public String getFailDate() {
		return failDate;
	}
	public void setFailDate(String failDate) {
		this.failDate = failDate;
	}
	public String getBlock() {
		return block;
	}
	public void setBlock(String block) {
		this.block = block;
	}
	public String getGuestNum() {
		return guestNum;
	}
	public void setGuestNum(String guestNum) {
		this.guestNum = guestNum;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public String getStartLng() {
		return startLng;
	}
	public void setStartLng(String startLng) {
		this.startLng = startLng;
	}
	public String getStartLat() {
		return startLat;
	}
	public void setStartLat(String startLat) {
		this.startLat = startLat;
	}
	public String getArrAddress() {
		return arrAddress;
	}
	public void setArrAddress(String arrAddress) {
		this.arrAddress = arrAddress;
	}
	public String getArriveLng() {
		return arriveLng;
	}
	public void setArriveLng(String arriveLng) {
		this.arriveLng = arriveLng;
	}
	public String getArriveLat() {
		return arriveLat;
	}
	public void setArriveLat(String arriveLat) {
		this.arriveLat = arriveLat;
	}
	public String getIsFightSeat() {
		return isFightSeat;
	}
	public void setIsFightSeat(String isFightSeat) {
		this.isFightSeat = isFightSeat;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getBodyColor() {
		return bodyColor;
	}
	public void setBodyColor(String bodyColor) {
		this.bodyColor = bodyColor;
	}
	/**
	 * Like every getter here, returns the stored value as it is, or null if the setter was never
	 * called.
	 */
	public String getBusCode() {
		return busCode;
	}
	public void setBusCode(String busCode) {
		this.busCode = busCode;
	}
}
