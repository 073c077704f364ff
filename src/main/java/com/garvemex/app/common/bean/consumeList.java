/*
 * Records one consumption entry: its date, amount and type, all as strings.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class consumeList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String consumeDate;
	/**
	 * The amount is text, so any total must parse each entry and must cope with null or malformed
	 * values.
	 */
	private String consumeMoney;
	private String consumeType;

	public String getConsumeDate() {
		return consumeDate;
	}

	public void setConsumeDate(String consumeDate) {
		this.consumeDate = consumeDate;
	}

	public String getConsumeMoney() {
		return consumeMoney;
	}

	public void setConsumeMoney(String consumeMoney) {
		this.consumeMoney = consumeMoney;
	}

	public String getConsumeType() {
		return consumeType;
	}

	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}
}
