/*
 * Holds one coloured map point as text fields: an id, a colour, and a lat/lng pair that callers
 * must parse before using it as coordinates.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;

/**
 * placeList as the backend sends it (read with Gson) and its callers read it.
 */
public class placeList implements Serializable {

    /**
     * A field missing from the answer stays null. No serialVersionUID is declared, so the
     * serialized form follows the current field list.
     */
    private String id;
    private String color;
    private String lat;
    private String lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
