/*
 * Groups one TOrder, a list of TOrderInfo entries, a Tmember and the remainTime string into a
 * single result object; each setter stores the given reference without copying, and each getter
 * hands back that same reference.
 */
package com.garvemex.app.bean;

import java.util.List;

public class PayResultOrderModel {

	private TOrder order;
	private List<TOrderInfo> orderInfoList;
	private Tmember member;
	private String remainTime;
	
	public String getRemainTime() {
		return remainTime;
	}
	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}
	public TOrder getOrder() {
		return order;
	}
	public void setOrder(TOrder order) {
		this.order = order;
	}
	public List<TOrderInfo> getOrderInfoList() {
		return orderInfoList;
	}
	public void setOrderInfoList(List<TOrderInfo> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}
	public Tmember getMember() {
		return member;
	}
	public void setMember(Tmember member) {
		this.member = member;
	}


}
