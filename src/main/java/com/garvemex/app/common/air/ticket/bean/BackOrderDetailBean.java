/*
 * Holds one flight leg of an order as plain text fields, read and written only through paired
 * getters and setters that do no checking or conversion. Dates, times, duration and the change
 * flag are all strings, so the caller does any parsing or arithmetic. The bean is Serializable and
 * keeps its stop-over records as a list of StopCityBean. It is itself the element type of
 * InternationalAirEndorseSegmentListBean's order detail list, so a change record reaches its legs
 * through that list.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BackOrderDetailBean implements Serializable {
	private String startTime;//起飞时间
	private String startDate;//起飞日期
	private String startAirPort;//起飞机场
	private String arrTime;//到达时间
	private String arrDate;//到达日期
	private String arrAirPort;//到达机场
	private String duration;//飞行时长
	private String airWaysName;//服务公司
	private String flightNo;//航班编号	
	private String flightModel;//机型
	private String cabinName;//舱位名称
	/**
	 * The boolean isCheck is exposed as isCheck()/setCheck, so bean-property tools see it under
	 * the name "check". It stays false until setCheck(true) is called.
	 */
	private boolean isCheck;//是否有联程
	private String transferCity;//换程经停站 二程起降机场不同，经停城市
	private String transferTime;//换程经停时间
	private String cabinClass;//舱位等级
	private String orderDetailId;//航段编号
	/**
	 * The leg order is held as a string, so sorting by it compares text: "10" sorts before "2"
	 * unless the caller parses it first.
	 */
	private String indexNo;//航段顺序
	/**
	 * The value is text "0" or "1", so compare it with string equality, not as a number or
	 * boolean.
	 */
	private String isVary;//0不变，1变更
	private String varyType;//变更类型
	private String varyTime;//变更时间
	private String varyDate;//变更日期
	private String varyFlighsNo;//变更航班号
	
	/**
	 * This field is null until setStopCityList is called. The setter stores the caller's list
	 * object itself and the getter returns that same object, so a change made through either one
	 * shows in both.
	 */
	private ArrayList<StopCityBean> stopCityList;//经停信息
	

	public String getCabinClass() {
		return cabinClass;
	}


	public void setCabinClass(String cabinClass) {
		this.cabinClass = cabinClass;
	}


	public boolean isCheck() {
		return isCheck;
	}


	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}


	public String getTransferCity() {
		return transferCity;
	}


	public void setTransferCity(String transferCity) {
		this.transferCity = transferCity;
	}


	public String getTransferTime() {
		return transferTime;
	}


	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}


	public ArrayList<StopCityBean> getStopCityList() {
		return stopCityList;
	}


	public void setStopCityList(ArrayList<StopCityBean> stopCityList) {
		this.stopCityList = stopCityList;
	}


	public String getOrderDetailId() {
		return orderDetailId;
	}


	public void setOrderDetailId(String orderDetailId) {
		this.orderDetailId = orderDetailId;
	}


  
	
	public String getIndexNo() {
		return indexNo;
	}


	public void setIndexNo(String indexNo) {
		this.indexNo = indexNo;
	}


	public String getStartTime() {
		return startTime;
	}
 

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}


	public String getStartDate() {
		return startDate;
	}


	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}


	public String getStartAirPort() {
		return startAirPort;
	}


	public void setStartAirPort(String startAirPort) {
		this.startAirPort = startAirPort;
	}


	public String getArrTime() {
		return arrTime;
	}


	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}


	public String getArrDate() {
		return arrDate;
	}


	public void setArrDate(String arrDate) {
		this.arrDate = arrDate;
	}


	public String getArrAirPort() {
		return arrAirPort;
	}


	public void setArrAirPort(String arrAirPort) {
		this.arrAirPort = arrAirPort;
	}


	public String getDuration() {
		return duration;
	}


	public void setDuration(String duration) {
		this.duration = duration;
	}


	public String getAirWaysName() {
		return airWaysName;
	}


	public void setAirWaysName(String airWaysName) {
		this.airWaysName = airWaysName;
	}


	public String getFlightNo() {
		return flightNo;
	}


	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}


	public String getFlightModel() {
		return flightModel;
	}


	public void setFlightModel(String flightModel) {
		this.flightModel = flightModel;
	}


	public String getCabinName() {
		return cabinName;
	}


	public void setCabinName(String cabinName) {
		this.cabinName = cabinName;
	}
	
	
	
}
