/*
 * Serializable holder for one area's four string attributes (code, level, name and a free-form
 * string), each written and read through a plain setter and getter with no checks, so any field
 * never set reads back as null.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

public class Data implements Serializable{
	
	//城市code
	private String areaCode;
	//城市level
	private String areaLevel;
	//城市name
	private String areaName;
	//城市str
	private String areaStr;
	
	
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaLevel(String areaLevel) {
		this.areaLevel = areaLevel;
	}
	public String getAreaLevel() {
		return areaLevel;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaStr(String areaStr) {
		this.areaStr = areaStr;
	}
	public String getAreaStr() {
		return areaStr;
	}
	
	
	
}
