/*
 * Holds one special location: name, unique id, titles, order count, a browse base, picture links,
 * a description, one depot's coordinates, code and name, and a minimum price. Every field is
 * public and every accessor only reads or writes one field, so callers may use either path and
 * neither checks values.
 */
package com.garvemex.app.common.characteristicline.bean;

public class SpecialLocation {
	public String locationName;//特色线路名称
	public String locationUnique;//线路uid
	public String locationTitle;//推荐语
	public String locationViceTitle;//推荐语副标题
	public String orderNum;//收藏量
	/**
	 * orderNum is text while browseBase is an int, so arithmetic that uses both must first parse
	 * orderNum; browseBase reads as 0 when never set, e.g. Integer.parseInt("12") plus an unset
	 * browseBase gives 12.
	 */
	public int browseBase;
	public String pictureUrl;//图片
	public String campaignPictureUrl;//活动图
	public String campaignDdescribe;//描述
	/**
	 * depotLong and depotLat are strings set separately, so both must be set and parsed before
	 * numeric use.
	 */
	public String depotLong;
	public String depotLat;
	public String depotCode;
	public String depotName;
	/**
	 * minPrice is also text and null until set, so comparing prices means parsing it first.
	 */
	public String minPrice;

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getLocationUnique() {
		return locationUnique;
	}

	public void setLocationUnique(String locationUnique) {
		this.locationUnique = locationUnique;
	}

	public String getLocationTitle() {
		return locationTitle;
	}

	public void setLocationTitle(String locationTitle) {
		this.locationTitle = locationTitle;
	}

	public String getLocationViceTitle() {
		return locationViceTitle;
	}

	public void setLocationViceTitle(String locationViceTitle) {
		this.locationViceTitle = locationViceTitle;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public int getBrowseBase() {
		return browseBase;
	}

	public void setBrowseBase(int browseBase) {
		this.browseBase = browseBase;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getCampaignPictureUrl() {
		return campaignPictureUrl;
	}

	public void setCampaignPictureUrl(String campaignPictureUrl) {
		this.campaignPictureUrl = campaignPictureUrl;
	}

	public String getCampaignDdescribe() {
		return campaignDdescribe;
	}

	public void setCampaignDdescribe(String campaignDdescribe) {
		this.campaignDdescribe = campaignDdescribe;
	}

	public String getDepotLong() {
		return depotLong;
	}

	public void setDepotLong(String depotLong) {
		this.depotLong = depotLong;
	}

	public String getDepotLat() {
		return depotLat;
	}

	public void setDepotLat(String depotLat) {
		this.depotLat = depotLat;
	}

	public String getDepotCode() {
		return depotCode;
	}

	public void setDepotCode(String depotCode) {
		this.depotCode = depotCode;
	}

	public String getDepotName() {
		return depotName;
	}

	public void setDepotName(String depotName) {
		this.depotName = depotName;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}
}
