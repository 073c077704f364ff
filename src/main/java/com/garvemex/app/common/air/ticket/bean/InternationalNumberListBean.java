/*
 * Pairs one start airport from a search result with its list of matching end stations; both are
 * only stored and returned.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declares no serialVersionUID, so any member change alters the computed value and makes earlier
 * serialized copies unreadable.
 */
public class InternationalNumberListBean implements Serializable {
    private String cityFirst;                                   //搜索结果 始发机场
    private ArrayList<InternationalStationListBean> cityChdList;//搜索结果 结束机场

    public String getCityFirst() {
        return cityFirst;
    }

    public void setCityFirst(String cityFirst) {
        this.cityFirst = cityFirst;
    }

    public ArrayList<InternationalStationListBean> getCityChdList() {
        return cityChdList;
    }

    public void setCityChdList(ArrayList<InternationalStationListBean> cityChdList) {
        this.cityChdList = cityChdList;
    }
}
