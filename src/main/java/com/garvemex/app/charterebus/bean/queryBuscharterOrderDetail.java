/*
 * Carries one charter order as Gson reads it from the backend: the start and end depot with
 * address, coordinates and area code, the departure date and time, and the order's number, user,
 * bus type, days, remark, state and apply time. Every value is kept as the text the backend sent,
 * so callers parse coordinates or dates themselves. Gson fills the private fields directly by
 * their names, not through the accessors, so renaming a field breaks parsing while renaming a
 * getter does not. Being Serializable, the whole bean can travel in an Intent extra.
 */
package com.garvemex.app.charterebus.bean;

import java.io.Serializable;

/**
 * queryBuscharterOrderDetail as the backend sends it (read with Gson) and its callers read it.
 */
public class queryBuscharterOrderDetail implements Serializable {

    /**
     * Start side of the trip, with startLong and startLat held as strings; endLat belongs to the
     * end side even though it sits among these, and the order does not matter because Gson matches
     * by name.
     */
    private String startDepotUid;
    private String startDepot;
    private String startAdd;
    private String startLong;
    private String startLat;
    private String endLat;
    private String startAdCode;
    /**
     * End side of the trip, matched field for field with the start side above.
     */
    private String endDepotUid;
    private String endDepot;
    private String endAdd;
    private String endLong;
    private String endAdCode;
    /**
     * Date and time stay as separate strings exactly as sent; nothing here combines or checks
     * them.
     */
    private String departDate;
    private String departTime;
    private String orderNum;
    private String orderUser;
    private String busType;
    private String orderDays;
    private String remark;
    /**
     * The state arrives as text, so a caller testing it must compare strings.
     */
    private String orderState;
    private String applyTime;
    /**
     * These two keys are matched exactly as spelled, so the JSON must use sDepotName and
     * aDepotName with the lower-case first letter.
     */
    private String sDepotName;
    private String aDepotName;

    public String getStartDepotUid() {
        return startDepotUid;
    }

    public void setStartDepotUid(String startDepotUid) {
        this.startDepotUid = startDepotUid;
    }

    public String getStartDepot() {
        return startDepot;
    }

    public void setStartDepot(String startDepot) {
        this.startDepot = startDepot;
    }

    public String getStartAdd() {
        return startAdd;
    }

    public void setStartAdd(String startAdd) {
        this.startAdd = startAdd;
    }

    public String getStartLong() {
        return startLong;
    }

    public void setStartLong(String startLong) {
        this.startLong = startLong;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getEndLat() {
        return endLat;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public String getStartAdCode() {
        return startAdCode;
    }

    public void setStartAdCode(String startAdCode) {
        this.startAdCode = startAdCode;
    }

    public String getEndDepotUid() {
        return endDepotUid;
    }

    public void setEndDepotUid(String endDepotUid) {
        this.endDepotUid = endDepotUid;
    }

    public String getEndDepot() {
        return endDepot;
    }

    public void setEndDepot(String endDepot) {
        this.endDepot = endDepot;
    }

    public String getEndAdd() {
        return endAdd;
    }

    public void setEndAdd(String endAdd) {
        this.endAdd = endAdd;
    }

    public String getEndLong() {
        return endLong;
    }

    public void setEndLong(String endLong) {
        this.endLong = endLong;
    }

    public String getEndAdCode() {
        return endAdCode;
    }

    public void setEndAdCode(String endAdCode) {
        this.endAdCode = endAdCode;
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

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderUser() {
        return orderUser;
    }

    public void setOrderUser(String orderUser) {
        this.orderUser = orderUser;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getOrderDays() {
        return orderDays;
    }

    public void setOrderDays(String orderDays) {
        this.orderDays = orderDays;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * The accessor names keep the field's lower-case first letter, so callers must use
     * getsDepotName and getaDepotName as written.
     */
    public String getsDepotName() {
        return sDepotName;
    }

    public void setsDepotName(String sDepotName) {
        this.sDepotName = sDepotName;
    }

    public String getaDepotName() {
        return aDepotName;
    }

    public void setaDepotName(String aDepotName) {
        this.aDepotName = aDepotName;
    }
}
