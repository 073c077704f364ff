/*
 * Shows the cancellation-success screen and leaves it either after DELAY_MILLIS or when the back
 * icon is tapped. Both paths finish this activity, set the same four static MainActivity flags and
 * start MainActivity. onCreate reaches initView through initMethod, and initView arms the delayed
 * close.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;

public class CancelSuccessActivity extends BaseActivity implements View.OnClickListener{

    protected ImageView mIvClose;
    private Handler mHandler;

    /**
     * 2 * 1000 = 2000 ms before the screen closes by itself.
     */
    private static final int DELAY_MILLIS = 2* 1000;//延迟的毫秒

    /**
     * 取消成功后页面自动消失
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_success);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_back);
        mIvClose.setOnClickListener(this);
        // Created on the UI thread, so the delayed runnable also runs on that thread.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                MainActivity.YN = true;
                MainActivity.YNLOGIN = false;
                MainActivity.DISCOVER = false;
                MainActivity.YN_USER = false;
                // 返回首页
                Intent intent = new Intent(CancelSuccessActivity.this,
                        MainActivity.class);
                startActivity(intent);
            }
        },DELAY_MILLIS);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Cancels the pending delayed runnable. Without this the timer would still fire
                // after the tap and start MainActivity a second time.
                mHandler.removeCallbacksAndMessages(null);
                finish();
                // Same flag values as the timed path; change both together.
                MainActivity.YN = true;
                MainActivity.YNLOGIN = false;
                MainActivity.DISCOVER = false;
                MainActivity.YN_USER = false;
                // 返回首页
                Intent intent = new Intent(CancelSuccessActivity.this,
                        MainActivity.class);
                startActivity(intent);
                break;
        }
    }

}
