/*
 * Holds a code string beside a list of Data entries; both are null until set, and setData keeps
 * the given list rather than copying it.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ProvinceListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ProvinceListBean implements Serializable {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
