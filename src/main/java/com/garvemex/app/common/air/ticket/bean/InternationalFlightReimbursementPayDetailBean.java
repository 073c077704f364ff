/*
 * Holds the order number, the money to pay as text, and the route as a list of CityDetail
 * segments, each with a start airport and an arrival airport. Nothing here computes the money from
 * the segments.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票报销凭证支付信息
 */
public class InternationalFlightReimbursementPayDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String money;
    private String orderNo;
    /**
     * Kept by reference; null until setSegmentList runs.
     */
    private ArrayList<CityDetail> segmentList;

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

    public ArrayList<CityDetail> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(ArrayList<CityDetail> segmentList) {
        this.segmentList = segmentList;
    }

    /**
     * 航段
     */
    public static class CityDetail implements Serializable {
        /**
         * arrAirport and startAirport use a lowercase p, unlike arrAirPort and startAirPort in
         * FlightListDetailBean, so the accessor names differ between the two beans.
         */
        private static final long serialVersionUID = 1L;
        private String arrAirport;
        private String startAirport;

        public String getArrAirport() {
            return arrAirport;
        }

        public void setArrAirport(String arrAirport) {
            this.arrAirport = arrAirport;
        }

        public String getStartAirport() {
            return startAirport;
        }

        public void setStartAirport(String startAirport) {
            this.startAirport = startAirport;
        }
    }
}
