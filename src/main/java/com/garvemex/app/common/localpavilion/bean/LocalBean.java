/*
 * Serializable holder for a product's discounted price and image, both strings with plain
 * accessors. The price stays as text.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

/**
 * LocalBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LocalBean implements Serializable {

    private String discounts_price;
    private String pro_image;

    public String getDiscounts_price() {
        return discounts_price;
    }

    public void setDiscounts_price(String discounts_price) {
        this.discounts_price = discounts_price;
    }

    public String getPro_image() {
        return pro_image;
    }

    public void setPro_image(String pro_image) {
        this.pro_image = pro_image;
    }
}
