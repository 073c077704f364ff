// Stands in for the AMap navigation SDK's RouteOverLay (com.amap.api.navi.view): draws a planned navigation
// route on the map as start and end markers, and moves the camera to it.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNaviException;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {

    private final AMap map;
    private final AMapNaviPath path;
    private Bitmap startPointBitmap;
    private Bitmap endPointBitmap;
    private float width = 10f;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startPointBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endPointBitmap = bitmap;
    }

    public void setWidth(float width) throws AMapNaviException {
        if (width <= 0) {
            throw new AMapNaviException("width must be positive");
        }
        this.width = width;
    }

    /** The stand-in engine plans no path with points, so there is nothing to draw. */
    public void addToMap() {
    }

    /**
     * This does nothing here, while the SDK's RouteOverLay moves the camera to fit the route.
     */
    public void zoomToSpan() {
    }
}
