/*
 * Holds the resultList of one answer, a list of UserResultBean entries.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class UserResultListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set, so callers must check before reading its size.
	 */
	private List<UserResultBean> resultList;

	public List<UserResultBean> getResultList() {
		return resultList;
	}

	public void setResultList(List<UserResultBean> resultList) {
		this.resultList = resultList;
	}
}
