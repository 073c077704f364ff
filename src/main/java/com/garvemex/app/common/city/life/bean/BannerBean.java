/*
 * Describes one banner with imgUrl, hrefUrl, imageName and placeId, all Strings stored as received
 * with plain accessors.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * BannerBean as the backend sends it (read with Gson) and its callers read it.
 */
public class BannerBean implements Serializable {

    /**
     * imgUrl and hrefUrl are never parsed or checked here, so either may be empty or null, and
     * callers must handle that before loading or opening them.
     */
    private String imgUrl;
    private String hrefUrl;
    private String imageName;
    /**
     * placeId is text, and this class gives its values no meaning.
     */
    private String placeId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
