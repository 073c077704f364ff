/*
 * Holds a payCode and a list of typeListBean groups for a home screen answer.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class queryAppHomeListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String payCode;
	/**
	 * With default Gson naming this list fills only from a key spelled mListBeans, and the getm
	 * and setm accessors follow that field name.
	 */
	private List<typeListBean> mListBeans;

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public List<typeListBean> getmListBeans() {
		return mListBeans;
	}

	public void setmListBeans(List<typeListBean> mListBeans) {
		this.mListBeans = mListBeans;
	}
}
