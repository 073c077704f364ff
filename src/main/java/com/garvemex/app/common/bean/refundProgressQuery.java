/*
 * Records one step of a refund's progress: when it happened, a description and a remark.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class refundProgressQuery implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An unparsed date string, so ordering steps by it needs parsing or relies on the answer's
	 * order.
	 */
	private String operDate;
	private String describe;
	private String remark;

	public String getOperDate() {
		return operDate;
	}

	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
