/*
 * Holds one recent vehicle-use query as matching start and end values: city name, area code, POI,
 * city code, depot code, address, a plain label, longitude and latitude, and an iststation value.
 * Every field is a String with a plain getter and setter, so nothing is parsed, checked or
 * defaulted, and unset fields read as null. Unlike most beans beside it, the class implements
 * neither Serializable nor Parcelable, so it cannot be put into an Intent or Bundle as an object
 * directly.
 */
package com.garvemex.app.common.bean;

/**
 * 用车最近查询
 */
public class CarRecentQueryBean {
	private String startCityName;
	private String endCityName;
	private String startAdCode;
	private String startPOI;
	private String endAdCode;
	private String endPOI;
	/**
	 * City codes are kept apart from the ad codes above. The bean never derives one from the
	 * other, so both must be set when both are needed.
	 */
	private String startcityCode;
	private String endcityCode;
	private String startdepotcode;
	private String enddepotcode;
	private String startAdd;
	private String endAdd;
	/**
	 * start and end are separate from the address and city-name fields, and setting one does not
	 * update the others.
	 */
	private String start;
	private String end;
	/**
	 * Coordinates are text in Log/Lat pairs. Callers must parse them and cope with null or
	 * malformed values, since no check happens here.
	 */
	private String startLog;
	private String startLat;
	private String endLog;
	private String endLat;
	private String startiststation;
	private String endiststation;

	public String getStartCityName() {
		return startCityName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public String getEndCityName() {
		return endCityName;
	}

	public void setEndCityName(String endCityName) {
		this.endCityName = endCityName;
	}

	public String getStartAdd() {
		return startAdd;
	}

	public void setStartAdd(String startAdd) {
		this.startAdd = startAdd;
	}

	public String getEndAdd() {
		return endAdd;
	}

	public void setEndAdd(String endAdd) {
		this.endAdd = endAdd;
	}

	public String getStartPOI() {
		return startPOI;
	}

	public void setStartPOI(String startPOI) {
		this.startPOI = startPOI;
	}

	public String getStartAdCode() {
		return startAdCode;
	}

	public void setStartAdCode(String startAdCode) {
		this.startAdCode = startAdCode;
	}

	public String getStartcityCode() {
		return startcityCode;
	}

	public void setStartcityCode(String startcityCode) {
		this.startcityCode = startcityCode;
	}

	public String getEndPOI() {
		return endPOI;
	}

	public void setEndPOI(String endPOI) {
		this.endPOI = endPOI;
	}

	public String getEndAdCode() {
		return endAdCode;
	}

	public void setEndAdCode(String endAdCode) {
		this.endAdCode = endAdCode;
	}

	public String getEndcityCode() {
		return endcityCode;
	}

	public void setEndcityCode(String endcityCode) {
		this.endcityCode = endcityCode;
	}

	public String getStartdepotcode() {
		return startdepotcode;
	}

	public void setStartdepotcode(String startdepotcode) {
		this.startdepotcode = startdepotcode;
	}

	public String getStartiststation() {
		return startiststation;
	}

	public void setStartiststation(String startiststation) {
		this.startiststation = startiststation;
	}

	public String getEnddepotcode() {
		return enddepotcode;
	}

	public void setEnddepotcode(String enddepotcode) {
		this.enddepotcode = enddepotcode;
	}

	public String getEndiststation() {
		return endiststation;
	}

	public void setEndiststation(String endiststation) {
		this.endiststation = endiststation;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getStartLog() {
		return startLog;
	}

	public void setStartLog(String startLog) {
		this.startLog = startLog;
	}

	public String getStartLat() {
		return startLat;
	}

	public void setStartLat(String startLat) {
		this.startLat = startLat;
	}

	public String getEndLog() {
		return endLog;
	}

	public void setEndLog(String endLog) {
		this.endLog = endLog;
	}

	public String getEndLat() {
		return endLat;
	}

	public void setEndLat(String endLat) {
		this.endLat = endLat;
	}
}
