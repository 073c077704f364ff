/*
 * Combines a queryDate and code with two lists: LocationBean entries and TopicBean topics, the
 * same TopicBean type that TopTypeAdapter and TypeAdapter show by name.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * SpecialListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class SpecialListBean implements Serializable {

    private String queryDate;
    private String code;
    private List<LocationBean> locationList;
    /**
     * Returned by reference, so passing it straight to an adapter shares the list. Later edits
     * then appear after a refresh.
     */
    private List<TopicBean> topicList;

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<LocationBean> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<LocationBean> locationList) {
        this.locationList = locationList;
    }

    public List<TopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicBean> topicList) {
        this.topicList = topicList;
    }
}
