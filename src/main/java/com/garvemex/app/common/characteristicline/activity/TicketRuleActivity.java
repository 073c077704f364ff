/*
 * Fetches the refund rules from the server once when the screen opens and lists them. initView
 * prepares the ListView and back button, then queryTicketRule posts the request. On a usable reply
 * it hands the parsed rule list to a TicketRuleAdapter bound to the list.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.characteristicline.adapter.TicketRuleAdapter;
import com.garvemex.app.common.characteristicline.bean.RuleBean;
import com.garvemex.app.common.characteristicline.bean.TicketRuleBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class TicketRuleActivity extends BaseActivity {
    protected ListView mLvRuleList;
    private TicketRuleBean mRule;
    private List<RuleBean> refundRulesList;
    protected TicketRuleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_rule);
        initMethod();

    }

    @Override
    protected void initMethod() {

        initView();
        queryTicketRule();
    }

    @Override
    protected void initView() {
        // Starts empty so the field is not null before the reply arrives.
        refundRulesList = new ArrayList<>();
        mLvRuleList = (ListView) findViewById(R.id.lv_ticket_rule_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 查询退票规则
     */
    private void queryTicketRule() {
        String dayNumUrl = "http://www.ticket-app.example/com/yxd/pris/kedolaopen/special/guest/queryRefundRules.action";
        RequestParams params = new RequestParams(dayNumUrl);
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String head) {
                // The callback receives the literal "onError" on a network failure instead of a
                // body. That case and an unreadable body (analysisJSON1 returning null) show
                // different error strings.
                if ("onError".equals(head)) {
                    showContent(R.string.net_erro);
                } else {
                    String Img_result = CommonMethod.analysisJSON1(head);
                    if (Img_result != null) {

                        mRule = new GsonUtil().parse(Img_result, TicketRuleBean.class);
                        // A null parse result leaves the list unchanged and shows no message.
                        if (mRule != null) {
                            refundRulesList = mRule.getRefundRulesList();
                            // The adapter is built once, on the first successful reply, around the
                            // list received then. Later replies re-attach that same adapter and
                            // refresh it.
                            if (mAdapter == null) {
                                mAdapter = new TicketRuleAdapter(TicketRuleActivity.this, refundRulesList);
                            }
                            mLvRuleList.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();

                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

}
