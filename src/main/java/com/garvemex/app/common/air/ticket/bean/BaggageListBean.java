/*
 * Pairs a baggage allowance's display name with the serial used to find that allowance in Redis
 * storage, through plain getters and setters.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

public class BaggageListBean implements Serializable{
	private String baggageName;//行李额名称
	private String baggageSerial;//行李额redis存储序列
	
	public String getBaggageName() {
		return baggageName;
	}
	public void setBaggageName(String baggageName) {
		this.baggageName = baggageName;
	}
	public String getBaggageSerial() {
		return baggageSerial;
	}
	public void setBaggageSerial(String baggageSerial) {
		this.baggageSerial = baggageSerial;
	}
	
	
}
