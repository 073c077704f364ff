/*
 * One top-up option: the money amount and the copper points given with it, both as strings.
 * RechargeAdapter reads both to build each row.
 */
package com.garvemex.app.common.integral.bean;

public class ToupList {

	private String toupMoney;
	private String copperCount;
	/**充值金额*/
	public String getToupMoney() {
		return toupMoney;
	}
	public void setToupMoney(String toupMoney) {
		this.toupMoney = toupMoney;
	}
	
	/**赠送消费积分*/
	public String getCopperCount() {
		return copperCount;
	}
	public void setCopperCount(String copperCount) {
		this.copperCount = copperCount;
	}
	
	
}
