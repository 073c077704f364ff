// Stands in for the AMap navigation SDK's AMapNaviException (com.amap.api.navi).
package com.amap.api.navi;

public class AMapNaviException extends Exception {
    public AMapNaviException(String message) {
        super(message);
    }
}
