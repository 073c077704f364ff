/*
 * Holds the details of one ticket order as a plain serializable data carrier: route and timing,
 * vehicle and driver, money amounts, payment and carpool status flags, the response code and
 * message, and the list of co-riding guests. Every field except guestList is a String, so amounts,
 * counts, dates and flags are kept as text, and the class does no parsing, arithmetic or
 * validation; callers that need numbers or dates must convert them. Each getter returns its field
 * and each setter overwrites it with whatever is passed, null included. No setter depends on
 * another, so fields can be set in any order, and any field never set stays null.
 */
package com.garvemex.app.common.carpooling.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable lets an instance be written with Java object serialization, provided
 * the objects it holds, such as the guest list entries, can be serialized too.
 */
public class OrderDetail implements Serializable {
    private String isStaffTicket;   //是否员工票
    private String cheakStatus;//审核状态
    private String driver;      //司机名称
    private String driverPhone; //司机电话
    private String score;       //评价分数
    private String scopeType;//车票订单类型
    private String carpoolType;//合乘标识
    private String execBusCodeNums;//线路车次编号
    private String appliProduct;//申请产品
    /**
     * The response code and message sit in the same object as the order data, so one instance
     * carries both the reply status and the order it describes.
     */
    private String code;//请求返回的描述码
    private String msg;//返回信息
    private String orderNo;//车票订单号
    private String startDepot;//车票出发点名称
    private String endDepot;//车票结束点名称
    private String departDate;//车票出发日期
    private String departTime;//车票出发时间
    private String orderTime;//车票订单日期
    private String lockTime;//车票锁票日期
    private String carNumber;//车票车辆牌照号
    /**
     * orderMoney, depositMoney, price, insureMoney, reckonPrice and couponMoney are separate text
     * values; nothing in this class computes one from the others, so any relation among them
     * depends entirely on what callers set.
     */
    private String orderMoney;//车票订单金额
    private String depositMoney;//车票订金金额
    private String price;//车票车票金额
    private String ticketCount;//车票车票数量
    private String insureMoney;//车票保险金额
    private String reckonPrice;//应结算金额
    private String couponMoney;//车票优惠券金额
    private String depositPayStatus;//车票订金支付标志
    private String payStatus;//车票支付标志
    private String orderStatus;//车票订单状态
    private String isCarpool;//车票是否合乘
    private String carPoolState;//车票合乘状态
    private String isExecEnd;//是否执行结束
    private String isAssess;//是否评价
    /**
     * Left null until setGuestList is called, unlike the order list in Orderbeantwo, so readers of
     * getGuestList must handle null.
     */
    private ArrayList<CarpoolingGuest> guestList;//共乘人员列表

    private String insurTypeCode;//添加保险的类型
    private String couponId;//车票优惠券ID
    private String groupNumber;//订单组编号
    private String applyNumber;//合乘申请单号
    /**
     * Has no inline description and is not part of the toString output; it is read and written
     * only through getCarpPoolUnique and setCarpPoolUnique.
     */
    private String carpPoolUnique;
    /**
     * @return the isStaffTicket
     */
    public String getIsStaffTicket() {
        return isStaffTicket;
    }

    /**
     * @param isStaffTicket the isStaffTicket to set
     */
    public void setIsStaffTicket(String isStaffTicket) {
        this.isStaffTicket = isStaffTicket;
    }

    /**
     * 是否被审核
     * @return
     */
    public String getCheakStatus() {
        return cheakStatus;
    }

    /**
     * 是否被审核
     * @param cheakStatus
     */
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

    /**
     * The score is stored exactly as given; no numeric range is checked here, so an empty or
     * non-numeric string passes through unchanged.
     */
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
        // ticketCount is text too, so zero, negative or non-numeric counts are accepted without
        // complaint.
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

    public ArrayList<CarpoolingGuest> getGuestList() {
        // Returns the stored list itself rather than a copy, so adding or removing guests through
        // the result changes this order's list.
        return guestList;
    }
    public void setGuestList(ArrayList<CarpoolingGuest> guestList) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // up here; passing null clears the guests.
        this.guestList = guestList;
    }

    public static long getSerialversionuid() {
        // Static accessor for serialVersionUID; it returns the constant 1 and reads no instance
        // state.
        return serialVersionUID;
    }
    @Override
    public String toString() {
        // Builds a one-line debug text from most fields; String fields left unset print as "null",
        // and guestList is rendered by ArrayList.toString, which shows each element's own toString
        // inside brackets. isStaffTicket, cheakStatus, driver, driverPhone, score, scopeType,
        // carpoolType, execBusCodeNums, appliProduct and carpPoolUnique are not included, so
        // values set only there never appear in this text.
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
     * Fixed at 1 so the serialization version does not change when the class is recompiled;
     * without it the JVM computes one from the class structure, and any field change would make it
     * reject earlier serialized data.
     */
    private static final long serialVersionUID = 1L;
}
