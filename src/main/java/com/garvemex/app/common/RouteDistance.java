/*
 * Starts one driving-route search as soon as it is constructed and reports the summed distance and
 * duration of the first returned path to backDistance. Both coordinates arrive as strings,
 * longitude before latitude. They are parsed before the request, so a null or malformed string
 * throws from the constructor and no callback follows. A failed search, or a result with no paths,
 * is reported as -1, -1.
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

public class RouteDistance implements RouteSearch.OnRouteSearchListener {
    private backDistance mDistance;
    public interface backDistance{
        void backAllDistance(float allDistance,float allDuration);
    }
    public RouteDistance(Context context,backDistance mDistance,String longitude,String latitude,
                         String longitude1,String latitude1){
        this.mDistance=mDistance;
        RouteSearch mRouteSearch=new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
        // LatLonPoint takes latitude first, so the values are used in the reverse of the
        // constructor's longitude, latitude order.
        LatLonPoint mFrom=new LatLonPoint(Double.parseDouble(latitude),Double.parseDouble(longitude));
        LatLonPoint  mTo=new LatLonPoint(Double.parseDouble(latitude1),Double.parseDouble(longitude1));
        RouteSearch.FromAndTo ft=new RouteSearch.FromAndTo(mFrom,mTo);
        ArrayList<LatLonPoint> latLonPoints=new ArrayList<>();
        RouteSearch.DriveRouteQuery driveRouteQuery=new RouteSearch.DriveRouteQuery(ft,0,latLonPoints,null,"");//第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The result arrives later through onDriveRouteSearched on this object, which the
        // constructor registered as listener.
        mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        //i == 1000驾车路线规划成功，i其他,路线规划失败
        if (i==1000 && !driveRouteResult.getPaths().isEmpty()){
          // 从 DriveRouteResult（驾车模式路径规划结果类）中获取DrivePath（驾车模式路径规划方案对象）
            List<DriveStep> steps = driveRouteResult.getPaths().get(0).getSteps();
            // Totals are summed step by step. Steps of 1200 and 800 give a distance of 2000, and
            // durations of 90 and 60 give 150.
            float allDistance=0;
            float allDuration=0;
            for (int j=0;j<steps.size();j++){
                allDistance+=steps.get(j).getDistance();
                allDuration+=steps.get(j).getDuration();
            }
            if (mDistance!=null){
                mDistance.backAllDistance(allDistance,allDuration);
            }
        }else {
            // -1 marks failure for both values, so a real zero-length route (0, 0) stays
            // distinguishable from an error.
            if (mDistance!=null){
                 //i == 1000驾车路线规划成功，i其他,路线规划失败
                mDistance.backAllDistance(-1,-1);
            }
        }
    }

    /**
     * Only driving queries are issued, so the bus and walk callbacks stay empty.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

}
