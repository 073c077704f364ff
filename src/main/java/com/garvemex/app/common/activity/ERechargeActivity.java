/*
 * Runs a top-up screen: it loads the amount tiles, the user's top-up settings and the enabled
 * payment channels, lets the user pick or type an amount and a channel, then pays. A new user
 * (isRecharge "0") types an amount and sees a live bonus estimate, while other users pick a tile
 * from the grid. On pay, uploadRechargeInfo creates an order, toAlipayApp requests the channel's
 * payment data for it, and startPay hands that data to the WeChat starter or the Alipay activity.
 * The fields are shared state filled by the async callbacks and read later by the click handlers.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.adapter.toupListAdapter;
import com.garvemex.app.common.bean.payCompanyList;
import com.garvemex.app.common.bean.toupList;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.myview.E_Select_Pay;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.AESUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The recharge tier fields start as defaults and are overwritten on every resume by rechargeParam,
 * so click handlers always read the latest server settings.
 */
public class ERechargeActivity extends BaseActivity {
    private Button button_czhi;//充  值 按钮
    private E_Select_Pay select_pay1;//微信
    private E_Select_Pay select_pay2;//支付宝
    /**
     * Index of the preselected amount tile; it is applied to the adapter only after queryToUpList
     * returns.
     */
    private int position;
    private double rechargeMidPrice;//中级充值金额
    /**
     * The same list instance is handed to the adapter, so addAll followed by notifyDataSetChanged
     * is enough to refresh the grid.
     */
    List<toupList> mToupLists;
    private int payType = 0;//支付方式
    /**
     * Order matters: index 0 is select_pay1 and index 1 is select_pay2, and payType stores that
     * index.
     */
    List<E_Select_Pay> myE_Select_Pays;//主要SelectPay
    CustomGridView tv_my_gridview;
    toupListAdapter adapter;
    private String payMoney = "0";///////////////////////////////充值金额 默认为0

    private String sendDiscount = "";  //赠送比例 默认为空字符串
    private String fixGivePrice = "";  //低级固定赠送金额  默认为空字符串
    private String isRecharge = "";   //是否执行新用户充值 0，新用户，1，老用户
    private String isOpenTreaty = "";  //是否启用兑宝协议 0，不启用，1，启用
    private String isAgreeTreaty = ""; //是否同意兑宝协议
    private String tietle = ""; //协议名称 默认为空字符串
    private String txtContent = "";   //合同内容 默认为空字符串

    /**
     * Set by the pay button to "005" for payType 0 or "001" for payType 1, then read by
     * toAlipayApp and startPay to pick the channel branch.
     */
    private String payCompanyCode;  //支付公司Code

    private String isOpenGiveMoney = ""; //是否启用赠送权益 0，不启用，有数据1，启用
    private String fixGiveSilver = "";  //   低级赠送固定金额 有数据
    private String scaleSilver = ""; //       赠送比例 有数据字符串

    //UI  page
    private LinearLayout ll_newuser_recharge;   //新人充值布局
    private TextView tv_message;  //充值描述
    private LinearLayout ll_newuser_send;  //赠送布局
    private EditText edit_newuser_money;  //输入充值金额
    private  TextView tv_newuser_line, tv_newuser_sendmoney; //充值赠送显示金额
    private TextView tv_passage_notice;  //兑宝协议
    /**
     * Never changed in the shown code; it is passed through to WXPayStart.
     */
    private int isViolate = 2; //  默认值为2

    /**
     * With these defaults and rechargeMidPrice at 0, any amount from 0 to 30000 falls in the scale
     * tier until rechargeParam replaces them.
     */
    private double rechargeMinPrice = 0;   //     ,低级充值金额
    private double rechargeMaxPrice = 30000;   //     ,  高级充值金额

    /**
     * Entries are separated by ";" and shown one per line by initData.
     */
    private String rechargeExplain;  //充值描述

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erechargeactivity);

        String type = getIntent().getStringExtra("type");   //未传type时恢复上次选中的金额位置
        if (TextUtils.isEmpty(type)) {
            position = (int) SharedPreferencesUtils.getParam(this, "position", 0);
        } else {
            position = 0;
        }
        // position must be decided before initMethod, because the queryToUpList callback applies
        // it to the adapter.
        initMethod();

    }

    @Override
    protected void initMethod() {
        // initView must run first: init walks myE_Select_Pays, and the network callbacks write
        // into views and the adapter that initView creates.
        initView();
        init();
        queryToUpList();
        queryPayCompanyList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so the new-user flag, agreement state and
        // tiers are reloaded when the user comes back from the payment or agreement screens.
        rechargeParam();
        // Shows the copper-bean popup only when the stored result message equals the success text;
        // defaultCopperCount is the value last stored by queryToUpList or uploadRechargeInfo.
        String result = SaveData.getString(this, "czResultMsg", "");
        if (!TextUtils.isEmpty(result)) {  //充值结果
            if ("支付成功！".equals(result)) {  //充值的字符串
                String defaultCopperCount = SaveData.getString(this, "defaultCopperCount", "");
                PopupUtils.getCopperBeans(this, defaultCopperCount);
            }
        }
    }

    @Override
    protected void initView() {
        // The adapter's selected index (setI/getI) is what the pay button reads for users who are
        // not new.
        mToupLists = new ArrayList<>();
        adapter = new toupListAdapter(this, mToupLists);
        tv_my_gridview = (CustomGridView) findViewById(R.id.tv_my_gridview);//gridView
        tv_my_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tv_my_gridview.setAdapter(adapter);
        myE_Select_Pays = new ArrayList<>();
        select_pay1 = (E_Select_Pay) findViewById(R.id.select_pay1);  //微信支付
        select_pay2 = (E_Select_Pay) findViewById(R.id.select_pay2);//支付宝支付
        myE_Select_Pays.add(select_pay1);
        myE_Select_Pays.add(select_pay2);

        button_czhi = (Button) findViewById(R.id.button_czhi);

        ll_newuser_recharge = (LinearLayout) findViewById(R.id.ll_newuser_recharge);
        ll_newuser_send = (LinearLayout) findViewById(R.id.ll_newuser_send);
        edit_newuser_money = (EditText) findViewById(R.id.edit_newuser_money);
        tv_newuser_sendmoney = (TextView) findViewById(R.id.tv_newuser_sendmoney);

        //summary  充值描述
        tv_message = (TextView) findViewById(R.id.tv_message);

        //line
        tv_newuser_line = (TextView) findViewById(R.id.tv_newuser_line);

        //兑宝协议
        tv_passage_notice = (TextView) findViewById(R.id.tv_passage_notice);

        button_czhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New users pay the typed amount, which must parse above zero, so "0" or "-5"
                // shows the error toast and stops.
                if (!TextUtils.isEmpty(isRecharge) && "0".equals(isRecharge)) {   //如果是新用户
                    if (TextUtils.isEmpty(edit_newuser_money.getText().toString())) {  //充值金额为空
                        showContent("请输入正确的金额");
                        return;
                    }
                    payMoney = edit_newuser_money.getText().toString();  //充值金额
                    if (Double.parseDouble(payMoney) <= 0) {
                        showContent("请输入正确的金额");
                        return;
                    }


                } else {   //如果是老用户
                    // Other users pay the amount of the tile currently selected in the adapter.
                    payMoney = adapter.getItem(adapter.getI());
                }
                // Only payType 0 and 1 lead to an order; any other value leaves the click with no
                // effect.
                switch (payType) {
                    case 1:   //支付宝支付
                        payCompanyCode = "001";
                        uploadRechargeInfo();
                        break;
                    case 0:

                        //微信充值
                        payCompanyCode = "005";
                        uploadRechargeInfo();

                        break;
                }
            }
        });

        //兑宝协议跳转
        tv_passage_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                intent.putExtra("title", "兑宝协议");
                intent.putExtra("URL", "http://www.payapp.example/" +
                        "html5/app/kedolaAgreement/userToTreasure.html");
                startActivity(intent);

            }
        });

        //充值金额选择
        tv_my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The agreement popup appears only when all three flags line up: new user,
                // agreement enabled, and agreement not yet accepted.
                if (!TextUtils.isEmpty(isRecharge) && "0".equals(isRecharge)) {   //新用户协议

                    if (!TextUtils.isEmpty(isOpenTreaty) && "1".equals(isOpenTreaty)) {  //新用户并且启用兑宝协议

                        if (!TextUtils.isEmpty(isAgreeTreaty) && "0".equals(isAgreeTreaty)) {  //尚未同意兑宝协议时弹出协议
                            PopupUtils.selectOkOrNo2(ERechargeActivity.this, tietle, txtContent, "同意", "取消", new PopupUtils.selectIten() {
                                @Override
                                public void select(int position) {

                                    // Result 3 is treated as cancel; any other result records
                                    // acceptance through setTreaty("1").
                                    if (position == 3) {  //取消
                                        return;
                                    }
                                    setTreaty("1");
                                }
                            });

                        }
                    }
                }
                // The tile is selected right away, without waiting for the popup answer.
                adapter.setI(i);
                adapter.notifyDataSetChanged();

            }
        });

        edit_newuser_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {  //新用户金额变化

                // Clearing the field hides the bonus row; typing updates the estimate only when
                // the bonus is switched on.
                if (editable.toString().length() > 0) {
                    //充值金额
                    if (!TextUtils.isEmpty(isOpenGiveMoney) && "1".equals(isOpenGiveMoney)) {   //启用赠送现金积分
                        calculateSendMoney(editable.toString(), "1");
                    }

                } else {
                    tv_newuser_line.setVisibility(View.GONE);
                    ll_newuser_send.setVisibility(View.GONE);
                }
            }
        });


    }

    //计算赠送权益
    public void calculateSendMoney(String moneyS, String payType) {
        // The bonus row is shown first; later branches may hide it again. The typed amount picks a
        // tier: at least rechargeMinPrice and below rechargeMidPrice gives the fixed
        // fixGiveSilver; from rechargeMidPrice to rechargeMaxPrice, or above the maximum, gives
        // amount times scaleSilver; below the minimum hides the row. Results are rounded half-up
        // to 2 decimals.
        tv_newuser_line.setVisibility(View.VISIBLE);
        ll_newuser_send.setVisibility(View.VISIBLE);

        // An empty amount or scale leaves the row visible with its previous text.
        if (TextUtils.isEmpty(moneyS) || TextUtils.isEmpty(scaleSilver)) {
            return;
        }
        double money_double = Double.parseDouble(moneyS);
        BigDecimal result = BigDecimal.ZERO;

        // For example, with min 0, mid 100 and fixGiveSilver "5", an amount of 50 shows "5.00";
        // when the fixed bonus is zero or less the row is hidden.
        if (money_double >= rechargeMinPrice && money_double < rechargeMidPrice) {   //新用户充值固定赠送
            BigDecimal getSilverTwo = new BigDecimal(fixGiveSilver);
            result = getSilverTwo.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (!TextUtils.isEmpty(fixGiveSilver) && Double.parseDouble(fixGiveSilver) <= 0) {
                tv_newuser_line.setVisibility(View.GONE);
                ll_newuser_send.setVisibility(View.GONE);
            }

        } else if (money_double >= rechargeMidPrice && money_double <= rechargeMaxPrice) {
            BigDecimal getSilverThree = new BigDecimal(moneyS);
            BigDecimal getSilverFour = new BigDecimal(scaleSilver);
            result = getSilverThree.multiply(getSilverFour);
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);

        } else if (money_double < rechargeMinPrice) {
            tv_newuser_line.setVisibility(View.GONE);
            ll_newuser_send.setVisibility(View.GONE);
        } else {
            BigDecimal getSilver2 = new BigDecimal(moneyS);
            BigDecimal getSilver3 = new BigDecimal(scaleSilver);
            result = getSilver2.multiply(getSilver3);
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        // The label is written only for "1"; this parameter shadows the payType field, and the
        // text watcher always passes "1".
        if ("1".equals(payType)) {
            tv_newuser_sendmoney.setText(result.toString() + "现金积分");
        }

    }

    //设置是否同意兑宝与用户的协议
    private void setTreaty(String isAgreeTreaty) {
        // Posts the user's agreement answer; the result only drives a toast and does not change
        // isAgreeTreaty locally until the next rechargeParam.
        RequestParams rp = new RequestParams("http://www.payapp.example/pubserviceapi/api/tPubMember/v1/" + "setTreaty");
        rp.addBodyParameter("isAgreeTreaty", isAgreeTreaty);
        post(rp, new Net_Base.SuccessCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String result1) {
                // Net_Base reports a failed request as the literal string "onError".
                if ("onError".equals(result1)) {   //访问接口失败
                    showContent(R.string.net_erro);
                } else {
                    // Uses analysisJSON5 rather than analysisJSON; a null result is shown as a
                    // failed setting.
                    JSONObject jsonObject = CommonMethod.analysisJSON5(result1);
                    if (jsonObject != null) {
                        showContent("设置成功！");
                    } else {
                        showContent("设置失败！");
                    }
                }
            }
        });

    }

    //进入充值界面时调用，主要是用于区分新老用户，客户端UI逻辑处理；
    private void rechargeParam() {
        // Loads the per-user top-up settings into the fields and then calls initData to switch the
        // layout.
        RequestParams rp = new RequestParams("http://www.payapp.example/pubserviceapi/api/tPubMember/v1/" + "rechargeParam");
        post(rp, new Net_Base.SuccessCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {   //访问接口失败
                    showContent(R.string.net_erro);
                } else {
                    // A null parse result hides the new-user block and leaves every field as it
                    // was.
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if (jsonObject != null) {
                        try {
                            isRecharge = jsonObject.getString("isRecharge");
                            isOpenTreaty = jsonObject.getString("isOpenTreaty");   // 是否启用兑宝协议 0，不启用  1，启用  有数据
                            isOpenGiveMoney = jsonObject.getString("isOpenGiveMoney");  //  是否启用赠送权益 0，不启用，1，启用  有数据
                            // The agreement fields are read only when the agreement is enabled, so
                            // otherwise they keep their earlier values.
                            if (!TextUtils.isEmpty(isOpenTreaty) && "1".equals(isOpenTreaty)) {   //启用了兑宝协议
                                isAgreeTreaty = jsonObject.getString("isAgreeTreaty");  // 是否同意兑宝协议
                                tietle = jsonObject.getString("treatyTitle");
                                txtContent = jsonObject.getString("treatyContent");

                            }
                            // If any key is missing, JSONException stops the reads partway and
                            // initData is skipped, leaving a mix of new and old values.
                            rechargeMaxPrice = jsonObject.getDouble("rechargeMaxPrice");   //高级充值金额   有数据
                            rechargeMinPrice = jsonObject.getDouble("rechargeMinPrice");   //低级充值金额   有数据
                            rechargeMidPrice = jsonObject.getDouble("rechargeMidPrice");   //中级充值金额   有数据
                            rechargeExplain = jsonObject.getString("rechargeExplain"); //充值描述  有数据

                            sendDiscount = jsonObject.getString("rechargeGiveScale");  // 赠送折扣  有数据字符串
                            fixGivePrice = jsonObject.getString("fixGivePrice");   //  固定赠送金额  有数据
                            fixGiveSilver = jsonObject.getString("fixGiveSilver");   //低级固定赠送积分
                            scaleSilver = jsonObject.getString("scaleSilver");  //积分比例

                            // Runs only after every field above has been read successfully.
                            initData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        ll_newuser_recharge.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    //处理一些数据
    private void initData() {
        // New users get the typed-amount block and description instead of the grid; everyone else
        // sees the grid only.
        if (!TextUtils.isEmpty(isRecharge) && "0".equals(isRecharge)) {  //新用户
            // -1 clears the tile selection so no tile looks chosen while the grid is hidden.
            adapter.setI(-1);   //取消金额选择
            adapter.notifyDataSetChanged();
            tv_my_gridview.setVisibility(View.GONE);
            ll_newuser_recharge.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
            tv_my_gridview.setVisibility(View.VISIBLE);
            ll_newuser_recharge.setVisibility(View.GONE);
        }


        //处理充值描述
        String[] split = rechargeExplain.split(";");

        // For example, "a;b" becomes "a\nb\n", one entry per line.
        StringBuffer buffer = new StringBuffer();
        for (String s : split) {   //遍历数组
            buffer.append(s).append("\n");
        }
        tv_message.setText(buffer.toString());


    }

    //查询充值金额列表
    private void queryToUpList() {
        // Loads the amount tiles from the server, parsing the "toupList" JSON string with Gson.
        RequestParams rp = new RequestParams("http://www.payapp.example/pubserviceapi/api/tpubTopUp/" + "queryToUpList");
        post(rp, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {   //访问接口失败
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if (jsonObject != null) {
                        try {
                            String toupList = jsonObject.getString("toupList");
                            List<toupList> toupLists = new Gson().fromJson(toupList,
                                    new TypeToken<List<toupList>>() {
                                    }.getType());
                            // The tiles are appended, not replaced, so each call adds to whatever
                            // the list already holds.
                            mToupLists.addAll(toupLists);
                            // The first tile's copper count is stored as the default the success
                            // popup in onResume reads.
                            SaveData.putString(ERechargeActivity.this, "defaultCopperCount", toupLists.get(0).getCopperCount());
                            // Restores the tile chosen in onCreate from position.
                            adapter.setI(position);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    private void init() {
        // item is copied into a final local so each listener keeps its own index.
        for (int i = 0; i < myE_Select_Pays.size(); i++) {
            final int item = i;
            myE_Select_Pays.get(item).OnClickRB(new E_Select_Pay.OnClickRadioButton() {
                @Override
                public void RadioButtonOnClcick() {
                    payType(item);
                }
            });
        }

    }

    private void payType(int item) {
        // The views behave as a single-choice group: all are cleared, then the chosen one is
        // checked and its index is stored.
        for (int i = 0; i < myE_Select_Pays.size(); i++) {
            myE_Select_Pays.get(i).setBoolean(false);
        }
        myE_Select_Pays.get(item).setBoolean(true);
        payType = item;
    }

    /**
     * 查询已开通的支付方式
     */
    private void queryPayCompanyList() {
        // A view is made visible only when its channel code is in the list; any parse error is
        // swallowed and leaves the views unchanged.
        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    showContent("获取支付信息失败");
                } else {
                    try {
                        List<payCompanyList> listpayCompanyList = new ArrayList<payCompanyList>();
                        String payCompanyList = jsonObject.getString("payCompanyList");
                        listpayCompanyList = new Gson().fromJson(payCompanyList,
                                new TypeToken<List<payCompanyList>>() {
                                }.getType());
                        // "001" maps to index 1 and "005" to index 0, matching the codes the pay
                        // button assigns for those payType values.
                        for (int i = 0; i < listpayCompanyList.size(); i++) {
                            if ("001".equals(listpayCompanyList.get(i).getPayCompanyCode())) {//zfb
                                myE_Select_Pays.get(1).setVisibility(View.VISIBLE);//选中支付宝Visibility
                            }
                            if ("005".equals(listpayCompanyList.get(i).getPayCompanyCode())) {
                                myE_Select_Pays.get(0).setVisibility(View.VISIBLE);//选中微信Visibility
                            }
                            // Runs on each loop pass, which hides the divider of the second item
                            // whenever the list is non-empty.
                            myE_Select_Pays.get(1).setViewLineGone();//隐藏第二项的分隔线
                        }
                    } catch (Exception e) {

                    }

                }
            }
        });
    }

    // 上传用户充值数据
    private void uploadRechargeInfo() {  //用户充值数据

        RequestParams rp = null;

        // A typed amount selects the v1_1 endpoint and replaces the stored default count with that
        // amount; otherwise the v1 endpoint is used.
        if (!TextUtils.isEmpty(edit_newuser_money.getText().toString())) {   //输入了充值金额
            SaveData.putString(this, "defaultCopperCount", edit_newuser_money.getText().toString());

            rp = new RequestParams("http://www.payapp.example/pubserviceapi/api/tpubTopUp/v1_1/" + "uploadRechargeInfo");
        } else {
            rp = new RequestParams("http://www.payapp.example/pubserviceapi/api/tpubTopUp/v1/" + "uploadRechargeInfo");
        }

        // payMoney was set by the pay button just before this call.
        rp.addBodyParameter("recharge", payMoney);  //充值金额
        rp.addBodyParameter("orderSource", "257001");  //	订单来源 安卓（257001）
        post(rp, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {

                if ("onError".equals(result)) {   //访问接口失败
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if (jsonObject != null) {
                        try {
                            // The returned order number drives the second request; a missing key
                            // shows an error toast instead.
                            String orderNo = jsonObject.getString("orderNo");//订單編號
                            toAlipayApp(orderNo);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求App支付数据
     */
    private void toAlipayApp(final String  orderNo) {
        // Second step of paying: asks the server for the channel's payment data for the order
        // created by uploadRechargeInfo.
        RequestParams params = new RequestParams("http://www.payapp.example/pubserviceapi/api/payment/" + "toAppPayment");
        // Channel and business codes follow payCompanyCode; any code other than "005" is sent as
        // "001".
        if (payCompanyCode.equals("005")) {
            params.addBodyParameter("channelCode", "005");
            params.addBodyParameter("businessCode", "01010200");
        } else {
            params.addBodyParameter("channelCode", "001");//支付渠道
            params.addBodyParameter("businessCode", "01010102");//业务类型 兑宝充值
        }
        params.addBodyParameter("orderNo", orderNo);//业务订单号
        params.addBodyParameter("channelType", "2");//支付渠道类型
        params.addBodyParameter("commitWay", "A");//请求方式[pc、M、A]
        // The amount is the same payMoney string that was sent when the order was created.
        params.addBodyParameter("amount", String.valueOf(payMoney));//支付金额
        params.addBodyParameter("subject", "");//商品描述

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {   //访问接口失败
                    showContent(R.string.net_erro);
                } else {
                    startPay(result, orderNo);
                }
            }
        });
    }

    private void startPay(String result, String orderNo) {

        // Both branches read values.result, convert it to a string and parse it again, so it works
        // whether the server sends an object or a JSON string.
        if (payCompanyCode.equals("005")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                Object values = jsonObject.get("values");
                Object res = ((JSONObject) values).get("result");
                JSONObject res1 = new JSONObject(res.toString());
                String orderNo2 = res1.getString("orderNo");
                String callBackUrl = res1.getString("callBackUrl");
                String amount = res1.getString("amount");
                // The app id, merchant number and key come encrypted and are decoded with AESUtils
                // and trimmed before use.
                String app_id = AESUtils.decode(res1.getString("appid")).trim();//公众号ID
                String mch_id = AESUtils.decode(res1.getString("merchantNo")).trim();//商户号号ID
                String pakey = AESUtils.decode(res1.getString("partnerkey")).trim();//密钥
                // The WeChat payment is not started without a callback URL and an order number.
                if (callBackUrl.equals("")||orderNo2.equals("")){
                    Toast.makeText(this,"获取交易编号失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                // 金额转换为分，四舍五入避免浮点误差
                double v1 = Math.round(100 * Double.parseDouble(amount));
                // Math.round returns a long, but storing it in a double makes String.valueOf add
                // ".0", which is then cut off; for example, "12.34" becomes 1234.0, then "1234.0",
                // then "1234".
                String sum = String.valueOf(v1);
                String sum2 = sum;
                if (sum.contains(".")) {
                    sum2 = sum.substring(0, sum.indexOf("."));
                }
                // This static flag is set before the WeChat flow starts, so WXPayEntryActivity can
                // read it when the payment returns.
                WXPayEntryActivity.type = "0";
                new WXPayStart(this, app_id, mch_id, pakey, callBackUrl, orderNo2, sum2, isViolate);
            } catch (Exception e) {
                showContent(R.string.net_erro);
            }
        } else if (payCompanyCode.equals("001")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                Object values = jsonObject.get("values");
                Object res = ((JSONObject) values).get("result");
                JSONObject res1 = new JSONObject(res.toString());
                // The Alipay data carries the server's amount, callback and order number, while
                // the intent's orderId is the order from uploadRechargeInfo.
                ZFB zfb = new ZFB();
                zfb.setTotalFee(res1.getString("amount"));//金额
                zfb.setNotifyUrl(res1.getString("callBackUrl"));//回调通知
                zfb.setTradeNo(res1.getString("orderNo"));//订单号
                zfb.setSubject("购卡金额");//描述
                Intent intent = new Intent(ERechargeActivity.this, AliPayActivity.class);
                intent.putExtra("orderId", orderNo);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "cz");
                // Request code 903 is matched in onActivityResult.
                startActivityForResult(intent, 903);
            } catch (Exception e) {

                showContent(R.string.net_erro);
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 902 from the Alipay screen is passed on to this activity's caller; other results
        // are ignored.
        if (requestCode == 903 && resultCode == 902) {
            setResult(902);
        }
    }
}
