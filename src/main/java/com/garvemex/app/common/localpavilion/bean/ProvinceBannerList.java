/*
 * Pairs imgUrl with placeId, both strings that stay null until set; nothing here checks or parses
 * either value before callers read it.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

/**
 * ProvinceBannerList as the backend sends it (read with Gson) and its callers read it.
 */
public class ProvinceBannerList implements Serializable {

    private String imgUrl;
    private String placeId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
