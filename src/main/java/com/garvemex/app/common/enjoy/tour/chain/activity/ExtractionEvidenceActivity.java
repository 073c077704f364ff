/*
 * Runs a screen for drawing an amount to a saved chain address. The user picks an address from a
 * bottom popup list loaded page by page from the server, and types an amount whose net value after
 * the percentage fee is recalculated on every edit. The user then requests an SMS code and submits
 * the draw with a password. Network replies for the SMS code and the countdown are passed as
 * Message codes to mHandler, and pull gestures on the popup list go through a second handler. Both
 * handlers share the paging state pageNo/YNPULL with getAddressList. initPop must run before the
 * list and click listeners are set up, because it creates the list, its adapter and the popup's
 * add button.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.enjoy.tour.chain.adapter.ExtractinEvidenceListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.AddressManaagementListBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.AddressManagementBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.BaseUserLoginn;
import com.garvemex.app.net.CustomPressDialog;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ExtractionEvidenceActivity extends BaseActivity {

    /**
     * 地址需要的参数
     */
    private AddressManaagementListBean addressManaagementListBean;
    /**
     * Content view of the address popup, inflated once in initPop and reused by every call to
     * showOrderDetailPop.
     */
    private View view;
    private PopupWindow popupWindow;
    private PullToRefreshListView lv_address_list;
    private ILoadingLayout endLabels;
    private TextView tv_qxj;
    private CustomPressDialog customProgressDialog;
    private ExtractinEvidenceListAdapter adapter;
    //选中的客户
    private AddressManagementBean mSelectddressManagementBean;
    /**
     * Backing list owned by the adapter; page 1 results replace its contents and later pages are
     * appended.
     */
    private ArrayList<AddressManagementBean> addressList = new ArrayList<AddressManagementBean>();//客户列表
    //弹出框显示多少个item
    private int customerSize = 7;
    /**
     * Whether another page may be requested on pull-up; set false once a page returns fewer than
     * pageCount rows or the list is empty.
     */
    private Boolean YNPULL = true;
    /**
     * Whether a new SMS code may be requested; cleared when a code is sent and restored by the
     * countdown's final message.
     */
    private boolean YNCODE = true;
    //页码和条数
    private int pageNo = 1;
    /**
     * Page size sent to the server; a reply shorter than this marks the last page.
     */
    private int pageCount = 50;
    /**
     * Address id sent with the draw; starts from the launching intent and is replaced when the
     * user picks an address in the popup.
     */
    private String chainUrlId;

    private MyTab my_tab;
    private ImageView iv_row;
    private TextView tv_wjmm;               //忘记密码
    private TextView tv_get_code;           //获取验证码
    private TextView tv_scale;              //手续费说明
    private TextView tv_real_count;         //实际到账
    private EditText et_tzdz;               //金豆地址
    private TextView et_remarks;                //备注名
    private EditText et_tzmm;               //金豆密码
    private EditText et_yzm;                //验证码
    private EditText et_count;              //提取数量
    private TextView tv_extract;             //提取


    /**
     * Handler bound to the main thread's looper, since the field is initialised during activity
     * construction, so background callbacks and the countdown thread can update views here. Every
     * message first dismisses the progress dialog.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            // Code 0 is the countdown's last tick; it restores the button label, allows a new
            // request and clears the typed code.
            if (msg.what == 0) {
                tv_get_code.setText(getResources().getString(R.string.cx_get));
                YNCODE = true;
                et_yzm.setText("");
            } else if (msg.what == 61) {
                showContent(getResources().getString(R.string.net_erro));
            } else if (msg.what == 62) {
                showContent((String) msg.obj);
            } else if (msg.what == 64) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extraction_evidence_new);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        resetData();
    }

    @Override
    protected void onResume() {
        // Reloads page 1 each time the screen returns to the foreground, so an address added in
        // AddAddressActivity appears in the popup.
        super.onResume();
        pageNo = 1;
        getAddressList(true);
    }

    @Override
    protected void initView() {
        // The intent may supply a preselected address id, a remark name and an address; a popup
        // selection later overwrites all three.
        chainUrlId = getIntent().getStringExtra("chainUrlId");
        my_tab = findViewById(R.id.my_tab);
        iv_row = findViewById(R.id.iv_row);
        tv_wjmm = findViewById(R.id.tv_wjmm);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_scale = findViewById(R.id.tv_scale);
        tv_real_count = findViewById(R.id.tv_real_count);
        tv_extract = findViewById(R.id.tv_extract);
        et_tzdz = findViewById(R.id.et_tzdz);
        et_tzmm = findViewById(R.id.et_tzmm);
        et_yzm = findViewById(R.id.et_yzm);
        et_count = findViewById(R.id.et_count);
        et_remarks =  findViewById(R.id.et_remarks);
        // With no remark name passed in, a prompt text is shown in its place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("noteTage"))) {
            et_remarks.setText(getIntent().getStringExtra("noteTage"));
        }else {
            et_remarks.setText("请选择备注名");
        }

        et_tzdz.setText(getIntent().getStringExtra("priUri"));

        // Creates lv_address_list, adapter and tv_qxj, which the next lines and the listeners
        // below use.
        initPop();
        endLabels = CommonMethod.refreshSetListView(lv_address_list, endLabels, listener2);
        lv_address_list.setAdapter(adapter);

        //输入框的监听
        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fee rate comes from the address list response, so nothing is recalculated
                // until that response has arrived.
                if (addressManaagementListBean == null) {
                    return;
                }
                // Empty input and amounts of zero or less take the else branch. Text that
                // BigDecimal cannot parse, such as a lone ".", takes the else branch as well.
                BigDecimal amount = toAmount(s.toString().trim());
                if(!TextUtils.isEmpty(s.toString().trim()) && amount != null && amount.doubleValue() > 0) {
                    BigDecimal bigDecimal = new BigDecimal(s.toString().trim());
                    // The net share is (100 − rate)/100. With amount 10 and rate 5: 95/100 = 0.95,
                    // net 10 × 0.95 = 9.50 shown as 9.5, and fee 10 − 9.5 = 0.5. The divisor 100
                    // always gives a terminating decimal, so divide needs no rounding mode.
                    String scale1 = String.valueOf((100 - Integer.parseInt(addressManaagementListBean.getScale())));
                    BigDecimal bigDecimal1 = new BigDecimal(scale1).divide(new BigDecimal("100"));
                    BigDecimal multiply = bigDecimal.multiply(bigDecimal1);//实际到账
                    BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(multiply.doubleValue()));//实际到账
                    String fee = bigDecimal.subtract(bigDecimal2).doubleValue() + "";//手续费
                    // This text is also what extract sends as the actual amount.
                    tv_real_count.setText(multiply.doubleValue() + "");
                    tv_scale.setText("额外扣除" + fee + "提取手续费（费率" + addressManaagementListBean.getScale() + "%）");
                }else {
                    tv_real_count.setText("0");
                    tv_scale.setText("额外扣除"+"0.0000"+"提取手续费（费率" + addressManaagementListBean.getScale() + "%）");

                }


            }
        });
        my_tab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                //跳到添加地址
                Intent intent = new Intent(ExtractionEvidenceActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }

        });

        //点击列表弹框
        iv_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderDetailPop(view);
            }
        });

        //点击提取
        tv_extract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in screen order, and only the first empty field is reported.
                if (TextUtils.isEmpty(et_remarks.getText().toString().trim())) {
                    showContent("请选择备注名");
                    return;
                }
                if (TextUtils.isEmpty(et_tzdz.getText().toString().trim())) {
                    showContent("请输入金豆地址");
                    return;
                }

                if (TextUtils.isEmpty(et_count.getText().toString().trim())) {
                    showContent("请输入提取数量");
                    return;
                }

                if (TextUtils.isEmpty(et_tzmm.getText().toString().trim())) {
                    showContent("请输入金豆密码");
                    return;
                }

                if (TextUtils.isEmpty(et_yzm.getText().toString().trim())) {
                    showContent("请输入验证码");
                    return;
                }

                extract();

            }
        });


        //弹框里面的去加新客户
        tv_qxj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到添加地址
                Intent intent = new Intent(ExtractionEvidenceActivity.this, AddAddressActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        //获取验证码
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read from stored login data; a missing or malformed number
                // blocks the request before any field checks run.
                String phoneNum = SaveData.getName1(ExtractionEvidenceActivity.this);
                if (TextUtils.isEmpty(phoneNum)) {
                    showContent("暂未获取到手机号信息，请退出App使用密码登录或者验证码登录");
                } else {
                    if (commonUtils.isPhone(phoneNum)) {

                        if (TextUtils.isEmpty(et_tzdz.getText().toString().trim())) {
                            showContent("请输入金豆地址");
                            return;
                        }

                        if (TextUtils.isEmpty(et_count.getText().toString().trim())) {
                            showContent("请输入提取数量");
                            return;
                        }

                        if (TextUtils.isEmpty(et_tzmm.getText().toString().trim())) {
                            showContent("请输入金豆密码");
                            return;
                        }

                        // While a countdown is running YNCODE is false, so taps are ignored
                        // without a message.
                        if (YNCODE) {
                            // 如果可以发送验证码
                            getCode(phoneNum);
                        }

                    } else {
                        showContent("手机号格式不对");
                    }
                }
            }
        });

        tv_wjmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExtractionEvidenceActivity.this, ResetPasswordActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
    }


    /**
     * 获取验证码
     *
     * @param phoneNum
     */
    private void getCode(String phoneNum) {
        // The dialog is stored in the field so that mHandler can dismiss it whatever code the
        // reply produces.
        customProgressDialog = CustomPressDialog.createDialog(context);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phoneNum);
        map.put("isRegiest", "1");

        // The signature is built by CommonMethod.createLinkString from the same two parameter
        // names and values placed in the map.
        map.put("mobileSign", CommonMethod.createLinkString("isRegiest", "1", "phone", phoneNum));

        new BaseUserLoginn(context, "https://www.service-host.example/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp", new BaseUserLoginn.SuccessCallback() {
            @Override
            public void onSuccess(String response, String mySign) {
                Message message = new Message();
                // The reply is mapped to a handler code: 61 when judgmentString is true, 65 on
                // result code "000000", 62 carrying the server message otherwise, and 64 if the
                // JSON layout cannot be read.
                if (CommonMethod.judgmentString(response, mySign)) {
                    message.what = 61;
                } else {
                    try {
                        JSONObject json = (JSONObject) new JSONObject(response).get("values");
                        JSONObject json1 = (JSONObject) json.get("result");
                        String retcode = json1.get("code").toString();
                        String info = json1.get("msg").toString();
                        if ("000000".equals(retcode)) {
                            message.what = 65;//发送成功
                        } else {
                            message.what = 62;//发送失败
                            message.obj = info;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 64;
                    }
                }
                mHandler.sendMessage(message);
            }
        }, map).start();
    }

    // 验证码倒计时
    private void Countdown() {
        // Clearing YNCODE before the thread starts blocks a second request during the 60 seconds.
        YNCODE = false;
        new Thread(new Runnable() {
            public void run() {
                // Sends codes 59, 58 … 0, one per second. The first goes out at once and code 0
                // arrives about 59 seconds later, which re-enables the button.
                for (int i = 0; i < 60; i++) {
                    Message message = new Message();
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
     * Returns null instead of throwing, so the amount watcher can treat unparsable text like an
     * empty amount.
     */
    private static BigDecimal toAmount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 初始化弹框
     */
    public void initPop() {
        // Inflated without a parent; the same view becomes the popup content each time it is
        // shown.
        view = View.inflate(context, R.layout.pop_view_extraction_evidence, null);
        lv_address_list = view.findViewById(R.id.lv_address_list);
        tv_qxj = view.findViewById(R.id.tv_qxj);
        adapter = new ExtractinEvidenceListAdapter(ExtractionEvidenceActivity.this, addressList);
        View itemView = View.inflate(ExtractionEvidenceActivity.this, R.layout.item_flag_list, null);
        // Measures one row with no size limit and sizes the list to seven rows. For example, rows
        // measured at 60 px give a 420 px list, and more entries scroll inside it.
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = itemView.getMeasuredHeight();
        int autoHeight = customerSize * height;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, autoHeight);
        lv_address_list.setLayoutParams(params);
        lv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                // Positions are offset by one because the pull-to-refresh list puts a header row
                // before the data, so position 1 maps to adapter index 0.
                adapter.setClickPosition("1", position - 1);  //传入点击位置和值
                adapter.notifyDataSetChanged();  //刷新界面
                mSelectddressManagementBean = adapter.getItem(position - 1);

                //设置选中客户信息
                setSelectCustomer();

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


    }

    /**
     * 设置界面内容
     */
    public void setSelectCustomer() {

        // Copies the chosen address's id, remark name and address into the form; the id is what
        // extract submits.
        chainUrlId = mSelectddressManagementBean.getChainUrlId();
        et_remarks.setText(mSelectddressManagementBean.getNoteTage());
        et_tzdz.setText(mSelectddressManagementBean.getPriUrl());
    }

    /**
     * 获取已添加地址列表
     *
     * @param isShow 是否显示加载中的弹框
     */
    private void getAddressList(boolean isShow) {
        RequestParams requestParams = new RequestParams("https://www.service-host.example/chainapi/api/chain/url/v1/queryChainUrlList");
        requestParams.addBodyParameter("pageCount", String.valueOf(pageCount));
        requestParams.addBodyParameter("pageNo", String.valueOf(pageNo));
        post(requestParams, isShow, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // The else branch runs only when the response text is a suffix of "000000". It
                // undoes the page increment and stops the refresh indicator without touching the
                // list.
                if (!"000000".endsWith(response)) {
                    String json1 = CommonMethod.analysisJSON1(response);
                    if (!TextUtils.isEmpty(json1)) {
                        addressManaagementListBean = GsonUtil.parse(json1, AddressManaagementListBean.class);
                        if (addressManaagementListBean != null) {
                            // Each successful response resets the fee line with the returned rate
                            // before any amount is entered.
                            tv_scale.setText("额外扣除" + "0.0000" + "提取手续费（费率" + addressManaagementListBean.getScale() + "%）");
                            List<AddressManagementBean> priUrlList = addressManaagementListBean.getPriUrlList();
                            if (priUrlList != null) {
                                // A page shorter than pageCount means no more data. For example,
                                // 30 rows with pageCount 50 ends paging and shows the end label.
                                if (priUrlList.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (priUrlList.size() > 0) {
                                    // Page 1 replaces the list only when it has rows; an empty
                                    // page 1 leaves earlier entries in place.
                                    if (pageNo == 1) {
                                        addressList.clear();
                                    }
                                    addressList.addAll(priUrlList);
                                }
                            }
                        }
                    } else {
                        // An unparsable body rolls back the page number that a pull-up increased,
                        // so the same page is requested again next time.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    lv_address_list.onRefreshComplete();
                    //没数据时候显示
                    if (addressList.size() > 0) {
                        lv_address_list.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_empty).setVisibility(View.GONE);
                    } else {
                        lv_address_list.setVisibility(View.GONE);
                        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                } else {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lv_address_list.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 提取
     */
    private void extract() {
        RequestParams requestParams = new RequestParams("https://www.service-host.example/chainapi/api/chain/url/v1/drawChainUrlList");
        requestParams.addBodyParameter("chainUrlId", chainUrlId);
        // The amount is sent as typed, untrimmed, while the actual amount is the net value the
        // watcher last displayed.
        requestParams.addBodyParameter("drawAmount", et_count.getText().toString());
        requestParams.addBodyParameter("actualAmount", tv_real_count.getText().toString().trim()); //实际到账
        requestParams.addBodyParameter("password", et_tzmm.getText().toString().trim()); //密码
        requestParams.addBodyParameter("code", et_yzm.getText().toString().trim()); //验证码
        post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject values = jsonObject.getJSONObject("values");
                    JSONObject result = values.getJSONObject("result");
                    String code = result.getString("code");
                    String msg = result.getString("msg");
                    // Only result code "000000" counts as success and closes the screen; other
                    // codes show the server message, and unreadable JSON shows the network error
                    // text.
                    if ("000000".equals(code)) {
                        showContent("提取成功");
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

    /**
     * 点击小箭头选地址
     */
    public void showOrderDetailPop(View v) {
        // A new PopupWindow is built on each arrow tap around the shared content view, and the
        // field keeps the latest one for list clicks and the add button to dismiss.
        popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 设置显示视图
        popupWindow.setContentView(v);
        //设置外部不可触摸
        popupWindow.setOutsideTouchable(false);
        // 设置是否具有获取焦点的能力
        popupWindow.setFocusable(true);
        popupWindow.update();
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出的动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // Passes 0.5f to PopupUtils.setWindow while the popup is open; the dismiss listener passes
        // 1f to undo it.
        PopupUtils.setWindow(ExtractionEvidenceActivity.this, 0.5f);
        // 设置弹出位置
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(ExtractionEvidenceActivity.this, 1f);
            }
        });
    }

    /**
     * 重置分页和列表数据
     */
    private void resetData() {
        // Returns paging to page 1 and empties the list, so a pull-down starts from a clean state.
        pageNo = 1;
        YNPULL = true;
        addressList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Pull gestures are only turned into handler codes here (1 for pull-down, 2 for pull-up), and
     * the work runs in handler.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Code 1 reloads from page 1 with the loading dialog. Code 2 loads the next page
            // without the dialog, or just ends the refresh animation when no pages remain.
            switch (msg.what) {
                case 1:
                    resetData();
                    getAddressList(true);
                    break;

                case 2:
                    if (YNPULL) {
                        // pageNo is raised before the request, and getAddressList lowers it again
                        // when the reply is empty or unreadable.
                        pageNo++;
                        getAddressList(false);
                    } else {
                        lv_address_list.onRefreshComplete();
                    }
                    break;
            }
        }
    };





}
