/*
 * Wraps one answer: a code and msg, a queryDate and a list of LocationBean, all stored and
 * returned as is with no checks.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * HomeRecommendBean as the backend sends it (read with Gson) and its callers read it.
 */
public class HomeRecommendBean implements Serializable {

    /**
     * code and msg are plain text, and what particular values mean is left to the callers.
     */
    private String code;
    private String queryDate;
    /**
     * The getter returns this very list, so edits through it change the bean, and it is null until
     * set.
     */
    private List<LocationBean> locationList;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public List<LocationBean> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<LocationBean> locationList) {
        this.locationList = locationList;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
