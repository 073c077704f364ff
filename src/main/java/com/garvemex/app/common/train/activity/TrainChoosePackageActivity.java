/*
 * Lets the user choose a ticket-grabbing package and hands the choice back to the caller with
 * result code 1. Packages load from a remote query into showList, which the single-choice list's
 * adapter shares, and the "type" extra preselects a row once the data arrives. Confirming a
 * low-speed or no-package row first opens a confirmation dialog; any other checked row returns its
 * id and a name-and-price label, and confirming with nothing checked returns empty strings.
 */
package com.garvemex.app.common.train.activity;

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
import com.garvemex.app.common.train.adapter.TrainChoosePacageAdapter;
import com.garvemex.app.common.train.bean.PackageList;
import com.garvemex.app.common.train.bean.TrainPackage;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class TrainChoosePackageActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<TrainPackage> showList;
    private TrainChoosePacageAdapter adapter;
    private TextView mt_tab_text_right;
    private ListView lv_package;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is read before the query starts, so it is ready when the asynchronous response
        // arrives.
        type = getIntent().getStringExtra("type");
        setContentView(R.layout.train_choosepackge_activity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        packageQuery();
        addListener();
    }

    @Override
    protected void initView() {
        mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
        lv_package = (ListView) findViewById(R.id.lv_package);

        // The adapter holds this same list, so the query must clear and refill it in place and
        // then call notifyDataSetChanged rather than assign a new list.
        showList = new ArrayList<>();
        adapter = new TrainChoosePacageAdapter(this, showList);
        lv_package.setAdapter(adapter);
        // Single choice mode is what lets getCheckedItemPosition identify the one package chosen
        // when confirming.
        lv_package.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    private void addListener() {
        mt_tab_text_right.setOnClickListener(this);
    }


    /**
     * 描述：查询抢票套餐
     */
    private void packageQuery() {
        RequestParams params = new RequestParams("http://www.ticketapp.example/trainticketapi/api/trainGrabOrder/trainTicketQueryGrabPackage");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    // On network failure the screen closes at once without setting a result.
                    finish();
                } else {
                    String s = CommonMethod.analysisJSON1(result);
                    if (s != null) {
                        PackageList pk = GsonUtil.parse(s, PackageList.class);
                        showList.clear();
                        showList.addAll(pk.getPackageList());
                        adapter.notifyDataSetChanged();
                        // Preselection waits until the list is filled, so the checked row points
                        // at loaded data; type "1" checks row 0, "2" and "3" both check row 1, and
                        // any other value checks nothing.
                        if(!TextUtils.isEmpty(type)){
                            switch (type) {
                                case "1":
                                    lv_package.setItemChecked(0, true);
                                    break;
                                case "2":
                                    lv_package.setItemChecked(1, true);
                                    break;
                                case "3":
                                    lv_package.setItemChecked(1, true);
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }


    public void showDialog() {
        PopupUtils.selectOkOrNo_Untitled(context, getString(R.string.rob_sele_dia), "<FONT COLOR='#ffb400'>" + getString(R.string.rob_sele_dia1) + "</FONT>", "<FONT COLOR='#ffb400'>" + getString(R.string.rob_sele_dia2) + "</FONT>", new PopupUtils.selectIten() {
            @Override
            public void select(int position) {
                // Dialog choice 1 moves the selection to the first package and keeps the screen
                // open. Choice 2 selects the only row when there is one package, returns an empty
                // id with a fixed low-speed label and closes when there are more, and does nothing
                // when the list is empty.
                if (position == 1) {
                    lv_package.setItemChecked(0, true);
                } else if (position == 2) {
                    int size = showList.size();
                    if (size == 1) {
                        lv_package.setItemChecked(0, true);
                    } else if (size > 1) {
                        Intent intent = new Intent();
                        intent.putExtra("packageId", "");
                        intent.putExtra("packageName", "低速抢票通道  ¥0/人");
                        setResult(1, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mt_tab_text_right:
                // The count check guards getCheckedItemPosition, which returns -1 when nothing is
                // checked, and -1 would fail the list lookup.
                if (lv_package.getCheckedItemCount() > 0) {
                    // Low-speed and no-package rows are recognised only by name, compared with a
                    // string resource or a literal, so a package renamed on either side skips the
                    // dialog.
                    if (showList.get(lv_package.getCheckedItemPosition()).getPackageName().equals(getResources().getString(R.string.low_speed_line)) || showList.get(lv_package.getCheckedItemPosition()).getPackageName().equals("不购买套餐")) {
                        showDialog();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("packageId", showList.get(lv_package.getCheckedItemPosition()).getPackageId());
                        // The label joins the name, two spaces, "¥", the money and "/人"; e.g. a
                        // package named A costing 10 gives "A  ¥10/人".
                        intent.putExtra("packageName", showList.get(lv_package.getCheckedItemPosition()).getPackageName() + "  ¥" + showList.get(lv_package.getCheckedItemPosition()).getPackageMoney() + "/人");
                        setResult(1, intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("packageId", "");
                    intent.putExtra("packageName", "");
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }
}
