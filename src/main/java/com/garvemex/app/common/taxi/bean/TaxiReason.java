/*
 * Holds one reason as a code plus its description text, both plain strings with getters and
 * setters; TaxiReasons keeps a list of them.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;

public class TaxiReason implements Serializable {

	private static final long serialVersionUID = 1L;
	private String reasonData; // 描述
	private String reasonCode; // 代码
	
	public String getReasonData() {
		return reasonData;
	}
	
	public void setReasonData(String reasonData) {
		this.reasonData = reasonData;
	}
	
	public String getReasonCode() {
		return reasonCode;
	}
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	
	
}
