/*
 * Lets the user pick one insurance type for a trip and hands it back to the calling screen. On
 * creation it wires the views, posts a query for insurance types, and fills a single-choice list
 * with the parsed entries plus a trailing "不购买保险" (no insurance) entry. Tapping a row records its
 * index, and tapping the last row returns empty fields at once. The confirm button returns the
 * recorded row's unique id, name and price. Both paths finish with result code 1000, and the title
 * bar and top-bar right text open the instructions screen with type 4.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.bean.insurInfo;
import com.garvemex.app.common.characteristicline.adapter.RouteGuaranteeAdapter;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 车次列表 保险
 */
public class RouteGuaranteeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected RelativeLayout mRltitle;
    private ListView lv_train_insurance;
    private MyTab myTab;
    private RouteGuaranteeAdapter adapter;
    private List<insurInfo> myLists;
    protected TextView mTvConfirm;
    /**
     * Defaults to 0 until a row is tapped, so confirming without tapping returns the first entry
     * in the list.
     */
    private int pos;//选择保险的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_guarantee);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        getQueryInsurance();
        addListener();
    }

    private void addListener() {
        myTab.setOnClickTab(new MyTab.TopbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        myTab.setTopbarRight(new MyTab.TopbarRightText() {

            @Override
            public void rightTextClick() {
                Intent intent = new Intent(context, CouponInstructionsActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        myLists = new ArrayList<>();
        myTab = (MyTab) findViewById(R.id.myTab);
        lv_train_insurance = (ListView) findViewById(R.id.lv_train_insurance);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mRltitle = (RelativeLayout) findViewById(R.id.rl_title);
        lv_train_insurance.setOnItemClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mRltitle.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm://确认选择
                // myLists is filled only after the insurance query succeeds, so before that the
                // confirm button does nothing.
                if (myLists.isEmpty()) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("insurTypeUnique", myLists.get(pos).getInsurTypeUnique());
                intent.putExtra("insurTypeName", myLists.get(pos).getInsurTypeName());
                intent.putExtra("insruTypePrice", myLists.get(pos).getInsurTypePrice());
                setResult(1000, intent);
                finish();

                break;
            case R.id.rl_title:
                Intent intent1 = new Intent(this, CouponInstructionsActivity.class);
                intent1.putExtra("type", 4);
                startActivity(intent1);
                break;
        }
    }


    /**
     * 获取保险类型
     */
    private void getQueryInsurance() {

        RequestParams params = new RequestParams("https://www.ticketing.example/pubserviceapi/api/tCmptInsureType/queryInsuerList");
        params.addBodyParameter("insPurpose", "001");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The network layer reports failure with the literal string "onError"; the screen
                // then shows an error and closes instead of parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    JSONObject obj = CommonMethod.analysisJSON(result);
                    try {
                        List<insurInfo> insurInfo = new Gson().fromJson(obj.getString("insurInfo"), new TypeToken<List<insurInfo>>() {
                        }.getType());
                        // Added after the parsed entries so it always sits at index myLists.size()
                        // - 1, which onItemClick uses to detect the opt-out.
                        insurInfo ins = new insurInfo();
                        ins.setInsurTypeName("不购买保险");
                        ins.setInsurTypePrice("");
                        ins.setInsurTypeDesc("");
                        insurInfo.add(ins);
                        myLists.addAll(insurInfo);
                        adapter = new RouteGuaranteeAdapter(myLists, RouteGuaranteeActivity.this);
                        lv_train_insurance.setAdapter(adapter);
                        lv_train_insurance.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Sorts the list in place by ascending price and returns the same list. Every price must parse
     * as a double, so an entry with an empty price, like the "no insurance" row, makes
     * Double.parseDouble throw NumberFormatException.
     */
    private List<insurInfo> sort(List<insurInfo> data) {
        // 使用冒泡算法排序
        for (int i = 0; i < data.size() - 1; i++) {
            for (int j = 0; j < data.size() - 1 - i; j++) {
                if (Double.parseDouble(data.get(j).getInsurTypePrice()) > Double.parseDouble(data.get(j + 1).getInsurTypePrice())) {
                    insurInfo temp = data.get(j);
                    // The swap uses insert/remove pairs; with [A(5), B(3)] at j=0: add(0,B) gives
                    // [B,A,B], remove(1) gives [B,B], add(1,A) gives [B,A,B], remove(2) gives
                    // [B,A].
                    data.add(j, data.get(j + 1));
                    data.remove(j + 1);
                    data.add(j + 1, temp);
                    data.remove(j + 2);
                }
            }
        }
        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pos = position;
        adapter.setSelectedPosition(position);
        // Redraws all rows so the adapter's highlight follows the new selection.
        adapter.notifyDataSetInvalidated();
        // The last row is the opt-out entry, so it closes the screen right away with empty extras
        // and needs no confirm tap.
        if (position == myLists.size() - 1) {
            //选择不购买保险
            Intent intent = new Intent();
            intent.putExtra("insurTypeUnique", "");
            intent.putExtra("insurTypeName", "");
            intent.putExtra("insruTypePrice", "");
            setResult(1000, intent);
            finish();
        }
    }

}
