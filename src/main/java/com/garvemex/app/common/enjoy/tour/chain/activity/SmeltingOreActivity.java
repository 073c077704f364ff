/*
 * Runs a screen where the user smelts available ore into a chosen bank card, showing the payout
 * after the fee while an amount is typed. The intent must carry an ApplyForSmeltingBean (card
 * list, fee rate, available ore) and a SmeltingBean (the preselected card). The card can be
 * switched in a bottom popup list, which updates the selected card and its header row through
 * initData. Getting an SMS code posts a request whose outcome reaches mHandler as a message code,
 * and success starts a 60-second countdown on the same handler. Submitting validates the fields
 * and posts the card id, password and amount, closing the screen on success.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.enjoy.tour.chain.adapter.BankCardListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.ApplyForSmeltingBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.SmeltingBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.BaseUserLoginn;
import com.garvemex.app.net.CustomPressDialog;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * describe: 炼矿页面
 */
public class SmeltingOreActivity extends BaseActivity {

    private MyTab my_tab;
    private ImageView iv_bank_logo;
    private TextView tv_bank_name, tv_bank_message, tv_wjmm, tv_get_code,
            tv_scale, tv_real_count, tv_extract;
    private EditText et_tzmm, et_yzm, et_count;
    private ListView lv_bank_list;
    private RelativeLayout rl_bank_list;
    /**
     * Gate for requesting an SMS code: set false when the countdown starts and back to true when
     * it reaches zero, so taps during the countdown send nothing.
     */
    private boolean YNCODE = true;

    /**
     * Copy of the card list from the intent bean; the popup adapter shows it, and item clicks
     * index the intent bean's own list, so both must keep the same order.
     */
    private ArrayList<SmeltingBean> bankList;
    private BankCardListAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Popup content view inflated by initPop and reused as the popup content each time the card
     * row is tapped.
     */
    private View view;
    private CustomPressDialog customProgressDialog;
    /**
     * Id of the selected card sent to the smelt request; kept in step with smeltingBean when a
     * popup item is picked.
     */
    private String yhkUnique;
    private SmeltingBean smeltingBean;//保存银行卡
    private ApplyForSmeltingBean applyForSmeltingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smelting_ore);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        bankList = new ArrayList<>();
        // Both extras are dereferenced right away, so starting this screen without either one
        // fails here.
        applyForSmeltingBean = (ApplyForSmeltingBean) getIntent().getSerializableExtra("applyForSmeltingBean");
        bankList.addAll(applyForSmeltingBean.getYhkList());
        smeltingBean = (SmeltingBean) getIntent().getSerializableExtra("smeltingBean");
        yhkUnique = smeltingBean.getYhkUnique();

        my_tab = (MyTab) findViewById(R.id.my_tab);
        rl_bank_list = (RelativeLayout) findViewById(R.id.rl_bank_list);
        iv_bank_logo = (ImageView) findViewById(R.id.iv_bank_logo);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_message = (TextView) findViewById(R.id.tv_bank_message);
        // Must run after the three header views above are found, since initData writes to them.
        initData();
        tv_wjmm = (TextView) findViewById(R.id.tv_wjmm);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_scale = (TextView) findViewById(R.id.tv_scale);
        tv_scale.setText("额外扣除0.00冶炼手续费（费率" + applyForSmeltingBean.getYlfy() + "%）");
        tv_real_count = (TextView) findViewById(R.id.tv_real_count);
        tv_extract = (TextView) findViewById(R.id.tv_extract);
        et_tzmm = (EditText) findViewById(R.id.et_tzmm);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        et_count = (EditText) findViewById(R.id.et_count);
        // Creates lv_bank_list and adapter, so it has to come before they are used on the next
        // lines.
        initPop();
        lv_bank_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text must parse as a decimal. Empty, unparsable, zero or negative input shows
                // 0.00 and a zero fee.
                if (isPositiveAmount(s.toString().trim())) {
                    BigDecimal bigDecimal = new BigDecimal(s.toString().trim());
                    //到账比例
                    String snumber = String.valueOf(100 - Integer.parseInt(applyForSmeltingBean.getYlfy()));

                    // Example: with a fee rate of "5" and an input of 200, snumber is "95", rate
                    // is 0.95, the payout shows 190.0 and the fee shown is 200 - 190.0 = 10.0.
                    BigDecimal divisor = new BigDecimal(snumber);
                    BigDecimal money = new BigDecimal("100");
                    // Dividing by 100 always gives a terminating decimal, so the no-scale divide
                    // cannot throw for an integer rate.
                    BigDecimal rate = divisor.divide(money);//除操作
                    //相差的金额
                    String skk = String.valueOf(bigDecimal.subtract(new BigDecimal(String.valueOf(bigDecimal.multiply(rate).doubleValue()))).doubleValue());
                    //实际到账金额
                    tv_real_count.setText(String.valueOf(bigDecimal.multiply(rate).doubleValue()));
                    // The fee text repeats the rate string as given, next to the computed
                    // difference between input and payout.
                    tv_scale.setText("额外扣除" + skk + "冶炼手续费（费率" + applyForSmeltingBean.getYlfy() + "%）");
                } else {
                    tv_real_count.setText("0.00");
                    tv_scale.setText("额外扣除0.00冶炼手续费（费率" + applyForSmeltingBean.getYlfy() + "%）");
                }
            }
        });

        my_tab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                // The top bar's right-hand text opens AddAddressActivity.
                Intent intent = new Intent(SmeltingOreActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });
        tv_extract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: available ore must be above
                // zero, then amount, password and code must be non-blank; only then is the request
                // sent.
                if (Double.parseDouble(applyForSmeltingBean.getKyks()) <= 0) {
                    showContent("您当前可用矿石数不足");
                    return;
                }
                if (TextUtils.isEmpty(et_count.getText().toString().trim())) {
                    showContent("请输入冶炼数量");
                    return;
                }
                if (TextUtils.isEmpty(et_tzmm.getText().toString().trim())) {
                    showContent("请输入冶炼密码");
                    return;
                }
                if (TextUtils.isEmpty(et_yzm.getText().toString().trim())) {
                    showContent("请输入验证码");
                    return;
                }
                extract();
            }
        });
        //获取验证码
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved login name is used as the phone number for the SMS code; it must be
                // present and pass the phone check.
                String name = SaveData.getName1(SmeltingOreActivity.this);
                if (TextUtils.isEmpty(name)) {
                    showContent("暂未获取到手机号信息，请退出App使用密码登录或者验证码登录");
                    return;
                }
                if (commonUtils.isPhone(name)) {
                    if (TextUtils.isEmpty(et_count.getText().toString().trim())){
                        showContent("请输入数量");
                        return;
                    }
                    if (TextUtils.isEmpty(et_tzmm.getText().toString().trim())) {
                        showContent("请输入冶炼密码");
                        return;
                    }
                    // While a countdown runs, this tap does nothing and shows no message.
                    if (YNCODE) {
                        getCode(name);
                    }
                } else {
                    showContent("手机号格式不对");
                }
            }
        });
        //重置密码
        tv_wjmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmeltingOreActivity.this, ResetPasswordActivity.class);
                // Passes "1" as the "type" extra to the password reset screen.
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        rl_bank_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderDetailPop(view);
            }
        });
    }

    /**
     * Returns false for blank text or any text BigDecimal cannot parse, so the amount watcher
     * never throws on partial input such as "." or "-".
     */
    private boolean isPositiveAmount(String text) {
        try {
            return !TextUtils.isEmpty(text) && new BigDecimal(text).doubleValue() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * describe: 初始化银行卡数据
     */
    public void initData() {
        // Shows the last four characters of the card number, so "…1234" becomes "尾号1234储蓄卡"; a
        // number shorter than four characters throws here.
        tv_bank_message.setText("尾号" + smeltingBean.getYhk().substring(smeltingBean.getYhk().length() - 4, smeltingBean.getYhk().length()) + "储蓄卡");
        // The card's bank code picks both the displayed bank name and logo; a code not listed
        // leaves both views as they were.
        if ("C09001".equals(smeltingBean.getSsyh())) {
            tv_bank_name.setText("光大银行");
            iv_bank_logo.setImageResource(R.drawable.ic_list_gdyh);
        } else if ("C09002".equals(smeltingBean.getSsyh())) {
            tv_bank_name.setText("民生银行");
            iv_bank_logo.setImageResource(R.drawable.ic_list_msyh);
        } else if ("C09003".equals(smeltingBean.getSsyh())) {
            tv_bank_name.setText("平安银行");
            iv_bank_logo.setImageResource(R.drawable.ic_list_pinganyh);
        } else if ("C09004".equals(smeltingBean.getSsyh())) {
            tv_bank_name.setText("浦发银行");
            iv_bank_logo.setImageResource(R.drawable.ic_list_pufayh);
        } else if ("C09005".equals(smeltingBean.getSsyh())) {
            tv_bank_name.setText("招商银行");
            iv_bank_logo.setImageResource(R.drawable.ic_list_zhaoshangyh);
        } else if ("C09006".equals(smeltingBean.getSsyh())) {
            tv_bank_name.setText("中国工商银行");
            iv_bank_logo.setImageResource(R.drawable.ic_list_gongshangyh);
        } else if ("C09007".equals(smeltingBean.getSsyh())) {
            tv_bank_name.setText("中国建设银行");
            iv_bank_logo.setImageResource(R.drawable.ic_list_jiansheyh);
        } else if ("C09008".equals(smeltingBean.getSsyh())) {
            tv_bank_name.setText("中国农业银行");
            iv_bank_logo.setImageResource(R.drawable.ic_list_nongyeyh);
        } else if ("C09009".equals(smeltingBean.getSsyh())) {
            tv_bank_name.setText("中国银行");
            iv_bank_logo.setImageResource(R.drawable.ic_list_zgyh);
        }
    }

    /**
     * describe: 获取验证码
     */
    private void getCode(String customer) {
        // The progress dialog stays up until mHandler gets the result message, since the handler
        // dismisses it on every message.
        customProgressDialog = CustomPressDialog.createDialog(context);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("phone", customer);
        map.put("isRegiest", "1");
        // The signature is built from the same two key/value pairs sent in the map.
        map.put("mobileSign", CommonMethod.createLinkString("isRegiest", "1", "phone", customer));
        BaseUserLoginn baseUserLoginn = new BaseUserLoginn(context,
                "https://www.app-host.example/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp",
                new BaseUserLoginn.SuccessCallback() {
                    @Override
                    public void onSuccess(String result, String erro) {
                        Message msg = new Message();
                        // The callback does no UI work itself; it maps the outcome to a code for
                        // mHandler: 61 when judgmentString flags the response, 65 on code
                        // "000000", 62 with the server message otherwise, 64 when the JSON cannot
                        // be read.
                        if (CommonMethod.judgmentString(result, erro)) {
                            msg.what = 61;
                        } else {
                            try {
                                JSONObject isBind = new JSONObject(result);
                                JSONObject is = (JSONObject) isBind.get("values");
                                JSONObject re = (JSONObject) is.get("result");
                                String code = re.get("code").toString();
                                String formcode = re.get("msg").toString();
                                if ("000000".equals(code)) {
                                    msg.what = 65;
                                } else {
                                    msg.what = 62;
                                    msg.obj = formcode;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                msg.what = 64;
                            }
                        }
                        mHandler.sendMessage(msg);
                    }
                }, map);
        baseUserLoginn.start();
    }

    /**
     * describe: 倒计时
     */
    private void Countdown() {
        // Cleared before the thread starts so a second tap cannot start another request during the
        // countdown.
        YNCODE = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends one message per second from a background thread; the handler does the view
                // updates on the main thread.
                for (int i = 0; i < 60; i++) {
                    Message message = new Message();
                    // The what values run from 59 down to 0, so they never clash with the result
                    // codes 61 to 65; 0 resets the button.
                    message.what = 60 - i - 1;
                    mHandler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Handles both SMS result codes and countdown ticks on the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for countdown ticks too, so each tick calls dismiss on the dialog again.
            if (customProgressDialog != null)
                customProgressDialog.dismiss();
            // Zero is the last tick: restores the button text, re-enables code requests and clears
            // the entered code.
            if (msg.what == 0) {
                tv_get_code.setText(getResources().getString(R.string.cx_get));
                YNCODE = true;
                et_yzm.setText("");
            } else if (msg.what == 61) {
                showContent(getResources().getString(R.string.net_erro));
            } else if (msg.what == 62) {
                showContent((String) msg.obj);
            }  else if (msg.what == 64) {
                showContent(getString(R.string.net_erro1));
            } else if (msg.what == 65) {
                showContent(getResources().getString(R.string.message_has_send));
                Countdown();
            } else {
                tv_get_code.setBackgroundResource(R.drawable.shape_time);
                tv_get_code.setText("(" + msg.what + "s)" + getResources().getString(R.string.cx_get));
            }
        }
    };

    /**
     * describe: 银行卡数据弹框初始化
     */
    public void initPop() {
        // The popup view is inflated once here and kept in view for showOrderDetailPop.
        view = View.inflate(context, R.layout.pop_view_smelting, null);
        lv_bank_list = (ListView) view.findViewById(R.id.lv_bank_list);
        adapter = new BankCardListAdapter(this, bankList);
        View item = View.inflate(this, R.layout.item_bank_list, null);
        // One unattached row is measured with unspecified specs to learn its natural height.
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Fixes the list height to five rows; with more cards the list scrolls inside that height.
        int height = item.getMeasuredHeight() * 5;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        lv_bank_list.setLayoutParams(layoutParams);
        lv_bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the card from the intent bean's list, which matches the adapter's
                // positions because bankList was filled from it in the same order.
                smeltingBean = applyForSmeltingBean.getYhkList().get(position);
                yhkUnique = smeltingBean.getYhkUnique();
                initData();
                // Marks the tapped row in the adapter, then refreshes so the mark shows.
                adapter.setClickPosition(position, true);
                adapter.notifyDataSetChanged();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * describe: 冶炼
     */
    private void extract() {
        RequestParams params = new RequestParams("https://www.app-host.example/chainapi/api/chain/ore/v1/smeltBankCard");
        params.addBodyParameter("yhkUnique", yhkUnique);
        // The password is sent untrimmed while the amount is trimmed, so the password is sent
        // exactly as typed.
        params.addBodyParameter("password", et_tzmm.getText().toString());
        params.addBodyParameter("smeltAmount", et_count.getText().toString().trim());
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject values = obj.getJSONObject("values");
                    JSONObject json = values.getJSONObject("result");
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    // Only code "000000" counts as success and closes the screen; any other code
                    // shows the server's message, and unreadable JSON shows the network error
                    // text.
                    if ("000000".equals(code)) {
                        showContent("提交成功");
                        finish();
                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(R.string.net_erro);
                }
            }
        });
    }

    public void showOrderDetailPop(View view) {
        // A new PopupWindow is built on every tap, reusing the same content view from initPop.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置contentView
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.update();
        // A background drawable is set together with focusable so the popup can be dismissed by
        // the back key or an outside tap.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // Called with 0.5 when the popup opens; the dismiss listener calls it again with 1.
        PopupUtils.setWindow(SmeltingOreActivity.this, 0.5f);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(SmeltingOreActivity.this, 1);
            }
        });
    }
}
