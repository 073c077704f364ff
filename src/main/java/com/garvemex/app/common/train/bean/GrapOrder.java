/*
 * Serializable record of one grab order: ids, status, stations, departure and arrival date and
 * time, train number, passenger info, ticket count, amount and run time. Every value is a plain
 * string with a getter and setter. Nothing is parsed or checked here, so numeric-looking values
 * such as grabNums and orderMoney stay text and callers must convert them.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;

public class GrapOrder implements Serializable {

	/**
	 * A fixed id keeps previously serialized instances readable while field changes stay
	 * compatible; changing the number stops older data from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private String grapOrderId; // 抢购id
	private String grapOrderNo; // 抢购单号
	private String orderStatus; // 订单状态
	private String startName; // 起始站名
	private String endName; // 终点站名
	private String departDate; // 出发日期
	private String departTime; // 开车时间
	private String endDate;  // 到达日期
	private String endTime; // 出站时间
	/**
	 * The accessors follow this spelling (getTrianNo and setTrianNo), so callers must use it as it
	 * stands.
	 */
	private String trianNo; // 车次
	private String guestInfo; // 乘客信息
	private String grabNums; // 抢购票数
	private String orderMoney; // 订单金额
	/**
	 * Stored exactly as received, with no unit or format imposed here.
	 */
	private String runTime; // 运行时长

	public String getRunTime() {
		return runTime;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getGrabNums() {
		return grabNums;
	}

	public void setGrabNums(String grabNums) {
		this.grabNums = grabNums;
	}
	
	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getTrianNo() {
		return trianNo;
	}

	public void setTrianNo(String trianNo) {
		this.trianNo = trianNo;
	}

	public String getGrapOrderId() {
		return grapOrderId;
	}

	public void setGrapOrderId(String grapOrderId) {
		this.grapOrderId = grapOrderId;
	}

	public String getGrapOrderNo() {
		return grapOrderNo;
	}

	public String getGuestInfo() {
		return guestInfo;
	}

	public void setGuestInfo(String guestInfo) {
		this.guestInfo = guestInfo;
	}

	public void setGrapOrderNo(String grapOrderNo) {
		this.grapOrderNo = grapOrderNo;
	}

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
	
	public String getDepartDate() {
		return departDate;
	}

	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

}
