/*
 * Holds one record of three strings, time, tzs and bz, read and written through plain accessors
 * with no validation; each is null until its setter runs.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

public class LockAndUnlockBean {
    private String time;
    private String tzs;
    private String bz;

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

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
