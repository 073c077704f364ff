/*
 * Shows the member's saved utility payment accounts in a list. The list is fetched from the server
 * in every onResume, so it is reloaded whenever the screen comes back to the front, for example
 * after another screen closes. initView only binds the ListView, and a new adapter is built for
 * each successful response.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.lifepayment.adapter.LifePayMentAccountManagementAdapter;
import com.garvemex.app.common.lifepayment.bean.LifePayAccountListBean;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/**
 * 缴费账户管理
 */
public class LifePayMentContributionAccountManagementActivity extends BaseActivity {
    private ListView lv_account_management;
    private LifePayMentAccountManagementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_pay_ment_account_management);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        lv_account_management = (ListView) findViewById(R.id.lv_account_management);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first load happens here too. It relies on
        // initView having already bound lv_account_management.
        selectWegAccountInfo();
    }

    private void selectWegAccountInfo() {
        RequestParams params = new RequestParams("https://www.pay-service.example/pubserviceapi/api/wegaccount/v1/selectWegAccountInfo");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String object) {
                // The literal "onError" marks a failed request. An empty result after
                // analysisJSON1 is reported with the separate net_erro2 message.
                if ("onError".equals(object)) {
                    showContent(R.string.net_erro);
                } else {
                    object = CommonMethod.analysisJSON1(object);
                    if (!TextUtils.isEmpty(object)) {
                        GsonUtil gson = new GsonUtil();
                        LifePayAccountListBean accountListBean = gson.parse(object, LifePayAccountListBean.class);
                        // An empty list also replaces the adapter set before, so entries from an
                        // earlier load are cleared.
                        if (accountListBean != null && accountListBean.getAccountList() != null) {
                            // A null bean or a null list keeps whatever adapter was set before,
                            // and no message is shown.
                            adapter = new LifePayMentAccountManagementAdapter(LifePayMentContributionAccountManagementActivity.this,
                                    accountListBean.getAccountList());
                            lv_account_management.setAdapter(adapter);
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }
}
