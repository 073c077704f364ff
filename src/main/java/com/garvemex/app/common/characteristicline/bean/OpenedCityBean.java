/*
 * Pairs a city code with its name. LineCityListAdapter shows the name in its header row and passes
 * both to OnOpenedCityClickListener when the entry is tapped.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

/**
 * OpenedCityBean as the backend sends it (read with Gson) and its callers read it.
 */
public class OpenedCityBean implements Serializable {

    private String cityCode;
    private String cityName;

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
}
