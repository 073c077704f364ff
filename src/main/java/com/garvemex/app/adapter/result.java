/*
 * Plain data holder that pairs a result string with an ID code, read and written through getters
 * and setters.
 */
package com.garvemex.app.adapter;

public class result {
	private String result;
	private String idCode;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getIdCode() {
		return idCode;
	}
	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}
	
}
