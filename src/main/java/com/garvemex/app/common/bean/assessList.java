/*
 * Carries one assessment tag: its assessType and tagName strings. The lowercase class name is also
 * used as a field name in queryAssessDetail.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class assessList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String assessType;
	private String tagName;

	public String getAssessType() {
		return assessType;
	}

	public void setAssessType(String assessType) {
		this.assessType = assessType;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
