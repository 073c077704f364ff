/*
 * Describes one stop of a train's route: the station, its arrival and departure times, and how
 * long the train stays.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * 车次途经的一个车站: 站名、到达时间、出发时间、停留时间, the stations items of TrainStopOverMessageList.
 */
public class TrainStopOverMsgBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String station;
    private String arrivalTime;
    private String departureTime;
    /**
     * The stay is text as supplied, not computed from the two times, so it may differ from their
     * gap, and the stop's time strings may be empty or null.
     */
    private String stayTimeSpan;

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getStayTimeSpan() {
        return stayTimeSpan;
    }

    public void setStayTimeSpan(String stayTimeSpan) {
        this.stayTimeSpan = stayTimeSpan;
    }
}
