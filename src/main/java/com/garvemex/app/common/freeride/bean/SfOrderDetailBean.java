/*
 * A serializable holder for one order's details: trip endpoints with coordinates and region codes,
 * vehicle and staff data, fare amounts with and without fight-seat, and the guest's and staff's
 * ratings with tag lists. Every value is a String except the two tag lists, including amounts,
 * coordinates and scores, so readers must parse them themselves. The accessors only read and write
 * fields. Nothing is checked, converted or computed, and unset fields stay null.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SfOrderDetailBean implements Serializable  {
	/**
	 * Fixed at 1 so Java serialization accepts streams written before fields were added or
	 * removed. Changing it makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String fsState;
	/**
	 * code and msg sit beside the order data in the same object. No method here reads them or ties
	 * them to any other field.
	 */
	private String code;
	private String msg;
	private String orderId; // 订单编号
	private String staffType; // 员工类型
	private String nickname; // 员工昵称
	private String businfoCode; // 班车代码
	private String userName; // 乘车人姓名
	private String brandName; // 车牌
	private String bodyColor; // 车身颜色
	private String score; // 综合评价
	private String orderNum; // 拼车单号
	private String startAddress; // 起点
	/**
	 * Coordinates are kept as text exactly as set. Nothing checks that they parse as numbers or
	 * fall inside latitude and longitude ranges.
	 */
	private String startLng; // 起点经度
	private String startLat; // 起点维度
	private String startAdCode; // 起点城市化编码
	private String arrAddress; // 终点
	private String arriveLng; // 终点经度
	private String arriveLat; // 终点维度
	private String arrAdCode; // 终点城市化编码
	private String departDate; // 出发时间
//**********************************************
	private String rideNum;
	/**
	 * The fight-seat and non-fight-seat amounts below are stored side by side. Nothing here picks
	 * between them from isFightSeat, so that choice falls to whoever reads the bean.
	 */
	private String isFightSeat; // 是否参与圈座
    private String  noFsOrderMoney; //非圈座下的订单金额
    /**
     * The field and its accessors share this exact spelling. Renaming the field changes its
     * serialized form, so streams written earlier would leave the renamed field null.
     */
    private String  fsOrdreMoney; //圈座下的订单金额
    private String  noFsFareMoney; //非圈座的费用
    private String  fsFareMoney; //圈座下的费用
    private String  couponMoney; //优惠券的金额
    /**
     * orderId, orderNum and orderNo are three independent fields. None is derived from another or
     * kept in step with another.
     */
    private String  orderNo;
    
    private String  state;//订单状态
    //************************************客
    private String guestIsAssess; // 客  是否已评价
    private String guestAssessScore; // 客 评价 分数
    private String guestAssessInfo; // 客  评价信息
    /**
     * Serializing the bean also serializes each TagInfo in these lists, so that type must itself
     * be Serializable or writeObject throws NotSerializableException.
     */
    private ArrayList<TagInfo> guestAssessList; // 客 评价标签
    //************************************员
    private String staffIsAssess; // 员 是否已评价
    private String staffAssessScore; // 员 评价 分数
    private String staffAssessInfo; // 员 评价信息
    private ArrayList<TagInfo> staffAssessList; // 员 评价标签
    /**
     * The compensation amount is text like the other amounts. It starts as null, not zero, until
     * the setter stores a value.
     */
    private String violateMoney;  //补偿金额

    /**
     * The staff position is stored apart from the start and end coordinates and is never compared
     * with them here.
     */
    private String staffLat;    //车主 纬度
    private String staffLng;    //车主 经度


	public String getFsState() {
		return fsState;
	}

	public void setFsState(String fsState) {
		this.fsState = fsState;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getViolateMoney() {
		return violateMoney;
	}

	public void setViolateMoney(String violateMoney) {
		this.violateMoney = violateMoney;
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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStaffType() {
		return staffType;
	}

	public void setStaffType(String staffType) {
		this.staffType = staffType;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBusinfoCode() {
		return businfoCode;
	}

	public void setBusinfoCode(String businfoCode) {
		this.businfoCode = businfoCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBodyColor() {
		return bodyColor;
	}

	public void setBodyColor(String bodyColor) {
		this.bodyColor = bodyColor;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getStartLng() {
		return startLng;
	}

	public void setStartLng(String startLng) {
		this.startLng = startLng;
	}

	public String getStartLat() {
		return startLat;
	}

	public void setStartLat(String startLat) {
		this.startLat = startLat;
	}

	public String getStartAdCode() {
		return startAdCode;
	}

	public void setStartAdCode(String startAdCode) {
		this.startAdCode = startAdCode;
	}

	public String getArrAddress() {
		return arrAddress;
	}

	public void setArrAddress(String arrAddress) {
		this.arrAddress = arrAddress;
	}

	public String getArriveLng() {
		return arriveLng;
	}

	public void setArriveLng(String arriveLng) {
		this.arriveLng = arriveLng;
	}

	public String getArriveLat() {
		return arriveLat;
	}

	public void setArriveLat(String arriveLat) {
		this.arriveLat = arriveLat;
	}

	public String getArrAdCode() {
		return arrAdCode;
	}

	public void setArrAdCode(String arrAdCode) {
		this.arrAdCode = arrAdCode;
	}

	public String getDepartDate() {
		return departDate;
	}

	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}

	public String getNoFsOrderMoney() {
		return noFsOrderMoney;
	}

	public void setNoFsOrderMoney(String noFsOrderMoney) {
		this.noFsOrderMoney = noFsOrderMoney;
	}

	public String getFsOrdreMoney() {
		return fsOrdreMoney;
	}

	public void setFsOrdreMoney(String fsOrdreMoney) {
		this.fsOrdreMoney = fsOrdreMoney;
	}

	public String getNoFsFareMoney() {
		return noFsFareMoney;
	}

	public void setNoFsFareMoney(String noFsFareMoney) {
		this.noFsFareMoney = noFsFareMoney;
	}

	public String getFsFareMoney() {
		return fsFareMoney;
	}

	public void setFsFareMoney(String fsFareMoney) {
		this.fsFareMoney = fsFareMoney;
	}

	public String getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}

	public String getIsFightSeat() {
		return isFightSeat;
	}

	public void setIsFightSeat(String isFightSeat) {
		this.isFightSeat = isFightSeat;
	}

	public String getRideNum() {
		return rideNum;
	}

	public void setRideNum(String rideNum) {
		this.rideNum = rideNum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStaffLng() {
		return staffLng;
	}

	public void setStaffLng(String staffLng) {
		this.staffLng = staffLng;
	}

	public String getStaffLat() {
		return staffLat;
	}

	public void setStaffLat(String staffLat) {
		this.staffLat = staffLat;
	}

	public String getGuestIsAssess() {
		return guestIsAssess;
	}

	public void setGuestIsAssess(String guestIsAssess) {
		this.guestIsAssess = guestIsAssess;
	}

	public String getGuestAssessScore() {
		return guestAssessScore;
	}

	public void setGuestAssessScore(String guestAssessScore) {
		this.guestAssessScore = guestAssessScore;
	}

	public String getGuestAssessInfo() {
		return guestAssessInfo;
	}

	public void setGuestAssessInfo(String guestAssessInfo) {
		this.guestAssessInfo = guestAssessInfo;
	}

	/**
	 * Returns the stored list itself, so adding or removing tags through the result changes this
	 * bean. It is null until the setter has been called.
	 */
	public ArrayList<TagInfo> getGuestAssessList() {
		return guestAssessList;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes the caller makes
	 * to that list show up here too.
	 */
	public void setGuestAssessList(ArrayList<TagInfo> guestAssessList) {
		this.guestAssessList = guestAssessList;
	}

	public String getStaffIsAssess() {
		return staffIsAssess;
	}

	public void setStaffIsAssess(String staffIsAssess) {
		this.staffIsAssess = staffIsAssess;
	}

	public String getStaffAssessScore() {
		return staffAssessScore;
	}

	public void setStaffAssessScore(String staffAssessScore) {
		this.staffAssessScore = staffAssessScore;
	}

	public String getStaffAssessInfo() {
		return staffAssessInfo;
	}

	public void setStaffAssessInfo(String staffAssessInfo) {
		this.staffAssessInfo = staffAssessInfo;
	}

	/**
	 * Like the guest list, this returns the stored instance, which is null until
	 * setStaffAssessList runs.
	 */
	public ArrayList<TagInfo> getStaffAssessList() {
		return staffAssessList;
	}

	public void setStaffAssessList(ArrayList<TagInfo> staffAssessList) {
		this.staffAssessList = staffAssessList;
	}
}
