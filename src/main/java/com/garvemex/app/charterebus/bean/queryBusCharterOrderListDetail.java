/*
 * Describes one charter order in detail as twenty-two String properties covering the order itself,
 * its route, payment state, vehicle and driver. Each has a plain getter and setter that stores
 * whatever it receives, null included, so no format or range is enforced here. Numeric and time
 * values are therefore text that callers parse themselves. The class is Serializable but has no
 * toString, equals or hashCode, so two instances holding equal values still count as different
 * objects in collections.
 */
package com.garvemex.app.charterebus.bean;

import java.io.Serializable;

public class queryBusCharterOrderListDetail implements Serializable{

	
	/**
	 * Changing this value makes instances serialized under 1L fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String orderId;//订单id
	private String orderNo;//订单编号
	private String departTime;//出发时间
	private String startDepot;//起点站名称
	private String endDepot;//目的地名称
	private String limitTime;//订单有效透传限制时间
	/**
	 * numbers, price and returnFee are text, so a value such as "1200.50" must be parsed before it
	 * is summed or compared.
	 */
	private String numbers;//订单数量
	private String tag;//收藏标记
	private String userType;//乘车人类型
	private String businfoId;//车辆id
	private String price;//运行价格
	private String staffId;//司机id
	private String offerId;//报价id
	private String checkCode;//核销码
	/**
	 * If this value is decoded with OrderstateType.getCodeValue(String), it must hold only digits,
	 * because that method converts it with Integer.parseInt.
	 */
	private String orderStatus;//订单状态
	private String remark;//车票备注
	private String payState;//支付状态
	private String busType;//发车车型说明
	private String returnFee;//退票费用
	private String staffName;//司机名称
	private String staff;//司机电话
	/**
	 * orderDays is the only field without a note; it has the same name and String type as the
	 * orderDays carried by offerMap.
	 */
	private String orderDays;
	
	
	public String getOrderDays() {
		return orderDays;
	}
	public void setOrderDays(String orderDays) {
		this.orderDays = orderDays;
	}
	public String getReturnFee() {
		return returnFee;
	}
	public void setReturnFee(String returnFee) {
		this.returnFee = returnFee;
	}
	public String getStaffName() {
		return staffName;
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	public String getStaff() {
		return staff;
	}
	public void setStaff(String staff) {
		this.staff = staff;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getDepartTime() {
		return departTime;
	}
	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}
	public String getStartDepot() {
		return startDepot;
	}
	public void setStartDepot(String startDepot) {
		this.startDepot = startDepot;
	}
	public String getEndDepot() {
		return endDepot;
	}
	public void setEndDepot(String endDepot) {
		this.endDepot = endDepot;
	}
	public String getLimitTime() {
		return limitTime;
	}
	public void setLimitTime(String limitTime) {
		this.limitTime = limitTime;
	}
	public String getNumbers() {
		return numbers;
	}
	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}
	
	
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getBusinfoId() {
		return businfoId;
	}
	public void setBusinfoId(String businfoId) {
		this.businfoId = businfoId;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getStaffId() {
		return staffId;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public String getOfferId() {
		return offerId;
	}
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}
	public String getCheckCode() {
		return checkCode;
	}
	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getPayState() {
		return payState;
	}
	public void setPayState(String payState) {
		this.payState = payState;
	}
	public String getBusType() {
		return busType;
	}
	public void setBusType(String busType) {
		this.busType = busType;
	}
	/**
	 * The tag accessors sit after all the others although tag is declared eighth; member order has
	 * no effect on behavior.
	 */
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}

	
}
