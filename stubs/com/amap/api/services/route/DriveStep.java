// Stands in for the AMap search SDK's DriveStep (com.amap.api.services.route): one leg of a driving route.
package com.amap.api.services.route;

public class DriveStep {

    private float distance;
    private float duration;

    /**
     * Never set in this stub, so both getters give 0; the real step carries the service's figures.
     */
    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
