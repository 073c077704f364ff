/*
 * Groups the legs of one segment under an order number, with the segment's type, start date and
 * start and end cities kept as text.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票变更记录航段列表实体类
 * 
 *
 */
public class InternationalAirEndorseSegmentListBean implements Serializable{
	private String orderNo;
	/**
	 * This field is null until set. The setter keeps the caller's list object, so later changes to
	 * that list show through the getter.
	 */
	private ArrayList<BackOrderDetailBean> orderDetailList;
	
	/**
	 * The value is text "0" for domestic or "1" for international, so compare it as a string.
	 */
	private String segmentType;//航段类型 0：国内 1：国际
	private String startDate;//航段起飞时间
	private String startAirCity;//航段起飞城市
	private String arrAirCity;//航段到达城市
	
	public String getSegmentType() {
		return segmentType;
	}
	public void setSegmentType(String segmentType) {
		this.segmentType = segmentType;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getStartAirCity() {
		return startAirCity;
	}
	public void setStartAirCity(String startAirCity) {
		this.startAirCity = startAirCity;
	}
	public String getArrAirCity() {
		return arrAirCity;
	}
	public void setArrAirCity(String arrAirCity) {
		this.arrAirCity = arrAirCity;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	public ArrayList<BackOrderDetailBean> getOrderDetailList() {
		return orderDetailList;
	}
	public void setOrderDetailList(ArrayList<BackOrderDetailBean> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}
	
}
