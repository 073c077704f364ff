/*
 * Describes one train in a seat query: train number, stations, departure and arrival times, a
 * queryKey and its StuSeat entries. Each accessor reads or writes its field directly.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class StuSeatList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String trainNo;
	private String fromStation;
	private String toStation;
	private String departureTime;
	private String arrivalTime;
	/**
	 * Stored exactly as received, because this class neither builds nor checks it.
	 */
	private String queryKey;
	/**
	 * The getter returns this same list object, so changes made through it alter this bean's
	 * contents. It is null when the answer has no such key.
	 */
	private ArrayList<StuSeat> seatList;

	public String getTrainNo() {
		return trainNo;
	}

	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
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

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getQueryKey() {
		return queryKey;
	}

	public void setQueryKey(String queryKey) {
		this.queryKey = queryKey;
	}

	public ArrayList<StuSeat> getSeatList() {
		return seatList;
	}

	public void setSeatList(ArrayList<StuSeat> seatList) {
		this.seatList = seatList;
	}
}
