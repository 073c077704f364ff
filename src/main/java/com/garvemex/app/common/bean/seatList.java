/*
 * Describes one seat class on a trip, with every value kept as a string: name, type, state, ticket
 * price, remaining tickets, insurance name, price and code, and the two computed prices. It is
 * Serializable and implements Comparable, so a list of seats can be sorted by remaining tickets
 * with Collections.sort.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * 座位列表的内容
 */
public class seatList implements Serializable, Comparable<seatList> {

    private static final long serialVersionUID = 1L;

    private String seatName;//名字
    private String ticketPrice;//价格
    private String seatType;//位置
    private String seatState;//状态
    private String ticketCount;//余票
    private String insureName;//保险名称
    private String insurePrice;//保险价格
    private String insurTypeCode;//保险代码
    private String midPrice;//实时计算上车价格
    private String upPrice;//实时计算下车价格

    public String getUpPrice() {
        return upPrice;
    }

    public void setUpPrice(String upPrice) {
        this.upPrice = upPrice;
    }

    public String getMidPrice() {
        return midPrice;
    }

    public void setMidPrice(String midPrice) {
        this.midPrice = midPrice;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getInsureName() {
        return insureName;
    }

    public void setInsureName(String insureName) {
        this.insureName = insureName;
    }

    public String getInsurePrice() {
        return insurePrice;
    }

    public void setInsurePrice(String insurePrice) {
        this.insurePrice = insurePrice;
    }

    public String getInsurTypeCode() {
        return insurTypeCode;
    }

    public void setInsurTypeCode(String insurTypeCode) {
        this.insurTypeCode = insurTypeCode;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getSeatState() {
        return seatState;
    }

    public void setSeatState(String seatState) {
        this.seatState = seatState;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    /**
     * Compares remaining tickets as text, not as numbers. "10" sorts before "9" because '1' is
     * less than '9', and "12" sorts before "3" for the same reason. A null ticketCount on this
     * seat throws NullPointerException, and String.compareTo throws the same when the other seat's
     * value is null.
     */
    @Override
    public int compareTo(seatList another) {
        //按照余票字段的字符串进行升序比较
        return this.getTicketCount().compareTo(another.getTicketCount());
    }
}
