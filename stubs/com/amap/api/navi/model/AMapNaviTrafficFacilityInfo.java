// Stands in for the AMap navigation SDK's AMapNaviTrafficFacilityInfo (com.amap.api.navi.model): a navigation engine report that the
// stand-in engine never makes.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
