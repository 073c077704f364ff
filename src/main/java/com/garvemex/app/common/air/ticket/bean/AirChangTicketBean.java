/*
 * Stores one ticket's flight and passenger details for a ticket change: route cities, flight
 * number, airline, aircraft model, departure and arrival dates and times, passenger identity,
 * amounts, a passenger list and a nested notice holder. Every member is a plain accessor pair, and
 * no method reads another field or calls another method. Calls can therefore come in any order.
 * Any field not yet set reads as null.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AirChangTicketBean {

	/**
	 * Every field here is a String, amounts and dates included, so nothing is parsed, rounded or
	 * range-checked; whatever text the caller sets, null or blank included, comes back unchanged.
	 */
	private String   airway;
	private String   arrCityCode;
	private String   arrivalCity;
	private String   arrivalCityThrcode;
	private String   departCity;
	private String   departCityThrcode;
	private String   flightNo;
	private String   psgCertCode;
	private String   psgCertType;
	private String   psgName;
	/**
	 * settAmount, insAmount and postAmount are text, so any sum such as settAmount plus postAmount
	 * must be parsed by the caller, and a null or blank value will make that parsing fail.
	 */
	private String   settAmount;
	private String   startCityCode;

	private String   arrivalDate;
	private String   arrivalTime;
	private String   departDate;
	private String   departTime;

	private String  insAmount;
	private String  postAmount;

	private String      flightModel;


    /**
     * Returns the stored list itself, not a copy, so adding or removing passengers through the
     * result changes this bean; it is null until setGuestList is called.
     */
    public ArrayList<AirDetailPassengerBean> getGuestList() {
        return guestList;
    }

    /**
     * Keeps the caller's list reference without copying, so afterwards caller and bean share one
     * list.
     */
    public void setGuestList(ArrayList<AirDetailPassengerBean> guestList) {
        this.guestList = guestList;
    }

    /**
     * Declared after its accessors; field position has no effect on behaviour in Java.
     */
    private ArrayList<AirDetailPassengerBean>  guestList;

		public String getPsgCertType() {
		return psgCertType;
	}
	public void setPsgCertType(String psgCertType) {
		this.psgCertType = psgCertType;
	}
	public String getPsgName() {
		return psgName;
	}
	public void setPsgName(String psgName) {
		this.psgName = psgName;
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
	public String getArrivalDate() {
		return arrivalDate;
	}
	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}
	public String getArrivalTime() {
		return arrivalTime;
	}
	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getDepartCityThrcode() {
		return departCityThrcode;
	}
	public void setDepartCityThrcode(String departCityThrcode) {
		this.departCityThrcode = departCityThrcode;
	}
	public String getStartCityCode() {
		return startCityCode;
	}
	public void setStartCityCode(String startCityCode) {
		this.startCityCode = startCityCode;
	}
	public String getDepartCity() {
		return departCity;
	}
	public void setDepartCity(String departCity) {
		this.departCity = departCity;
	}
	public String getArrivalCityThrcode() {
		return arrivalCityThrcode;
	}
	public void setArrivalCityThrcode(String arrivalCityThrcode) {
		this.arrivalCityThrcode = arrivalCityThrcode;
	}
	public String getArrCityCode() {
		return arrCityCode;
	}
	public void setArrCityCode(String arrCityCode) {
		this.arrCityCode = arrCityCode;
	}
	public String getArrivalCity() {
		return arrivalCity;
	}
	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}


	public String getPsgCertCode() {
		return psgCertCode;
	}
	public void setPsgCertCode(String psgCertCode) {
		this.psgCertCode = psgCertCode;
	}

	public String getSettAmount() {
		return settAmount;
	}
	public void setSettAmount(String settAmount) {
		this.settAmount = settAmount;
	}
	public String getInsAmount() {
		return insAmount;
	}
	public void setInsAmount(String insAmount) {
		this.insAmount = insAmount;
	}
	public String getPostAmount() {
		return postAmount;
	}
	public void setPostAmount(String postAmount) {
		this.postAmount = postAmount;
	}
	public String getAirway() {
		return airway;
	}
	public void setAirway(String airway) {
		this.airway = airway;
	}
	public String getFlightModel() {
		return flightModel;
	}
	public void setFlightModel(String flightModel) {
		this.flightModel = flightModel;
	}

	/**
	 * Returns the stored notice holder, null until setNoticeMap is called; its fields are public,
	 * so callers may also read or write them directly.
	 */
	public noticeMap getNoticeMap() {
		return noticeMap;
	}

	public void setNoticeMap(noticeMap noticeMap) {
		this.noticeMap = noticeMap;
	}

	private noticeMap noticeMap;

	/**
	 * A non-static inner class, so a new instance needs an existing bean to be created (bean.new
	 * noticeMap()) and keeps a reference to that enclosing bean, which need not be the bean it is
	 * later stored in.
	 */
	public class noticeMap implements Serializable {

		/**
		 * Changing this value makes noticeMap objects serialized under the old value unreadable.
		 */
		private static final long serialVersionUID = 1L ;

		/**
		 * The four fields are public and also have accessors; both paths reach the same storage,
		 * so a direct write is seen by the matching getter.
		 */
		public String changeNoteList ;

		public String returnNoteList;

		public String signCondition;

		public String ticketNotice;

		public String getChangeNoteList() {
			return changeNoteList;
		}

		public void setChangeNoteList(String changeNoteList) {
			this.changeNoteList = changeNoteList;
		}

		public String getReturnNoteList() {
			return returnNoteList;
		}

		public void setReturnNoteList(String returnNoteList) {
			this.returnNoteList = returnNoteList;
		}

		public String getSignCondition() {
			return signCondition;
		}

		public void setSignCondition(String signCondition) {
			this.signCondition = signCondition;
		}

		public String getTicketNotice() {
			return ticketNotice;
		}

		public void setTicketNotice(String ticketNotice) {
			this.ticketNotice = ticketNotice;
		}
	}
}
