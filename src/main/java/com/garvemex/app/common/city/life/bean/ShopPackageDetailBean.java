/*
 * The full detail of one shop package as Gson reads it: prices, rewards, sale counts, goods,
 * notes, detail text and end date. Each field is a String matched to the JSON key of the same
 * name, with no conversion or checks, and any key the response lacks stays null.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * ShopPackageDetailBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ShopPackageDetailBean implements Serializable {

    /**
     * activityPrice is kept as text; any arithmetic with it needs parsing first, with null
     * handled.
     */
    private String activityPrice;
    private String name;
    private String img;
    private String id;
    /**
     * darenReward and memberReward are separate amounts, stored as sent; the bean relates neither
     * one to the price.
     */
    private String darenReward;
    /**
     * saleCount and total are text too; a remaining stock such as total "50" minus saleCount "12"
     * = 38 exists only after a caller parses both.
     */
    private String saleCount;
    private String total;
    private String memberReward;
    private String goods;
    private String note;
    private String detail;
    private String endDate;

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDarenReward() {
        return darenReward;
    }

    public void setDarenReward(String darenReward) {
        this.darenReward = darenReward;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMemberReward() {
        return memberReward;
    }

    public void setMemberReward(String memberReward) {
        this.memberReward = memberReward;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
