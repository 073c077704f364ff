/*
 * Declares resultList as a List rather than an ArrayList, unlike most beans here. The list passed
 * to setResultList is kept as it is and returned by reference.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "values" of the depotQueryByName answer: the stations and cities matching the typed name.
 */
public class DepotQueryByNameBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ResultListBean> resultList;

	public List<ResultListBean> getResultList() {
		return resultList;
	}

	public void setResultList(List<ResultListBean> resultList) {
		this.resultList = resultList;
	}
}
