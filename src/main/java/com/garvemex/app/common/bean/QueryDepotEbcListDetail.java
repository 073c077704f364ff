/*
 * Carries one entry of ebcInfoList: start and end names, area codes and coordinates, departure
 * date and times, sdepotType and ticket money, all kept as text with accessors that neither
 * convert nor check.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class QueryDepotEbcListDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String startName;
	private String endName;
	private String startAdCode;
	private String endAdCode;
	/**
	 * Coordinates stay strings exactly as sent, so a caller that needs numbers must parse them and
	 * handle null or malformed text itself.
	 */
	private String startLat;
	private String startLong;
	private String endLat;
	private String endLong;
	/**
	 * Date and times are unparsed strings whose format is whatever the answer supplies, and
	 * nothing here checks that arrival follows departure.
	 */
	private String departDate;
	private String departTime;
	private String arrivalTime;
	private String sdepotType;
	/**
	 * The fare is text too, so parse it before any arithmetic, because a null or non-numeric value
	 * would fail at that point.
	 */
	private String ticketMoney;

	public String getStartName() {
		return startName;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	public String getEndName() {
		return endName;
	}

	public void setEndName(String endName) {
		this.endName = endName;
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

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getSdepotType() {
		return sdepotType;
	}

	public void setSdepotType(String sdepotType) {
		this.sdepotType = sdepotType;
	}

	public String getTicketMoney() {
		return ticketMoney;
	}

	public void setTicketMoney(String ticketMoney) {
		this.ticketMoney = ticketMoney;
	}
}
