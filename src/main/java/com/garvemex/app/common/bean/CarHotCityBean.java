/*
 * Serializable holder for a list of hot-city entries. The list is replaced and returned by
 * reference, with no copying or checks.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.List;

public class CarHotCityBean implements Serializable {
    /**
     * A fixed version tag, so adding fields does not break loading of earlier serialized
     * instances.
     */
    private static final long serialVersionUID = 1L;
    private List<CarHotCityListBean> cityList;

    public List<CarHotCityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CarHotCityListBean> cityList) {
        this.cityList = cityList;
    }


}
