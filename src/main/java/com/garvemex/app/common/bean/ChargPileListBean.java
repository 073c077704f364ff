/*
 * Serializable summary of one charging pile for lists: id, longitude, latitude, address, phone and
 * area code, all as Strings. It carries cpId, which ChargPileDetailBean lacks, plus a subset of
 * that bean's location fields.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class ChargPileListBean implements Serializable {
	/**
	 * A fixed version tag, so the serialized form stays readable when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String cpId;
	/**
	 * Coordinates stay as text, so both must be parsed before use.
	 */
	private String cpLongitude;
	private String cpAddress;
	private String cpPhone;
	private String cpAreacode;
	private String cpLatitude;

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public String getCpLongitude() {
		return cpLongitude;
	}

	public void setCpLongitude(String cpLongitude) {
		this.cpLongitude = cpLongitude;
	}

	public String getCpAddress() {
		return cpAddress;
	}

	public void setCpAddress(String cpAddress) {
		this.cpAddress = cpAddress;
	}

	public String getCpPhone() {
		return cpPhone;
	}

	public void setCpPhone(String cpPhone) {
		this.cpPhone = cpPhone;
	}

	public String getCpAreacode() {
		return cpAreacode;
	}

	public void setCpAreacode(String cpAreacode) {
		this.cpAreacode = cpAreacode;
	}

	public String getCpLatitude() {
		return cpLatitude;
	}

	public void setCpLatitude(String cpLatitude) {
		this.cpLatitude = cpLatitude;
	}

}
