/*
 * A serializable bean that carries one train option between two stations as text fields, plus a
 * list of seatList entries attached to it. Callers fill it through the setters and read it back
 * through the getters, and no value is checked or converted on the way. Equality and hashing are
 * built from the same thirteen string fields. Two instances that agree on those count as equal
 * even if their queryKey, chooseSeatClass, pullInByIdCard or seat lists differ.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class trainList implements Serializable{
	/**
	 * Fixed at 1, so the serialization version check does not change when fields are added or
	 * removed; raise it by hand if old serialized data should be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String             fromStation;         //--出发站名称
	private String              fromPassType;      //出发站类型
	private String              toStation;           //--目的地名称
	private String              toPassType;      //到达站类型
	private String              trainNo;             //--车次号
	private String              trainClass;
	private String              bookState;           //--是否可以订票状态
	/**
	 * Times, duration and price are kept as plain strings, so equals compares them as exact text:
	 * "08:00" and "8:00" count as different.
	 */
	private String              departureTime;       //--出发时间 
	private String              arrivalTime;         //--到达时间
	private String              runTimeSpan;         //--运行时长
	private String              ticketPrice;         //--票价
	private String              fromStaStr;          //--出发站简码
	private String              toStaStr;            //--到达站简码
	/**
	 * Left out of equals and hashCode, so changing it does not change where an instance sits in a
	 * hash set or map.
	 */
	private String              queryKey;
	private String              chooseSeatClass;//默认选座类型
	private String          pullInByIdCard;//身份证联网进站
	/**
	 * Starts as an empty list, so getSeatList returns a non-null list unless setSeatList was given
	 * null. Serializing an instance also writes every element, so each element must be
	 * serializable too.
	 */
	private ArrayList<seatList> seatList = new ArrayList<seatList>();

	public String getPullInByIdCard() {
		return pullInByIdCard;
	}

	public void setPullInByIdCard(String pullInByIdCard) {
		this.pullInByIdCard = pullInByIdCard;
	}

	public String getChooseSeatClass() {
		return chooseSeatClass;
	}

	public void setChooseSeatClass(String chooseSeatClass) {
		this.chooseSeatClass = chooseSeatClass;
	}
	public String getFromStaStr() {
		return fromStaStr;
	}
	public void setFromStaStr(String fromStaStr) {
		this.fromStaStr = fromStaStr;
	}
	public String getToStaStr() {
		return toStaStr;
	}
	public void setToStaStr(String toStaStr) {
		this.toStaStr = toStaStr;
	}
	public String getFromStation() {
		return fromStation;
	}
	public void setFromStation(String fromStation) {
		this.fromStation = fromStation;
	}
	public String getFromPassType() {
		return fromPassType;
	}
	public void setFromPassType(String fromPassType) {
		this.fromPassType = fromPassType;
	}
	public String getToStation() {
		return toStation;
	}
	public void setToStation(String toStation) {
		this.toStation = toStation;
	}
	public String getToPassType() {
		return toPassType;
	}
	public void setToPassType(String toPassType) {
		this.toPassType = toPassType;
	}
	public String getTrainNo() {
		return trainNo;
	}
	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}
	public String getTrainClass() {
		return trainClass;
	}
	public void setTrainClass(String trainClass) {
		this.trainClass = trainClass;
	}
	public String getBookState() {
		return bookState;
	}
	public void setBookState(String bookState) {
		this.bookState = bookState;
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
	public String getArrivalTime() {
		return arrivalTime;
	}
	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}
	public String getRunTimeSpan() {
		return runTimeSpan;
	}
	public void setRunTimeSpan(String runTimeSpan) {
		this.runTimeSpan = runTimeSpan;
	}
	public String getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	/**
	 * Returns the stored list itself, so adding or removing seats through it changes this object.
	 */
	public ArrayList<seatList> getSeatList() {
		return seatList;
	}
	/**
	 * Stores the given reference without copying it, so later changes by the caller show here;
	 * null is accepted.
	 */
	public void setSeatList(ArrayList<seatList> seatList) {
		this.seatList = seatList;
	}

	/**
	 * Each field is compared null-safely: two nulls match, a null against a non-null does not, and
	 * otherwise String.equals decides.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass rather than instanceof means a subclass instance never equals a
		// trainList, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) return false;

		trainList trainList = (trainList) o;

		if (fromStation != null ? !fromStation.equals(trainList.fromStation) : trainList.fromStation != null)
			return false;
		if (fromPassType != null ? !fromPassType.equals(trainList.fromPassType) : trainList.fromPassType != null)
			return false;
		if (toStation != null ? !toStation.equals(trainList.toStation) : trainList.toStation != null)
			return false;
		if (toPassType != null ? !toPassType.equals(trainList.toPassType) : trainList.toPassType != null)
			return false;
		if (trainNo != null ? !trainNo.equals(trainList.trainNo) : trainList.trainNo != null)
			return false;
		if (trainClass != null ? !trainClass.equals(trainList.trainClass) : trainList.trainClass != null)
			return false;
		if (bookState != null ? !bookState.equals(trainList.bookState) : trainList.bookState != null)
			return false;
		if (departureTime != null ? !departureTime.equals(trainList.departureTime) : trainList.departureTime != null)
			return false;
		if (arrivalTime != null ? !arrivalTime.equals(trainList.arrivalTime) : trainList.arrivalTime != null)
			return false;
		if (runTimeSpan != null ? !runTimeSpan.equals(trainList.runTimeSpan) : trainList.runTimeSpan != null)
			return false;
		if (ticketPrice != null ? !ticketPrice.equals(trainList.ticketPrice) : trainList.ticketPrice != null)
			return false;
		if (fromStaStr != null ? !fromStaStr.equals(trainList.fromStaStr) : trainList.fromStaStr != null)
			return false;
		return toStaStr != null ? toStaStr.equals(trainList.toStaStr) : trainList.toStaStr == null;

	}

	/**
	 * Mixes the same thirteen fields as equals, in the same order, so equal objects always get
	 * equal hashes; a null field adds 0.
	 */
	@Override
	public int hashCode() {
		// Each step multiplies the running value by 31 before adding the next field, and int
		// overflow simply wraps. Example: if only toStaStr is set, to "A", every earlier step
		// stays 0 and the result is "A".hashCode(), which is 65.
		int result = fromStation != null ? fromStation.hashCode() : 0;
		result = 31 * result + (fromPassType != null ? fromPassType.hashCode() : 0);
		result = 31 * result + (toStation != null ? toStation.hashCode() : 0);
		result = 31 * result + (toPassType != null ? toPassType.hashCode() : 0);
		result = 31 * result + (trainNo != null ? trainNo.hashCode() : 0);
		result = 31 * result + (trainClass != null ? trainClass.hashCode() : 0);
		result = 31 * result + (bookState != null ? bookState.hashCode() : 0);
		result = 31 * result + (departureTime != null ? departureTime.hashCode() : 0);
		result = 31 * result + (arrivalTime != null ? arrivalTime.hashCode() : 0);
		result = 31 * result + (runTimeSpan != null ? runTimeSpan.hashCode() : 0);
		result = 31 * result + (ticketPrice != null ? ticketPrice.hashCode() : 0);
		result = 31 * result + (fromStaStr != null ? fromStaStr.hashCode() : 0);
		result = 31 * result + (toStaStr != null ? toStaStr.hashCode() : 0);
		return result;
	}
}
