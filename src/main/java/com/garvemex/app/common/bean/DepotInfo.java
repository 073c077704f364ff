/*
 * Holds one depot's latitude, longitude, name, pbcTime string, ebcDepotUnique key and an integer
 * order, all reached through plain accessors. The class is not Serializable.
 */
package com.garvemex.app.common.bean;

public class DepotInfo {
	private String depotLat;
	private String depotLong;
	private String depotName;
	private String pbcTime;
	private String ebcDepotUnique;
	/**
	 * This is a primitive int, so an unset order reads as 0, never null. Any sort by it places
	 * unset depots together with those explicitly set to 0.
	 */
	private int order;

	public String getEbcDepotUnique() {
		return ebcDepotUnique;
	}

	public void setEbcDepotUnique(String ebcDepotUnique) {
		this.ebcDepotUnique = ebcDepotUnique;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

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
	public String getDepotName() {
		return depotName;
	}
	public void setDepotName(String depotName) {
		this.depotName = depotName;
	}
	public String getPbcTime() {
		return pbcTime;
	}
	public void setPbcTime(String pbcTime) {
		this.pbcTime = pbcTime;
	}
	
}
