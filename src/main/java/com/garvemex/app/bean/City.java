/*
 * Immutable: the four values are set once in the constructor and only read afterwards. It is
 * Serializable, so a chosen station can be passed in an Intent.
 */
package com.garvemex.app.bean;

import java.io.Serializable;

/**
 * A chosen station: its city (fcode, fname) and the station itself (name, code), in the order of
 * the columns saved in the history table.
 */
public class City implements Serializable {

	private String fcode;
	private String fname;
	private String name;
	private String code;

	/**
	 * Arguments follow the field order, city before station; because all four are Strings,
	 * swapping two still compiles.
	 */
	public City(String fcode, String fname, String name, String code) {
		this.fcode = fcode;
		this.fname = fname;
		this.name = name;
		this.code = code;
	}

	public String getFcode() {
		return fcode;
	}

	public String getFname() {
		return fname;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
