/*
 * Wraps the list of InternationalFlightListDetailBean flights. The list is stored and returned by
 * reference, so edits through either side are shared, and it is null until setFlightList runs.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际航班列表
 */
public class InternationalFlightListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<InternationalFlightListDetailBean> flightList;

    public ArrayList<InternationalFlightListDetailBean> getFlightList() {
        return flightList;
    }

    public void setFlightList(ArrayList<InternationalFlightListDetailBean> flightList) {
        this.flightList = flightList;
    }
}
