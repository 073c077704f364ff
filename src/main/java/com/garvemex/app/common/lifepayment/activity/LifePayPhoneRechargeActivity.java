/*
 * Runs a mobile top-up screen that sells either call credit (type "B02001") or data packages (any
 * other type, normally "B02002") for one phone number. The number is prefilled from SaveData,
 * typed, or picked from contacts, and a TextWatcher keeps the phone field and the grid in step
 * with the text. queryCostFacevalue loads denominations for the current rechargeType into
 * dataList, which the adapter draws. A data item is selected at once, while a credit item is first
 * checked by checkPhoneCanRecharge. Placing the order posts phone, type and denomination and opens
 * the payment screen with the returned orderId, while selectIsAccountInfo separately sets the
 * flags that route the water, power and gas shortcuts.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.lifepayment.adapter.LifePayPhoneRechargeAdapter;
import com.garvemex.app.common.lifepayment.bean.AostValueBean;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * @ClassName LifePayPhoneRechargeActivity
 * @Description 生活缴费手机充值
 */
public class LifePayPhoneRechargeActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_input_phone;
    private TextView tv_location_of_attribution, tv_recharge_desc, tv_other_bill, tv_message;
    private ImageView iv_contacts;
    private RadioButton rb_recharge_phone_bill, rb_recharge_phone_flow;
    private LinearLayout ll_electric, ll_water, ll_gas, ll_water_power_gas, ll_place_order, ll_recharge;
    private MyTab my_tab;
    private RadioGroup rg_slect_recharge;
    private CustomGridView gv_my_gridview_phone_recharge;
    /**
     * Handed to the adapter in initView and never reassigned; queryCostFacevalue clears and
     * refills this same list in place, then notifies the adapter.
     */
    private ArrayList<AostValueBean> dataList = new ArrayList<>();
    /**
     * Receives the colour flag, the selected position (-1 for none) and the type of the last
     * successful load; the grid click listener reads that type back through getRechargeType.
     */
    private LifePayPhoneRechargeAdapter adapter;
    /**
     * rechargeType starts as "B02002", but initView overwrites it from the intent extra, and that
     * extra may be null. queryCostFacevalue sends any value other than "B02001" down the flow
     * branch, so initView aligns the value with the checked button. denominationId is set only by a grid tap,
     * and it keeps its value after resetView.
     */
    private String rechargeType = "B02002", denominationId, isWaterRate, isPowerRate, isGasRate, phone, orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_pay_phone_recharge);
        initMethod();
    }

    /**
     * Order matters: initView creates the views and adapter that addListener and
     * queryCostFacevalue use, and it settles rechargeType before the first load;
     * selectIsAccountInfo does not depend on the other three.
     */
    @Override
    protected void initMethod() {
        initView();
        addListener();
        queryCostFacevalue();
        selectIsAccountInfo();
    }

    @Override
    protected void initView() {
        // This replaces the field default with the caller's type, aligned below with the checked button.
        rechargeType = getIntent().getStringExtra("rechargeType");
        my_tab = (MyTab) findViewById(R.id.my_tab);
        // The saved value seeds the prefill below; later the TextWatcher overwrites this field on
        // every edit.
        phone = SaveData.getName1(this);
        et_input_phone = (EditText) findViewById(R.id.et_input_phone);
        tv_location_of_attribution = (TextView) findViewById(R.id.tv_location_of_attribution);
        iv_contacts = (ImageView) findViewById(R.id.iv_contacts);
        rb_recharge_phone_bill = (RadioButton) findViewById(R.id.rb_recharge_phone_bill);
        // Checking these buttons here does not run the group listener, because it is registered
        // later. The first list is loaded by initMethod using rechargeType as aligned with the
        // checked button.
        rb_recharge_phone_bill.setChecked(true);
        rb_recharge_phone_flow = (RadioButton) findViewById(R.id.rb_recharge_phone_flow);
        ll_electric = (LinearLayout) findViewById(R.id.ll_electric);
        ll_water = (LinearLayout) findViewById(R.id.ll_water);
        ll_gas = (LinearLayout) findViewById(R.id.ll_gas);
        tv_recharge_desc = (TextView) findViewById(R.id.tv_recharge_desc);
        tv_other_bill = (TextView) findViewById(R.id.tv_other_bill);
        ll_water_power_gas = (LinearLayout) findViewById(R.id.ll_water_power_gas);
        tv_message = (TextView) findViewById(R.id.tv_message);
        ll_place_order = (LinearLayout) findViewById(R.id.ll_place_order);
        rg_slect_recharge = (RadioGroup) findViewById(R.id.rg_slect_recharge);
        ll_recharge = (LinearLayout) findViewById(R.id.ll_recharge);
        // AbsoluteSizeSpan is built with dip set to true, so the hint is drawn at 17 dp while
        // typed text keeps the layout's size.
        setEditTextHintSize(et_input_phone, "请输入手机号码", 17);
        // 帮助中心
        my_tab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                intent.putExtra("title", "手机充值");
                intent.putExtra("URL", "https://www.pay-portal.example/html5/app/lifePayment/lifePaymentHelp.html");
                startActivity(intent);
            }
        });
        gv_my_gridview_phone_recharge = (CustomGridView) findViewById(R.id.gv_my_gridview_phone_recharge);
        // A transparent selector hides the grid's default press highlight, so only the adapter's
        // own styling marks items.
        gv_my_gridview_phone_recharge.setSelector(new ColorDrawable(0));
        adapter = new LifePayPhoneRechargeAdapter(this, dataList);
        gv_my_gridview_phone_recharge.setAdapter(adapter);
        // 用户手机号不为空且正确
        if (!TextUtils.isEmpty(phone) && commonUtils.isPhone(phone)) {
            et_input_phone.setText(phone);
            et_input_phone.setSelection(phone.length());
            adapter.setViewColor(true);
            // 流量充值
            if ("B02002".equals(rechargeType)) {
                rb_recharge_phone_flow.setChecked(true);
            }
        } else {
            adapter.setViewColor(false);
        }
        // Example: the extra is "B02002" but no valid number is saved, so the data button stays
        // unchecked and rechargeType becomes "B02001". With a null extra and a valid number, the
        // result is the same.
        if (!rb_recharge_phone_flow.isChecked()) {
            rechargeType = "B02001";
        }
        tv_message.setText("1.充值将在两小时内到账，充值高峰可能会有延迟，请您耐心等待。\n" +
                "2.请仔细核对您的手机号码，确保充值成功进行，号码输入错误系统无法退款。\n" +
                "3.如充值遇到问题，请咨询客服解决。\n" +
                "4.充值流量到账后生效，充值流量当月有效,不可累积。");
    }

    /**
     * Must run after initView, since every listener here is attached to a view or adapter that
     * initView created.
     */
    private void addListener() {
        ll_electric.setOnClickListener(this);
        ll_water.setOnClickListener(this);
        ll_gas.setOnClickListener(this);
        iv_contacts.setOnClickListener(this);
        ll_place_order.setOnClickListener(this);
        et_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit first resets the screen: the label is shown, the colour and grid
                // selection are cleared, and the three panels are hidden. Only a valid number
                // brings back the panels and reloads the grid.
                tv_location_of_attribution.setVisibility(View.VISIBLE);
                // The field is updated even while the text is invalid, so the grid click guard and
                // placeorder always see the current text.
                phone = s.toString().trim();
                adapter.setViewColor(false);
                adapter.setClickPosition(-1);
                tv_other_bill.setVisibility(View.GONE);
                ll_water_power_gas.setVisibility(View.GONE);
                ll_recharge.setVisibility(View.GONE);
                // Example: with ten characters the label reads the error text. Typing an eleventh
                // character that passes isPhone hides the label, enables colour and reloads the
                // grid, which for data mode sends this new number.
                if (s.toString().trim().length() == 11) {
                    if (commonUtils.isPhone(s.toString().trim())) {
                        tv_location_of_attribution.setVisibility(View.GONE);
                        adapter.setViewColor(true);
                        queryCostFacevalue();
                        tv_other_bill.setVisibility(View.VISIBLE);
                        ll_water_power_gas.setVisibility(View.VISIBLE);
                    } else {
                        tv_location_of_attribution.setText("请输入正确的手机号");
                    }
                } else if (s.toString().trim().length() == 0) {
                    tv_location_of_attribution.setText("");
                    tv_location_of_attribution.setVisibility(View.GONE);
                } else {
                    tv_location_of_attribution.setText("请输入正确的手机号");
                }
            }
        });
        gv_my_gridview_phone_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored with a message until phone holds a number that passes the
                // check, so no selection can exist without one.
                if (TextUtils.isEmpty(phone) || !commonUtils.isPhone(phone)) {
                    showContent("请输入正确的手机号");
                    return;
                }
                AostValueBean valueBean = adapter.getItem(position);
                String isStock = valueBean.getIsStock();
                // Items whose isStock is "1" ignore the tap, and the earlier selection and panels
                // stay as they were.
                if (!TextUtils.isEmpty(isStock) && "1".equals(isStock)) {
                    return;
                }
                denominationId = valueBean.getId();
                // The branch uses the type stored in the adapter by the last successful load
                // rather than the field, so the branch always matches the items on screen.
                String type = adapter.getRechargeType();
                // Data items are selected locally without a server call. Credit items are selected
                // only inside checkPhoneCanRecharge, after the server confirms the number can be
                // topped up for that price.
                if (!TextUtils.isEmpty(type) && "B02002".equals(type)) {
                    ll_recharge.setVisibility(View.VISIBLE);
                    tv_other_bill.setVisibility(View.GONE);
                    ll_water_power_gas.setVisibility(View.GONE);
                    // Data items are described by package name, while the credit path describes
                    // the item by price.
                    tv_recharge_desc.setText("您已选择了" + valueBean.getPackageFlowName() + "面额");
                    adapter.setClickPosition(position);

                } else {
                    checkPhoneCanRecharge(position, valueBean);
                }
            }
        });
        // Listener events from initView's setChecked calls do not reach this listener, because it
        // is registered afterwards; only later changes of the checked button do.
        rg_slect_recharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_recharge_phone_bill: {
                        // Each switch clears the old selection and panels first, so a selection
                        // from the previous list is never shown over the new one.
                        resetView();
                        rechargeType = "B02001";
                        queryCostFacevalue();
                        break;
                    }
                    case R.id.rb_recharge_phone_flow: {
                        resetView();
                        // Data mode needs a number that passes the check, because the data request
                        // sends the phone. Without one, the checked state is moved back to the
                        // credit button.
                        if (TextUtils.isEmpty(phone)) {
                            showContent("请输入正确的手机号");
                            rb_recharge_phone_flow.setChecked(false);
                            rb_recharge_phone_bill.setChecked(true);
                            return;
                        } else {
                            if (commonUtils.isPhone(phone)) {
                                rechargeType = "B02002";
                                queryCostFacevalue();
                            } else {
                                showContent("请输入正确的手机号");
                                rb_recharge_phone_flow.setChecked(false);
                                rb_recharge_phone_bill.setChecked(true);
                                return;
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Hides the confirm panel and the other-bill panels and clears the grid selection. It does not
     * touch dataList; callers reload the list themselves.
     */
    private void resetView() {
        ll_recharge.setVisibility(View.GONE);
        tv_other_bill.setVisibility(View.GONE);
        ll_water_power_gas.setVisibility(View.GONE);
        adapter.setClickPosition(-1);
    }

    /**
     * @Method queryCostFacevalue
     * @Description 查询缴费面额
     */
    private void queryCostFacevalue() {
        // The list is cleared up front so a successful response replaces it instead of appending.
        // The grid is refreshed right away and again in the success path.
        dataList.clear();
        adapter.notifyDataSetChanged();
        RequestParams params;
        // Credit denominations are requested without parameters. Data denominations are requested
        // with the phone, so the data list depends on the number entered.
        if ("B02001".equals(rechargeType)) {
            params = new RequestParams("https://www.pay-portal.example/shopapi/api/rcg/v1/selectCostFacevalue");
        } else {
            params = new RequestParams("https://www.pay-portal.example/shopapi/api/rcg/v1/selectFlowFacevalue");
            params.addBodyParameter("phone", phone);
        }
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback receives the literal string "onError" in place of a body on
                // failure; the list then stays empty from the clear above.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // When analysisJSON5 returns null, nothing is shown and the grid stays empty.
                    JSONObject jsonObject = CommonMethod.analysisJSON5(result);
                    if (jsonObject != null) {
                        try {
                            // 话费充值
                            if ("B02001".equals(rechargeType)) {
                                String costValueList = jsonObject.getString("costValueList");
                                ArrayList<AostValueBean> mlist = new Gson().fromJson(costValueList, new TypeToken<ArrayList<AostValueBean>>() {
                                }.getType());
                                dataList.addAll(mlist);
                            } else {
                                // 流量充值
                                String operator = jsonObject.getString("operator");
                                // The data response also names the operator. It is shown in the
                                // label, or the label is hidden when the value is empty.
                                if (!TextUtils.isEmpty(operator)) {
                                    tv_location_of_attribution.setVisibility(View.VISIBLE);
                                    tv_location_of_attribution.setText(operator);
                                } else {
                                    tv_location_of_attribution.setVisibility(View.GONE);
                                    tv_location_of_attribution.setText("");
                                }
                                String flowValueList = jsonObject.getString("flowValueList");
                                ArrayList<AostValueBean> mlist1 = new Gson().fromJson(flowValueList, new TypeToken<ArrayList<AostValueBean>>() {
                                }.getType());
                                dataList.addAll(mlist1);
                            }
                            // The adapter's type changes only after a successful parse, so the
                            // click listener keeps using the previous type if parsing fails.
                            adapter.setRechargeType(rechargeType);
                            adapter.notifyDataSetChanged();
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
     * @Method checkPhoneCanRecharge
     * @Description 校验手机号能否充值
     */
    private void checkPhoneCanRecharge(final int position, final AostValueBean valueBean) {
        // Sends the phone and the item's price. Only code "000000" with isRecharge "0" commits the
        // selection. Another isRecharge puts errorInfo in the label, and another code shows msg.
        RequestParams params = new RequestParams("https://www.pay-portal.example/shopapi/api/rcg/v1/checkPhone");
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("rechargeAmount", valueBean.getPrice());
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // An "onError" body is not valid JSON, so the constructor throws and the catch
                    // below shows the network error.
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if ("000000".equals(code)) {
                        // All three data keys are read before isRecharge is tested, so a response
                        // without errorInfo fails into the catch even when the number can be
                        // topped up.
                        JSONObject data = object.getJSONObject("data");
                        String isRecharge = data.getString("isRecharge");
                        String operator = data.getString("operator");
                        String errorInfo = data.getString("errorInfo");
                        // 该手机号可以充值
                        if (!TextUtils.isEmpty(isRecharge) && "0".equals(isRecharge)) {
                            // The tapped position becomes the grid selection only here, after the
                            // server agreed; a refusal leaves any earlier selection in place.
                            adapter.setClickPosition(position);
                            ll_recharge.setVisibility(View.VISIBLE);
                            tv_other_bill.setVisibility(View.GONE);
                            ll_water_power_gas.setVisibility(View.GONE);
                            tv_recharge_desc.setText("您已选择了¥" + valueBean.getPrice() + " 面额");
                            tv_location_of_attribution.setVisibility(View.VISIBLE);
                            tv_location_of_attribution.setText(operator);
                        } else {
                            // 该手机号不能充值
                            tv_location_of_attribution.setText(errorInfo);
                        }
                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    showContent(R.string.net_erro);
                }
            }
        });
    }

    /**
     * @Method placeorder
     * @Description 手机充值下单
     */
    private void placeorder() {
        // Posts the current phone, rechargeType and denominationId together with a constant
        // channel value, so all three fields must hold the values chosen on screen when the order
        // button is tapped.
        RequestParams params = new RequestParams("https://www.pay-portal.example/shopapi/api/rcg/order/v1/placeOrder");
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("rechargeType", rechargeType);
        params.addBodyParameter("id", denominationId);
        params.addBodyParameter("orderChannel", "905002");
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    // On success, orderId is kept in the field and passed to the payment screen as
                    // the "orderId" extra. Any other code shows the server's msg.
                    if ("000000".equals(code)) {
                        JSONObject data = object.getJSONObject("data");
                        orderId = data.getString("orderId");
                        Intent intent = new Intent(LifePayPhoneRechargeActivity.this, LifePayPhonePaymentActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    // This also covers an "onError" body, which cannot be parsed as JSON.
                    showContent(R.string.net_erro);
                }
            }
        });
    }

    /**
     * @Method setEditTextHintSize
     * @Description 输入框提示语文字大小设置
     */
    public static void setEditTextHintSize(EditText editText, String string, int size) {
        //新建一个可以添加属性的文本对象
        SpannableString ss = new SpannableString(string);
        //新建一个属性对象,设置文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        //附加属性到文本
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置hint
        editText.setHint(new SpannedString(ss));
    }

    /**
     * Dispatches the five clickable views registered in addListener. Request code 100 ties the
     * permission request to the listener's onSucceed, and 900 ties the contact picker to
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_contacts: {
                // 如果没有权限，就去获取
                if (!AndPermission.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
                    // After the user answers, onRequestPermissionsResult passes the result to the
                    // library, which calls listener with code 100.
                    AndPermission
                            .with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.READ_CONTACTS)
                            .send();
                } else {
                    Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent1, 900);
                }
                break;
            }
            case R.id.ll_electric://电费
                // The account flags stay null until selectIsAccountInfo succeeds, so a tap before
                // that, or after a failed load, always opens the add-account screen.
                if ("037001".equals(isPowerRate)) {
                    intent = new Intent(LifePayPhoneRechargeActivity.this, LifePayMentContributionAccountManagementActivity.class);
                } else {
                    intent = new Intent(LifePayPhoneRechargeActivity.this, LifePayMentAddAccountActivity.class);
                }
                // Every shortcut passes its bill type as the "payType" extra to whichever screen
                // it chose.
                intent.putExtra("payType", "A01002");
                startActivity(intent);
                break;
            case R.id.ll_water://水费
                if ("037001".equals(isWaterRate)) {
                    intent = new Intent(LifePayPhoneRechargeActivity.this, LifePayMentContributionAccountManagementActivity.class);
                } else {
                    intent = new Intent(LifePayPhoneRechargeActivity.this, LifePayMentAddAccountActivity.class);
                }
                intent.putExtra("payType", "A01001");
                startActivity(intent);
                break;
            case R.id.ll_gas://燃气费
                if ("037001".equals(isGasRate)) {
                    intent = new Intent(LifePayPhoneRechargeActivity.this, LifePayMentContributionAccountManagementActivity.class);
                } else {
                    intent = new Intent(LifePayPhoneRechargeActivity.this, LifePayMentAddAccountActivity.class);
                }
                intent.putExtra("payType", "A01003");
                startActivity(intent);
                break;
            // No check is made here, so placeorder runs with whatever phone, type and
            // denominationId the fields hold at the moment of the tap.
            case R.id.ll_place_order: {
                placeorder();
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All permission results go through the library, so both outcomes arrive in listener
        // below.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Only request code 100 opens the contact picker. onFailed shows the settings dialog for any
     * denied request.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 900);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            PopupUtils.showPermissionApplicationDialog(LifePayPhoneRechargeActivity.this, "在权限-应用权限-开启通讯录权限，以正常使用系统联系人等功能");
        }
    };


    /**
     * 查询账户是否有水费、电费、燃气费等账户信息
     */
    private void selectIsAccountInfo() {
        // Uses post rather than postAsJsonContent, and the reply is nested: values.result is
        // itself a JSON string that is parsed a second time. Example:
        // {"values":{"result":"{\"code\":\"000000\",\"isWaterRate\":\"037001\",...}"}} sets
        // isWaterRate to "037001".
        RequestParams params = new RequestParams("https://www.pay-portal.example/pubserviceapi/api/wegaccount/v1/selectIsAccountInfo");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        String values = object.getJSONObject("values").getString("result");
                        JSONObject json = new JSONObject(values);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        if ("000000".equals(code)) {
                            // isWaterRate、isPowerRate、isGasRate 为 037001 表示已有对应的水费、电费、燃气账户
                            isWaterRate = json.getString("isWaterRate");
                            isPowerRate = json.getString("isPowerRate");
                            isGasRate = json.getString("isGasRate");
                        } else {
                            // On a non-success code the three flags keep their previous values,
                            // null on first load.
                            showContent(msg);
                        }

                    } catch (JSONException e) {
                        // A parse failure is only logged, so the flags stay as they were and no
                        // message is shown.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * @Method onActivityResult
     * @Description 处理从通讯录选择联系人的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker started with code 900 is handled here; other request codes are ignored.
        if (requestCode == 900) {
            if (resultCode == Activity.RESULT_OK) {
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                // The contact's _id, used only to select that contact's rows in the phone table.
                String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                // This local cursor shadows the phone field. The field is updated only because
                // setText below runs the TextWatcher.
                Cursor phone = reContentResolverol.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId},
                        null);
                // Each of the contact's numbers is processed in turn, and each one overwrites the
                // box, so the last row decides the final text. Example: a contact with an
                // 11-character mobile and then a shorter landline ends with an empty box and the
                // message shown.
                while (phone.moveToNext()) {
                    String usernumber = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // 如果是手机号设置（手机号为11位）
                    if ((commonUtils.filiterString(usernumber).length() == 11)) {
                        et_input_phone.setText(commonUtils.filiterString(usernumber));
                        et_input_phone.setSelection(commonUtils.filiterString(usernumber).length());
                    } else {
                        showContent("请选择手机号");
                        et_input_phone.setText("");
                    }
                }
            } else {
                // A cancelled pick restores the saved number into the field. If that value is
                // empty, the box text is left unchanged.
                phone = SaveData.getName1(this);
                // 用户手机号不为空
                if (!TextUtils.isEmpty(phone)) {
                    et_input_phone.setText(phone);
                    et_input_phone.setSelection(phone.length());
                }
            }
        }
    }
}
