/*
 * Describes one place by uid, name, address, areaCode and cityId, plus its coordinates in latit
 * and longit. All seven fields are plain strings set independently; none is checked, parsed or
 * derived from another.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class CarPoi implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String name;
	private String address;
	private String areaCode;
	private String cityId;
	/**
	 * latit and longit are text, so a value such as "31.23" stays exactly that string here; a
	 * caller has to parse it before doing any arithmetic.
	 */
	private String latit;
	private String longit;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getLatit() {
		return latit;
	}

	public void setLatit(String latit) {
		this.latit = latit;
	}

	public String getLongit() {
		return longit;
	}

	public void setLongit(String longit) {
		this.longit = longit;
	}
}
