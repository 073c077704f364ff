/*
 * Lists bank cards for smelting from a server reply and lets the user switch a delete mode on and
 * off. The list object is created once and shared with the adapter, so every refresh clears and
 * refills that same ArrayList; replacing the list would leave the adapter drawing the old one.
 * onCreate only binds views and wires clicks, while the request runs in onResume, so the views
 * exist before any reply arrives.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.ApplyForSmeltinglListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.ApplyForSmeltingBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.SmeltingBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 申请冶炼: the user's smelting bank cards (yhkList of the ore detail). A card opens
 * SmeltingOreActivity with the ore detail; cards are added through AddBandCardActivity and, in
 * edit mode, deleted by the list's own control. The list is loaded again whenever the screen
 * shows, so a card just added appears.
 */
public class ApplyForSmeltingActivity extends BaseActivity
        implements ApplyForSmeltinglListAdapter.OnItemFreshListener {
    private ListView lv_apply_smelting;
    private TextView tv_edit_bank_card;
    private ApplyForSmeltinglListAdapter adapter;
    private ArrayList<SmeltingBean> smeltingList = new ArrayList<>();
    /**
     * editing starts false on each new instance, so delete mode is off when the screen is created;
     * a refresh in onResume leaves the current mode as it is.
     */
    private boolean editing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_smelting);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBankCardData();
    }

    @Override
    protected void initView() {
        lv_apply_smelting = (ListView) findViewById(R.id.lv_apply_smelting);
        tv_edit_bank_card = (TextView) findViewById(R.id.tv_edit_bank_card);
        adapter = new ApplyForSmeltinglListAdapter(this, smeltingList);
        adapter.setOnItemFreshListener(this);
        lv_apply_smelting.setAdapter(adapter);
        tv_edit_bank_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑: shows or hides the delete control of every card
                editing = !editing;
                adapter.setCheckBoxVisble(editing);
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_add_bank_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ApplyForSmeltingActivity.this, AddBandCardActivity.class));
            }
        });
    }

    /**
     * 矿石详情及冶炼银行卡
     */
    private void getBankCardData() {
        RequestParams params = new RequestParams("https://www.app-service.example/chainapi/api/chain/ore/v1/queryOreDetail");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if (!"000000".endsWith(response)) {
                    String json = CommonMethod.analysisJSON1(response);
                    if (!TextUtils.isEmpty(json)) {
                        ApplyForSmeltingBean bean = new GsonUtil().parse(json, ApplyForSmeltingBean.class);
                        if (bean != null) {
                            // The whole bean reaches the adapter before the list is refilled, so
                            // the adapter holds the detail that matches the cards it is about to
                            // draw.
                            adapter.setData(bean);
                            // Clearing before adding makes repeated onResume calls replace the
                            // cards instead of stacking duplicates; a null yhkList leaves the list
                            // empty.
                            smeltingList.clear();
                            if (bean.getYhkList() != null) {
                                smeltingList.addAll(bean.getYhkList());
                            }
                            // The list redraws only after a usable reply; a reply that yields no
                            // json or a null bean leaves the previous cards on screen.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemFresh(int i) {
        // the adapter has already removed the deleted card from the list
    }
}
