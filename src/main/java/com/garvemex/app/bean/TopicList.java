/*
 * Gson sets all four text fields by name and leaves a field null when its key is missing;
 * topicImgUrl must be joined to the image host before it can be loaded.
 */
package com.garvemex.app.bean;

/**
 * A topic of the home gallery (name, title, image path relative to the image host), parsed by
 * Gson.
 */
public class TopicList {

	private String topicUnique;
	private String topicName;
	private String topicTitle;
	private String topicImgUrl;

	public String getTopicUnique() {
		return topicUnique;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public String getTopicImgUrl() {
		return topicImgUrl;
	}
}
