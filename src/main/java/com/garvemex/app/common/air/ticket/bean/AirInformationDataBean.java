/*
 * Holds flight information for display: start and arrival city names, two rule texts (adtRule and
 * chdRule), a baggage list, a reimbursement voucher text, three service-time texts and a price
 * list. Every member is a plain accessor pair with no logic, so values come back exactly as set,
 * null when never set.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AirInformationDataBean implements Serializable {

	private String strCityName;
	private String arrCityName;
	private String adtRule;
	private String chdRule;
	/**
	 * Both lists are stored and returned by reference with no copy, so changes made by a caller
	 * through either reference are visible here.
	 */
	private ArrayList<BaggageListBean> baggageList;
	private String reimburVouche;
	private String ticketServiceTime;
	private String changeServiceTime;
	private String refundServiceTime;
	/**
	 * The accessors keep the spelling pirceList, so any name-based mapping of this bean sees a
	 * property called pirceList.
	 */
	private ArrayList<PriceListBean> pirceList;

	public String getStrCityName() {
		return strCityName;
	}

	public void setStrCityName(String strCityName) {
		this.strCityName = strCityName;
	}

	public String getArrCityName() {
		return arrCityName;
	}

	public void setArrCityName(String arrCityName) {
		this.arrCityName = arrCityName;
	}

	public String getAdtRule() {
		return adtRule;
	}

	public void setAdtRule(String adtRule) {
		this.adtRule = adtRule;
	}

	public String getChdRule() {
		return chdRule;
	}

	public void setChdRule(String chdRule) {
		this.chdRule = chdRule;
	}

	public ArrayList<BaggageListBean> getBaggageList() {
		return baggageList;
	}

	public void setBaggageList(ArrayList<BaggageListBean> baggageList) {
		this.baggageList = baggageList;
	}

	public String getReimburVouche() {
		return reimburVouche;
	}

	public void setReimburVouche(String reimburVouche) {
		this.reimburVouche = reimburVouche;
	}

	public String getTicketServiceTime() {
		return ticketServiceTime;
	}

	public void setTicketServiceTime(String ticketServiceTime) {
		this.ticketServiceTime = ticketServiceTime;
	}

	public String getChangeServiceTime() {
		return changeServiceTime;
	}

	public void setChangeServiceTime(String changeServiceTime) {
		this.changeServiceTime = changeServiceTime;
	}

	public String getRefundServiceTime() {
		return refundServiceTime;
	}

	public void setRefundServiceTime(String refundServiceTime) {
		this.refundServiceTime = refundServiceTime;
	}

	public ArrayList<PriceListBean> getPirceList() {
		return pirceList;
	}

	public void setPirceList(ArrayList<PriceListBean> pirceList) {
		this.pirceList = pirceList;
	}
}
