/*
 * Reads a CommunityListBean from the launching intent, requests that community's households, and
 * fills two lists from the returned building list. Tapping the left list stores the building index
 * in lefePos and passes it to both adapters. When ChooseHouseNumberAdapter calls onItemFresh with
 * a household, the activity returns it to its caller with result code 902 and finishes. initView
 * must run before selectHousehold, because the request reads communityListBean and the callback
 * fills both ListViews.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.lifepayment.adapter.ChooseHouseNumberAdapter;
import com.garvemex.app.common.lifepayment.adapter.ChooseHouseNumberLeftAdapter;
import com.garvemex.app.common.lifepayment.bean.CommunityListBean;
import com.garvemex.app.common.lifepayment.bean.HouseholdList;
import com.garvemex.app.common.lifepayment.bean.PropertyListBean;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

public class ChooseHouseholdNumberActivity extends BaseActivity implements ChooseHouseNumberAdapter.OnItemFreshListener {
    private ListView lv_choose_number;

    private CommunityListBean communityListBean;
    private PropertyListBean propertyListBean;

    private ChooseHouseNumberLeftAdapter chooseHouseNumberLeftAdapter;
    private ChooseHouseNumberAdapter chooseHouseNumberAdapter;

    private ListView lv_choose_number_left;

    /**
     * Starts at 0, so the first building is current until the user taps another.
     */
    private int lefePos = 0;//选中的item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_house_number);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Order matters here. First the views and the intent extra are read, then the listeners
        // are attached, and the request is sent last.
        initView();
        addListener();
        selectHousehold();
    }

    private void addListener() {
        lv_choose_number_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both adapters receive the same index so they work from the same building.
                lefePos = position;
                chooseHouseNumberAdapter.setPos(lefePos);
                chooseHouseNumberLeftAdapter.setPos(lefePos);
            }
        });

        lv_choose_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes the stored building index again and does not use the tapped position.
                chooseHouseNumberAdapter.setPos(lefePos);

            }
        });
    }

    @Override
    protected void initView() {
        // If the extra is absent, the field stays null and getId in selectHousehold throws.
        communityListBean = (CommunityListBean) getIntent().getSerializableExtra("communityListBean");
        lv_choose_number = findViewById(R.id.lv_choose_number);
        lv_choose_number_left = findViewById(R.id.lv_choose_number_left);
    }


    /**
     * 按小区查询住户
     */
    private void selectHousehold() {
        RequestParams params = new RequestParams("http://www.service.example/propertyapi/api/household/selectHousehold");
        // The request is filtered only by the community's id, sent as the body parameter
        // communityId.
        params.addBodyParameter("communityId", communityListBean.getId());
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A literal "onError" or an empty result ends the callback without showing any
                // message.
                if ("onError".equals(result) || TextUtils.isEmpty(result)) return;
                String json = CommonMethod.analysisJSON1New(result);
                // Only an empty string from analysisJSON1New reaches the else branch, which shows
                // net_erro2.
                if (!TextUtils.isEmpty(json)) {
                    propertyListBean = new GsonUtil().parse(json, PropertyListBean.class);
                    // The lists are filled only when at least one building came back. With an
                    // empty building list nothing is shown and no message appears.
                    if (propertyListBean != null && propertyListBean != null && propertyListBean.getBuildingList().size() > 0) {
                        // Each adapter is built once and then reused. If the request ran again,
                        // the existing adapters would keep the first building list.
                        if (chooseHouseNumberLeftAdapter == null)
                            chooseHouseNumberLeftAdapter = new ChooseHouseNumberLeftAdapter(ChooseHouseholdNumberActivity.this, propertyListBean.getBuildingList());
                        lv_choose_number_left.setAdapter(chooseHouseNumberLeftAdapter);
                        if (chooseHouseNumberAdapter == null)
                            chooseHouseNumberAdapter = new ChooseHouseNumberAdapter(ChooseHouseholdNumberActivity.this, propertyListBean.getBuildingList());
                        // Registers this activity so the adapter can pass a chosen household back
                        // through onItemFresh.
                        chooseHouseNumberAdapter.setOnItemFreshListener(ChooseHouseholdNumberActivity.this);
                        lv_choose_number.setAdapter(chooseHouseNumberAdapter);
                    }
                } else {
                    showContent(R.string.net_erro2);
                }
            }
        });
    }

    @Override
    public void onItemFresh(HouseholdList householdList) {
        Intent intent = new Intent();
        intent.putExtra("householdList", householdList);
        // Returns the household under the extra key householdList with result code 902, then
        // closes this screen.
        setResult(902, intent);
        finish();
    }

}
