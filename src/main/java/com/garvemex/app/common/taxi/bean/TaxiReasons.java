/*
 * Wraps a list of TaxiReason entries; the same ArrayList reference is stored and returned, and it
 * is null until setReasonList runs.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaxiReasons implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<TaxiReason> reasonList;

	public ArrayList<TaxiReason> getReasonList() {
		return reasonList;
	}

	public void setReasonList(ArrayList<TaxiReason> reasonList) {
		this.reasonList = reasonList;
	}
	
}
