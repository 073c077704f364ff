// Stands in for the AMap map SDK's BitmapDescriptor (com.amap.api.maps.model): the image of a marker.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
