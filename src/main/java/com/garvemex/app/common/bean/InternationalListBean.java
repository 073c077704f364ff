/*
 * Combines two separate lists: cityList of InternationalNumberListBean groups and hotCityList of
 * InternationalStationListBean cities. The lists are independent; a hot city is neither looked up
 * in nor removed from cityList here, so the same city can appear in both. Both lists are held by
 * reference and are null until set.
 */
package com.garvemex.app.common.bean;

import com.garvemex.app.common.air.ticket.bean.InternationalNumberListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalStationListBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 机票可选城市：按首字母分组的城市与热门城市
 */
public class InternationalListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<InternationalNumberListBean> cityList;
    private ArrayList<InternationalStationListBean> hotCityList;

    public ArrayList<InternationalNumberListBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<InternationalNumberListBean> cityList) {
        this.cityList = cityList;
    }

    public ArrayList<InternationalStationListBean> getHotCityList() {
        return hotCityList;
    }

    public void setHotCityList(ArrayList<InternationalStationListBean> hotCityList) {
        this.hotCityList = hotCityList;
    }
}
