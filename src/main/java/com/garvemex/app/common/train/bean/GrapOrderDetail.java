/*
 * Holds the whole grab order as text fields plus a guest list, so a screen can show it or pass it
 * on as one Serializable object. Amounts and counts arrive as strings and must be parsed before
 * any arithmetic. Dates and times are strings in whatever form the answer used.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 抢票订单详情, parsed from the grab-order detail answer.
 */
public class GrapOrderDetail implements Serializable {

    /**
     * Because this is fixed at 1, an older serialized copy still reads after fields are added; the
     * new fields simply stay null in it.
     */
    private static final long serialVersionUID = 1L;
    /**
     * orderId and grapOrderNo are separate values, and neither is computed from the other here.
     */
    private String orderId;
    private String grapOrderNo;
    private String grapStatus;
    private String grapDate;
    /**
     * grabNums, packageNum, silverCount and copperCount are counts kept as text. Compare them as
     * numbers after parsing, because as strings "10" sorts before "9".
     */
    private String grabNums;
    private String orderDate;
    /**
     * orderMoney, agio and packageMoney are text too. Parsing them with BigDecimal keeps cents
     * exact, whereas double sums drift: 0.1 + 0.2 as doubles gives 0.30000000000000004.
     */
    private String orderMoney;
    private String agio;
    private String phone;
    private String startName;
    private String endName;
    private String departDate;
    private String arrivalDate;
    private String departType;
    private String seatType;
    private String lockTime;
    private String packageName;
    private String packageMoney;
    private String packageNum;
    private String silverCount;
    private String copperCount;
    /**
     * This may be null when the answer has no guests. Serializing this bean also serializes the
     * list, so Guest must be Serializable, or writing the object throws NotSerializableException.
     */
    private ArrayList<Guest> guestList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGrapOrderNo() {
        return grapOrderNo;
    }

    public void setGrapOrderNo(String grapOrderNo) {
        this.grapOrderNo = grapOrderNo;
    }

    public String getGrapStatus() {
        return grapStatus;
    }

    public void setGrapStatus(String grapStatus) {
        this.grapStatus = grapStatus;
    }

    public String getGrapDate() {
        return grapDate;
    }

    public void setGrapDate(String grapDate) {
        this.grapDate = grapDate;
    }

    public String getGrabNums() {
        return grabNums;
    }

    public void setGrabNums(String grabNums) {
        this.grabNums = grabNums;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getAgio() {
        return agio;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartType() {
        return departType;
    }

    public void setDepartType(String departType) {
        this.departType = departType;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getLockTime() {
        return lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageMoney() {
        return packageMoney;
    }

    public void setPackageMoney(String packageMoney) {
        this.packageMoney = packageMoney;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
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

    public ArrayList<Guest> getGuestList() {
        return guestList;
    }

    /**
     * Stores the caller's list itself, and getGuestList returns that same list, so a change made
     * through either side shows in the bean.
     */
    public void setGuestList(ArrayList<Guest> guestList) {
        this.guestList = guestList;
    }
}
