/*
 * Shows a full-screen, three-step guide. Tapping the first image swaps it for the second, and
 * tapping the second hides both images and reveals the third layout. Tapping tv_trip opens
 * MainActivity and closes the guide. The views are looked up once in initView, and all of them
 * share this activity as their click listener.
 */
package com.garvemex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;

public class NoviceGuideActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBitmap1,mIvBitmap2;
    private RelativeLayout mRlBitmap3;
    private TextView tv_trip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        setContentView(R.layout.activity_novice_guide);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        tv_trip = (TextView) findViewById(R.id.tv_trip);
        mIvBitmap1 = (ImageView) findViewById(R.id.iv_bitmap1);
        mIvBitmap2 = (ImageView) findViewById(R.id.iv_bitmap2);
        mRlBitmap3 = (RelativeLayout) findViewById(R.id.rl_bitmap3);
    }

    private void addListener() {
        tv_trip.setOnClickListener(this);
        mIvBitmap1.setOnClickListener(this);
        mIvBitmap2.setOnClickListener(this);
        mRlBitmap3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // mRlBitmap3 has no case here, so tapping it does nothing; only tv_trip leaves the guide.
        switch (v.getId()){
            case R.id.iv_bitmap1:
                mIvBitmap2.setVisibility(View.VISIBLE);
                mIvBitmap1.setVisibility(View.GONE);
                break;
            case R.id.iv_bitmap2:
                mIvBitmap1.setVisibility(View.GONE);
                mIvBitmap2.setVisibility(View.GONE);
                mRlBitmap3.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_trip:
                // finish() after startActivity drops the guide from the back stack, so Back from
                // MainActivity does not return here.
                Intent itonline = new Intent(this, MainActivity.class);
                startActivity(itonline);
                finish();
                break;
        }
    }
}
