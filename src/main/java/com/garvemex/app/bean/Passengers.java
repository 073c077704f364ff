/*
 * Carries per-passenger ticket options as five String fields with getters and setters and no
 * logic; flags such as psgBabyFlg and psgInsuranceFlg are stored as given, so a value outside the
 * 0/1 noted beside them is kept unchanged.
 */
package com.garvemex.app.bean;

import java.io.Serializable;

public class Passengers implements Serializable {

	private static final long serialVersionUID = 1L;
	private String psgBabyFlg; // 享受儿童票标志0：不享受 1：享受（默认享受）
	private String psgInsuranceFlg; // 是否购买保险(0-否，1-是)
	private String ticketType; // 车票保险类别
	private String insPrice;        //保险价格
	private String insTypeCode;     //保险编号

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getPsgBabyFlg() {
		return psgBabyFlg;
	}

	public void setPsgBabyFlg(String psgBabyFlg) {
		this.psgBabyFlg = psgBabyFlg;
	}

	public String getPsgInsuranceFlg() {
		return psgInsuranceFlg;
	}

	public void setPsgInsuranceFlg(String psgInsuranceFlg) {
		this.psgInsuranceFlg = psgInsuranceFlg;
	}

	public String getInsPrice() {
		return insPrice;
	}

	public void setInsPrice(String insPrice) {
		this.insPrice = insPrice;
	}

	public String getInsTypeCode() {
		return insTypeCode;
	}

	public void setInsTypeCode(String insTypeCode) {
		this.insTypeCode = insTypeCode;
	}

	/**
	 * Static accessor that only returns the fixed serialVersionUID of 1L; it plays no part in
	 * serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
