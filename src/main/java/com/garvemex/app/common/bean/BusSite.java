/*
 * Wraps the depotList of BusSiteDetail entries. The list is stored and returned by reference, and
 * it is null until setDepotList runs.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class BusSite implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<BusSiteDetail> depotList;

	public ArrayList<BusSiteDetail> getDepotList() {
		return depotList;
	}

	public void setDepotList(ArrayList<BusSiteDetail> depotList) {
		this.depotList = depotList;
	}
}
