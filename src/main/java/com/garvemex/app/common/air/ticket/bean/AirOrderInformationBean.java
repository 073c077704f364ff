/*
 * Carries an order's price figures, payment type, two count fields and the guest list, as Strings
 * and one list, with plain getters and setters. It is Serializable so it can travel in an Intent
 * or a Bundle, which also requires each GuestListBean in guestList to be Serializable.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票订单价格信息
 */
public class AirOrderInformationBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String copperNum;
    /**
     * The getter returns this list itself, not a copy, so callers share it with the bean.
     */
    private ArrayList<GuestListBean> guestList;
    private String insPrice;
    /**
     * All prices are text, so parse them before comparing or adding them.
     */
    private String orderPrice;
    private String payPrice;
    private String payType;
    private String silverNum;
    private String vipPrice;

    public String getCopperNum() {
        return copperNum;
    }

    public void setCopperNum(String copperNum) {
        this.copperNum = copperNum;
    }

    public ArrayList<GuestListBean> getGuestList() {
        return guestList;
    }

    public void setGuestList(ArrayList<GuestListBean> guestList) {
        this.guestList = guestList;
    }

    public String getInsPrice() {
        return insPrice;
    }

    public void setInsPrice(String insPrice) {
        this.insPrice = insPrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSilverNum() {
        return silverNum;
    }

    public void setSilverNum(String silverNum) {
        this.silverNum = silverNum;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }
}
