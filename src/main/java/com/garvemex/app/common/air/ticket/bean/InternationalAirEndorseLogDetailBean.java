/*
 * Collects one passenger's change record for an international ticket: the name and three amount
 * strings, plus two separate lists for the affected segments and the change log entries. Each
 * segment is an InternationalAirEndorseSegmentListBean that in turn lists BackOrderDetailBean
 * legs. A record is therefore walked from passenger to segment to leg.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票变更记录实体类
 * 
 *
 */
public class InternationalAirEndorseLogDetailBean implements Serializable{
	private String guestName;//乘客姓名
	/**
	 * The total and the two fee amounts are independent strings. Nothing here adds them up or
	 * checks that they match.
	 */
	private String countPrice;//总计结算
	private String changPrice;//退票费
	private String servicePrice;//服务费
	
	/**
	 * Both lists are null until their setters are called. Each setter keeps the caller's list
	 * object rather than a copy.
	 */
	private ArrayList<InternationalAirEndorseSegmentListBean> segmentList;//航段列表
	private ArrayList<EndorseAndBackLogListBean> changeLogList;//变更列表
	
	public String getGuestName() {
		return guestName;
	}
	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}
	public String getCountPrice() {
		return countPrice;
	}
	public void setCountPrice(String countPrice) {
		this.countPrice = countPrice;
	}
	public String getChangPrice() {
		return changPrice;
	}
	public void setChangPrice(String changPrice) {
		this.changPrice = changPrice;
	}
	
	public String getServicePrice() {
		return servicePrice;
	}
	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}
	public ArrayList<InternationalAirEndorseSegmentListBean> getSegmentList() {
		return segmentList;
	}
	public void setSegmentList(ArrayList<InternationalAirEndorseSegmentListBean> segmentList) {
		this.segmentList = segmentList;
	}
	public ArrayList<EndorseAndBackLogListBean> getChangeLogList() {
		return changeLogList;
	}
	public void setChangeLogList(ArrayList<EndorseAndBackLogListBean> changeLogList) {
		this.changeLogList = changeLogList;
	}
	
	
	
}
