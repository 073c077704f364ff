/*
 * Serializable record of a past search. It holds start and end area codes, coordinates and station
 * names, plus time and price strings, all reached through plain accessors.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * 功能描述：历史查询实体类
 */
public class History implements Serializable {
    /**
     * A fixed version tag, so adding fields keeps earlier serialized records readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Start-side fields carry no prefix, while end-side ones use endad or end_. Each start field
     * therefore has its end twin under a different naming pattern.
     */
    private String adCode;

    private String endadCode;

    /**
     * Coordinates, time and price are text, so parsing, units and null handling are left to
     * whoever reads them.
     */
    private String latiTude;

    private String longiTude;

    private String stationName;

    private String end_latiTude;

    private String end_longiTude;

    private String end_stationName;

    private String time;

    private String price;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getEndadCode() {
        return endadCode;
    }

    public void setEndadCode(String endadCode) {
        this.endadCode = endadCode;
    }

    public String getLatiTude() {
        return latiTude;
    }

    public void setLatiTude(String latiTude) {
        this.latiTude = latiTude;
    }

    public String getLongiTude() {
        return longiTude;
    }

    public void setLongiTude(String longiTude) {
        this.longiTude = longiTude;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getEnd_latiTude() {
        return end_latiTude;
    }

    public void setEnd_latiTude(String end_latiTude) {
        this.end_latiTude = end_latiTude;
    }

    public String getEnd_longiTude() {
        return end_longiTude;
    }

    public void setEnd_longiTude(String end_longiTude) {
        this.end_longiTude = end_longiTude;
    }

    public String getEnd_stationName() {
        return end_stationName;
    }

    public void setEnd_stationName(String end_stationName) {
        this.end_stationName = end_stationName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
