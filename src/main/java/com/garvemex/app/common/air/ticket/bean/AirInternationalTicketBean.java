/*
 * Pairs a start ResultListBean and an end ResultListBean with a date text and a weekday text. The
 * values are set either through the four-argument constructor or through the setters.
 */
package com.garvemex.app.common.air.ticket.bean;

import com.garvemex.app.common.bean.ResultListBean;

import java.io.Serializable;

public class AirInternationalTicketBean implements Serializable {

	private ResultListBean startListBean; // 出发地--当地
	private ResultListBean endListBean;   // 目的地--当地
	private String date; // 时间
	private String week; // 周几

	/**
	 * Leaves all four fields null; the explicit super() only runs Object's constructor.
	 */
	public AirInternationalTicketBean() {
		super();
	}

	/**
	 * Stores the given references as they are, with no copy or null check, so later changes to
	 * either ResultListBean show through this bean.
	 */
	public AirInternationalTicketBean(ResultListBean startListBean, ResultListBean endListBean, String date, String week) {
		super();
		this.startListBean = startListBean;
		this.endListBean = endListBean;
		this.date = date;
		this.week = week;
	}

	public ResultListBean getEndListBean() {
		return endListBean;
	}

	public void setEndListBean(ResultListBean endListBean) {
		this.endListBean = endListBean;
	}

	public ResultListBean getStartListBean() {
		return startListBean;
	}

	public void setStartListBean(ResultListBean startListBean) {
		this.startListBean = startListBean;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}


}
