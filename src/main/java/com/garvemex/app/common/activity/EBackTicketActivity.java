/*
 * Lets the user pick which passengers of one order to refund and sends the refund in two requests.
 * On creation it reads the order id and type flags from the launching intent and asks the server
 * for that order's passengers, which fill the list adapter. Submitting copies the adapter's
 * selection into mSelectLists and asks the server for refund terms. The returned message is shown
 * in a confirmation dialog, and confirming sends the refund for the same snapshot, then finishes
 * with result code 903. The top bar's left button finishes with result code 0 instead.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.EBackTicketAdapter;
import com.garvemex.app.common.bean.queryPassengeListById;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class EBackTicketActivity extends BaseActivity implements View.OnClickListener {

    private MyTab myTab;
    private ClearEditText searchEditText;
    private ListView lvCustomerInfo;
    private LinearLayout mLlComplete;
    private EBackTicketAdapter adapter;

    /**
     * Read once in initView and sent with every request; a missing extra is sent as null.
     */
    private String orderId;
    /**
     * Replaced wholesale by the parsed server list, which the adapter then takes.
     */
    private List<queryPassengeListById> mLists;
    /**
     * Snapshot of the adapter's selection taken on each submit; the confirmation dialog reads this
     * same list, so both requests carry the same passengers.
     */
    List<queryPassengeListById> mSelectLists;
    private Button tv_ok;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermycustomeractivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // initView must run first: it sets orderId, which the passenger query sends.
        queryPassengeList();
    }

    @SuppressLint({"WrongConstant", "WrongViewCast"})
    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra("orderId");
        mLists = new ArrayList<>();
        myTab = (MyTab) findViewById(R.id.myTab);
        searchEditText = (ClearEditText) findViewById(R.id.searchEditText);
        searchEditText.setVisibility(View.GONE);
        lvCustomerInfo = (ListView) findViewById(R.id.lvCustomerInfo);
        tv_ok = (Button) findViewById(R.id.tv_ok);
        mLlComplete = (LinearLayout) findViewById(R.id.ll_complete);
        myTab.setText("退票乘客");
        myTab.setRightImageShow();
        mLlComplete.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.VISIBLE);
        tv_ok.setText("提交");
        tv_ok.setOnClickListener(this);
        myTab.setOnClickTab(new MyTab.TopbarClickListener() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                // Echoes the caller's "totype" extra back (default 0) with result code 0, unlike
                // the 903 used after a successful refund.
                Intent intent = new Intent();
                intent.putExtra("totype", getIntent().getIntExtra("totype", 0));
                setResult(0, intent);
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                queryReturnOrderScale();
                break;

            default:
                break;
        }
    }

    /**
     * First step of a refund: snapshot the selection, send it to the scale query, and on success
     * pass the server's "msg" to YNTicket for confirmation.
     */
    private void queryReturnOrderScale() {
        // The list is reused and cleared, so repeated submits don't add the same passengers twice.
        if (mSelectLists == null) {
            mSelectLists = new ArrayList<>();
        } else {
            mSelectLists.clear();
        }
        // The adapter exists only after the passenger list loaded; until then, or with nothing
        // ticked, the selection is empty and the user is only prompted.
        if (adapter != null) {
            mSelectLists.addAll(adapter.getmSelectLists());
        }
        if (mSelectLists.size() == 0) {
            showContent("请选择退票的乘客");
        } else {
            RequestParams params = new RequestParams("http://www.busapp.example/com/yxd/pris/kedolaopen/guest/queryReturnOrderScale.action");
            params.addBodyParameter("orderId", orderId);
            params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
            params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
            // Passengers go as indexed keys, e.g. two selected give "passengerList[0]" and
            // "passengerList[1]", each holding that guest's getOrderGuestUniquer value.
            for (int i = 0; i < mSelectLists.size(); i++) {
                params.addBodyParameter("passengerList[" + i + "]", mSelectLists.get(i).getOrderGuestUniquer());
            }
            post(params, true, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // Net_Base reports failure through the literal string "onError" rather than a
                    // separate callback.
                    if ("onError".equals(result)) {
                        showContent("获取退票信息失败，请重新尝试！");
                    } else {
                        JSONObject result1 = CommonMethod.analysisJSON(result);
                        // When CommonMethod.analysisJSON returns null nothing is shown here and
                        // the screen stays open.
                        if (result1 != null) {
                            try {
                                String msg = result1.getString("msg");
                                YNTicket(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showContent("数据返回异常，请重新尝试");
                            }

                        }
                    }
                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the user to confirm using the server's message; only the positive button sends
     * returnOrder, while the negative button just dismisses.
     */
    private void YNTicket(String msg) {
        new AlertDialog.Builder(context).setTitle("是否确定退票").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestParams params = new RequestParams("http://www.busapp.example/com/yxd/pris/kedolaopen/guest/returnOrder.action");
                params.addBodyParameter("orderId", orderId);
                params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
                params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                // The refund request adds a fixed returnType of "0" to the parameters the scale
                // query sent.
                params.addBodyParameter("returnType", "0");
                for (int i = 0; i < mSelectLists.size(); i++) {
                    params.addBodyParameter("passengerList[" + i + "]", mSelectLists.get(i).getOrderGuestUniquer());
                }
                post(params, new Net_Base.SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if ("onError".equals(result)) {
                            showContent("发送请求失败,请重新尝试！");
                        } else {
                            JSONObject result1 = CommonMethod.analysisJSON(result);
                            if (result1 != null) {
                                showContent("退票成功");
                                // 903 tells the caller the refund went through; unlike the back
                                // path, no extras are attached.
                                setResult(903);//表示退票成功
                                finish();
                            }
                        }
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }


    /**
     * 查询该订单所对应的乘客信息
     */
    private void queryPassengeList() {
        RequestParams params = new RequestParams("http://www.busapp.example/com/yxd/pris/kedolaopen/guest/queryPassengeListById.action");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));//ebc订单类型
        params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));//是否上下车
        // On "onError" or an unparsable reply the screen closes, because without passengers
        // nothing can be refunded.
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    JSONObject result1 = CommonMethod.analysisJSON(result);
                    if (result1 != null) {
                        try {
                            // "passengerList" holds a JSON array string that Gson maps into beans;
                            // if the key is missing the JSONException is only logged, no adapter
                            // is set, and a later submit just prompts for a selection.
                            mLists = new Gson().fromJson(result1.getString("passengerList"), new TypeToken<List<queryPassengeListById>>() {
                            }.getType());
                            adapter = new EBackTicketAdapter(context, mLists);
                            lvCustomerInfo.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showContent(R.string.net_erro);
                        finish();
                    }
                }
            }
        });
    }

}
