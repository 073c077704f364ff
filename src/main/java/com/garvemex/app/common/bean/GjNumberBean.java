/*
 * Describes one nationality entry by nationalityId, nationalityName and gjPinyin as plain text.
 * HotNationListBean holds a list of these. Nothing here orders entries by gjPinyin or checks that
 * nationalityId is unique.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class GjNumberBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nationalityId;
	private String nationalityName;
	private String gjPinyin;

	public String getNationalityId() {
		return nationalityId;
	}

	public void setNationalityId(String nationalityId) {
		this.nationalityId = nationalityId;
	}

	public String getNationalityName() {
		return nationalityName;
	}

	public void setNationalityName(String nationalityName) {
		this.nationalityName = nationalityName;
	}

	public String getGjPinyin() {
		return gjPinyin;
	}

	public void setGjPinyin(String gjPinyin) {
		this.gjPinyin = gjPinyin;
	}
}
