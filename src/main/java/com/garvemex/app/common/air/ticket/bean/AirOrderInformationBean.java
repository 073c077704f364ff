package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AirOrderInformationBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String copperNum;
    public String getCopperNum() {
        return copperNum;
    }
    public void setCopperNum(String copperNum) {
        this.copperNum = copperNum;
    }
    private ArrayList<GuestListBean> guestList;
    public ArrayList<GuestListBean> getGuestList() {
        return guestList;
    }
    public void setGuestList(ArrayList<GuestListBean> guestList) {
        this.guestList = guestList;
    }
    private String insPrice;
    public String getInsPrice() {
        return insPrice;
    }
    public void setInsPrice(String insPrice) {
        this.insPrice = insPrice;
    }
    private String orderPrice;
    public String getOrderPrice() {
        return orderPrice;
    }
    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }
    private String payPrice;
    public String getPayPrice() {
        return payPrice;
    }
    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }
    private String payType;
    public String getPayType() {
        return payType;
    }
    public void setPayType(String payType) {
        this.payType = payType;
    }
    private String silverNum;
    public String getSilverNum() {
        return silverNum;
    }
    public void setSilverNum(String silverNum) {
        this.silverNum = silverNum;
    }
    private String vipPrice;
    public String getVipPrice() {
        return vipPrice;
    }
    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }
}
