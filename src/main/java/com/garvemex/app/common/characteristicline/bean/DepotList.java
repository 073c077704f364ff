/*
 * Holds one depot as plain String fields with getters and setters and no logic. Nothing is parsed
 * or checked here, so departDate, distince, lat and lng stay text, and any of them may be null. It
 * is Serializable, and every field is a String, so the whole object goes through Java
 * serialization as is.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

/**
 * DepotList as the backend sends it (read with Gson) and its callers read it.
 */
public class DepotList implements Serializable {

    private String depotName;
    private String depotID;
    private String departDate;
    private String cityId;
    /**
     * distince is text as received, so callers that need a number must parse it and handle null or
     * bad text.
     */
    private String distince;
    /**
     * lat and lng are separate strings, not a pair, so one can be set without the other.
     */
    private String lat;
    private String lng;

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public String getDepotID() {
        return depotID;
    }

    public void setDepotID(String depotID) {
        this.depotID = depotID;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistince() {
        return distince;
    }

    public void setDistince(String distince) {
        this.distince = distince;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
