/*
 * Pairs a confValue with its remark text. Both are strings that are stored without interpretation.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class SignCopperList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text, so any numeric use needs parsing first.
	 */
	private String confValue;
	private String remark;

	public String getConfValue() {
		return confValue;
	}

	public void setConfValue(String confValue) {
		this.confValue = confValue;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
