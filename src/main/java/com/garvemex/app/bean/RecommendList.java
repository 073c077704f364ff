/*
 * Gson fills the fields by name; locationList holds LocationList entries and stays null when the
 * answer has no such key.
 */
package com.garvemex.app.bean;

import java.util.List;

/**
 * A recommended topic of the line home page with its routes, parsed by Gson.
 */
public class RecommendList {

	private String topicId;
	private String topicName;
	private List<LocationList> locationList;

	public String getTopicId() {
		return topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public List<LocationList> getLocationList() {
		return locationList;
	}
}
