/*
 * Holds one insurance line of an air order detail as three strings: a type code, a type name and a
 * price. The price is kept as text and never parsed here.
 */
package com.garvemex.app.common.air.ticket.bean;

public class AirOrderDetailInsuranceBean {

	private String insTypeCode;

	private String insTypeName;

	private String insPrice;

	public String getInsTypeCode() {
		return insTypeCode;
	}

	public void setInsTypeCode(String insTypeCode) {
		this.insTypeCode = insTypeCode;
	}

	public String getInsTypeName() {
		return insTypeName;
	}

	public void setInsTypeName(String insTypeName) {
		this.insTypeName = insTypeName;
	}

	public String getInsPrice() {
		return insPrice;
	}

	public void setInsPrice(String insPrice) {
		this.insPrice = insPrice;
	}

}
