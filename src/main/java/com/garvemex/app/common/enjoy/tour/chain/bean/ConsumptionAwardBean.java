/*
 * Three text fields, each returned as stored: bz and tzs feed ConsumptAwardListAdapter's title and
 * signed amount, and time its time column.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * One row of the consumption award list (xfjltzlist): note, time and amount,
 * as the backend sends it (read with Gson).
 */
public class ConsumptionAwardBean implements Serializable {

    private String bz;
    private String time;
    private String tzs;

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTzs() {
        return tzs;
    }

    public void setTzs(String tzs) {
        this.tzs = tzs;
    }
}
