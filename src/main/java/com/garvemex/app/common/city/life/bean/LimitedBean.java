/*
 * One product of a limited offer, read by Gson from a single row of the response, with every value
 * kept as a String behind plain accessors. Items of this type make up the rows list of
 * LimitedProductBean.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * LimitedBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LimitedBean implements Serializable {

    /**
     * saleCount and total are text, so a progress ratio needs parsing first; for "30" of "100", a
     * caller gets 30 / 100 = 0.3 only after converting both values, and must guard against a zero
     * or null total.
     */
    private String saleCount;
    private String total;
    private String id;
    private String name;
    private String activityPrice;
    private String price;
    private String img;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
