/*
 * Serializable holder for one topic entry: speciaId, order, topicUnique, topicName, isCheck and
 * specialName, all strings with plain accessors.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the stream id unchanged when fields are added or removed, so
	 * stored instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String speciaId;
	private String order;
	/**
	 * topicUnique, topicName and isCheck are public while the other three fields are private;
	 * isCheck is text, so a caller compares strings rather than testing a boolean.
	 */
	public String topicUnique;
	public String topicName;
	public String isCheck;
	private String specialName;

	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public String getSpeciaId() {
		return speciaId;
	}

	public void setSpeciaId(String speciaId) {
		this.speciaId = speciaId;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getTopicUnique() {
		return topicUnique;
	}

	public void setTopicUnique(String topicUnique) {
		this.topicUnique = topicUnique;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}
}
