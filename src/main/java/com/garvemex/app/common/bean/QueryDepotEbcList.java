/*
 * Holds the ebcInfoList of one answer, whose entries are QueryDepotEbcListDetail items.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class QueryDepotEbcList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The declared type is ArrayList rather than List, so a setter call must pass an ArrayList.
	 */
	private ArrayList<QueryDepotEbcListDetail> ebcInfoList;

	public ArrayList<QueryDepotEbcListDetail> getEbcInfoList() {
		return ebcInfoList;
	}

	public void setEbcInfoList(ArrayList<QueryDepotEbcListDetail> ebcInfoList) {
		this.ebcInfoList = ebcInfoList;
	}
}
