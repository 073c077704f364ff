/*
 * Serializable container for two independent lists, ProvinceBannerList entries and PlaceCityList
 * entries, each stored and returned by reference through its setter and getter; neither list is
 * created by default, so both read as null until set.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;
import java.util.List;

public class ProductByProvinceListBean implements Serializable{
	
	private List<ProvinceBannerList> provinceBannerList;
	private List<PlaceCityList> placeCityList;
	
	public void setProvinceBannerList(List<ProvinceBannerList> provinceBannerList) {
		this.provinceBannerList = provinceBannerList;
	}
	public List<ProvinceBannerList> getProvinceBannerList() {
		return provinceBannerList;
	}
	public void setPlaceCityList(List<PlaceCityList> placeCityList) {
		this.placeCityList = placeCityList;
	}
	public List<PlaceCityList> getPlaceCityList() {
		return placeCityList;
	}
	
	

}
