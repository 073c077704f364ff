/*
 * Serializable holder for a query date string plus a list of orderList entries.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Orderbean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String queryDate;
	
	/**
	 * Starts as an empty list, so reading before any set returns no items instead of null.
	 * setOrderList can still replace it with null.
	 */
	private ArrayList<orderList> orderList=new ArrayList<orderList>();

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}

	public ArrayList<orderList> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<orderList> orderList) {
		this.orderList = orderList;
	}

	
}
