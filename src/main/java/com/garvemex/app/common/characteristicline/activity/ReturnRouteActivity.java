/*
 * The screen reads a QueryCarDynamic from its Intent and fills the start, end and price views from
 * its BackLineMap when one exists. The back icon just closes the screen. The detail link forwards
 * the orderId extra this screen received to RouteDetailActivity and then closes this screen.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.characteristicline.bean.QueryCarDynamic;

/**
 * 回程线路: opened when a line order's trip has ended and the car's dynamic names a return line
 * (queryCarDynamic.backLineMap). Shows that line's start and end station and price; the order
 * ("orderId") stays reachable through its detail.
 */
public class ReturnRouteActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvStartPoint, mTvEndPoint, mTvPrice, mTvOrderDetail;
    private QueryCarDynamic mQueryCarDynamic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_route);
        // The extra may be absent, leaving this null, so the screen still opens and only the text
        // views stay empty.
        mQueryCarDynamic = (QueryCarDynamic) getIntent().getSerializableExtra("queryCarDynamic");
        // This runs after setContentView because initView looks views up by id, and before that
        // the lookups would find nothing.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvStartPoint = (TextView) findViewById(R.id.tv_start_point);
        mTvEndPoint = (TextView) findViewById(R.id.tv_end_point);
        mTvPrice = (TextView) findViewById(R.id.tv_route_flight_price);
        mTvOrderDetail = (TextView) findViewById(R.id.tv_order_detail);
        mIvBack.setOnClickListener(this);
        mTvOrderDetail.setOnClickListener(this);
        // Both checks are needed because either the dynamic or its return line may be missing.
        if (mQueryCarDynamic != null && mQueryCarDynamic.getBackLineMap() != null) {
            QueryCarDynamic.BackLineMap line = mQueryCarDynamic.getBackLineMap();
            mTvStartPoint.setText(line.getStartDepotName());
            mTvEndPoint.setText(line.getEndDepotName());
            // The price is inserted as the format argument of the tv_route_flight_price_name
            // string resource.
            mTvPrice.setText(getString(R.string.tv_route_flight_price_name, line.getPrice()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_order_detail:
                Intent intent = new Intent(this, RouteDetailActivity.class);
                // Passes on this screen's own orderId extra, which is null if it was never
                // supplied.
                intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                startActivity(intent);
                // Closing here means Back from the detail screen skips this one.
                finish();
                break;
            default:
                break;
        }
    }
}
