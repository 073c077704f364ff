/*
 * Holds the details of one order as plain String properties plus two lists of TagInfo, with a
 * getter and setter per field and no other logic. Nothing is parsed, validated or derived:
 * coordinates, amounts, flags and scores all pass through as text exactly as set, and every field
 * stays null until its setter runs. The class is Serializable, so an instance can be serialized
 * and restored as a whole.
 */
package com.garvemex.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

import com.garvemex.app.common.freeride.bean.TagInfo;

public class OrderDetailBean implements Serializable {
	/**
	 * Pinned at 1L so that a stream written before a field was added or removed still
	 * deserializes, with absent fields left null; changing this value makes older streams fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every one of these is a String, including the longitude/latitude pairs, the money amounts,
	 * the counts and the is-prefixed flags, so numeric or boolean handling is the caller's job and
	 * a malformed value is stored without complaint. code and msg sit beside the order fields, so
	 * one instance carries both.
	 */
	private String code,msg,orderId,score,staffType,nickname,businfoCode,
	userName,brandName,bodyColor,orderNum,startAddress,startLng,startLat,
	startAdCode,arrAddress,arriveLng,arriveLat,arrAdCode,departDate,
	noFsOrderMoney,fsOrdreMoney,noFsFareMoney,fsFareMoney,couponMoney,
	isFightSeat,rideNum,state,staffLng,staffLat,guestIsAssess,guestAssessScore,guestAssessInfo,
	staffIsAssess,staffAssessScore,staffAssessInfo;
	/**
	 * Serializing this bean with a non-empty list requires TagInfo to implement Serializable,
	 * otherwise writeObject throws NotSerializableException; a null list serializes without
	 * trouble.
	 */
	private ArrayList<TagInfo> guestAssessList,staffAssessList;
	/**
	 * orderNo, violateMoney and iphoneNo are declared apart from the grouped list above but behave
	 * the same way: plain Strings, null until set.
	 */
	private String orderNo;
	private String violateMoney;
	private String iphoneNo;
	
	public String getIphoneNo() {
		return iphoneNo;
	}

	public void setIphoneNo(String iphoneNo) {
		this.iphoneNo = iphoneNo;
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

	/**
	 * Property-name based mapping must use the exact spelling fsOrdreMoney, which differs from the
	 * noFsOrderMoney pattern next to it.
	 */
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

	/**
	 * Unlike the start and arrival points, this coordinate pair has no address or area-code field
	 * alongside it.
	 */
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

	/**
	 * Guest and staff each get the same four properties: an is-assessed flag, a score, info text
	 * and a tag list; none depend on each other here, so setting a score does not set the flag.
	 */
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

	public ArrayList<TagInfo> getGuestAssessList() {
		return guestAssessList;
	}

	/**
	 * Stores the caller's list reference as is, and the getter returns that same reference, so
	 * later changes made to the list through either side show up in this bean.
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

	public ArrayList<TagInfo> getStaffAssessList() {
		return staffAssessList;
	}

	/**
	 * Same reference behaviour as the guest list: no copy is made on set or on get.
	 */
	public void setStaffAssessList(ArrayList<TagInfo> staffAssessList) {
		this.staffAssessList = staffAssessList;
	}

}
