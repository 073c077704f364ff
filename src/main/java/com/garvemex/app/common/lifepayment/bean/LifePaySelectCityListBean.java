/*
 * Holds the full city selection as an ArrayList of LifePaySelectCityBean groups, each of which
 * holds its own entries.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LifePaySelectCityListBean implements Serializable {
    private ArrayList<LifePaySelectCityBean> cityList;

    public ArrayList<LifePaySelectCityBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<LifePaySelectCityBean> cityList) {
        this.cityList = cityList;
    }
}
