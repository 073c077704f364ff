/*
 * Any field is null when the answer lacks its key, so the code and both lists need checking before
 * they are read.
 */
package com.garvemex.app.bean;

import java.util.List;

/**
 * The line home page's data: result code, recommended topics with their routes and the gallery
 * topics, parsed by Gson.
 */
public class HomeDataListBean {

	private String code;
	private List<RecommendList> recommendList;
	private List<TopicList> topicList;

	public String getCode() {
		return code;
	}

	public List<RecommendList> getRecommendList() {
		return recommendList;
	}

	public List<TopicList> getTopicList() {
		return topicList;
	}
}
