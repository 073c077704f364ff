/*
 * Lets the user swipe through either a shop's product images or its album images and close the
 * viewer with an icon. The "type" extra decides which list and adapter the ViewPager uses.
 */
package com.garvemex.app.common.city.life.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.city.life.adapter.ShopDetailAlbumAdapter;
import com.garvemex.app.common.city.life.adapter.ShopDetailPhotoAdapter;
import com.garvemex.app.common.city.life.bean.ShopDetailPhotoBean;
import com.garvemex.app.common.city.life.bean.ShopDetailProductBean;

import java.util.ArrayList;

/**
 * 查看商店图集
 */
public class ShopPhotoDetailActivity extends BaseActivity {

    private ViewPager view_pager;
    /**
     * Page to open first, read from the "position" extra; only the product branch applies it.
     */
    private int postion = 0;
    private ImageView iv_delete;
    private ArrayList<ShopDetailPhotoBean> mDataList;
    private ArrayList<ShopDetailProductBean> mProduceList;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shop_photo_detail);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        postion = getIntent().getIntExtra("position", 0);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        // Type "0" selects the product list and its adapter and jumps to the passed position. Any
        // other or missing type uses the album list and starts on the first page.
        if (!TextUtils.isEmpty(type) && "0".equals(type)) {
            // Lists arrive whole as Serializable extras, so the caller must put an ArrayList of
            // the matching bean type under the matching key.
            mProduceList = (ArrayList<ShopDetailProductBean>) getIntent().getSerializableExtra("mProduceList");
            ShopDetailPhotoAdapter mAdapter = new ShopDetailPhotoAdapter(this, mProduceList);
            view_pager.setAdapter(mAdapter);
            view_pager.setCurrentItem(postion);
        } else {
            mDataList = (ArrayList<ShopDetailPhotoBean>) getIntent().getSerializableExtra("mDataList");
            ShopDetailAlbumAdapter mAdapter = new ShopDetailAlbumAdapter(this, mDataList);
            view_pager.setAdapter(mAdapter);
        }

        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        // The close icon only finishes the activity.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
