/*
 * Pairs a timePeriod with a refundRate, both public strings that callers must parse themselves;
 * the accessors only read or write them.
 */
package com.garvemex.app.common.characteristicline.bean;

public class RuleBean {
	public String timePeriod;
	public String refundRate;

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public String getRefundRate() {
		return refundRate;
	}

	public void setRefundRate(String refundRate) {
		this.refundRate = refundRate;
	}
}
