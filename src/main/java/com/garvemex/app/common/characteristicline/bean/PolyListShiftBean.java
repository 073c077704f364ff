/*
 * Serializable record of one bookable shift on a line: departure and end times, start and end
 * depot ids, names and coordinates, price and interval time, shift, line and location ids, the
 * location name, and several type and key fields. Every field is a String that starts null. The
 * accessors store and return values unchanged with no parsing, so time, price and coordinate
 * formats are whatever the producer supplied. Getter order differs from field order, but each
 * accessor pair reads and writes only its own field.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape, and adding or
 * removing a member can make earlier serialized instances unreadable.
 */
public class PolyListShiftBean implements Serializable {
    //出发时间
    private String departTime;
    //起点站id
    private String startDepotId;
    //起点站经度
    private String startDepotLong;
    //起点站纬度
    private String startDepotLat;
    //起点站名
    private String startDepotName;
    //终点站id
    private String endDepotId;
    //终点站经度
    private String endDepotLong;
    //终点站纬度
    private String endDepotLat;
    //终点站名
    private String endDepotName;
    //价格
    private String price;
    //大约时间
    private String intervalTime;
    //班次id
    private String shiftId;
    //地点id
    private String locationId;
    //地点名称
    private String locationName;
    //班次类型
    private String type;
    /**
     * lineId, isUserInsert, priceUnique, distince and ebcUnique carry no comment; they are stored
     * and returned like the rest, with isUserInsert held as text rather than a boolean.
     */
    private String lineId;

    private String isUserInsert;
    private String priceUnique;
    private String distince;
    private String ebcUnique;

    /**
     * endTime is separate from departTime and intervalTime, and nothing here derives one from the
     * others, so all three must be set independently.
     */
    private String endTime;
    private String lineType;//线路类型

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getStartDepotId() {
        return startDepotId;
    }

    public void setStartDepotId(String startDepotId) {
        this.startDepotId = startDepotId;
    }

    public String getStartDepotLong() {
        return startDepotLong;
    }

    public void setStartDepotLong(String startDepotLong) {
        this.startDepotLong = startDepotLong;
    }

    public String getStartDepotLat() {
        return startDepotLat;
    }

    public void setStartDepotLat(String startDepotLat) {
        this.startDepotLat = startDepotLat;
    }

    public String getStartDepotName() {
        return startDepotName;
    }

    public void setStartDepotName(String startDepotName) {
        this.startDepotName = startDepotName;
    }

    public String getEndDepotId() {
        return endDepotId;
    }

    public void setEndDepotId(String endDepotId) {
        this.endDepotId = endDepotId;
    }

    public String getEndDepotLong() {
        return endDepotLong;
    }

    public void setEndDepotLong(String endDepotLong) {
        this.endDepotLong = endDepotLong;
    }

    public String getEndDepotLat() {
        return endDepotLat;
    }

    public void setEndDepotLat(String endDepotLat) {
        this.endDepotLat = endDepotLat;
    }

    public String getEndDepotName() {
        return endDepotName;
    }

    public void setEndDepotName(String endDepotName) {
        this.endDepotName = endDepotName;
    }

    /**
     * Price comes back exactly as set; for example, "15.00" stays the String "15.00" rather than
     * becoming a number.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getEbcUnique() {
        return ebcUnique;
    }

    public void setEbcUnique(String ebcUnique) {
        this.ebcUnique = ebcUnique;
    }

    public String getPriceUnique() {
        return priceUnique;
    }

    public void setPriceUnique(String priceUnique) {
        this.priceUnique = priceUnique;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * type and lineType are two independent String fields; setting one never changes the other.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDistince() {
        return distince;
    }

    public void setDistince(String distince) {
        this.distince = distince;
    }

    public String getIsUserInsert() {
        return isUserInsert;
    }

    public void setIsUserInsert(String isUserInsert) {
        this.isUserInsert = isUserInsert;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }
}
