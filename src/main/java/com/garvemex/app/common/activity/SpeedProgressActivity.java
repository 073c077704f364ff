/*
 * Shows the refund progress steps for one passenger of a train order. The orderId and passageId
 * intent extras are posted to the refund progress API, and the "returnList" array is parsed with
 * Gson into refundProgressQuery beans. Those beans feed a SpeedProgressAdapter on the ListView. A
 * failed request closes the screen with a network error, and a reply that parses to null closes it
 * silently.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.SpeedProgressAdapter;
import com.garvemex.app.common.bean.refundProgressQuery;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SpeedProgressActivity extends BaseActivity {
    private ListView list_jd;
    private SpeedProgressAdapter adapter;
    /**
     * Replaced wholesale by each parsed reply and handed to a new adapter. It is never modified in
     * place.
     */
    private List<refundProgressQuery> mLists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speedprogressactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        refundProgressQuery();
    }

    @Override
    protected void initView() {
        mLists = new ArrayList<>();
        list_jd = findViewById(R.id.list_jd);
    }

    private void refundProgressQuery() {
        RequestParams param = new RequestParams("http://www.travelapp.example/trainticketapi/api/trainOrderList/refundProgressQuery");
        // The extras are read at request time. Missing extras are passed as null values.
        param.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        param.addBodyParameter("passageId", getIntent().getStringExtra("passageId"));
        post(param, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String content) {

                // "onError" shows the network error and closes the screen, so the user returns to
                // the caller.
                if ("onError".equals(content)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    JSONObject jsResult = CommonMethod.analysisJSON(content);
                    // A reply that CommonMethod.analysisJSON cannot turn into an object closes the
                    // screen without a message.
                    if (jsResult == null) {
                        finish();
                    } else {
                        try {
                            mLists = new ArrayList<>();
                            // The type token is needed because Gson cannot recover the element
                            // type of a generic List from the class alone.
                            mLists = new Gson().fromJson(jsResult.getString("returnList"),
                                    new TypeToken<List<refundProgressQuery>>() {
                                    }.getType());
                            adapter = new SpeedProgressAdapter(mLists, SpeedProgressActivity.this);
                            list_jd.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent("数据异常，请稍后重试");
                        }

                    }
                }
            }

        });


    }
}
