/*
 * Two independent text fields, cityName and cityCode. With no constructor beyond the default, both
 * start null and are filled only through the setters.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * One hot city of the bus-ticket city list (CarHotCityBean.cityList): its name and its city code.
 */
public class CarHotCityListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityName;
	private String cityCode;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
