/*
 * Wraps a list of TaxiOrder entries; getOrderList returns the stored ArrayList itself, so edits to
 * it change this object, and it is null until set.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaxiOrderList implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<TaxiOrder> orderList;

	public ArrayList<TaxiOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<TaxiOrder> orderList) {
		this.orderList = orderList;
	}
	
}
