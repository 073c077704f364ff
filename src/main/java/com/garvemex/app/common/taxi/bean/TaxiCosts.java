/*
 * Wraps a list of TaxiCost entries; the getter hands back the stored ArrayList itself, which is
 * null until setCostList runs.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaxiCosts implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<TaxiCost> costList;

	public ArrayList<TaxiCost> getCostList() {
		return costList;
	}

	public void setCostList(ArrayList<TaxiCost> costList) {
		this.costList = costList;
	}
	
}
