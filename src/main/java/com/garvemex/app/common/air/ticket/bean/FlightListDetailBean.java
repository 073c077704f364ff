/*
 * Describes one flight as thirteen independent text fields covering carrier, airports, departure
 * and arrival dates and times, aircraft model and lowest price. No field is parsed, checked or
 * derived from another, so date, time and price formats are exactly what the producer wrote. Every
 * getter returns null until its setter runs.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

/**
 * 国内航班
 */
public class FlightListDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String airWaysCode;
    private String airWaysName;
    private String arrAirPort;
    /**
     * Date and time are kept in separate fields at both ends, so a caller that orders or compares
     * flights has to combine arrDate with arrTime, and startDate with startTime, itself.
     */
    private String arrDate;
    private String arrTime;
    private String flightId;
    private String flightModel;
    private String flightNo;
    /**
     * isstopover is a String, not a boolean, so its values are whatever text the producer sends;
     * no true/false conversion happens here.
     */
    private String isstopover;
    /**
     * lowestPrice is text, so comparing two flights by it as strings orders them lexically: "900"
     * sorts after "1200" because '9' is greater than '1'.
     */
    private String lowestPrice;
    private String startAirPort;
    private String startDate;
    private String startTime;

    public String getAirWaysCode() {
        return airWaysCode;
    }

    public void setAirWaysCode(String airWaysCode) {
        this.airWaysCode = airWaysCode;
    }

    public String getAirWaysName() {
        return airWaysName;
    }

    public void setAirWaysName(String airWaysName) {
        this.airWaysName = airWaysName;
    }

    public String getArrAirPort() {
        return arrAirPort;
    }

    public void setArrAirPort(String arrAirPort) {
        this.arrAirPort = arrAirPort;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getFlightModel() {
        return flightModel;
    }

    public void setFlightModel(String flightModel) {
        this.flightModel = flightModel;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getIsstopover() {
        return isstopover;
    }

    public void setIsstopover(String isstopover) {
        this.isstopover = isstopover;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getStartAirPort() {
        return startAirPort;
    }

    public void setStartAirPort(String startAirPort) {
        this.startAirPort = startAirPort;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
