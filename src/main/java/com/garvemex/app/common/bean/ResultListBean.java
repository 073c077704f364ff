/*
 * Holds a set of location codes and a station name as Strings with plain getters and setters.
 * threeCityCode, sixCityCode, countryCode and depotCode are stored independently, and none is
 * derived from another.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class ResultListBean implements Serializable {
	/**
	 * Fixed at 1, so serialized instances still load after compatible changes such as adding a
	 * field; changing a field's type still breaks reading older data.
	 */
	private static final long serialVersionUID = 1L;
	private String countryCode;
	private String threeCityCode;
	private String sixCityCode;
	private String depotCode;
	private String iststation;
	private String depotName;// 车站名称

	public String getThreeCityCode() {
		return threeCityCode;
	}

	public void setThreeCityCode(String threeCityCode) {
		this.threeCityCode = threeCityCode;
	}

	public String getSixCityCode() {
		return sixCityCode;
	}

	public void setSixCityCode(String sixCityCode) {
		this.sixCityCode = sixCityCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getDepotCode() {
		return depotCode;
	}

	public void setDepotCode(String depotCode) {
		this.depotCode = depotCode;
	}

	public String getIststation() {
		return iststation;
	}

	public void setIststation(String iststation) {
		this.iststation = iststation;
	}

	public String getDepotName() {
		return depotName;
	}

	public void setDepotName(String depotName) {
		this.depotName = depotName;
	}
}
