/*
 * Serializable snapshot of one order's full detail. It holds staff and vehicle identity, route
 * endpoints with coordinates and region codes, departure date, several money amounts, seat and
 * ride values, state, staff position, a code and message pair, and matching assessment groups for
 * the guest side and the staff side. All fields except the two tag lists are Strings, and every
 * accessor reads or writes its field directly, so no value is validated, converted or copied.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * orderId and orderNo are separate fields, and nothing here keeps them consistent with each
	 * other.
	 */
	private String orderId;
	private String staffType;
	private String nickname;
	private String businfoCode;
	private String userName;
	private String brandName;
	private String bodyColor;
	private String score;
	private String orderNum;
	private String startAddress;
	/**
	 * The start and arrival points each use a longitude, latitude and region-code trio held as
	 * text. Parsing them to numbers is left to callers and fails on empty strings.
	 */
	private String startLng;
	private String startLat;
	private String startAdCode;
	private String arrAddress;
	private String arriveLng;
	private String arriveLat;
	private String arrAdCode;
	private String departDate;
	/**
	 * The four money fields form no-fs and fs pairs of order and fare amounts, with the fs order
	 * field spelled fsOrdreMoney in its accessors too. They are stored independently, so no total
	 * or difference stays in step when one of them changes.
	 */
	private String noFsOrderMoney;
	private String fsOrdreMoney;
	private String noFsFareMoney;
	private String fsFareMoney;
	/**
	 * couponMoney is not subtracted from any other amount here. A net price must be computed by
	 * the caller after parsing each string; for example "30" minus "5" gives 25 only once both
	 * parse.
	 */
	private String couponMoney;
	private String isFightSeat;
	/**
	 * rideNum is text, so comparisons need parsing first, since "2" and "02" differ as strings.
	 */
	private String rideNum;
	private String state;
	/**
	 * staffLng and staffLat hold a staff position separate from the route endpoints, again with
	 * longitude before latitude.
	 */
	private String staffLng;
	private String staffLat;
	private String orderNo;
	/**
	 * code and msg sit on the same object as the order data, so one bean can carry a status code
	 * alongside the detail fields, and nothing here ties their values together.
	 */
	private String code;
	private String msg;
	private String iphoneNo;
	private String violateMoney;
	/**
	 * The guest assessment group is a flag, a score, an info text and a TagInfo list. The list
	 * starts null, and its getter returns the stored reference, so edits through it change this
	 * bean.
	 */
	private String guestIsAssess;
	private String guestAssessScore;
	private String guestAssessInfo;
	private ArrayList<TagInfo> guestAssessList;
	/**
	 * The staff assessment group mirrors the guest group field for field; keep both in step when
	 * adding or renaming a member.
	 */
	private String staffIsAssess;
	private String staffAssessScore;
	private String staffAssessInfo;
	private ArrayList<TagInfo> staffAssessList;
	
	
	
	/**
	 * iphoneNo is a string, so leading zeros or a plus sign are kept.
	 */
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
	 * Returns the stored list itself, not a copy, and returns null if the list was never set.
	 */
	public ArrayList<TagInfo> getGuestAssessList() {
		return guestAssessList;
	}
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
	 * Like the guest list, returns the shared reference, or null if never set.
	 */
	public ArrayList<TagInfo> getStaffAssessList() {
		return staffAssessList;
	}
	public void setStaffAssessList(ArrayList<TagInfo> staffAssessList) {
		this.staffAssessList = staffAssessList;
	}
	
	
}
