/*
 * Gson sets the two fields by name, and a missing key leaves its field null.
 */
package com.garvemex.app.bean;

/**
 * A station (depot) of a search result, parsed by Gson.
 */
public class Tdepot {

	private String depotCode;
	private String depotName;

	public String getDepotCode() {
		return depotCode;
	}

	public String getDepotName() {
		return depotName;
	}
}
