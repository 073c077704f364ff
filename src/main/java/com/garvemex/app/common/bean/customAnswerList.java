/*
 * Carries a price, a total price and a score, each kept as an unparsed string.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class customAnswerList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String price;
	/**
	 * Nothing ties totalPrice to price here, because both are stored as sent.
	 */
	private String totalPrice;
	private String score;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
