/*
 * One product of a shop detail as Gson reads it: image, name, price and description, all Strings
 * with plain accessors.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * ShopDetailProductBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ShopDetailProductBean implements Serializable {

    private String productImg;
    private String productName;
    /**
     * productPrice keeps the backend's text unchanged, so a sent 9.90 stays "9.90"; converting it
     * to a double for sums would drop that trailing zero.
     */
    private String productPrice;
    private String description;

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
