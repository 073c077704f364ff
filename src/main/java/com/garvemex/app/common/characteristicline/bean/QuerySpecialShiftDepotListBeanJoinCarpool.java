/*
 * Serializable holder with the same fields as QuerySpecialShiftDepotListBean, except that
 * priceList holds PriceListJoincarpool entries instead of PriceList ones. The two classes share no
 * common type beyond Serializable, so code that handles both must treat them separately or copy
 * fields between them through the accessors.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuerySpecialShiftDepotListBeanJoinCarpool implements Serializable {
	private String code;
	private String msg;
	private ArrayList<DepotList> depotList;
	/**
	 * This element type is the only difference from QuerySpecialShiftDepotListBean; a list built
	 * for that class cannot be assigned here, since ArrayList<PriceList> and
	 * ArrayList<PriceListJoincarpool> are unrelated types.
	 */
	private ArrayList<PriceListJoincarpool> priceList;
	private String maxupstopnum;  // 上车范围内最多延长站点数量
	private String maxdownstopnum;//  下车范围内最多延长站点数量
	private String resultUserRanage; 	// 站点范围（用户可看到的可选择的站点范围）
	private String outrangeRadius;// 用户站点的范围（用户输入的站点到现有最近站点范围在此范围内）
	private String inrangeRadius;// 用户站点的范围（用户输入的站点到现有最近站点范围在此范围外但可选择的站点范围）
	private String userSiteRange;// 用户站点的范围（单位米，用于可视化圆圈范围）
	/**
	 * No unit is fixed by the code; the value is text and null until set, so callers parse it and
	 * handle null themselves.
	 */
	private String buscharPrice; //公里数新增的费用

	public ArrayList<PriceListJoincarpool> getPriceList() {
		return priceList;
	}

	public void setPriceList(ArrayList<PriceListJoincarpool> priceList) {
		this.priceList = priceList;
	}

	public String getUserSiteRange() {
		return userSiteRange;
	}
    
	public void setUserSiteRange(String userSiteRange) {
		this.userSiteRange = userSiteRange;
	}

	public String getInrangeRadius() {
		return inrangeRadius;
	}

	public void setInrangeRadius(String inrangeRadius) {
		this.inrangeRadius = inrangeRadius;
	}

	public String getOutrangeRadius() {
		return outrangeRadius;
	}

	public void setOutrangeRadius(String outrangeRadius) {
		this.outrangeRadius = outrangeRadius;
	}

	public String getResultUserRanage() {
		return resultUserRanage;
	}

	public void setResultUserRanage(String resultUserRanage) {
		this.resultUserRanage = resultUserRanage;
	}

	public String getMaxupstopnum() {
		return maxupstopnum;
	}

	public void setMaxupstopnum(String maxupstopnum) {
		this.maxupstopnum = maxupstopnum;
	}

	public String getMaxdownstopnum() {
		return maxdownstopnum;
	}

	public void setMaxdownstopnum(String maxdownstopnum) {
		this.maxdownstopnum = maxdownstopnum;
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public ArrayList<DepotList> getDepotList() {
		return depotList;
	}
	public void setDepotList(ArrayList<DepotList> depotList) {
		this.depotList = depotList;
	}

	public String getBuscharPrice() {
		return buscharPrice;
	}

	public void setBuscharPrice(String buscharPrice) {
		this.buscharPrice = buscharPrice;
	}
}
