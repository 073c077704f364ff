/*
 * Serializable price entry for a start/end depot pair: line price, interval time, mileage and a
 * unique key for the price, all held as Strings and passed through plain accessors unchanged.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

public class PriceList implements Serializable {
	private String startDepotId;
	private String endDepotId;
	private String linePrice;
	private String intervalTime;
	private String mileage;
	private String linePriceUnique;

	/**
	 * linePriceUnique is kept next to linePrice but is independent of it; setting one leaves the
	 * other untouched.
	 */
	public String getLinePriceUnique() {
		return linePriceUnique;
	}

	public void setLinePriceUnique(String linePriceUnique) {
		this.linePriceUnique = linePriceUnique;
	}

	public String getLinePrice() {
		return linePrice;
	}

	public void setLinePrice(String linePrice) {
		this.linePrice = linePrice;
	}

	public String getStartDepotId() {
		return startDepotId;
	}

	public void setStartDepotId(String startDepotId) {
		this.startDepotId = startDepotId;
	}

	public String getEndDepotId() {
		return endDepotId;
	}

	public void setEndDepotId(String endDepotId) {
		this.endDepotId = endDepotId;
	}

	public String getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(String intervalTime) {
		this.intervalTime = intervalTime;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

}
