/*
 * Gathers the data for one order: start and arrival city, order number, the passengers as
 * GuestListBean entries, the order lines as BackOrderDetailBean entries, and the selectable
 * Reasons. The three lists are independent, and nothing here links a guest to an order line or to
 * a reason.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票退票、改签订单信息
 */
public class InternationalAirBackOrderDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String arrAirCity;
    /**
     * All three lists are kept by reference and are null until set, so iterating one before its
     * setter runs throws NullPointerException.
     */
    private ArrayList<GuestListBean> guestList;
    private ArrayList<BackOrderDetailBean> orderDetailList;
    private String orderNo;
    /**
     * This is the same Reasons element type that ResonList carries, so one list of reasons fits
     * either holder.
     */
    private ArrayList<Reasons> reasons;
    private String startAirCity;

    public String getArrAirCity() {
        return arrAirCity;
    }

    public void setArrAirCity(String arrAirCity) {
        this.arrAirCity = arrAirCity;
    }

    public ArrayList<GuestListBean> getGuestList() {
        return guestList;
    }

    public void setGuestList(ArrayList<GuestListBean> guestList) {
        this.guestList = guestList;
    }

    public ArrayList<BackOrderDetailBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(ArrayList<BackOrderDetailBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public ArrayList<Reasons> getReasons() {
        return reasons;
    }

    public void setReasons(ArrayList<Reasons> reasons) {
        this.reasons = reasons;
    }

    public String getStartAirCity() {
        return startAirCity;
    }

    public void setStartAirCity(String startAirCity) {
        this.startAirCity = startAirCity;
    }
}
