/*
 * Serializable holder for one area's name, code and pinyin, all strings with plain accessors.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

/**
 * LifePaySelectCityDetailBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LifePaySelectCityDetailBean implements Serializable {

    private String areaName;
    private String areaCode;
    /**
     * Stored as set; nothing here derives it from areaName or sorts by it.
     */
    private String pinyin;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
