/*
 * Gson fills the fields by name and there are no setters; list stays null when the key is absent,
 * which the station adapter checks for.
 */
package com.garvemex.app.bean;

import java.util.List;

/**
 * A city (fcode, fname) with its stations, parsed by Gson from the station list.
 */
public class CityQueryAll {

	private String fcode;
	private String fname;
	private List<TwoLevel> list;

	public String getFcode() {
		return fcode;
	}

	public String getFname() {
		return fname;
	}

	public List<TwoLevel> getList() {
		return list;
	}
}
