/*
 * One banner image of a shop detail as Gson reads it; imgUrl stays null when the response lacks
 * that key.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * ShopDetailBannerBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ShopDetailBannerBean implements Serializable {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
