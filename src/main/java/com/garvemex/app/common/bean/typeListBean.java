/*
 * Groups a typeCode with its list of infoListBean entries.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class typeListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String typeCode;
	/**
	 * Under default Gson naming this list fills only from a key spelled mInfoListBeans, and it is
	 * null otherwise.
	 */
	private ArrayList<infoListBean> mInfoListBeans;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public ArrayList<infoListBean> getmInfoListBeans() {
		return mInfoListBeans;
	}

	public void setmInfoListBeans(ArrayList<infoListBean> mInfoListBeans) {
		this.mInfoListBeans = mInfoListBeans;
	}
}
