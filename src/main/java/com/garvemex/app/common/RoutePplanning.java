/*
 * Runs asynchronous driving-route searches and reports through a backroute callback, in one of two
 * modes chosen by a private type flag. Type 0, used by both AddRoute overloads, returns the first
 * DrivePath with the search's start and target positions. Type 1, used by getRouteDistance,
 * returns only the summed step distance of that path. Each call makes its own RouteSearch and
 * listener, so calls share nothing but the stored Context.
 */
package com.garvemex.app.common;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划
 */

public class RoutePplanning {
   /**
    * Kept for the object's lifetime and used to build a RouteSearch on every request.
    */
   private Context context;

    public RoutePplanning(Context context) {
        this.context=context;
    }

    public void AddRoute(LatLonPoint startPoint, LatLonPoint endPoint, backroute mRoute) {
        // The short form searches with no waypoints and driving mode 0.
        AddRoute(startPoint,endPoint,new ArrayList<LatLonPoint>(),0,mRoute);
    }
    public void AddRoute(LatLonPoint startPoint, LatLonPoint endPoint, ArrayList<LatLonPoint>Points, int model, backroute mRoute) {
        RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        route(mFromAndTo,model,Points,mRoute,0);
    }
    public void getRouteDistance(LatLonPoint startPoint, LatLonPoint endPoint, backroute mRoute) {
        RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Always uses mode 0 and no waypoints, then reports through backDrivePathDistance only
        // when the search succeeds.
        route(mFromAndTo,0,new ArrayList<LatLonPoint>(),mRoute,1);
    }

    /**
     * model goes straight into the query as its driving mode. type only chooses which callback the
     * success branch calls.
     */
    private void route(RouteSearch.FromAndTo mFromAndTo,int model,ArrayList<LatLonPoint>latLonPoints,final backroute mRoute,final int type) {
        RouteSearch mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                if (i == 1000) {
                    if (type==0){
                        // A success with no paths still answers: three nulls for type 0.
                        if (driveRouteResult.getPaths().size() > 0) {
                            mRoute.backDrivePath(driveRouteResult.getPaths().get(0), driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
                        } else {
                            mRoute.backDrivePath(null, null, null);
                        }
                    }else if (type==1){
                        if (driveRouteResult.getPaths().size() > 0) {
                            float mDistance=0;
                            DrivePath mPath = driveRouteResult.getPaths().get(0);
                            List<DriveStep> steps=mPath.getSteps();
                            for (int j = 0; j < steps.size(); j++) {
                                // For steps of 500, 1500 and 250 the reported distance is 2250. A
                                // success with no paths reports -1.
                                mDistance+=steps.get(j).getDistance();
                            }
                            mRoute.backDrivePathDistance(mDistance);
                        } else {
                            mRoute.backDrivePathDistance(-1);
                        }
                    }
                }else {
                    // On a failure code both callbacks fire, whichever type was asked for. Every
                    // backroute implementation must therefore accept a null path and a -1 distance
                    // even for the call it did not make.
                    mRoute.backDrivePath(null, null, null);
                    mRoute.backDrivePathDistance(-1);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
        // No avoid areas and no avoid road are set. The search result is delivered to the listener
        // registered above.
        RouteSearch.DriveRouteQuery mDriveRouteQuery = new RouteSearch.DriveRouteQuery(
                mFromAndTo, model, latLonPoints, null, null);
        mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery);
    }
}
