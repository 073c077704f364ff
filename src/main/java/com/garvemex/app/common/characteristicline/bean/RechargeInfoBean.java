/*
 * Wraps one list of ToupList entries, stored and returned by reference and null until setToupList
 * runs.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.util.List;

public class RechargeInfoBean{
	private List<ToupList> toupList;

	public List<ToupList> getToupList() {
		return toupList;
	}

	public void setToupList(List<ToupList> toupList) {
		this.toupList = toupList;
	}
}
