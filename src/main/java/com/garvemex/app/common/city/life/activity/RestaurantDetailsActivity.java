/*
 * Shows a shop's about page. Opening hours and facilities come straight from a ShopDetailBean
 * passed in the intent, while the environment photos are fetched by businessId. The horizontal
 * photo list is built only after the request returns a parsed list, and tapping any photo opens
 * the photo detail screen with the whole list.
 */
package com.garvemex.app.common.city.life.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.city.life.adapter.RestaurantDetailAdapter;
import com.garvemex.app.common.city.life.bean.ShopDetailBean;
import com.garvemex.app.common.city.life.bean.ShopDetailPhotoBean;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.SpacesItemDecoration;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 关于店铺
 */
public class RestaurantDetailsActivity extends BaseActivity {

    //自定义标题栏
    private MyTab myTab;
    //营业时间
    private TextView tv_work_time;
    //设备设施
    private TextView tv_device_info;
    //店铺详情照片列表
    private ArrayList<ShopDetailPhotoBean> shopDetailPhotoBeanList;
    //店铺详情
    private RecyclerView recyclerViewRestaurantDetail;
    private RestaurantDetailAdapter adapter;
    //门店详情
    private ShopDetailBean shopDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_detail);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first: it creates the list that requestShopPhoto clears and reads the
        // bean the header needs.
        initView();
        //请求门店图片
        requestShopPhoto();
    }

    @Override
    protected void initView() {
        shopDetailPhotoBeanList = new ArrayList<>();
        myTab = (MyTab) findViewById(R.id.myTab);
        // The caller must supply a 'shopDetailBean' extra; it is used on the next line, so
        // creation fails without it.
        shopDetailBean = (ShopDetailBean) getIntent().getSerializableExtra("shopDetailBean");
        myTab.setText(shopDetailBean.getBusinessName());
        tv_work_time = (TextView) findViewById(R.id.tv_work_time);
        tv_device_info = (TextView) findViewById(R.id.tv_device_info);
        tv_work_time.setText(shopDetailBean.getWorkTime());
        tv_device_info.setText(shopDetailBean.getDeviceInfo());
    }

    private void initRestaurantDetail() {
        recyclerViewRestaurantDetail = (RecyclerView) findViewById(R.id.recyclerViewRestaurantDetail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRestaurantDetail.setLayoutManager(linearLayoutManager);
        recyclerViewRestaurantDetail.addItemDecoration(new SpacesItemDecoration(5));
        // The adapter gets the list instance parsed from the latest response, not the one created
        // in initView.
        adapter = new RestaurantDetailAdapter(shopDetailPhotoBeanList, RestaurantDetailsActivity.this);
        recyclerViewRestaurantDetail.setAdapter(adapter);
        adapter.setOnItemClickListener(new RestaurantDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Every item opens the same screen with the whole list; the tapped position is
                    // not passed on.
                    Intent intent = new Intent(RestaurantDetailsActivity.this, ShopPhotoDetailActivity.class);
                    intent.putExtra("mDataList",shopDetailPhotoBeanList);
                    startActivity(intent);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //请求门店图片
    private void requestShopPhoto() {
        // The old list is cleared before the request, but the response replaces the field with a
        // new list instead of filling the old one.
        if(shopDetailPhotoBeanList!=null){
            shopDetailPhotoBeanList.clear();
        }
        RequestParams params = new RequestParams(
                "http://www.city-service.example/citylifeapi/api/business/v1/evnList");
        params.addBodyParameter("businessId", getIntent().getStringExtra("businessId"));
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if(!"000000".equals(result)) {
                    // The envList field is read as a JSON array string and converted by Gson into
                    // ShopDetailPhotoBean objects; a missing field is only printed.
                    JSONObject data = CommonMethod.analysisJSON5(result);
                    if (data != null) {
                        try {
                            String resultList = data.getString("envList");
                            shopDetailPhotoBeanList = new Gson().fromJson(resultList, new TypeToken<ArrayList<ShopDetailPhotoBean>>() {
                            }.getType());
                            // Only a non-null parsed list builds the RecyclerView, so after a
                            // failure no photo row is set up.
                            if (shopDetailPhotoBeanList != null) {
                                initRestaurantDetail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

}
