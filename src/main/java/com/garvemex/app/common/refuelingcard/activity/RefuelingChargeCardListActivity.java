/*
 * Shows the member's saved refuelling cards in a list and lets the user pick one or go add a new
 * one. initView builds an empty backing list bound to the adapter, and onResume refills that same
 * list from the queryMemberBagsList endpoint, so the list reloads each time the screen comes back
 * to the foreground. Tapping a row returns that entry to the caller with result code 902 and
 * closes the screen. Tapping tv_add_card opens RefuelingRechargeAddCardActivity with request code
 * 900, and a 902 result from it empties the list and queries again.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingChargeCardListAdapter;
import com.garvemex.app.common.refuelingcard.bean.RechargeBagsListBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardProductListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 加油卡充值
 */
public class RefuelingChargeCardListActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back;
    private TextView tv_add_card;
    private RefuelingCardProductListBean refuelingCardProductListBeana;
    private ListView lv_refueling_card_list;

    /**
     * Backing list handed to the adapter once in initView and never reassigned afterwards; queries
     * clear and refill this same instance, then call notifyDataSetChanged.
     */
    private ArrayList<RechargeBagsListBean> rechargeBagsList;
    private RefuelingChargeCardListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refueling_charge_card_list);

        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back from the add screen or any
        // other activity triggers a fresh fetch.
        queryMemberBagslist();
    }

    private void addListener() {
        iv_back.setOnClickListener(this);
        tv_add_card.setOnClickListener(this);

        lv_refueling_card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RechargeBagsListBean bagsBean = adapter.getItem(position);

                Intent intent = new Intent();
                // The chosen entry goes back under the key defaultRechargeBags with result code
                // 902, the same key and code the add screen uses in its type "3" case.
                intent.putExtra("defaultRechargeBags",bagsBean);
                setResult(902,intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        rechargeBagsList = new ArrayList<>();
        refuelingCardProductListBeana = (RefuelingCardProductListBean) getIntent().getSerializableExtra("refuelingCardProductListBeana");

        iv_back = findViewById(R.id.iv_back);
        tv_add_card = findViewById(R.id.tv_add_card);
        lv_refueling_card_list = findViewById(R.id.lv_refueling_card_list);

        adapter = new RefuelingChargeCardListAdapter(this,rechargeBagsList);
        lv_refueling_card_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_card:
                Intent intent = new Intent(this, RefuelingRechargeAddCardActivity.class);
                // "1" opens the add screen in add mode; its edit mode needs "2" plus a
                // rechargeBagsBean extra.
                intent.putExtra("type","1");
                startActivityForResult(intent, 900);
                break;
        }
    }


    /**
     * 查询加油卡
     */
    private void queryMemberBagslist() {

        RequestParams params = new RequestParams("https://www.app.example/pubserviceapi/api/tpubmemberbags/v1/queryMemberBagsList");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The body is parsed only when it is not exactly "000000"; if
                // CommonMethod.analysisJSON yields null, nothing on screen changes.
                if (!"000000".equals(result)) {
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if (jsonObject != null) {
                        try {
                            ArrayList<RechargeBagsListBean> objects = new Gson().fromJson(jsonObject.getString(
                                    "memberBagsList"), new TypeToken<ArrayList<RechargeBagsListBean>>() {
                            }.getType());
                            // A null or empty memberBagsList hides the list and shows ll_no_order,
                            // but the old rows stay in rechargeBagsList, only hidden.
                            if (objects != null && objects.size() > 0) {
                                rechargeBagsList.clear();
                                lv_refueling_card_list.setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_no_order).setVisibility(View.GONE);
                                rechargeBagsList.addAll(objects);
                                adapter.notifyDataSetChanged();
                            } else {
                                lv_refueling_card_list.setVisibility(View.GONE);
                                findViewById(R.id.ll_no_order).setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A missing memberBagsList key lands here and shows net_erro1, leaving
                            // the current display as it was.
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                        }
                    }
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 902 triggers a reload, and the request code is not checked. The add
        // screen sets 902 after a successful add or edit, so backing out of it leaves the list
        // alone. Clearing first empties the rows on screen while the new query runs.
        if (902 == resultCode) {
            if(rechargeBagsList!=null){
                rechargeBagsList.clear();
                adapter.notifyDataSetChanged();
            }
            queryMemberBagslist();
        }
    }
}
