/*
 * Lets the user pick a train travel insurance product and hands the choice back to the calling
 * screen. On creation it binds the views, posts a query for insurance products with purpose
 * "000001", and parses the "insurInfo" array into myLists, sorted by ascending price, which backs
 * a single-choice list. Tapping a row or the skip button ends the screen with result code 1000 and
 * three extras: the row's unique id, name and price, or empty strings when skipping. The title
 * bar's left action closes the screen and its right text opens an instruction page.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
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
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.TrainInsuranceAdapter;
import com.garvemex.app.common.bean.insurInfo;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 火车旅意险选择
 */
public class TrainTravelInsuranceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    // 顶部
    private MyTab myTab;
    // 寄送发票
    private RelativeLayout rl_mailing_invoice;
    // 安心提示
    private TextView tv_insurance_notice;
    // ListView
    private CustomListView lv_train_insurance;
    // 保险集合
    private List<insurInfo> myLists;
    // 适配器
    private TrainInsuranceAdapter adapter;
    /**
     * Hidden when the stored isOpenNotUseInsure flag is "0"; otherwise it lets the user leave
     * without choosing a product.
     */
    private TextView tv_bt_no;// 暂不购买

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traintravel_insurance);
        initMethod();
    }

    /**
     * initView must run first because it creates myLists and binds lv_train_insurance, and the
     * query result needs both.
     */
    @Override
    protected void initMethod() {
        // 初始化布局
        initView();
        // 加载数据
        getQueryInsurance();
        // 添加监听
        addListener();
    }

    /**
     * 监听
     */
    private void addListener() {
        myTab.setOnClickTab(new MyTab.TopbarClickListener() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                finish();
            }
        });

        // 右侧文字点击
        myTab.setTopbarRight(new MyTab.TopbarRightText() {

            @Override
            public void rightTextClick() {
                Intent intent = new Intent(context, CouponInstructionsActivity.class);
                // The caller's insPurpose extra picks the instruction type: "000002" opens type
                // 17, and any other value or a missing extra opens type 4.
                if ("000002".equals(getIntent().getStringExtra("insPurpose"))) {
                    intent.putExtra("type", 17);
                } else {
                    intent.putExtra("type", Integer.parseInt("4"));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        // Created before the request so the success callback can append to it; the adapter is
        // later built on this same list.
        myLists = new ArrayList<insurInfo>();
        // 顶部
        myTab = (MyTab) findViewById(R.id.myTab);
        // 显示内容
        tv_insurance_notice = (TextView) findViewById(R.id.tv_insurance_notice);
        // 火车旅意险列表
        lv_train_insurance = (CustomListView) findViewById(R.id.lv_train_insurance);
        // 寄送发票
        rl_mailing_invoice = (RelativeLayout) findViewById(R.id.rl_mailing_invoice);
        // 暂不购买
        tv_bt_no = (TextView) findViewById(R.id.tv_bt_no);

        // 点击事件
        rl_mailing_invoice.setOnClickListener(this);
        lv_train_insurance.setOnItemClickListener(this);
        tv_bt_no.setOnClickListener(this);

        // isOpenNotUseInsure为0时隐藏暂不购买，否则显示
        if ("0".equals((String) SharedPreferencesUtils.getParam(this, "isOpenNotUseInsure", ""))) {
            // The stored value defaults to "", so only an exact "0" hides the button; a missing
            // key keeps it visible.
            tv_bt_no.setVisibility(View.GONE);
        } else {
            tv_bt_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mailing_invoice:// 寄送发票
                Intent mailing_invoice = new Intent(this, TrainAddModifyAddressActivity.class);
                startActivity(mailing_invoice);
                break;
            case R.id.tv_bt_no://暂不购买
                Intent intent = new Intent();
                // Empty strings under the same three keys and result code 1000 that onItemClick
                // uses tell the caller that no insurance was chosen.
                intent.putExtra("insurTypeUnique", "");
                intent.putExtra("insurTypeName", "");
                intent.putExtra("insruTypePrice", "");
                setResult(Integer.parseInt("1000"), intent);
                finish();
                break;
        }
    }

    /**
     * 获取保险产品信息
     */
    private void getQueryInsurance() {
        //保险产品信息查询
        RequestParams requestParams = new RequestParams(
                "http://www.app.example/pubserviceapi/api/tCmptInsureType/queryInsuerList");
        requestParams.addBodyParameter("insPurpose", "000001");

        post(requestParams, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // The network layer reports failure as the literal string "onError"; the screen
                // shows an error and closes, since there is nothing to choose from.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    //解析数据
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    try {
                        // A response without an "insurInfo" key throws JSONException, which is
                        // caught below and shown with a different error message.
                        String insruInfo = jsonObject.getString("insurInfo");
                        Gson gson = new Gson();
                        List<insurInfo> lists = gson.fromJson(insruInfo, new TypeToken<List<insurInfo>>() {
                        }.getType());
                        // Sorting happens before the items are added, so list positions match both
                        // the order the adapter shows and the index onItemClick reads.
                        myLists.addAll(sort(lists));
                        adapter = new TrainInsuranceAdapter(myLists, TrainTravelInsuranceActivity.this);
                        lv_train_insurance.setAdapter(adapter);
                        // Single choice mode lets the list mark only one row as selected at a
                        // time.
                        lv_train_insurance.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    /*
     * 按价格从小到大排序
     */
    private List<insurInfo> sort(List<insurInfo> lists) {
        // Bubble sort that reorders the passed list in place and returns it, doing each swap with
        // add/remove pairs. Example with prices "30","10" at j=0: add gives 10,30,10; remove(1)
        // gives 10,10; add(1,30) gives 10,30,10; remove(2) leaves 10,30. Prices go through
        // Double.parseDouble, so they must be numeric strings.
        int i, j;
        // After pass i the i+1 largest prices sit at the end, so each inner loop stops one place
        // earlier than the last.
        for (i = 0; i < lists.size() - 1; i++) {
            for (j = 0; j < lists.size() - 1 - i; j++) {
                if (Double.parseDouble(lists.get(j).getInsurTypePrice()) > Double.parseDouble(lists.get(j + 1).getInsurTypePrice())) {
                    insurInfo price = lists.get(j);
                    lists.add(j, lists.get(j + 1));
                    lists.remove(j + 1);
                    lists.add(j + 1, price);
                    lists.remove(j + 2);
                }
            }
        }
        return lists;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        // position indexes myLists directly, which lines up because the adapter was built on this
        // same sorted list.
        intent.putExtra("insurTypeUnique", myLists.get(position).getInsurTypeUnique());
        intent.putExtra("insurTypeName", myLists.get(position).getInsurTypeName());
        intent.putExtra("insruTypePrice", myLists.get(position).getInsurTypePrice());
        setResult(Integer.parseInt("1000"), intent);
        finish();
    }
}
