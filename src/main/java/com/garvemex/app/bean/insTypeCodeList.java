/*
 * Holds one insurance type's code, name, PRDPREM, PRDAMNT, description and company name as
 * strings, each with a getter and setter named after its upper-case field.
 */
package com.garvemex.app.bean;

public class insTypeCodeList {
	private String INSURE_TYPE_CODE;
	private String INSURE_TYPE_NAME;
	/**
	 * Values are stored unparsed, including PRDPREM and PRDAMNT, so callers must convert them
	 * before any arithmetic.
	 */
	private String INSURE_TYPE_PRDPREM;
	private String INSURE_TYPE_PRDAMNT;
	private String INSURE_TYPE_DESC;
	private String INSURE_COM_NAME;
	public String getINSURE_TYPE_CODE() {
		return INSURE_TYPE_CODE;
	}
	/**
	 * Each setter parameter differs from its field only in its lowercase first letter, so the this
	 * prefix is what makes the assignment reach the field rather than the parameter.
	 */
	public void setINSURE_TYPE_CODE(String iNSURE_TYPE_CODE) {
		this.INSURE_TYPE_CODE = iNSURE_TYPE_CODE;
	}
	public String getINSURE_TYPE_NAME() {
		return INSURE_TYPE_NAME;
	}
	public void setINSURE_TYPE_NAME(String iNSURE_TYPE_NAME) {
		this.INSURE_TYPE_NAME = iNSURE_TYPE_NAME;
	}
	public String getINSURE_TYPE_PRDPREM() {
		return INSURE_TYPE_PRDPREM;
	}
	public void setINSURE_TYPE_PRDPREM(String iNSURE_TYPE_PRDPREM) {
		this.INSURE_TYPE_PRDPREM = iNSURE_TYPE_PRDPREM;
	}
	public String getINSURE_TYPE_PRDAMNT() {
		return INSURE_TYPE_PRDAMNT;
	}
	public void setINSURE_TYPE_PRDAMNT(String iNSURE_TYPE_PRDAMNT) {
		this.INSURE_TYPE_PRDAMNT = iNSURE_TYPE_PRDAMNT;
	}
	public String getINSURE_TYPE_DESC() {
		return INSURE_TYPE_DESC;
	}
	public void setINSURE_TYPE_DESC(String iNSURE_TYPE_DESC) {
		this.INSURE_TYPE_DESC = iNSURE_TYPE_DESC;
	}
	public String getINSURE_COM_NAME() {
		return INSURE_COM_NAME;
	}
	public void setINSURE_COM_NAME(String iNSURE_COM_NAME) {
		this.INSURE_COM_NAME = iNSURE_COM_NAME;
	}
}
