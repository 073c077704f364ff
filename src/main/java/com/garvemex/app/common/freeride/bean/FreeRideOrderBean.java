/*
 * Serializable holder that pairs a query date string with a list of OrderListInfo rows, and stores
 * both exactly as they are passed in.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeRideOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String queryDate;
	/**
	 * Starts null. The getter returns this same list object, so changes made through it also
	 * change this bean.
	 */
	private ArrayList<OrderListInfo> orderList;
	public ArrayList<OrderListInfo> getOrderList() {
		return orderList;
	}
	public void setOrderList(ArrayList<OrderListInfo> orderList) {
		this.orderList = orderList;
	}
	public String getQueryDate() {
		return queryDate;
	}
	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}
}
