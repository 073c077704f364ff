/*
 * Serializable holder for a single image URL string with a plain getter and setter.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

/**
 * BannerList as the backend sends it (read with Gson) and its callers read it.
 */
public class BannerList implements Serializable {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
