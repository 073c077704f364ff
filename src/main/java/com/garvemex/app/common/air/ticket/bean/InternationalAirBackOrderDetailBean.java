package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InternationalAirBackOrderDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String arrAirCity;
    public String getArrAirCity() {
        return arrAirCity;
    }
    public void setArrAirCity(String arrAirCity) {
        this.arrAirCity = arrAirCity;
    }
    private ArrayList<GuestListBean> guestList;
    public ArrayList<GuestListBean> getGuestList() {
        return guestList;
    }
    public void setGuestList(ArrayList<GuestListBean> guestList) {
        this.guestList = guestList;
    }
    private ArrayList<BackOrderDetailBean> orderDetailList;
    public ArrayList<BackOrderDetailBean> getOrderDetailList() {
        return orderDetailList;
    }
    public void setOrderDetailList(ArrayList<BackOrderDetailBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
    private String orderNo;
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    private ArrayList<Reasons> reasons;
    public ArrayList<Reasons> getReasons() {
        return reasons;
    }
    public void setReasons(ArrayList<Reasons> reasons) {
        this.reasons = reasons;
    }
    private String startAirCity;
    public String getStartAirCity() {
        return startAirCity;
    }
    public void setStartAirCity(String startAirCity) {
        this.startAirCity = startAirCity;
    }
}
