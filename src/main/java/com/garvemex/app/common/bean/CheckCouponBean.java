/*
 * Holds two amounts as text, deductMoney and orderMoney. Nothing here subtracts one from the other
 * or checks that the deduction is no larger than the order amount.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class CheckCouponBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String deductMoney;
	private String orderMoney;

	public String getDeductMoney() {
		return deductMoney;
	}

	public void setDeductMoney(String deductMoney) {
		this.deductMoney = deductMoney;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
}
