/*
 * Gson sets both fields by name; the station picker shows name in its rows.
 */
package com.garvemex.app.bean;

/**
 * A station under a city of {@link CityQueryAll}, parsed by Gson.
 */
public class TwoLevel {

	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
