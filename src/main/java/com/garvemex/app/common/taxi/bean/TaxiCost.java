/*
 * Carries one fee entry as ten String fields named E085 through E094, each with a bare getter and
 * setter and no checks or conversions. Amounts and codes stay text, so any arithmetic must parse
 * them first. A field that was never set reads back as null. TaxiCosts groups many of these
 * entries in a list.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;

public class TaxiCost implements Serializable {
	private static final long serialVersionUID = 1L;
	private String E085; // 费用类型代码
	private String E086; // 优惠额度
	private String E087; // 优惠总金额
	private String E088; // 基本运价
	private String E089; // 长途费
	private String E090; // 远程服务费
	private String E091; // 总费用
	private String E092; // 支付类型
	private String E093; // 支付类型名称
	private String E094; // 邮寄车票代码

	public String getE085() {
		return E085;
	}

	/**
	 * The parameter name differs from the field only in case, so the plain assignment targets the
	 * upper-case field without needing this.
	 */
	public void setE085(String e085) {
		E085 = e085;
	}

	public String getE086() {
		return E086;
	}

	public void setE086(String e086) {
		E086 = e086;
	}

	public String getE087() {
		return E087;
	}

	public void setE087(String e087) {
		E087 = e087;
	}

	public String getE088() {
		return E088;
	}

	public void setE088(String e088) {
		E088 = e088;
	}

	public String getE089() {
		return E089;
	}

	public void setE089(String e089) {
		E089 = e089;
	}

	public String getE090() {
		return E090;
	}

	public void setE090(String e090) {
		E090 = e090;
	}

	public String getE091() {
		return E091;
	}

	public void setE091(String e091) {
		E091 = e091;
	}

	public String getE092() {
		return E092;
	}

	public void setE092(String e092) {
		E092 = e092;
	}

	public String getE093() {
		return E093;
	}

	public void setE093(String e093) {
		E093 = e093;
	}

	public String getE094() {
		return E094;
	}

	public void setE094(String e094) {
		E094 = e094;
	}

}
