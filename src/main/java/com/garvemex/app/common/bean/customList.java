/*
 * Holds one custom order record: status, unique keys, creation date, start and end depots,
 * departure date and time, and an amount. Every field except the amount is a String that stays
 * null until set.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class customList implements Serializable{
	/**
	 * Fixed at 1 so older serialized records still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String customStatus;
	private String cusUnique;
	private String creatDate;
	private String startDepot;
	private String endDepot;
	private String departDate;
	/**
	 * execBusCodeUnique and execPriceUnique are separate keys; nothing here links them.
	 */
	private String execBusCodeUnique;//订单查询 途经城市
	private String execPriceUnique;
	private String departTime;
	/**
	 * The only primitive field, so it starts at 0 rather than null, and an unset amount cannot be
	 * told from a real zero.
	 */
	private int Amount;
	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getExecBusCodeUnique() {
		return execBusCodeUnique;
	}

	public void setExecBusCodeUnique(String execBusCodeUnique) {
		this.execBusCodeUnique = execBusCodeUnique;
	}

	public String getExecPriceUnique() {
		return execPriceUnique;
	}

	public void setExecPriceUnique(String execPriceUnique) {
		this.execPriceUnique = execPriceUnique;
	}

	public String getCusUnique() {
		return cusUnique;
	}
	
	public void setCusUnique(String cusUnique) {
		this.cusUnique = cusUnique;
	}
	public String getCreatDate() {
		return creatDate;
	}
	public void setCreatDate(String creatDate) {
		this.creatDate = creatDate;
	}
	public String getStartDepot() {
		return startDepot;
	}
	public void setStartDepot(String startDepot) {
		this.startDepot = startDepot;
	}
	public String getEndDepot() {
		return endDepot;
	}
	public void setEndDepot(String endDepot) {
		this.endDepot = endDepot;
	}
	public String getDepartDate() {
		return departDate;
	}
	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}
	public int getAmount() {
		return Amount;
	}
	public void setAmount(int amount) {
		Amount = amount;
	}
	public String getCustomStatus() {
		return customStatus;
	}
	public void setCustomStatus(String customStatus) {
		this.customStatus = customStatus;
	}
	
}
