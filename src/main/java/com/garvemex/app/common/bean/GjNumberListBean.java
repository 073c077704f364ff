/*
 * Serializable pairing of a nationalityNumber string with a list of GjNumberBean entries.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GjNumberListBean implements Serializable {
	private String nationalityNumber;
	/**
	 * The list is stored and returned by reference, so edits to the returned list show up inside
	 * this bean.
	 */
	private ArrayList<GjNumberBean> gjNumberList;

	public String getNationalityNumber() {
		return nationalityNumber;
	}

	public void setNationalityNumber(String nationalityNumber) {
		this.nationalityNumber = nationalityNumber;
	}

	public ArrayList<GjNumberBean> getGjNumberList() {
		return gjNumberList;
	}

	public void setGjNumberList(ArrayList<GjNumberBean> gjNumberList) {
		this.gjNumberList = gjNumberList;
	}

}
