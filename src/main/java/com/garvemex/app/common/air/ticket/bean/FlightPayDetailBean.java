package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightPayDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<DaCityDetail> flightsData;
    public ArrayList<DaCityDetail> getFlightsData() {
        return flightsData;
    }
    public void setFlightsData(ArrayList<DaCityDetail> flightsData) {
        this.flightsData = flightsData;
    }
    private String orderNo;
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    private String psgName;
    public String getPsgName() {
        return psgName;
    }
    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }
    private String times;
    public String getTimes() {
        return times;
    }
    public void setTimes(String times) {
        this.times = times;
    }
    private String totalMoney;
    public String getTotalMoney() {
        return totalMoney;
    }
    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public static class DaCityDetail implements Serializable {
        private static final long serialVersionUID = 1L;
        private String daCity;
        public String getDaCity() {
            return daCity;
        }
        public void setDaCity(String daCity) {
            this.daCity = daCity;
        }
        private String dptTime;
        public String getDptTime() {
            return dptTime;
        }
        public void setDptTime(String dptTime) {
            this.dptTime = dptTime;
        }
    }
}
