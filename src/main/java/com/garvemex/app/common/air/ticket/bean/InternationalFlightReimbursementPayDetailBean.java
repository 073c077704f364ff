package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InternationalFlightReimbursementPayDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String money;
    public String getMoney() {
        return money;
    }
    public void setMoney(String money) {
        this.money = money;
    }
    private String orderNo;
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    private ArrayList<CityDetail> segmentList;
    public ArrayList<CityDetail> getSegmentList() {
        return segmentList;
    }
    public void setSegmentList(ArrayList<CityDetail> segmentList) {
        this.segmentList = segmentList;
    }

    public static class CityDetail implements Serializable {
        private static final long serialVersionUID = 1L;
        private String arrAirport;
        public String getArrAirport() {
            return arrAirport;
        }
        public void setArrAirport(String arrAirport) {
            this.arrAirport = arrAirport;
        }
        private String startAirport;
        public String getStartAirport() {
            return startAirport;
        }
        public void setStartAirport(String startAirport) {
            this.startAirport = startAirport;
        }
    }
}
