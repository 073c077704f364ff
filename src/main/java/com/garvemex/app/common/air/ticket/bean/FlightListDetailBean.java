package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightListDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String airWaysCode;
    public String getAirWaysCode() {
        return airWaysCode;
    }
    public void setAirWaysCode(String airWaysCode) {
        this.airWaysCode = airWaysCode;
    }
    private String airWaysName;
    public String getAirWaysName() {
        return airWaysName;
    }
    public void setAirWaysName(String airWaysName) {
        this.airWaysName = airWaysName;
    }
    private String arrAirPort;
    public String getArrAirPort() {
        return arrAirPort;
    }
    public void setArrAirPort(String arrAirPort) {
        this.arrAirPort = arrAirPort;
    }
    private String arrDate;
    public String getArrDate() {
        return arrDate;
    }
    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }
    private String arrTime;
    public String getArrTime() {
        return arrTime;
    }
    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }
    private String flightId;
    public String getFlightId() {
        return flightId;
    }
    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }
    private String flightModel;
    public String getFlightModel() {
        return flightModel;
    }
    public void setFlightModel(String flightModel) {
        this.flightModel = flightModel;
    }
    private String flightNo;
    public String getFlightNo() {
        return flightNo;
    }
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
    private String isstopover;
    public String getIsstopover() {
        return isstopover;
    }
    public void setIsstopover(String isstopover) {
        this.isstopover = isstopover;
    }
    private String lowestPrice;
    public String getLowestPrice() {
        return lowestPrice;
    }
    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
    private String startAirPort;
    public String getStartAirPort() {
        return startAirPort;
    }
    public void setStartAirPort(String startAirPort) {
        this.startAirPort = startAirPort;
    }
    private String startDate;
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    private String startTime;
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
