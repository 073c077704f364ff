/*
 * Holds one order's data as String fields with a getter and setter each and no logic;
 * PayResultOrderModel carries one of these as its order. Amounts, counts, state codes and times
 * are all text, stored and returned exactly as set, and every field stays null until its setter is
 * called.
 */
package com.garvemex.app.bean;

/**
 * 订单支付成功返回实体类
 **/
public class TOrder {
	/**
	 * One declaration covers sixteen Strings, orderId through orderState; orderMoney,
	 * orderTicketMoney and orderInsMoney are independent, so nothing here checks that any of them
	 * add up to another.
	 */
	private String orderId,//订单ID
	departureCityName, //出发城市
	destinationCityName, //到达城市
	remark,
	orderNo,orderMoney,orderTicketMoney,orderInsMoney,startStation,arriveStation,classCode,departTime,serviceFee,takfPw,takeTicketNo,orderState;
	/**
	 * payState and orderState are separate fields; setting one does not change the other, so a
	 * caller must keep them consistent.
	 */
	private String payState;//支付状态
	private String orderTime;//下单时间
	private String couponMoney;//优惠券
	/**
	 * kdlServiceFee is a separate field from serviceFee; each has its own accessors and neither is
	 * derived from the other.
	 */
	private String kdlServiceFee;
	/**
	 * copperCount and silverCount are Strings, so a null or non-numeric value is kept as is and
	 * arithmetic on them requires parsing by the caller.
	 */
	private String copperCount;
	private String silverCount;


	public String getSilverCount() {
		return silverCount;
	}

	public void setSilverCount(String silverCount) {
		this.silverCount = silverCount;
	}

	public String getCopperCount() {
		return copperCount;
	}

	public void setCopperCount(String copperCount) {
		this.copperCount = copperCount;
	}

	public String getKdlServiceFee() {
		return kdlServiceFee;
	}

	public void setKdlServiceFee(String kdlServiceFee) {
		this.kdlServiceFee = kdlServiceFee;
	}

	public String getCouponMoney() {
		return couponMoney;
	}
	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}
	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getDepartureCityName() {
		return departureCityName;
	}

	public void setDepartureCityName(String departureCityName) {
		this.departureCityName = departureCityName;
	}

	public String getDestinationCityName() {
		return destinationCityName;
	}

	public void setDestinationCityName(String destinationCityName) {
		this.destinationCityName = destinationCityName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}



	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getOrderTicketMoney() {
		return orderTicketMoney;
	}

	public void setOrderTicketMoney(String orderTicketMoney) {
		this.orderTicketMoney = orderTicketMoney;
	}

	public String getOrderInsMoney() {
		return orderInsMoney;
	}

	public void setOrderInsMoney(String orderInsMoney) {
		this.orderInsMoney = orderInsMoney;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}


	public String getArriveStation() {
		return arriveStation;
	}

	public void setArriveStation(String arriveStation) {
		this.arriveStation = arriveStation;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTakeTicketNo() {
		return takeTicketNo;
	}

	public void setTakeTicketNo(String takeTicketNo) {
		this.takeTicketNo = takeTicketNo;
	}

	/**
	 * The accessor pair uses the field name takfPw exactly as spelled, so name-based mapping has
	 * to use takfPw.
	 */
	public String getTakfPw() {
		return takfPw;
	}

	public void setTakfPw(String takfPw) {
		this.takfPw = takfPw;
	}
	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

}
