/*
 * Holds one city entry for the pickers as text fields, filled by a constructor or by setters.
 * Fields a constructor does not take stay null.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;

/**
 * A city of the city pickers (train, air, life payment): its name, the pinyin whose first letter
 * files it under an index letter (or the index key itself, as "历史" / "0"), its codes and, for abroad, its country.
 */
public class City implements Serializable {

    private String name;
    private String pinyin;
    /**
     * cityCode, sixCityCode and adCode are independent values; none is computed from another here,
     * so each must be set on its own.
     */
    private String cityCode;
    private String sixCityCode;
    private String adCode;
    private String countryCode;
    private String countryName;

    public City() {
    }

    /**
     * Used for index entries and simple lists; the code and country fields stay null.
     */
    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    /**
     * Leaves pinyin null, so a city built this way needs setPinyin before any code groups or sorts
     * it by letter.
     */
    public City(String name, String cityCode, String sixCityCode, String adCode) {
        this.name = name;
        this.cityCode = cityCode;
        this.sixCityCode = sixCityCode;
        this.adCode = adCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSixCityCode() {
        return sixCityCode;
    }

    public void setSixCityCode(String sixCityCode) {
        this.sixCityCode = sixCityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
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
}
