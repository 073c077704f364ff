/*
 * Describes one depot by id and name, plus its position as depotLat and depotLong. The coordinates
 * are strings and are never parsed here, so a caller that needs numbers has to convert them and
 * handle values that are not numeric.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class BusSiteDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String depotId;
	private String depotLat;
	private String depotLong;
	private String depotName;

	public String getDepotId() {
		return depotId;
	}

	public void setDepotId(String depotId) {
		this.depotId = depotId;
	}

	public String getDepotLat() {
		return depotLat;
	}

	public void setDepotLat(String depotLat) {
		this.depotLat = depotLat;
	}

	public String getDepotLong() {
		return depotLong;
	}

	public void setDepotLong(String depotLong) {
		this.depotLong = depotLong;
	}

	public String getDepotName() {
		return depotName;
	}

	public void setDepotName(String depotName) {
		this.depotName = depotName;
	}
}
