/*
 * Builds the trip's navigation screen on NaviViewActivity. onCreate sets the layout and runs
 * initView through initMethod: initView reads the order and its stations from the starting intent,
 * then looks up the navigation view and the shared engine. Only after that does onCreate start the
 * view and make this screen the view's listener.
 */
package com.garvemex.app.common.activity;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.obnevel.app.R;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.depotInfo;

import java.util.ArrayList;

/**
 * 车辆定位 base screen: the navigation view of an order's trip. It reads the order ("orderList") and
 * its stations in ride order ("mInfos") that the order rows send, keeps the navigation engine and
 * view, and leaves the engine's reports to its subclass (EVehiclePositioningActivity), which plans
 * the route from the driver's position to the last station and follows it.
 */
public abstract class EVehiclePositioning extends NaviViewActivity {
    protected Context context;
    protected AMapNavi mAMapNavi;
    protected orderList mOrderList;
    protected ArrayList<depotInfo> mInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evehiclepositioning);
        // initMethod has to run before mAMapNaviView.onCreate, because initView is what assigns
        // mAMapNaviView; in the other order that call would find a null field.
        initMethod();
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        context = this;
        mOrderList = (orderList) getIntent().getSerializableExtra("orderList");
        mInfos = (ArrayList<depotInfo>) getIntent().getSerializableExtra("mInfos");
        // An intent without "mInfos" leaves an empty list rather than null, so a subclass can read
        // the stations without checking for null.
        if (mInfos == null) {
            mInfos = new ArrayList<>();
        }
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The engine is fetched through getInstance with the application context, which is the
        // same call NaviViewActivity.onDestroy uses to reach it again.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
    }
}
