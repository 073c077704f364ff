/*
 * Serializable aggregate of one PlaceInfo object and two lists, one of ShowList items and one of
 * BannerList items. Each is an independent field with a plain getter and setter, and nothing in
 * this class links the lists to the PlaceInfo. Any field not set reads as null rather than empty.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;
import java.util.List;

public class PlaceInfoBean implements Serializable{
	
	private PlaceInfo placeInfo;
	private List<ShowList> showList;
	private List<BannerList> bannerList;
	public PlaceInfo getPlaceInfo() {
		return placeInfo;
	}
	public void setPlaceInfo(PlaceInfo placeInfo) {
		this.placeInfo = placeInfo;
	}
	public void setShowList(List<ShowList> showList) {
		this.showList = showList;
	}
	public List<ShowList> getShowList() {
		return showList;
	}
	public void setBannerList(List<BannerList> bannerList) {
		this.bannerList = bannerList;
	}
	public List<BannerList> getBannerList() {
		return bannerList;
	}
	
	

}
