// Stands in for the AMap search SDK's WalkRouteResult (com.amap.api.services.route): the walking routes a
// search found; the stand-in's searches never make one.
package com.amap.api.services.route;

/**
 * Empty in this stub; the real class holds the walking paths found.
 */
public class WalkRouteResult {
}
