/*
 * Carries only a list of LocationList items. The getter returns the stored list itself, which is
 * null until set.
 */
package com.garvemex.app.common.characteristicline.bean;

import com.garvemex.app.bean.LocationList;

import java.io.Serializable;
import java.util.List;

/**
 * LocationListByCityBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LocationListByCityBean implements Serializable {

    private List<LocationList> locationList;

    public List<LocationList> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<LocationList> locationList) {
        this.locationList = locationList;
    }
}
