/*
 * Holds one stopover's city and stop time as plain strings with pass-through accessors; since
 * stopTime is text, a value like 175 must be parsed before any arithmetic or comparison.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

/**
 * Description: This is StopCityBean//机票停留站
 */
public class StopCityBean implements Serializable {


    /**
     * stopCity : 深圳
     * stopTime : 175
     */
    private String stopCity;
    private String stopTime;

    public String getStopCity() {
        return stopCity;
    }

    public void setStopCity(String stopCity) {
        this.stopCity = stopCity;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
}
