/*
 * Loads a ranking list from the server once, on creation, and shows it in a list, or shows a
 * message when the list is empty. A network failure, a response that CommonMethod.analysisJSON
 * cannot turn into an object, or one without a "refereeList" entry closes the screen.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.ERankingListAdapter;
import com.garvemex.app.common.bean.refereeList;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 排名列表
 */
public class ERankingListActivity extends BaseActivity {
    CustomListView list_show;
    ERankingListAdapter adapter;
    List<refereeList> mLists;
    TextView tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erankinglistactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first because the response callback writes into list_show and
        // tvMessage.
        initView();
        queryPromoList();
    }

    @Override
    protected void initView() {
        list_show = (CustomListView) findViewById(R.id.list_show);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        // Starts empty so that mLists is non-null before the response replaces it.
        mLists = new ArrayList<>();
    }


    /**
     * 查询排名列表
     */
    private void queryPromoList() {
        RequestParams params = new RequestParams("http://www.app.example/com/yxd/pris/kedolaopen/guest/queryPromoList.action");
        post(params, new Net_Base.SuccessCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String result) {
                // The literal "onError" is treated as a network failure: an error message is shown
                // and the screen closes before any parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    JSONObject result2 = CommonMethod.analysisJSON(result);
                    if (result2 != null) {
                        try {
                            // Gson turns the "refereeList" string into a list. A null result or an
                            // empty array shows tvMessage instead; a missing key throws
                            // JSONException, which is caught below.
                            mLists = new Gson().fromJson(result2.getString("refereeList"), new TypeToken<List<refereeList>>() {
                            }.getType());

                            if (mLists != null && mLists.size() > 0) {
                                adapter = new ERankingListAdapter(ERankingListActivity.this, mLists);
                                list_show.setAdapter(adapter);
                            } else {
                                tvMessage.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent("数据返回异常！");
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
    }

}
