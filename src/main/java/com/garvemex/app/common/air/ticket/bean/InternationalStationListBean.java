/*
 * Describes one international city by cityCode, cityName, sixCityCode, countryCode, countryName
 * and pinyin, all as plain text set independently. The class has only the default constructor, so
 * an instance starts with every field null.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

/**
 * 国际机票城市
 */
public class InternationalStationListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cityCode;
    private String cityName;
    private String countryCode;
    private String countryName;
    /**
     * pinyin is the one field here that AirPlaneStationListBean lacks, and that bean has adCode
     * instead. Converting between the two beans therefore drops one field or the other.
     */
    private String pinyin;
    private String sixCityCode;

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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSixCityCode() {
        return sixCityCode;
    }

    public void setSixCityCode(String sixCityCode) {
        this.sixCityCode = sixCityCode;
    }
}
