/*
 * Holds two strings, a time and a tqtz value, set and read through plain accessors with no checks;
 * both start null.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

public class ExtractionEvidenceBean {
    private String time;
    private String tqtz;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTqtz() {
        return tqtz;
    }

    public void setTqtz(String tqtz) {
        this.tqtz = tqtz;
    }
}
