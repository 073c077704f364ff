/*
 * Callback for RoutePplanning: either a path with its endpoints, or only a distance.
 */
package com.garvemex.app.common;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public interface backroute {
    void    backDrivePath(DrivePath mDrivePath, LatLonPoint startPos, LatLonPoint endPos);
    void    backDrivePathDistance(float distance);

}
