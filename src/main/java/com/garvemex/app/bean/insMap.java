/*
 * Groups a returnInsTime string with one insPriceMap, both null until set; classes in this package
 * can also reach insPriceMap directly.
 */
package com.garvemex.app.bean;

public class insMap {
	private String returnInsTime;
	insPriceMap insPriceMap;
	public insPriceMap getInsPriceMap() {
		return insPriceMap;
	}
	public void setInsPriceMap(insPriceMap insPriceMap) {
		this.insPriceMap = insPriceMap;
	}
	public String getReturnInsTime() {
		return returnInsTime;
	}
	public void setReturnInsTime(String returnInsTime) {
		this.returnInsTime = returnInsTime;
	}

}
