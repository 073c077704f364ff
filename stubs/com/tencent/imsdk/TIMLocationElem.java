// Stands in for the Tencent IM SDK's TIMLocationElem (com.tencent.imsdk): a place part.
package com.tencent.imsdk;

public class TIMLocationElem extends TIMElem {

    private double latitude;
    private double longitude;
    private String desc = "";

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
