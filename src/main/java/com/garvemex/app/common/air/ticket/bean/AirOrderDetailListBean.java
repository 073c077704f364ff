/*
 * Holds an order's detail: response code and message, order number, state, price, points, postage,
 * route, contact data, notices, and the flags and codes controlling change, refund, expense claims
 * and order hierarchy. It also holds a flight list and a guest list. Every member is a plain
 * accessor pair with no validation or mapping of codes, so values come back exactly as set and
 * fields can be filled in any order. Unset strings and lists read as null, and isOvertime reads as
 * false.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AirOrderDetailListBean  implements Serializable{

    /**
     * Serialization ids are checked per class, so sharing this value with AirDetailPassengerBean
     * causes no clash, but changing it makes earlier serialized forms of this class unreadable.
     */
    private static final long serialVersionUID = 7303752662406680591L;

    /**
     * Status code and message are stored verbatim; nothing here interprets them.
     */
    private String code;

    private String msg;

    private String payValidTime;/**支付超时时间*/

    /**
     * Kept as text, so callers must compare exact strings: a state set as "6" will not equal "06",
     * and no mapping to names happens here.
     */
    private String orderState;/**0已取消 2等待支付 4正在处理 6支付成功  7已出票 8出票失败 51已退款 52已拒绝*/

    private String orderNo;/**订单编号*/

    private String orderPrice;/**订单金额*/

    private String silverCount;/**银积分*/

    private String copperCount;/**铜积分*/

    private String postFee;/**快递费用*/

    private String departureDate; /**出发日期*/

    private String startCity;/**出发城市*/

    private String endCity;/**到达城市*/

    private String phone;

    private String email;

    private String orderNotice;

    /**
     * The existing comments give one-digit codes for isChange, isReturn, isVary and isSelf but
     * two-digit codes for isApplyExpense and isApplyEmailExpense; nothing normalises them, so a
     * check for "1" will not match "01".
     */
    private String isChange;/**改签：0不可改，1可改（折扣后）*/

    private String isReturn;/**退票：0不可退，1可退（折扣后）*/

    private String airwayPhon;

    private String leveType; // 舱位等级

    private String isUser;/**是否推荐购买成人，0.不推荐  1、 推荐*/

    private String customerPhone;//客服电话

    public String getIsHaveIns() {
        return isHaveIns;
    }

    public void setIsHaveIns(String isHaveIns) {
        this.isHaveIns = isHaveIns;
    }

    /**
     * Declared after its accessors; position has no effect.
     */
    private String isHaveIns;/**是否有保险，1有*/

    private String fareId;/**普通高返折扣*/

    private String isApplyExpense;/**是否可申请报销单：01不可，02可*/

    private String isApplyEmailExpense;/**是否可申请电子报销单：01不可，02可*/

    private String varyInfo;/**改签提示信息*/

    private String varyType;/**改/退类型:01无提示，02弹提示窗，02改签提示框*/

    private String isVary;/**退改标识：0不可退/改签，1可退/改签（折扣后）*/

    private String isSelf;/**主子单标识：0子单，1父单*/

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getIsVary() {
        return isVary;
    }

    public void setIsVary(String isVary) {
        this.isVary = isVary;
    }

    public String getVaryType() {
        return varyType;
    }

    public void setVaryType(String varyType) {
        this.varyType = varyType;
    }

    public String getVaryInfo() {
        return varyInfo;
    }

    public void setVaryInfo(String varyInfo) {
        this.varyInfo = varyInfo;
    }

    public String getIsApplyExpense() {
        return isApplyExpense;
    }

    public void setIsApplyExpense(String isApplyExpense) {
        this.isApplyExpense = isApplyExpense;
    }

    public String getIsApplyEmailExpense() {
        return isApplyEmailExpense;
    }

    public void setIsApplyEmailExpense(String isApplyEmailExpense) {
        this.isApplyEmailExpense = isApplyEmailExpense;
    }

    public String getFareId() {
        return fareId;
    }

    public void setFareId(String fareId) {
        this.fareId = fareId;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getAirwayPhon() {
        return airwayPhon;
    }

    public void setAirwayPhon(String airwayPhon) {
        this.airwayPhon = airwayPhon;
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

    public String getPayValidTime() {
        return payValidTime;
    }

    public void setPayValidTime(String payValidTime) {
        this.payValidTime = payValidTime;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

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

    public String getPostFee() {
        return postFee;
    }

    public void setPostFee(String postFee) {
        this.postFee = postFee;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrderNotice() {
        return orderNotice;
    }

    public void setOrderNotice(String orderNotice) {
        this.orderNotice = orderNotice;
    }

    public String getIsChange() {
        return isChange;
    }

    public void setIsChange(String isChange) {
        this.isChange = isChange;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }

    public String getLeveType() {
        return leveType;
    }

    public void setLeveType(String leveType) {
        this.leveType = leveType;
    }

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    public boolean isOvertime() {
        return isOvertime;
    }

    public void setOvertime(boolean overtime) {
        isOvertime = overtime;
    }

    /**
     * Defaults to false; accessors isOvertime and setOvertime expose it as the property
     * "overtime".
     */
    private boolean isOvertime;

    /**
     * Returns the stored list itself, so edits through the result change this bean.
     */
    public ArrayList<InternationalFlightListDetailBean> getFlightList() {
        return flightList;
    }

    /**
     * Stores the caller's list without copying, so caller and bean share it afterwards.
     */
    public void setFlightList(ArrayList<InternationalFlightListDetailBean> flightList) {
        this.flightList = flightList;
    }

    private ArrayList<InternationalFlightListDetailBean> flightList;

    /**
     * Same sharing rule as flightList: the stored list is returned and stored by reference.
     */
    public ArrayList<GuestListBean> getGuestList() {
        return guestList;
    }

    public void setGuestList(ArrayList<GuestListBean> guestList) {
        this.guestList = guestList;
    }

    private ArrayList<GuestListBean> guestList;
}
