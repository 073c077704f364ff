/*
 * Each row is three text fields. num is the amount as a String, so summing rows needs parsing, and
 * a missing key leaves its field null.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * One row of the mining flow list (kszelist): note, time and amount,
 * as the backend sends it (read with Gson).
 */
public class MineraBean implements Serializable {

    private String bz;
    /**
     * The time is kept as sent, with no formatting applied here.
     */
    private String time;
    private String num;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
