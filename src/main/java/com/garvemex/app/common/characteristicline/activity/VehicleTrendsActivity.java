/*
 * Sets up the navigation layout and its map view for a line order, leaving everything else to the
 * base and its subclass.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.obnevel.app.R;
import com.garvemex.app.common.activity.NaviViewActivity;

/**
 * 车辆动态 base screen of a line order: the navigation view of the trip with the driver's card
 * (activity_vehicle_trends). It keeps the navigation view and leaves the engine's reports to its
 * subclass (VehicleTrendsPositionActivity), which looks its views up once the car's data arrives
 * and plans the route through the order's stations.
 */
public abstract class VehicleTrendsActivity extends NaviViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the navi_view lookup, which would otherwise return
        // null.
        setContentView(R.layout.activity_vehicle_trends);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The map view needs the Activity's onCreate forwarded to it with the saved state before
        // it can draw.
        mAMapNaviView.onCreate(savedInstanceState);
        // this is accepted as the view listener, so NaviViewActivity must implement the
        // AMapNaviViewListener callbacks that the view reports to.
        mAMapNaviView.setAMapNaviViewListener(this);
    }
}
