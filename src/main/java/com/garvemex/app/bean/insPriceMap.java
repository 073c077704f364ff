/*
 * Pairs an insurance code with its price, both kept as unvalidated strings that are null until
 * set.
 */
package com.garvemex.app.bean;

public class insPriceMap {
	private String insCode;
	private String insPrice;
	public String getInsCode() {
		return insCode;
	}
	public void setInsCode(String insCode) {
		this.insCode = insCode;
	}
	public String getInsPrice() {
		return insPrice;
	}
	public void setInsPrice(String insPrice) {
		this.insPrice = insPrice;
	}

}
