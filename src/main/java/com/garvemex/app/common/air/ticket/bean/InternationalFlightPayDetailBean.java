/*
 * Holds the result of an international ticket booking as plain strings: a result code and message,
 * order number, passenger name, amount due, payment deadline, adult and child fares and counts,
 * and a list of flight legs. Nothing here computes or validates anything. Each setter stores its
 * argument and each getter returns it, so a field stays null until it is set. Legs are CityDetail
 * objects, which can only be created through an instance of this class, for example outer.new
 * CityDetail().
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票费用明细数据信息
 *
 */
public class InternationalFlightPayDetailBean implements Serializable {
    /**
     * Declared explicitly, so the stream version stays the same when members are edited.
     * CityDetail declares none and gets a value the JVM computes from its shape.
     */
    private static final long serialVersionUID = 1L;
    private String adultPrice;          //成人价格
    private String adultNum;            //成人数量
    private String chdPrice;            //儿童价格
    private String chdNum;              //儿童数量
    private String code;                //国际机票预定订单回调code
    private String msg;                 //国际机票预定订单回调信息
    private String guestName;           //乘机人姓名
    /**
     * Kept as given and not derived from the fare and count fields. For example, adultPrice
     * "1200", adultNum "2", chdPrice "900" and chdNum "1" leave money at whatever was set, not
     * "3300".
     */
    private String money;               //应付金额
    private String orderNo;             //订单号
    private String payValidTime;        //支付有效时间
    /**
     * Serializing this bean also writes each CityDetail and, through it, that leg's enclosing
     * bean, which may be this one or another instance. Java serialization writes each object once,
     * so the cycle back to this bean does not recurse.
     */
    private ArrayList<CityDetail> segmentList; //航段信息

    public String getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(String adultPrice) {
        this.adultPrice = adultPrice;
    }

    public String getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(String adultNum) {
        this.adultNum = adultNum;
    }

    public String getChdPrice() {
        return chdPrice;
    }

    public void setChdPrice(String chdPrice) {
        this.chdPrice = chdPrice;
    }

    public String getChdNum() {
        return chdNum;
    }

    public void setChdNum(String chdNum) {
        this.chdNum = chdNum;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean. The
     * result is null until setSegmentList runs.
     */
    public ArrayList<CityDetail> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(ArrayList<CityDetail> segmentList) {
        this.segmentList = segmentList;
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

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayValidTime() {
        return payValidTime;
    }

    public void setPayValidTime(String payValidTime) {
        this.payValidTime = payValidTime;
    }

    /**
     * CityDetail is an inner class, not a static one. Each instance is tied to an enclosing
     * InternationalFlightPayDetailBean and holds a reference to it. It declares Serializable
     * itself.
     */
    public class CityDetail implements Serializable {
        /**
         * All three leg fields are free text, and no airport code or time format is checked.
         */
        private String startAirport;        //始发机场
        private String arrAirport;          //到达机场
        private String startTime;           //飞机起飞时间

        public String getStartAirport() {
            return startAirport;
        }

        public void setStartAirport(String startAirport) {
            this.startAirport = startAirport;
        }

        public String getArrAirport() {
            return arrAirport;
        }

        public void setArrAirport(String arrAirport) {
            this.arrAirport = arrAirport;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
