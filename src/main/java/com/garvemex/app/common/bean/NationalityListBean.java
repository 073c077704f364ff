/*
 * Holds one answer's list of GjNumberListBean entries under the key nationalityList.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class NationalityListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set, because no empty list is created by default, so callers must check it before
	 * iterating.
	 */
	private List<GjNumberListBean> nationalityList;

	public List<GjNumberListBean> getNationalityList() {
		return nationalityList;
	}

	public void setNationalityList(List<GjNumberListBean> nationalityList) {
		this.nationalityList = nationalityList;
	}
}
