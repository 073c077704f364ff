/*
 * Holds one bus-code record as plain mutable state: route endpoints, departure and arrival
 * stations, vehicle, departure time, remaining tickets, rating, code status, partner name and the
 * identifiers of code and price changes. Every accessor just reads or writes its own field, with
 * no checks, conversion or link to any other field. Values such as price and departure time
 * therefore stay exactly the strings the caller set, and a null is stored as given. Implementing
 * Serializable lets instances be written and read as Java objects.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class eBusCodeData implements Serializable {

    /**
     * Fixed at 1 so serialized forms stay readable after compatible edits; changing it makes
     * earlier serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 应用产品
     */
    private String appliProduct;
    /**
     * 线路类型
     */
    private String lineType;
    /**
     * 是否有城巴线路
     */
    private String isBusCharPool;
    /**
     * 起始站
     */
    private String Start;
    /**
     * 终点站
     */
    private String end;
    /**
     * 是否发车准点班次
     */
    private String isStart;
    /**
     * 变更二维码唯一标识
     */
    private String execBusCodeUnique;
    /**
     * 变更价格唯一标识
     */
    private String execPriceUnique;
    /**
     * 剩余车票数
     */
    private int lastTicket;
    /**
     * 出发站
     */
    private String startDepot;
    /**
     * 变更金额
     */
    private String price;
    /**
     * 到达站
     */
    private String endDepot;
    /**
     * 车牌号
     */
    private String carNumber;
    /**
     * 出发时间
     */
    private String departTime;
    /**
     * 评分
     */
    private double score;
    /**
     * 二维码状态
     */
    private String ebcType;
    
    /**
     * 合作公司名称
     */
    private String cooperateComPany;

	public String getAppliProduct() {
		return appliProduct;
	}

	public void setAppliProduct(String appliProduct) {
		this.appliProduct = appliProduct;
	}

	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	public String getIsBusCharPool() {
		return isBusCharPool;
	}

	public void setIsBusCharPool(String isBusCharPool) {
		this.isBusCharPool = isBusCharPool;
	}

	/**
	 * Reads the capitalized field Start, but through this getter and setStart, introspection still
	 * exposes the property as start.
	 */
	public String getStart() {
		return Start;
	}

	/**
	 * The parameter differs from the field only in letter case, so the bare assignment reaches the
	 * field without needing this.
	 */
	public void setStart(String start) {
		Start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getIsStart() {
		return isStart;
	}

	public void setIsStart(String isStart) {
		this.isStart = isStart;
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

	/**
	 * Returns an int, so an instance whose count was never set reports 0 remaining tickets;
	 * callers cannot tell an unset count from a sold-out one.
	 */
	public int getLastTicket() {
		return lastTicket;
	}

	public void setLastTicket(int lastTicket) {
		this.lastTicket = lastTicket;
	}

	public String getStartDepot() {
		return startDepot;
	}

	public void setStartDepot(String startDepot) {
		this.startDepot = startDepot;
	}

	/**
	 * Returns the caller's string untouched, with no numeric parsing or format check, so any
	 * arithmetic on the amount is left to the reader.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getEndDepot() {
		return endDepot;
	}

	public void setEndDepot(String endDepot) {
		this.endDepot = endDepot;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	/**
	 * Defaults to 0.0 until set, so an unrated record looks the same as a zero score.
	 */
	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public String getEbcType() {
		return ebcType;
	}

	public void setEbcType(String ebcType) {
		this.ebcType = ebcType;
	}

	public String getCooperateComPany() {
		return cooperateComPany;
	}

	public void setCooperateComPany(String cooperateComPany) {
		this.cooperateComPany = cooperateComPany;
	}
    
}
