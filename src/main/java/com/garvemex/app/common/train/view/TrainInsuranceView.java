/*
 * Builds one insurance option row from an insurInfo. Name, description and price are copied into
 * the three text views at construction, and tapping the name opens CouponInstructionsActivity with
 * type 10 and the option's url.
 */
package com.garvemex.app.common.train.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.bean.insurInfo;

public class TrainInsuranceView extends LinearLayout {
    private TextView item_big, item_small, tv_price;
    private static final String TAG = "TrainInsuranceView";

    public TrainInsuranceView(final Context context, insurInfo mInfo) {
        super(context);
        View.inflate(context, R.layout.item_lv_train_insurance, this);
        item_big = (TextView) findViewById(R.id.item_big);
        item_small = (TextView) findViewById(R.id.item_small);
        tv_price = (TextView) findViewById(R.id.tv_price);
        item_big.setText(mInfo.getInsurTypeName());
        item_small.setText(mInfo.getInsurTypeDesc());
        tv_price.setText(mInfo.getInsurTypePrice());
        // mInfo is captured by the listener, so the url is read when the tap happens rather than
        // when the row is built; that url is also logged.
        item_big.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponInstructionsActivity.class);
                intent.putExtra("type", 10);
                intent.putExtra("url", mInfo.getInsureUrl());
                Log.i(TAG, "url:" + mInfo.getInsureUrl());
                context.startActivity(intent);
            }
        });
    }

    /**
     * These setters only replace text first set from the bean; the url opened on a tap still comes
     * from the constructor's insurInfo.
     */
    public void setInsurTypeDesc(String desc) {
        item_small.setText(desc);
    }

    public void setInsurTypeName(String name) {
        item_big.setText(name);
        item_small.setText(name);
    }
}
