/*
 * Carries a query date, a list of assessment tags and a list of assessment entries.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class queryAssessDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String queryDate;
	/**
	 * The field shares its name with its element type, and Java keeps type and variable names
	 * apart, so both resolve.
	 */
	private ArrayList<assessList> assessList;
	/**
	 * Null until set, like the tag list, so check each list separately before use.
	 */
	private ArrayList<assessInfoList> assessInfoList;

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}

	public ArrayList<assessList> getAssessList() {
		return assessList;
	}

	public void setAssessList(ArrayList<assessList> assessList) {
		this.assessList = assessList;
	}

	public ArrayList<assessInfoList> getAssessInfoList() {
		return assessInfoList;
	}

	public void setAssessInfoList(ArrayList<assessInfoList> assessInfoList) {
		this.assessInfoList = assessInfoList;
	}
}
