/*
 * Serializable record of one shift between two depots: the id, name and coordinates of the start
 * and end depots, a departure time and a special shift id, plus distance, price and interval time.
 * All values are stored as Strings, so callers parse coordinates, price or time themselves. Any
 * field not set stays null.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

public class FightAloneList implements Serializable {
    /**
     * These ten fields are public, so they can be read or written directly as well as through the
     * accessors below; both paths touch the same field.
     */
    public String startDepotId;
    public String startDepotName;
    /**
     * Coordinates are kept as text; nothing here checks that they parse as numbers or fall inside
     * valid ranges.
     */
    public String startDepotLongitude;
    public String startDepotLatitude;
    public String endDepotId;
    public String endDepotName;
    public String endDepotLongitude;
    public String endDepotLatitude;
    public String departTime;
    public String specialShiftId;
    /**
     * Only these last three fields are private, reachable only through their getters and setters.
     */
    private String distince;
    private String price;
    private String intervalTime;

    /**
     * Accessors do no checking or conversion: a value set as text comes back as the same String.
     */
    public String getDistince() {
        return distince;
    }

    public void setDistince(String distince) {
        this.distince = distince;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getStartDepotId() {
        return startDepotId;
    }

    public void setStartDepotId(String startDepotId) {
        this.startDepotId = startDepotId;
    }

    public String getStartDepotName() {
        return startDepotName;
    }

    public void setStartDepotName(String startDepotName) {
        this.startDepotName = startDepotName;
    }

    public String getStartDepotLongitude() {
        return startDepotLongitude;
    }

    public void setStartDepotLongitude(String startDepotLongitude) {
        this.startDepotLongitude = startDepotLongitude;
    }

    public String getStartDepotLatitude() {
        return startDepotLatitude;
    }

    public void setStartDepotLatitude(String startDepotLatitude) {
        this.startDepotLatitude = startDepotLatitude;
    }

    public String getEndDepotId() {
        return endDepotId;
    }

    public void setEndDepotId(String endDepotId) {
        this.endDepotId = endDepotId;
    }

    public String getEndDepotName() {
        return endDepotName;
    }

    public void setEndDepotName(String endDepotName) {
        this.endDepotName = endDepotName;
    }

    public String getEndDepotLongitude() {
        return endDepotLongitude;
    }

    public void setEndDepotLongitude(String endDepotLongitude) {
        this.endDepotLongitude = endDepotLongitude;
    }

    public String getEndDepotLatitude() {
        return endDepotLatitude;
    }

    public void setEndDepotLatitude(String endDepotLatitude) {
        this.endDepotLatitude = endDepotLatitude;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getSpecialShiftId() {
        return specialShiftId;
    }

    public void setSpecialShiftId(String specialShiftId) {
        this.specialShiftId = specialShiftId;
    }
}
