/*
 * Carries discounts_price and image as strings, both null until set; the price is text, so any
 * arithmetic needs the caller to parse it first.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

/**
 * ProductList as the backend sends it (read with Gson) and its callers read it.
 */
public class ProductList implements Serializable {

    private String discounts_price;
    private String image;

    public String getDiscounts_price() {
        return discounts_price;
    }

    public void setDiscounts_price(String discounts_price) {
        this.discounts_price = discounts_price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
