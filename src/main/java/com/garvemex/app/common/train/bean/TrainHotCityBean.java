/*
 * Serializable wrapper for the hot-city list, holding TrainHotCityListBean entries that stay null
 * until setDataList is called.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取 获取热门城市接口 列表
 * 
 */
public class TrainHotCityBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<TrainHotCityListBean> dataList;

	public List<TrainHotCityListBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<TrainHotCityListBean> dataList) {
		this.dataList = dataList;
	}

}
