// Stands in for the AMap navigation SDK's AMapNaviPath (com.amap.api.navi.model): a route the engine planned,
// with its length in metres and time in seconds.
package com.amap.api.navi.model;

public class AMapNaviPath {

    private int allLength;
    private int allTime;

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }
}
