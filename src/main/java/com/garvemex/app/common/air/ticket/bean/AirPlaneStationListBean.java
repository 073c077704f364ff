/*
 * Holds one air-ticket city entry as plain text fields, each read and written through a getter and
 * setter pair with no validation and no derived values. An instance can be built empty and filled
 * through setters, or built with five values at once through the second constructor.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

/**
 * 机票城市（站点）
 */
public class AirPlaneStationListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String adCode;
    private String cityCode;
    private String cityName;
    private String countryCode;
    private String countryName;
    private String sixCityCode;

    /**
     * Leaves every field null; the setters fill them afterwards.
     */
    public AirPlaneStationListBean() {
    }

    /**
     * Parameters run cityName, cityCode, sixCityCode, countryName, countryCode, which is not the
     * field order. All five are String, so swapped arguments still compile. adCode is not among
     * them and stays null.
     */
    public AirPlaneStationListBean(String cityName, String cityCode, String sixCityCode, String countryName, String countryCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.sixCityCode = sixCityCode;
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getSixCityCode() {
        return sixCityCode;
    }

    public void setSixCityCode(String sixCityCode) {
        this.sixCityCode = sixCityCode;
    }
}
