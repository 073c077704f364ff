/*
 * A Serializable holder for one evaluation tag, its id and display name, so a tag can travel in an
 * Intent or a Bundle.
 */
package com.garvemex.app.common.adapter;

import java.io.Serializable;

/**
 * One evaluation tag of the queryAssessTag answer ("assessTagList"): its id, sent back with the
 * evaluation, and the name shown on its check box.
 */
public class assessTagList implements Serializable {
	/**
	 * Fixed, so serialized tags stay readable as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String assessTagId;
	private String tagName;

	public String getAssessTagId() {
		return assessTagId;
	}

	public void setAssessTagId(String assessTagId) {
		this.assessTagId = assessTagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
