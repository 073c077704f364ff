/*
 * Holds a response code and message, notes on lithium batteries and booking, and a list of
 * AirInformationDataBean segment entries, each reached through a plain getter and setter.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票情报获取
 *
 */
public class InternationalAirInformationDataBean implements Serializable{
	
	/**
	 * This fixed version number is checked on deserialization, so changing it stops earlier
	 * serialized copies from loading.
	 */
	private static final long serialVersionUID = 1L;
	
	private String code;
	private String msg;
	/** 锂电池说明 **/
	private String lithiumPerilNotes;
	/** 预订说明 **/
	private String reserveNotes;
	
	/**
	 * This field is null until setSegmentList is called. The getter returns the stored list
	 * itself, not a copy.
	 */
	private ArrayList<AirInformationDataBean> segmentList;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public String getLithiumPerilNotes() {
		return lithiumPerilNotes;
	}
	public void setLithiumPerilNotes(String lithiumPerilNotes) {
		this.lithiumPerilNotes = lithiumPerilNotes;
	}
	public String getReserveNotes() {
		return reserveNotes;
	}
	public void setReserveNotes(String reserveNotes) {
		this.reserveNotes = reserveNotes;
	}
	public ArrayList<AirInformationDataBean> getSegmentList() {
		return segmentList;
	}
	public void setSegmentList(ArrayList<AirInformationDataBean> segmentList) {
		this.segmentList = segmentList;
	}
	
}
