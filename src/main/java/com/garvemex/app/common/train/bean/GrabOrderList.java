/*
 * Serializable holder pairing a query date with the GrapOrder entries for it. Both fields stay
 * null until their setters are called.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GrabOrderList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String queryDate;
	private ArrayList<GrapOrder> grapOrderList;

	public ArrayList<GrapOrder> getGrapOrderList() {
		return grapOrderList;
	}

	public void setGrapOrderList(ArrayList<GrapOrder> grapOrderList) {
		this.grapOrderList = grapOrderList;
	}

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}
}
