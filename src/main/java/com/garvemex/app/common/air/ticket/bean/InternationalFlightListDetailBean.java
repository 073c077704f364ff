/*
 * Describes one flight on the international search detail page: airports, dates, times, duration,
 * carrier and aircraft data, terminals, transfer and stop-over details, the lowest price and the
 * chosen cabin. Almost every value is a string, flags and price included, so callers parse or
 * compare them as text. Stop-overs come both as a single stopCity string and as a list of the
 * inner StopCity class. The selected cabin is held as an
 * InternationalCabinDataBean.InternationalCabinDataBeanDetail. All access goes through getters and
 * setters that store values unchanged.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票搜索航班详细列表 二级页面实体类
 * 
 *
 */
public class InternationalFlightListDetailBean implements Serializable {
	private String startAirPort;//出发机场
	private String startDate;//出发日期
	private String startTime;//出发时间
	private String startAddress;//出发地点
	private String arrAirPort;//到达机场
	private String endAddress;//到达地点
	private String arrDate;//到达日期
	private String arrTime;//到达时间
	private String duration;//飞行时长
	private String flightNo;//航班编号
	private String airWaysName;//服务公司名称
	private String flightModel;//机型
	/**
	 * Transfer data comes in two shapes: isTransfer/transferCity/transferTime, and the separate
	 * firstTransferCity/firstTransferTime pair. Each setter updates only its own field, so a
	 * caller that fills one shape leaves the other null.
	 */
	private String isTransfer;//是否中转
	private String transferCity;//中转城市
	private String transferTime;//中转时长
	/**
	 * The note marks this field as the refund rule despite its name. The value is passed through
	 * as given.
	 */
	private String orderType;//退票规则
	private String segmentId;//航段ID
	private String meal;//餐食
	/**
	 * isStop and stopCity are independent of stopCityList, so setting one neither fills nor checks
	 * the others.
	 */
	private String isStop;//是否经停
	private String stopCity;//经停城市
	private String cabinName;//舱位名称
	/**
	 * This field is read and written only through getTransferCityk/setTransferCityk and is not
	 * linked to transferCity.
	 */
	private String transferCityk;
	private String detailId;
	private String airWaysCode;//服务公司代码
	
	private String fbookDesignCode;//预定舱位代码 F C A J .
	/**
	 * The value is text "1" for a large aircraft and "0" for a small one.
	 */
	private String fplaneModel;//飞机大小 1 大 0小
	private String airline;//航信航空公司代码  如HU
	private String depTerm;//出发航站楼
	private String arrTerm;//到达航站楼
	/**
	 * The elements are inner StopCity instances. Each one must be created as flight.new StopCity()
	 * from an enclosing InternationalFlightListDetailBean, and serializing one also writes that
	 * enclosing bean.
	 */
	private ArrayList<StopCity> stopCityList;//经停信息json
	/**
	 * This field is null until setCabin is called. The getter returns the stored object itself, so
	 * edits made through it change this flight's cabin.
	 */
	private InternationalCabinDataBean.InternationalCabinDataBeanDetail cabin;//航班的舱位节点 获取舱位相关信息
	/**
	 * Exposed as isCheck()/setCheck, so bean tools see it as the property "check". It defaults to
	 * false.
	 */
	private boolean isCheck;
	private String lowestPrice;//最低价格
	/**
	 * The value is text "0" or "1", so compare it as a string.
	 */
	private String codeshare;//是否共享航班 0：否  1：是 
	private String firstTransferTime;//第一次中转时间
	private String firstTransferCity;//第一次中转城市
	
	public String getFirstTransferCity() {
		return firstTransferCity;
	}
	public void setFirstTransferCity(String firstTransferCity) {
		this.firstTransferCity = firstTransferCity;
	}
	public String getFirstTransferTime() {
		return firstTransferTime;
	}
	public void setFirstTransferTime(String firstTransferTime) {
		this.firstTransferTime = firstTransferTime;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public String getDepTerm() {
		return depTerm;
	}
	public void setDepTerm(String depTerm) {
		this.depTerm = depTerm;
	}
	public String getArrTerm() {
		return arrTerm;
	}
	public void setArrTerm(String arrTerm) {
		this.arrTerm = arrTerm;
	}
	public String getAirline() {
		return airline;
	}
	public void setAirline(String airline) {
		this.airline = airline;
	}
	public String getFplaneModel() {
		return fplaneModel;
	}
	public void setFplaneModel(String fplaneModel) {
		this.fplaneModel = fplaneModel;
	}
	public String getFbookDesignCode() {
		return fbookDesignCode;
	}
	public void setFbookDesignCode(String fbookDesignCode) {
		this.fbookDesignCode = fbookDesignCode;
	}
	public String getAirWaysCode() {
		return airWaysCode;
	}
	public void setAirWaysCode(String airWaysCode) {
		this.airWaysCode = airWaysCode;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public InternationalCabinDataBean.InternationalCabinDataBeanDetail getCabin() {
		return cabin;
	}
	public void setCabin(InternationalCabinDataBean.InternationalCabinDataBeanDetail cabin) {
		this.cabin = cabin;
	}
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getCabinName() {
		return cabinName;
	}
	public void setCabinName(String cabinName) {
		this.cabinName = cabinName;
	}
	public ArrayList<StopCity> getStopCityList() {
		return stopCityList;
	}
	public void setStopCityList(ArrayList<StopCity> stopCityList) {
		this.stopCityList = stopCityList;
	}
	public String getTransferCityk() {
		return transferCityk;
	}
	public void setTransferCityk(String transferCityk) {
		this.transferCityk = transferCityk;
	}
	public String getTransferTime() {
		return transferTime;
	}
	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}
	public String getMeal() {
		return meal;
	}
	public void setMeal(String meal) {
		this.meal = meal;
	}
	public String getSegmentId() {
		return segmentId;
	}
	public void setSegmentId(String segmentId) {
		this.segmentId = segmentId;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public String getEndAddress() {
		return endAddress;
	}
	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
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
	public String getLowestPrice() {
		return lowestPrice;
	}
	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}
	public String getCodeshare() {
		return codeshare;
	}
	public void setCodeshare(String codeshare) {
		this.codeshare = codeshare;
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
	public String getIsStop() {
		return isStop;
	}
	public void setIsStop(String isStop) {
		this.isStop = isStop;
	}
	public String getStopCity() {
		return stopCity;
	}
	public void setStopCity(String stopCity) {
		this.stopCity = stopCity;
	}
	public String getIsTransfer() {
		return isTransfer;
	}
	public void setIsTransfer(String isTransfer) {
		this.isTransfer = isTransfer;
	}
	public String getTransferCity() {
		return transferCity;
	}
	public void setTransferCity(String transferCity) {
		this.transferCity = transferCity;
	}
	
	/**
	 * This non-static inner class holds a stop city name and a stop time as strings. Its fields
	 * are public and also have accessors.
	 */
	public class StopCity implements Serializable{
		public String stopCity;
		public String stopTime;
		public String getStopCity() {
			return stopCity;
		}
		public void setStopCity(String stopCity) {
			this.stopCity = stopCity;
		}
		public String getStopTime() {
			return stopTime;
		}
		public void setStopTime(String stopTime) {
			this.stopTime = stopTime;
		}
	}
}
