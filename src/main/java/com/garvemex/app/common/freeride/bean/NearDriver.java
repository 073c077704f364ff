/*
 * Serializable wrapper around a list of NearDriverInfo entries.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NearDriver implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty list rather than null, though setStaffList can replace it with null.
	 */
	private ArrayList<NearDriverInfo> staffList =new ArrayList<NearDriverInfo>();

	public ArrayList<NearDriverInfo> getStaffList() {
		return staffList;
	}

	public void setStaffList(ArrayList<NearDriverInfo> staffList) {
		this.staffList = staffList;
	}
	
}
