// Stands in for the AMap search SDK's BusRouteResult (com.amap.api.services.route): the busing routes a
// search found; the stand-in's searches never make one.
package com.amap.api.services.route;

public class BusRouteResult {
}
