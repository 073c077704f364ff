/*
 * Holds one message as title, text and crDate. crDate is stored as a string and never parsed, so
 * its format and time zone are whatever the producer sent.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class HomeBroadcastBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String text;
	private String crDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCrDate() {
		return crDate;
	}

	public void setCrDate(String crDate) {
		this.crDate = crDate;
	}
}
