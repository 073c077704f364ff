/*
 * Holds one order in full: route and times, money amounts, payment and order status, points, ride
 * codes, driver and vehicle, carpool link and ride type. All thirty-five fields are Strings with
 * plain get/set pairs and no validation or conversion, so amounts, counts and flags are stored and
 * returned as text, and unset ones stay null. Each accessor reads or overwrites a single field
 * only, so no field depends on another and the order of calls does not matter.
 */
package com.garvemex.app.common.carpooling.bean;

import java.io.Serializable;

public class MineOrderOrder implements Serializable{

	/**
	 * Kept at 1L, so a stream written before a field was added still reads, with that field left
	 * null.
	 */
	private static final long serialVersionUID = 1L;

	private String orderId;// 订单ID
	private String orderNo;// 订单编号
	private String orderKind;// 订单类型
	private String startDepot;// 乘车区间起始站
	private String endDepot;// 乘车区间结束站
	private String departTime;// 出发时间
	private String orderTime;// 订单时间
	/**
	 * orderMoney, depositMoney, price, reckonPrice, insureMoney and couponMoney are independent
	 * text values. Nothing here adds them up or checks one against the others, so any total must
	 * be computed by the caller after parsing.
	 */
	private String orderMoney;// 订单金额
	private String depositMoney;// 定金
	private String price;// 车票价格
	/**
	 * Text, not a number, so a value such as "2" must be parsed before it is used as a count;
	 * execBusCodeNums works the same way.
	 */
	private String ticketCount;// 乘车人数
	private String carpoolEndDate;
	private String reckonPrice;// 票价
	private String insureMoney;// 保险
	private String couponMoney;// 优惠券抵扣金额
	/**
	 * depositPayStatus, payStatus, orderStatus and newOrderStatus are separate Strings. Setting
	 * one never updates another, and no set of allowed values is enforced here.
	 */
	private String depositPayStatus;// 是否支付定金
	private String payStatus;// 是否支付订单
	private String orderStatus;// 订单状态
	private String score;// 积分
	private String scoreState;// 积分状态
	private String execBusCodeNums;// 乘车码数量
	private String cheakStatus;// 检票状态
	private String execPriceUnique;// 执行价格ID
	/**
	 * driver, driverPhone and carNumber are plain text, with no format check on the phone number
	 * or plate.
	 */
	private String driver;
	private String driverPhone;
	private String carNumber;
	/**
	 * isCarpool is a text flag, not a boolean, and is independent of carpPoolUnique; nothing here
	 * requires one to be set when the other is.
	 */
	private String isCarpool;
	private String carpPoolUnique;// 拼车订单编号
	private String isStaffTicket;// 员工票标志
	private String execBusCodeUnique;// 执行乘车码ID
	private String company;// 乘车公司
	private String ebcType;// 乘车类型
	private String isUpdownBus;// 是否可以上下单
	/**
	 * Spelled carpoolState with a lowercase p, while MineCarSharingOrder and CarpoolingDetail use
	 * carPoolState. Bean property names come from the getters, so the two differ in case.
	 */
	private String carpoolState;// 拼车状态
	private String newOrderStatus;// 新订单状态

	/**
	 * Accessors for the last five declared fields come first in the class; their position has no
	 * effect on behaviour.
	 */
	public String getCarpoolState() {
		return carpoolState;
	}

	public void setCarpoolState(String carpoolState) {
		this.carpoolState = carpoolState;
	}

	public String getNewOrderStatus() {
		return newOrderStatus;
	}

	public void setNewOrderStatus(String newOrderStatus) {
		this.newOrderStatus = newOrderStatus;
	}

	public String getEbcType() {
		return ebcType;
	}

	public void setEbcType(String ebcType) {
		this.ebcType = ebcType;
	}

	public String getIsUpdownBus() {
		return isUpdownBus;
	}

	public void setIsUpdownBus(String isUpdownBus) {
		this.isUpdownBus = isUpdownBus;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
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

	public String getOrderKind() {
		return orderKind;
	}

	public void setOrderKind(String orderKind) {
		this.orderKind = orderKind;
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

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getDepositMoney() {
		return depositMoney;
	}

	public void setDepositMoney(String depositMoney) {
		this.depositMoney = depositMoney;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTicketCount() {
		return ticketCount;
	}

	public void setTicketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}

	public String getCarpoolEndDate() {
		return carpoolEndDate;
	}

	public void setCarpoolEndDate(String carpoolEndDate) {
		this.carpoolEndDate = carpoolEndDate;
	}

	public String getReckonPrice() {
		return reckonPrice;
	}

	public void setReckonPrice(String reckonPrice) {
		this.reckonPrice = reckonPrice;
	}

	public String getInsureMoney() {
		return insureMoney;
	}

	public void setInsureMoney(String insureMoney) {
		this.insureMoney = insureMoney;
	}

	public String getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}

	public String getDepositPayStatus() {
		return depositPayStatus;
	}

	public void setDepositPayStatus(String depositPayStatus) {
		this.depositPayStatus = depositPayStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScoreState() {
		return scoreState;
	}

	public void setScoreState(String scoreState) {
		this.scoreState = scoreState;
	}

	public String getExecBusCodeNums() {
		return execBusCodeNums;
	}

	public void setExecBusCodeNums(String execBusCodeNums) {
		this.execBusCodeNums = execBusCodeNums;
	}

	public String getCheakStatus() {
		return cheakStatus;
	}

	public void setCheakStatus(String cheakStatus) {
		this.cheakStatus = cheakStatus;
	}

	public String getExecPriceUnique() {
		return execPriceUnique;
	}

	public void setExecPriceUnique(String execPriceUnique) {
		this.execPriceUnique = execPriceUnique;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getIsCarpool() {
		return isCarpool;
	}

	public void setIsCarpool(String isCarpool) {
		this.isCarpool = isCarpool;
	}

	public String getCarpPoolUnique() {
		return carpPoolUnique;
	}

	public void setCarpPoolUnique(String carpPoolUnique) {
		this.carpPoolUnique = carpPoolUnique;
	}

	public String getIsStaffTicket() {
		return isStaffTicket;
	}

	public void setIsStaffTicket(String isStaffTicket) {
		this.isStaffTicket = isStaffTicket;
	}

	public String getExecBusCodeUnique() {
		return execBusCodeUnique;
	}

	public void setExecBusCodeUnique(String execBusCodeUnique) {
		this.execBusCodeUnique = execBusCodeUnique;
	}

	/**
	 * Static accessor for the class constant; it returns 1L and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "MineOrderOrder [orderId=" + orderId + ", orderNo=" + orderNo
				+ ", orderKind=" + orderKind + ", startDepot=" + startDepot
				+ ", endDepot=" + endDepot + ", departTime=" + departTime
				+ ", orderTime=" + orderTime + ", orderMoney=" + orderMoney
				+ ", depositMoney=" + depositMoney + ", price=" + price
				+ ", ticketCount=" + ticketCount + ", carpoolEndDate="
				+ carpoolEndDate + ", reckonPrice=" + reckonPrice
				+ ", insureMoney=" + insureMoney + ", couponMoney="
				+ couponMoney + ", depositPayStatus=" + depositPayStatus
				+ ", payStatus=" + payStatus + ", orderStatus=" + orderStatus
				+ ", score=" + score + ", scoreState=" + scoreState
				+ ", execBusCodeNums=" + execBusCodeNums + ", cheakStatus="
				+ cheakStatus + ", execPriceUnique=" + execPriceUnique
				+ ", driver=" + driver + ", driverPhone=" + driverPhone
				+ ", carNumber=" + carNumber + ", isCarpool=" + isCarpool
				+ ", carpPoolUnique=" + carpPoolUnique + ", isStaffTicket="
				+ isStaffTicket + ", execBusCodeUnique=" + execBusCodeUnique
				+ "]";
	}

}
