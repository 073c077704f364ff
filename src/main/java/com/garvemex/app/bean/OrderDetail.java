/*
 * Holds the full state of one ticket order next to a code and message: route and timing, amounts,
 * payment, deposit and order status codes, carpool and staff-ticket markers, driver details, and
 * the passengers in guestList. All values are Strings, including the codes marked as integers
 * beside their fields, so every check is a string comparison and every amount must be parsed
 * before arithmetic. The class is Serializable with a fixed serialVersionUID. Serializing it also
 * writes guestList, whose CarpoolingGuest elements are Serializable too.
 */
package com.garvemex.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/****
 * 
 * @ClassName: OrderDetail.java
 */
@SuppressWarnings("serial")
public class OrderDetail implements Serializable  {
	private String code;//(string, optional): 编码 ,
    private String msg;// (string, optional): 信息 ,
    private String orderNo;// (string, optional): 车票订单编号 ,
    private String startDepot;// (string, optional): 始发站 ,
    private String endDepot;// (string, optional): 终点站 ,
    private String departDate;// (string, optional): 发车日期 ,
    private String departTime;// (string, optional): 发车时间 ,
    private String orderTime;// (string, optional): 订单生成时间 ,
    private String lockTime;// (string, optional): 锁票结束时间 ,
    private String carNumber;// (string, optional): 车次号 ,
    /**
     * The money fields orderMoney through reckonPrice, and couponMoney below, are text. For exact
     * arithmetic, parse them with new BigDecimal: for example, "12.50" minus "2.00" gives 10.50. A
     * null value throws NullPointerException and a blank one throws NumberFormatException.
     */
    private String orderMoney;// (string, optional): 订单总金额 ,
    private String depositMoney;// (string, optional): 押金 ,
    private String price;// (string, optional): 车票原票价 ,
    private String ticketCount;// (string, optional): 车票总数 ,
    private String insureMoney;// (string, optional): 保险费用 ,
    private String reckonPrice;// (string, optional): 推算票价 ,
	/**
	 * Because it is static, this constant is not written with each instance. Keeping it at 1L lets
	 * data written before a field was added still load, with the new field left null.
	 */
	private final static long serialVersionUID = 1L;
	private String couponMoney;// (string, optional): 优惠券金额 ,
	/**
	 * Status codes are Strings even where marked as integers, so a check must be written as
	 * "999".equals(orderStatus) rather than a comparison with the int 999. Putting the literal
	 * first also returns false instead of throwing when the field is null.
	 */
	private String depositPayStatus;//(integer, optional): 1:已交定金 2:待交定金 3:退款中 4:退款成功 ,
	private String payStatus;// (integer, optional): 1:已付款  2：待支付  3:付款中 4:退款中 5:退款成功 0：订单已删除,
	private String orderStatus;// (integer, optional): 10：待出票 15：可验票  20：待配货 25：待配客  30：行程结束 999：取消订单 ,
	/**
	 * isCarpool, carpoolType and scopeType are independent strings. Nothing here keeps them
	 * consistent, so an order with isCarpool "0" can still carry a carpoolType value.
	 */
	private String isCarpool;// (integer, optional): 0:不是 1：是 ,
	private String carPoolState;//(string, optional): 拼车状态
	private String insurTypeCode;//(string, optional): 保险
	private String couponId;//(string, optional): 优惠id
	private String groupNumber;//(string, optional): 集团号
	private String applyNumber;//(string, optional): 申请号
	private String isExecEnd;//false,是否执行完毕：0未完成 1已完成
	private String isAssess;//false,是否拼车评价 0 未评价 1已评价
	private String isStaffTicket;//false 是否是员工票 "0"：团体 “1”：员工票

	private String driver;//司机名称
	private String driverPhone;//司机电话
	private String score;//  0	乘客评分,5未评价
	private String execBusCodeNums;//实际执行票数
    private String appliProduct;//产品编码
	private String cheakStatus;//0	集团员工票 0未认证 1认证中 2认证成功 3认证失败

	/**
	 * carpPoolUnique, startDepot, endDepot, departDate and departTime share names and String types
	 * with CarSharingOrder, so values can be moved between the two classes through matching
	 * getters and setters.
	 */
	private String carpPoolUnique;
	private String carpoolType;// 0 班次拼车 1 城际拼车'
	private String scopeType;// 0 直达 1 联运'

	public String getIsStaffTicket() {
		return isStaffTicket;
	}

	public void setIsStaffTicket(String isStaffTicket) {
		this.isStaffTicket = isStaffTicket;
	}

	/**
	 * Declared as ArrayList rather than List, and left null until setGuestList is called, unlike
	 * the list in CommonUserBean, which starts empty. Callers must check for null before
	 * iterating.
	 */
	private ArrayList<CarpoolingGuest> guestList;
	public String getCheakStatus() {
		return cheakStatus;
	}

	public void setCheakStatus(String cheakStatus) {
		this.cheakStatus = cheakStatus;
	}




	public String getDriver() {
		return driver;
	}

	public String getScopeType() {
		return scopeType;
	}

	public void setScopeType(String scopeType) {
		this.scopeType = scopeType;
	}

	public String getCarpoolType() {
		return carpoolType;
	}

	public void setCarpoolType(String carpoolType) {
		this.carpoolType = carpoolType;
	}

	public String getCarpPoolUnique() {
		return carpPoolUnique;
	}

	public void setCarpPoolUnique(String carpPoolUnique) {
		this.carpPoolUnique = carpPoolUnique;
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

	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getExecBusCodeNums() {
		return execBusCodeNums;
	}
	public void setExecBusCodeNums(String execBusCodeNums) {
		this.execBusCodeNums = execBusCodeNums;
	}
	public String getAppliProduct() {
		return appliProduct;
	}
	public void setAppliProduct(String appliProduct) {
		this.appliProduct = appliProduct;
	}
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
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getLockTime() {
		return lockTime;
	}
	public void setLockTime(String lockTime) {
		this.lockTime = lockTime;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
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
	public String getInsureMoney() {
		return insureMoney;
	}
	public void setInsureMoney(String insureMoney) {
		this.insureMoney = insureMoney;
	}
	public String getReckonPrice() {
		return reckonPrice;
	}
	public void setReckonPrice(String reckonPrice) {
		this.reckonPrice = reckonPrice;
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
	public String getIsCarpool() {
		return isCarpool;
	}
	public void setIsCarpool(String isCarpool) {
		this.isCarpool = isCarpool;
	}
	public String getCarPoolState() {
		return carPoolState;
	}
	public void setCarPoolState(String carPoolState) {
		this.carPoolState = carPoolState;
	}
	public String getInsurTypeCode() {
		return insurTypeCode;
	}
	public void setInsurTypeCode(String insurTypeCode) {
		this.insurTypeCode = insurTypeCode;
	}
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public String getGroupNumber() {
		return groupNumber;
	}
	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}
	public String getApplyNumber() {
		return applyNumber;
	}
	public void setApplyNumber(String applyNumber) {
		this.applyNumber = applyNumber;
	}
	public String getIsExecEnd() {
		return isExecEnd;
	}
	public void setIsExecEnd(String isExecEnd) {
		this.isExecEnd = isExecEnd;
	}
	public String getIsAssess() {
		return isAssess;
	}
	public void setIsAssess(String isAssess) {
		this.isAssess = isAssess;
	}
	/**
	 * Returns the stored list itself, so adding or removing guests through it changes this order.
	 */
	public ArrayList<CarpoolingGuest> getGuestList() {
		return guestList;
	}
	public void setGuestList(ArrayList<CarpoolingGuest> guestList) {
		this.guestList = guestList;
	}
	@Override
	public String toString() {
		// The text covers the fields from code through isAssess, plus guestList. It leaves out
		// isStaffTicket, driver, driverPhone, score, execBusCodeNums, appliProduct, cheakStatus,
		// carpPoolUnique, carpoolType and scopeType. Each guest prints in Object's default
		// class-name-and-hash form, since CarpoolingGuest defines no toString.
		return "OrderDetail [code=" + code + ", msg=" + msg + ", orderNo="
				+ orderNo + ", startDepot=" + startDepot + ", endDepot="
				+ endDepot + ", departDate=" + departDate + ", departTime="
				+ departTime + ", orderTime=" + orderTime + ", lockTime="
				+ lockTime + ", carNumber=" + carNumber + ", orderMoney="
				+ orderMoney + ", depositMoney=" + depositMoney + ", price="
				+ price + ", ticketCount=" + ticketCount + ", insureMoney="
				+ insureMoney + ", reckonPrice=" + reckonPrice
				+ ", couponMoney=" + couponMoney + ", depositPayStatus="
				+ depositPayStatus + ", payStatus=" + payStatus
				+ ", orderStatus=" + orderStatus + ", isCarpool=" + isCarpool
				+ ", carPoolState=" + carPoolState + ", insurTypeCode="
				+ insurTypeCode + ", couponId=" + couponId + ", groupNumber="
				+ groupNumber + ", applyNumber=" + applyNumber
				+ ", isExecEnd=" + isExecEnd + ", isAssess=" + isAssess
				+ ", guestList=" + guestList + "]";
	}
	/**
	 * Static accessor for the serialization constant; it returns 1L without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
