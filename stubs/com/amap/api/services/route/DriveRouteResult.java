// Stands in for the AMap search SDK's DriveRouteResult (com.amap.api.services.route): the routes a search found
// between two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {

    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    /**
     * Nothing in this stub ever adds to this list, so getPaths() is always empty; the real result
     * holds the routes the service found.
     */
    private final List<DrivePath> paths = new ArrayList<DrivePath>();

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        this.startPos = startPos;
        this.targetPos = targetPos;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
