/*
 * Wraps a List of ResultList entries. The list given to setResultList is kept by reference, so
 * later changes to it show through getResultList.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class HomeResultListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ResultList> resultList;

	public List<ResultList> getResultList() {
		return resultList;
	}

	public void setResultList(List<ResultList> resultList) {
		this.resultList = resultList;
	}
}
