// Stands in for the AMap navigation SDK's AMapNaviCross (com.amap.api.navi.model): a navigation engine report that the
// stand-in engine never makes.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
