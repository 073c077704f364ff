/*
 * Shows an image full screen in a zoomable PhotoView, loaded with Picasso from the "path" extra,
 * and closes with a scale animation when the image, the surrounding layout or the back key is
 * pressed.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.myview.image.PhotoView;

/**
 *  预览图片
 */
@SuppressLint("Registered")
public class DetailInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {

        PhotoView iv_look = ((PhotoView)findViewById(R.id.iv_look));
        String path = getIntent().getStringExtra("path");
        // A missing or empty path skips loading, so the view stays blank but remains zoomable and
        // closable.
        if(!TextUtils.isEmpty(path)) {
            Picasso.with(this).load(path).into(iv_look);
        }
        //是否可以放大
        iv_look.enable();
        //设置放大倍数
        iv_look.setMaxScale(10f);
        //点击照片关闭
        iv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePending();
            }
        });
        //点空白地方
        findViewById(R.id.rl_compact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePending();
            }
        });
    }

    /**
     * 关闭页面并播放缩放动画
     */
    private void overridePending() {
        // overridePendingTransition is applied straight after finish, so this exit uses
        // scale_enter and scale_out instead of the default transition.
        finish();
        overridePendingTransition(R.anim.scale_enter, R.anim.scale_out);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; overridePending then applies the scale animation to that
        // exit.
        super.onBackPressed();
        overridePending();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
