/*
 * The main details of a shop as Gson reads them from the response: position, phone text, name,
 * address, average spend, image, opening hours and device text. Every field is a String with a
 * plain getter and setter, kept as sent, and absent keys stay null.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * ShopDetailBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ShopDetailBean implements Serializable {

    /**
     * lat and lon are text; a map or distance call needs Double.parseDouble on each, which throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    private String lat;
    private String lon;
    /**
     * tels is a single string; the bean does not split it.
     */
    private String tels;
    private String businessName;
    private String address;
    private String avgConsumer;
    private String businessImg;
    private String workTime;
    private String deviceInfo;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getTels() {
        return tels;
    }

    public void setTels(String tels) {
        this.tels = tels;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvgConsumer() {
        return avgConsumer;
    }

    public void setAvgConsumer(String avgConsumer) {
        this.avgConsumer = avgConsumer;
    }

    public String getBusinessImg() {
        return businessImg;
    }

    public void setBusinessImg(String businessImg) {
        this.businessImg = businessImg;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
