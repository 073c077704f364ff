// Stands in for the AMap navigation SDK's AMapNaviViewOptions (com.amap.api.navi): keeps the view settings.
package com.amap.api.navi;

import android.graphics.Bitmap;

public class AMapNaviViewOptions {

    private boolean compassEnabled = true;
    private boolean trafficBarEnabled = true;
    private boolean reCalculateRouteForYaw = true;
    private int naviViewTopic;
    private int tilt;
    private int zoom;
    private Bitmap startPointBitmap;
    private Bitmap endPointBitmap;
    private Bitmap carBitmap;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setTrafficBarEnabled(boolean enabled) {
        trafficBarEnabled = enabled;
    }

    public void setReCalculateRouteForYaw(boolean enabled) {
        reCalculateRouteForYaw = enabled;
    }

    public void setNaviViewTopic(int topic) {
        naviViewTopic = topic;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startPointBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endPointBitmap = bitmap;
    }

    public void setCarBitmap(Bitmap bitmap) {
        carBitmap = bitmap;
    }
}
