/*
 * Holds one order passenger's ticket, insurance and price details as plain strings. The object is
 * filled either through the ten-argument constructor or field by field through setters. No value
 * is validated or converted, so any string, including null, is stored as given. It implements
 * Serializable, so instances can be written and restored with Java serialization.
 */
package com.garvemex.app.bean;

import java.io.Serializable;

/***
 * 订单乘客信息
 * */
public class TOrderInfo implements Serializable{
	/**
	 * Java serialization checks this value when reading instances back, so changing it stops
	 * previously serialized objects from loading.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The ten-argument constructor does not set this fee, so it stays null unless setKdlServiceFee
	 * is called.
	 */
	private String kdlServiceFee;

	public String getKdlServiceFee() {
		return kdlServiceFee;
	}

	public void setKdlServiceFee(String kdlServiceFee) {
		this.kdlServiceFee = kdlServiceFee;
	}

	private String ticketType;
    private String psgBabyFlag;
    private String psgInsuranceFlg;
    private String insState;
    private String insBackState;
    private String psgName;
    private String idCode;
    private String seatCode;
    /**
     * Prices are kept as the strings supplied, so any arithmetic has to parse them first.
     */
    private String insPrice;
    private String price;

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getPsgBabyFlag() {
		return psgBabyFlag;
	}

	public void setPsgBabyFlag(String psgBabyFlag) {
		this.psgBabyFlag = psgBabyFlag;
	}

	public String getPsgInsuranceFlg() {
		return psgInsuranceFlg;
	}

	public void setPsgInsuranceFlg(String psgInsuranceFlg) {
		this.psgInsuranceFlg = psgInsuranceFlg;
	}

	public String getInsState() {
		return insState;
	}

	public void setInsState(String insState) {
		this.insState = insState;
	}

	public String getInsBackState() {
		return insBackState;
	}

	public void setInsBackState(String insBackState) {
		this.insBackState = insBackState;
	}

	public String getPsgName() {
		return psgName;
	}

	public void setPsgName(String psgName) {
		this.psgName = psgName;
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public String getInsPrice() {
		return insPrice;
	}

	public void setInsPrice(String insPrice) {
		this.insPrice = insPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * All ten parameters are strings in field order, so swapping two arguments still compiles and
	 * silently stores values in the wrong fields.
	 */
	public TOrderInfo(String ticketType, String psgBabyFlag, String psgInsuranceFlg, String insState,
			String insBackState, String psgName, String idCode, String seatCode, String insPrice, String price) {
		super();
		this.ticketType = ticketType;
		this.psgBabyFlag = psgBabyFlag;
		this.psgInsuranceFlg = psgInsuranceFlg;
		this.insState = insState;
		this.insBackState = insBackState;
		this.psgName = psgName;
		this.idCode = idCode;
		this.seatCode = seatCode;
		this.insPrice = insPrice;
		this.price = price;
	}

	/**
	 * Leaves every field null for callers that fill the object through setters.
	 */
	public TOrderInfo() {
		super();
	}


    
    
}
