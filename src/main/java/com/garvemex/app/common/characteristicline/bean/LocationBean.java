/*
 * Serializable description of a location, with these parts: its identity and city; a title and
 * subtitle; mileage and minimum price; an order count and a browse base; picture and campaign
 * picture URLs with a campaign text; and one depot's coordinates, code, name and address. All
 * fields are Strings with plain accessors that store and return values unchanged, so numeric
 * fields such as mileage, minPrice and orderNum need parsing by their users. The explicit
 * serialVersionUID fixes the class's serial identity.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

public class LocationBean implements Serializable {
    /**
     * Fixed at 1L so that instances serialized earlier still deserialize after compatible field
     * changes; changing this value makes such data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String locationUnique;
    private String locationName;
    private String cityName;
    private String locationTitle;
    private String locationViceTitle;
    private String mileage;
    private String minPrice;
    //订单量
    private String orderNum;
    private String browseBase;
    private String  pictureUrl;
    private String  campaignPictureUrl;
    private String  campaignDdescribe;
    /**
     * Depot coordinates are text, and nothing here checks that they parse as numbers, so a
     * malformed value fails only where a caller converts it.
     */
    private String depotLong;
    private String depotLat;
    private String depotCode;
    private String depotName;
    private String depotAddress;

    /**
     * The getters and setters below do no conversion or null checks; a minPrice set to "12.5"
     * comes back as the same String.
     */
    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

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


    /**
     * Like orderNum, browseBase is text, so any arithmetic on either one needs it parsed first.
     */
    public String getBrowseBase() {
        return browseBase;
    }

    public void setBrowseBase(String browseBase) {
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

    public String getDepotAddress() {
        return depotAddress;
    }

    public void setDepotAddress(String depotAddress) {
        this.depotAddress = depotAddress;
    }
}
