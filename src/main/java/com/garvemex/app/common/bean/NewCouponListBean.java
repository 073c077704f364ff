/*
 * Wraps one answer's couponList, a list of CouponListBean entries, behind plain accessors.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class NewCouponListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set; an answer without this key leaves it null rather than empty.
	 */
	private List<CouponListBean> couponList;

	public List<CouponListBean> getCouponList() {
		return couponList;
	}

	public void setCouponList(List<CouponListBean> couponList) {
		this.couponList = couponList;
	}
}
