/*
 * Groups city entries under one shared string, first, with the entries kept in an ArrayList of
 * LifePaySelectCityDetailBean.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LifePaySelectCityBean implements Serializable {
    private String first;
    private ArrayList<LifePaySelectCityDetailBean> list;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public ArrayList<LifePaySelectCityDetailBean> getList() {
        return list;
    }

    /**
     * Stores the given list reference itself, not a copy.
     */
    public void setList(ArrayList<LifePaySelectCityDetailBean> list) {
        this.list = list;
    }
}
