/*
 * Serializable holder for an operating vehicle's longitude and latitude, both kept as strings and
 * exposed through plain getters and setters.
 */
package com.garvemex.app.common.navi;

import java.io.Serializable;

/** 营运车辆信息
 *
 */
public class DriverDepotInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String depotLong;//营运车辆经度

	private String depotLat;//营运车辆纬度

	public String getDepotLong() {
		return depotLong;
	}

	public void setDepotLong(String depotLong) {
		this.depotLong = depotLong;
	}

	public String getDepotLat() {
		return depotLat;
	}

	public void setDepotLat(String depotLat) {
		this.depotLat = depotLat;
	}
}
