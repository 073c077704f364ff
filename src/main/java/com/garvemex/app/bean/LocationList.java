/*
 * Mixes two groups of String data in one object: a nearby attraction (identifier, name, two
 * titles, order and view counts, picture) and a station (name, longitude, latitude, lowest fare,
 * address). No code ties the groups together, so an instance may carry either group or both, and
 * unset fields are null.
 */
package com.garvemex.app.bean;

public class LocationList {
    public String getLocationUnique() {
        return locationUnique;
    }

    public void setLocationUnique(String locationUnique) {
        this.locationUnique = locationUnique;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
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

    /**
     * These fields are public, so callers can read and write them directly and bypass the
     * accessors. Any check added to a setter later will not cover direct writes.
     */
    public String locationUnique;//附近景点唯一标识
    public String locationName;//附近景点名
    public String locationTitle;//附近景点主标题
    public String locationViceTitle;//附近景点副标题
    /**
     * Counts are kept as Strings, so they compare as text, where "9" sorts after "10"; they must
     * be parsed before any numeric ordering.
     */
    public String orderNum;//附近景点订单量
    public String browseBase;//附近景点浏览量
    public String pictureUrl;//附近景点主图

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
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

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getDepotAddress() {
        return depotAddress;
    }

    public void setDepotAddress(String depotAddress) {
        this.depotAddress = depotAddress;
    }

    public String depotName;//车站名称
    /**
     * Coordinates are text too. Turning one into a number with Double.parseDouble throws
     * NumberFormatException on an empty value and NullPointerException on null.
     */
    public String depotLong;//车站经度
    public String depotLat;//车站纬度
    public String minPrice;//最低票价
    public String depotAddress;//车站地址


}
