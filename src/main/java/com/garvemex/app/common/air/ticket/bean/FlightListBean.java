/*
 * Wraps the list of FlightListDetailBean flights. setFlightList keeps the caller's list itself, so
 * later edits to that list show through getFlightList, which returns null until the list is set.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国内航班列表
 */
public class FlightListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<FlightListDetailBean> flightList;

    public ArrayList<FlightListDetailBean> getFlightList() {
        return flightList;
    }

    public void setFlightList(ArrayList<FlightListDetailBean> flightList) {
        this.flightList = flightList;
    }
}
