/*
 * Collects the order number, passenger name, times, total amount and one DaCityDetail per flight
 * segment, each segment holding a city and a departure time. All values are held as text and set
 * independently. Nothing here checks that the segments or the total agree with each other.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国内机票支付信息
 */
public class FlightPayDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by reference and null until it is set.
     */
    private ArrayList<DaCityDetail> flightsData;
    private String orderNo;
    private String psgName;
    private String times;
    /**
     * totalMoney is text and is never computed from the segments.
     */
    private String totalMoney;

    public ArrayList<DaCityDetail> getFlightsData() {
        return flightsData;
    }

    public void setFlightsData(ArrayList<DaCityDetail> flightsData) {
        this.flightsData = flightsData;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPsgName() {
        return psgName;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * 航段
     */
    public static class DaCityDetail implements Serializable {
        /**
         * The nested class is static, so each segment serializes without dragging in an enclosing
         * FlightPayDetailBean.
         */
        private static final long serialVersionUID = 1L;
        private String daCity;
        private String dptTime;

        public String getDaCity() {
            return daCity;
        }

        public void setDaCity(String daCity) {
            this.daCity = daCity;
        }

        public String getDptTime() {
            return dptTime;
        }

        public void setDptTime(String dptTime) {
            this.dptTime = dptTime;
        }
    }
}
