/*
 * One shop photo as Gson reads it: an image URL and a name, both Strings that stay null when the
 * response omits them.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * ShopDetailPhotoBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ShopDetailPhotoBean implements Serializable {

    private String img;
    private String name;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
