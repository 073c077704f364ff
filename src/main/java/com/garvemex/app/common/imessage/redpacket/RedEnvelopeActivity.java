/*
 * Builds the screen for sending a red packet in a one-to-one chat (type "1") or a group chat,
 * checks the amount against server limits, and takes the sender through ordering, payment and
 * confirmation. imGetParams first loads the limits and the default greeting into string fields
 * that the send button's checks read. The send button creates a user or group order; the order's
 * id and number feed a popup where the user picks Alipay or WeChat, and toAlipayApp then asks the
 * server for payment data that startPay hands to the payment screen. Once a payment screen has
 * been started, onResume begins polling isPaySuccess every ten seconds, and a paid result goes to
 * the static SendRedPacket listener before the activity closes. Polling stops whenever
 * ONDESTROY_BASE is set to true, which onStop, onDestroy, each order submission and a paid result
 * all do.
 */
package com.garvemex.app.common.imessage.redpacket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.AESUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * All amount, count and limit values are kept as strings and parsed on demand with Double or
 * BigDecimal, so a blank or non-numeric value stops a step with an exception rather than by being
 * treated as zero.
 */
public class RedEnvelopeActivity extends BaseActivity {
    private TitleBarLayout mTitleBar;
    private EditText et_red_describe, et_red_price, et_red_num;
    private ChatInfo mChatInfo;
    private TextView tv_price_sure, tv_red_num, tv_price_total, tv_title_single, tv_title_pin, tv_price_name;
    /**
     * Static, so it outlives any single instance; it must be set through setSendRedPacket before a
     * payment completes, or the paid result is dropped and the screen stays open.
     */
    private static RedEnvelopeActivity.SendRedPacket sendRedPacket;

    /**
     * The chosen payment channel: 3 for Alipay (the default, matching the pre-checked Alipay box)
     * and 4 for WeChat; tvPay's switch acts on no other value.
     */
    private int payType = 3;
    private int isViolate = 0;
    public static PopupWindow popupWindow;
    private String msgType;
    private String payPrice;
    private String type = "", payCompanyCode = "";
    /**
     * In D16002 mode payPrice is the amount of one packet and totlaPrice is that amount times
     * packetNum; in the other mode and for type "1" both hold the same entered amount.
     */
    private String totlaPrice = "0", mOrderNo = "", redId = "", isPaySuccess = "", packetType = "D16002";
    /**
     * Server limits, left at "0" until imGetParams succeeds; until then every positive amount
     * fails the maximum checks on the send button.
     */
    private String userMaxAmount = "0", singleAmount = "0", groupMaxAmount = "0", luckMaxAmount = "0";
    private String groupMaxNum = "0", redMsg = "", minAmount = "0", packetNum = "";
    private RelativeLayout rl_red_num;
    private ImageView iv_red_pin;
    private LinearLayout ll_red_title;
    /**
     * Set only in startPay, once a payment screen has been asked for; onResume uses it to decide
     * whether to start polling.
     */
    private boolean isStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initViews();
        // Runs after initViews so that et_red_describe exists when the response sets its hint, and
        // before any limit check on the send button can read the fields it fills.
        imGetParams();
        addListener();
    }

    @Override
    protected void initView() {
    }

    /**
     * Reads the chat and the mode from the intent; every later call to mChatInfo.getId() and
     * type.equals depends on these extras having been sent.
     */
    private void initViews() {
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        type = getIntent().getStringExtra("type");
        mTitleBar = findViewById(R.id.group_create_title_bar);
        tv_price_sure = findViewById(R.id.tv_price_sure);
        tv_price_total = findViewById(R.id.tv_price_total);
        tv_red_num = findViewById(R.id.tv_red_num);
        et_red_price = findViewById(R.id.et_red_price);
        et_red_describe = findViewById(R.id.et_red_describe);
        et_red_num = findViewById(R.id.et_red_num);
        tv_title_pin = findViewById(R.id.tv_title_pin);
        tv_title_single = findViewById(R.id.tv_title_single);
        tv_price_name = findViewById(R.id.tv_price_name);
        ll_red_title = findViewById(R.id.ll_red_title);
        rl_red_num = findViewById(R.id.rl_red_num);
        iv_red_pin = findViewById(R.id.iv_red_pin);

        // A one-to-one packet has no mode tabs and no count field, so only one amount is entered;
        // group chats open in the mode set by redEnvelopes.
        if ("1".equals(type)) {
            ll_red_title.setVisibility(View.GONE);
            rl_red_num.setVisibility(View.GONE);
        } else {
            redEnvelopes();
            ll_red_title.setVisibility(View.VISIBLE);
        }

        mTitleBar.getRightTitle().setTextColor(getResources().getColor(R.color.title_bar_font_color));
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setTitle("发红包", ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void addListener() {
        et_red_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Tracks the amount field; in D16002 mode with a known count, the shown total
                // becomes amount times count, rounded down to two decimals, for example "0.335"
                // with packetNum "3" gives 1.005, shown as ¥ 1.00.
                if (editable.toString().length() > 0) {
                    payPrice = editable.toString();
                    tv_price_total.setText("¥ " + editable.toString());
                    if ("D16002".equals(packetType) && !TextUtils.isEmpty(packetNum)) {
                        try {
                            totlaPrice = new BigDecimal(payPrice).multiply(new BigDecimal(packetNum)).setScale(2, BigDecimal.ROUND_DOWN).toString();
                            tv_price_total.setText("¥ " + totlaPrice);
                        } catch (NumberFormatException e) {
                        }
                    }
                } else {
                    payPrice = "";
                    tv_price_total.setText("");
                }
            }
        });
        et_red_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the characters in the greeting and shows the number.
                int num = editable.toString().length();
                tv_red_num.setText(num + "");
            }
        });
        tv_price_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates in a fixed order: amount present, minimum, then either the one-to-one
                // maximum or the group count and the maximum for the current mode; the first
                // failure shows a toast and returns before any order is sent.
                if (et_red_price.getText().toString().length() > 0) {
                    String price = et_red_price.getText().toString();
                    payPrice = et_red_price.getText().toString();
                    // For a one-to-one packet the entered amount is the total that
                    // imCommitUserOrder sends.
                    if (type.equals("1")) {
                        totlaPrice = payPrice;
                    }
                    if (et_red_describe.getText().toString().length() > 0) {
                        redMsg = et_red_describe.getText().toString();
                    } else {
                        // With no greeting typed, a fixed greeting is sent, not the server hint
                        // loaded by imGetParams.
                        redMsg = "恭喜发财，大吉大利";
                    }
                    // The minimum applies to every mode and is compared with payPrice, which in
                    // D16002 mode is the amount of one packet, not the total.
                    if (Double.parseDouble(payPrice) < Double.parseDouble(minAmount)) {
                        ToastUtil.toastShortMessage("个人红包最小金额为" + minAmount);
                        return;
                    }
                    if ("1".equals(type)) {
                        if (Double.parseDouble(payPrice) > Double.parseDouble(userMaxAmount)) {
                            ToastUtil.toastShortMessage("个人红包最大金额为" + userMaxAmount);
                            return;
                        }
                        if (Double.parseDouble(payPrice) < Double.parseDouble(minAmount)) {
                            ToastUtil.toastShortMessage("个人红包最小金额为" + minAmount);
                            return;
                        }
                        imCommitUserOrder();
                    } else {
                        if (TextUtils.isEmpty(et_red_num.getText().toString())) {
                            ToastUtil.toastShortMessage("请填写红包个数");
                            return;
                        }
                        // Reread from the field here as well, so the count sent is the field's
                        // current text even if its watcher could not parse it.
                        packetNum = et_red_num.getText().toString();
                        if (Double.parseDouble(packetNum) > Double.parseDouble(groupMaxNum)) {
                            ToastUtil.toastShortMessage("群红包最大数量为" + groupMaxNum);
                            return;
                        }
                        // In D16002 mode the maximum compared is for one packet: singleAmount when
                        // exactly one packet is sent, groupMaxAmount otherwise; the total, amount
                        // times count, is not checked against a limit.
                        if ("D16002".equals(packetType)) {
                            if (Double.parseDouble(packetNum) == 1) {
                                if (Double.parseDouble(payPrice) > Double.parseDouble(singleAmount)) {
                                    ToastUtil.toastShortMessage("群组单个红包最大金额为" + singleAmount);
                                    return;
                                }
                            } else {
                                if (Double.parseDouble(payPrice) > Double.parseDouble(groupMaxAmount)) {
                                    ToastUtil.toastShortMessage("群普通红包最大金额为" + groupMaxAmount);
                                    return;
                                }
                            }
                        } else {
                            // In the other mode the entered amount is already the total, so it is
                            // copied before the luckMaxAmount check and before it is sent as
                            // countAmount.
                            totlaPrice = payPrice;
                            if (Double.parseDouble(payPrice) > Double.parseDouble(luckMaxAmount)) {
                                ToastUtil.toastShortMessage("拼手气红包最大金额为" + luckMaxAmount);
                                return;
                            }
                        }
                        imCommitGroupOrder();
                    }
                } else {
                    ToastUtil.toastShortMessage("请输入金额");
                }
            }
        });
        // A second tap on the tab that is already selected is ignored; otherwise redEnvelopes
        // switches to the total-amount mode.
        tv_title_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_title_pin.isSelected()) {
                    return;
                } else {
                    redEnvelopes();
                }
            }
        });
        // Switches to D16002 mode and turns the entered total into an amount per packet, rounded
        // down: a total of 10 with packetNum 3 gives 3.33 in the amount field.
        tv_title_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_title_single.isSelected()) {
                    return;
                }
                tv_price_name.setText("单个金额");
                // The mode is set before et_red_price.setText, so the price watcher that the call
                // fires multiplies again: with 3.33 and 3 it sets totlaPrice to 9.99, and the
                // following line then changes only the label, to ¥10.
                packetType = "D16002";
                if (!TextUtils.isEmpty(payPrice)) {
                    // The signum test skips the division when the count is zero, which would
                    // otherwise throw ArithmeticException.
                    if (!TextUtils.isEmpty(packetNum) && new BigDecimal(packetNum).signum() != 0) {
                        totlaPrice = payPrice;
                        payPrice = new BigDecimal(totlaPrice).divide(new BigDecimal(String.valueOf(packetNum)), 2, BigDecimal.ROUND_DOWN).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        et_red_price.setText(payPrice);
                        tv_price_total.setText("¥" + totlaPrice);
                    }
                }
                tv_title_single.setSelected(true);
                tv_title_pin.setSelected(false);
                iv_red_pin.setVisibility(View.GONE);
            }
        });
        // Keeps the count and, in D16002 mode, the total up to date: with payPrice "2" and a count
        // of "5", totlaPrice becomes 10.00.
        et_red_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    int num = 1;
                    try {
                        // packetNum is stored only after the text parses as an int, so text such
                        // as "99999999999" leaves the earlier count in place; emptying the field
                        // also leaves packetNum unchanged.
                        num = Integer.parseInt(editable.toString());
                        packetNum = editable.toString();
                        if (packetType.equals("D16002")) {
                            if (num > 1) {
                                // If no amount has been typed yet, payPrice is null or empty, the
                                // BigDecimal constructor throws, and the catch below leaves the
                                // total unchanged.
                                totlaPrice = new BigDecimal(payPrice).multiply(new BigDecimal(num)).setScale(2, BigDecimal.ROUND_DOWN).toString();
                                tv_price_total.setText("¥ " + totlaPrice);
                            } else {
                                totlaPrice = payPrice;
                                tv_price_total.setText("¥ " + payPrice);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Switches to the total-amount mode; packetType changes before setText so that the price
     * watcher this fires copies the value without multiplying by the count.
     */
    private void redEnvelopes() {
        packetType = "D16003";
        tv_price_name.setText("总金额");
        // The current total, "0" before any amount has been entered, goes back into the amount
        // field, and the cursor is moved to its end.
        et_red_price.setText(totlaPrice);
        et_red_price.setSelection(et_red_price.getText().toString().length());
        tv_title_single.setSelected(false);
        tv_title_pin.setSelected(true);
        iv_red_pin.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the limits that the send button checks; a failed request or a missing key shows the
     * network error view, and a null parse result is ignored.
     */
    private void imGetParams() {
        RequestParams params = new RequestParams("http://www.redpacket-service.example/imapi/api/redpacket/v1/getParams");
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {//加载失败
                    showContent(R.string.net_erro);
                } else {
                    JSONObject json = CommonMethod.analysisJSON5(result);
                    if (json != null) {
                        try {
                            userMaxAmount = json.getString("userMaxAmount");
                            singleAmount = json.getString("singleAmount");
                            groupMaxAmount = json.getString("groupMaxAmount");
                            luckMaxAmount = json.getString("luckMaxAmount");
                            groupMaxNum = json.getString("groupMaxNum");
                            // The server greeting replaces redMsg and becomes the hint, but the
                            // send button overwrites redMsg before it is used.
                            redMsg = json.getString("msg");
                            minAmount = json.getString("minAmount");
                            et_red_describe.setHint(redMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }

                    }
                }
            }
        });
    }

    /**
     * Asks whether the order redId has been paid; called from the handler, which runs on the main
     * thread, for every poll tick.
     */
    private void imIspaySuccess() {
        RequestParams params = new RequestParams("http://www.redpacket-service.example/imapi/api/redpacket/v1/isPaySuccess");
        params.addBodyParameter("id", redId);
        get(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A failed request is ignored here, so the next tick of the poll thread, ten
                // seconds later, simply asks again.
                if ("onError".equals(result)) {//加载失败，轮询线程10秒后再查
                } else {
                    JSONObject json = CommonMethod.analysisJSON5(result);
                    if (json != null) {
                        try {
                            isPaySuccess = json.getString("isPaySuccess");
                            // Only the string "1" counts as paid; it stops polling, passes the
                            // packet id, payPrice, redType "1" and the greeting to the listener,
                            // and closes the screen.
                            if ("1".equals(isPaySuccess)) {
                                ONDESTROY_BASE = true;
                                if (sendRedPacket != null) {
                                    sendRedPacket.onSendClick(redId, payPrice, "1", redMsg);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops any running poll before a new order is made, so the old redId is no longer checked
     * while a new one is being created.
     */
    private void imCommitUserOrder() {
        ONDESTROY_BASE = true;
        RequestParams params = new RequestParams("http://www.redpacket-service.example/imapi/api/redpacket/v1/commitUserOrder");
        params.addBodyParameter("imNo", mChatInfo.getId());
        // totlaPrice was set equal to the entered amount on the send button just before this call.
        params.addBodyParameter("amount", totlaPrice);
        params.addBodyParameter("msg", redMsg);
        params.addBodyParameter("channelType", "D03002");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {//加载失败
                    showContent(R.string.net_erro);
                } else {
                    JSONObject json = CommonMethod.analysisJSON5(result);
                    if (json != null) {
                        try {
                            // The returned id is what imIspaySuccess later checks, and orderNo
                            // goes into the payment request and the payment screens.
                            redId = json.getString("id");
                            mOrderNo = json.getString("orderNo");
                            showResuelingRechargePayPopupWindow(RedEnvelopeActivity.this, payPrice);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the amount of one packet and the total separately, together with the mode and count;
     * the reply feeds the payment popup in the same way as a one-to-one order.
     */
    private void imCommitGroupOrder() {
        ONDESTROY_BASE = true;
        RequestParams params = new RequestParams("http://www.redpacket-service.example/imapi/api/redpacket/v1/commitGroupOrder");
        params.addBodyParameter("groupId", mChatInfo.getId());
        params.addBodyParameter("amount", payPrice);
        params.addBodyParameter("countAmount", totlaPrice);
        params.addBodyParameter("packetType", packetType);
        params.addBodyParameter("msg", redMsg);
        params.addBodyParameter("packetNum", packetNum);
        params.addBodyParameter("channelType", "D03002");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {//加载失败
                    showContent(R.string.net_erro);
                } else {
                    JSONObject json = CommonMethod.analysisJSON5(result);
                    if (json != null) {
                        try {
                            redId = json.getString("id");
                            mOrderNo = json.getString("orderNo");
                            showResuelingRechargePayPopupWindow(RedEnvelopeActivity.this, totlaPrice);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the payment sheet with only the Alipay and WeChat rows visible; the amount shown is
     * read from the fields by type, payPrice for one-to-one and totlaPrice for groups, not from
     * the price argument.
     */
    @SuppressLint("InflateParams")
    public PopupWindow showResuelingRechargePayPopupWindow(final Activity context, String price) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupwindow_calltaxi_call = inflater.inflate(
                R.layout.im_red_item_pay, null);
        TextView tv_money = popupwindow_calltaxi_call.findViewById(R.id.tv_money);
        TextView tvSilverMoney = popupwindow_calltaxi_call.findViewById(R.id.tv_ye_money);
        TextView tvPay = popupwindow_calltaxi_call.findViewById(R.id.tv_pay);
        TextView tv_pay_price = popupwindow_calltaxi_call.findViewById(R.id.tv_pay_price);
        TextView tv_pay_price1 = popupwindow_calltaxi_call.findViewById(R.id.tv_pay_price1);
        RelativeLayout layoutYver = popupwindow_calltaxi_call.findViewById(R.id.layout_yver);
        RelativeLayout layoutvSilver = popupwindow_calltaxi_call.findViewById(R.id.rl_silver_pay);
        RelativeLayout layoutMineral = popupwindow_calltaxi_call.findViewById(R.id.layout_mineral);
        RelativeLayout layoutAliPay = popupwindow_calltaxi_call.findViewById(R.id.layout_zfb);
        RelativeLayout layoutWeChat = popupwindow_calltaxi_call.findViewById(R.id.layout_wx);
        layoutYver.setVisibility(View.GONE);
        layoutvSilver.setVisibility(View.GONE);
        layoutMineral.setVisibility(View.GONE);
        popupwindow_calltaxi_call.findViewById(R.id.views_top).setVisibility(View.GONE);
        popupwindow_calltaxi_call.findViewById(R.id.view_sliver).setVisibility(View.GONE);
        popupwindow_calltaxi_call.findViewById(R.id.view_mid).setVisibility(View.GONE);
        View line_zfb = popupwindow_calltaxi_call.findViewById(R.id.line_zfb);
        View line_wx = popupwindow_calltaxi_call.findViewById(R.id.line_wx);

        final CheckBox cb_zfb_checked = popupwindow_calltaxi_call.findViewById(R.id.cb_zfb_checked);
        final CheckBox cb_wx_checked = popupwindow_calltaxi_call.findViewById(R.id.cb_wx_checked);
        if (type.equals("1")) {
            tv_money.setText("¥" + payPrice);
            tv_pay_price.setText("¥" + payPrice);
            tv_pay_price1.setText("¥" + payPrice);
        } else {
            tv_money.setText("¥" + totlaPrice);
            tv_pay_price.setText("¥" + totlaPrice);
            tv_pay_price1.setText("¥" + totlaPrice);
        }
        // Alipay starts checked so that the boxes match the default payType of 3; payType itself
        // is not reset, so a sheet reopened after WeChat was picked shows Alipay checked while
        // payType is still 4.
        cb_zfb_checked.setChecked(true);
        popupWindow = new PopupWindow(popupwindow_calltaxi_call,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        ColorDrawable cd = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(cd);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // Called with 0.5f when the sheet opens; the dismiss listener below calls it again with
        // 1f, so each opening is paired with one restoring call.
        PopupUtils.setWindow(context, 0.5f);
        popupWindow.showAtLocation(popupwindow_calltaxi_call, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(context, 1f);
            }
        });
        //银两充值
        tvSilverMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ERechargeActivity.class));
                popupWindow.dismiss();
            }
        });
        layoutYver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These three rows are hidden above, so their handlers only run if their
                // visibility is changed.
                payType = 0;
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
            }
        });
        layoutvSilver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
            }
        });

        layoutMineral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
            }
        });

        layoutAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
            }
        });

        layoutWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 4;
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
            }
        });
        // Sets the channel code for the chosen method and requests payment data; an exception
        // while building the request is only printed, and the sheet is dismissed in every case.
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (payType) {
                    //支付宝
                    case 3:
                        try {
                            payCompanyCode = "001";
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //微信
                    case 4:
                        payCompanyCode = "005";
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * Used for both channels: payCompanyCode picks the channel and payType picks businessCode;
     * both amounts sent are totlaPrice, which the send button has made equal to the entered amount
     * for a one-to-one packet.
     */
    private void toAlipayApp() throws Exception {
        RequestParams params = new RequestParams("http://www.redpacket-service.example/payapi/api/payment/reqPayApp/im");
        params.addBodyParameter("channelType", "2");
        params.addBodyParameter("commitWay", "A");
        if (payType == 3) {
            params.addBodyParameter("businessCode", "0D010102");
        } else {
            params.addBodyParameter("businessCode", "0D010201");
        }
        // 支付渠道  001 支付宝 005微信
        params.addBodyParameter("channelCode", payCompanyCode);
        // 商品主题
        String subject = "红包支付";
        params.addBodyParameter("subject", subject);
        params.addBodyParameter("amount", totlaPrice + "");
        // 订单金额
        params.addBodyParameter("payAmount", totlaPrice + "");
        //订单编号
        params.addBodyParameter("orderSNo", mOrderNo);

        // The response body goes unchanged to startPay, which reads it according to payType.
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(getResources().getString(R.string.net_erro));
                } else {
                    startPay(result);
                }
            }
        });
    }

    /**
     * 根据不同的支付接口返回的json，调起相应支付
     *
     * @param result 支付返回数据
     */
    private void startPay(String result) {
        // Parses the "data" object of the response and starts WeChat or Alipay; isStart is set
        // before parsing, so polling begins on the next resume even if parsing fails.
        if (payType == 4) {
            try {
                isStart = true;
                JSONObject jsonObject;
                jsonObject = new JSONObject(result);

                JSONObject objData = new JSONObject(jsonObject.get("data").toString());

                String orderId = objData.getString("orderNo");
                String notifyUrl = objData.getString("callBackUrl");

                String RMB = objData.getString("amount");

                String APP_ID = AESUtils.decode(objData.getString("appid")).trim();
                String Merchant_ID = AESUtils.decode(objData.getString("merchantNo")).trim();
                String Key = AESUtils.decode(objData.getString("partnerkey")).trim();
                // The check runs after the three AES decodes, so an exception from a decode ends
                // in the catch and the network error toast, not in this message.
                if (notifyUrl.equals("") || orderId.equals("")) {
                    ToastHelp.showToast(getResources().getString(R.string.get_code_fail));
                    return;
                }
                // Turns the yuan amount into whole cents as text: "12.34" times 100 is 1234.0, and
                // cutting at the dot gives "1234"; a third decimal is cut off, so "1.005" gives
                // "100".
                String Cent = new BigDecimal(RMB).multiply(new BigDecimal(Double.toString(100))).
                        doubleValue() + "";
                if (Cent.contains(".")) {
                    int kest = Cent.indexOf(".");
                    Cent = Cent.substring(0, kest);
                }
                // These static fields are set before WXPayStart runs, so they already hold this
                // order when WXPayEntryActivity reads them.
                WXPayEntryActivity.orderId = mOrderNo;
                WXPayEntryActivity.orderNo = mOrderNo;
                WXPayEntryActivity.type = "31";
                WXPayEntryActivity.payMoney = RMB;

                new WXPayStart(this, APP_ID, Merchant_ID, Key, notifyUrl,
                        orderId, Cent, isViolate);

            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        } else if (payType == 3) {
            try {
                isStart = true;
                JSONObject jsonObject = new JSONObject(result);
                JSONObject objData = new JSONObject(jsonObject.get("data").toString());
                ZFB zfb = new ZFB();
                zfb.setTotalFee(objData.getString("amount"));
                zfb.setNotifyUrl(objData.getString("callBackUrl"));
                zfb.setTradeNo(objData.getString("orderNo"));
                zfb.setBody("红包支付");
                zfb.setSubject("红包支付");
                // The Alipay screen gets the server's amount, callback and order number in a ZFB
                // object, with the local order number and fixed type markers as extras.
                Intent alintent = new Intent(this, AliPayActivity.class);
                alintent.putExtra("orderId", mOrderNo);
                alintent.putExtra("zfb", zfb);
                alintent.putExtra("type", "orderid");
                alintent.putExtra("type1", "31");
                alintent.putExtra("orderNo", mOrderNo);
                startActivity(alintent);

            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        }
    }

    /**
     * Loops while ONDESTROY_BASE is false, sending one tick at once and then one every ten
     * seconds; it has no other exit, so whatever sets the flag to true ends it after its current
     * sleep.
     */
    private void myThread() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (ONDESTROY_BASE == false) {
                    try {
                        Message msg = new Message();
                        msg.what = 1000;
                        handler.sendMessage(msg);
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        ONDESTROY_BASE = true;
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Created while the activity is built on the main thread, so ticks are handled there; each
     * tick uses up one of the remaining checks before calling imIspaySuccess.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                time--;
                //计数低于10后停止轮询支付结果
                if (time < 10) {
                    ONDESTROY_BASE = true;
                } else {
                    imIspaySuccess();
                }
            }
        }
    };
    /**
     * Not reset when polling restarts, so the 20 checks are shared by every resume of one
     * instance.
     */
    private int time = 30;

    /**
     * Returning from the WeChat or Alipay screen resumes this activity, which is when polling
     * starts; the flag must be cleared before the thread starts or its loop would end at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isStart) {
            ONDESTROY_BASE = false;
            myThread();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ONDESTROY_BASE = true;
    }

    /**
     * Leaving the foreground stops polling; the next onResume starts a fresh thread as long as
     * isStart is set.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ONDESTROY_BASE = true;
    }

    /**
     * Replaces the single static listener that every instance shares; the last value set wins.
     */
    public static void setSendRedPacket(RedEnvelopeActivity.SendRedPacket sendRedPacket) {
        RedEnvelopeActivity.sendRedPacket = sendRedPacket;
    }

    /**
     * redType is always passed as "1" by imIspaySuccess.
     */
    public interface SendRedPacket {
        void onSendClick(String id, String payPrice, String redType, String redMsg);
    }

    /**
     * Every resource lookup applies a default Configuration, whose setToDefaults sets fontScale to
     * 1, so this screen's text sizes ignore the system font scale; it also runs for each
     * getResources call made above.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        //Resources会根据配置调整返回对应的metrics,这里传递我们上面获取到的metrics
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}
