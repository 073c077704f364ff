/*
 * Carries one latitude and longitude as two Strings with plain accessors. Nothing converts them,
 * so callers parse them and must cope with null or non-numeric text.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

/**
 * DepotListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class DepotListBean implements Serializable {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
