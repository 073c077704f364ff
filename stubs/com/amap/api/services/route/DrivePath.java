// Stands in for the AMap search SDK's DrivePath (com.amap.api.services.route): one driving route, by steps.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {

    private final List<DriveStep> steps = new ArrayList<DriveStep>();

    public List<DriveStep> getSteps() {
        return steps;
    }
}
