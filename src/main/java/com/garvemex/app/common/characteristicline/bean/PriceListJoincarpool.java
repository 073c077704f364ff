/*
 * Serializable price entry for a start/end depot pair with a shift price, its unique key and an
 * interval time, all Strings passed through plain accessors.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

public class PriceListJoincarpool implements Serializable {
	private String startDepotId;
	private String endDepotId;
	private String shiftPrice;

	/**
	 * These accessors refer to shiftPriceUnique, which is declared below them; Java fields are
	 * visible across the whole class body whatever their order.
	 */
	public String getShiftPriceUnique() {
		return shiftPriceUnique;
	}

	public void setShiftPriceUnique(String shiftPriceUnique) {
		this.shiftPriceUnique = shiftPriceUnique;
	}

	private String shiftPriceUnique;
	private String intervalTime;

	public String getShiftPrice() {
		return shiftPrice;
	}

	public void setShiftPrice(String shiftPrice) {
		this.shiftPrice = shiftPrice;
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

}
