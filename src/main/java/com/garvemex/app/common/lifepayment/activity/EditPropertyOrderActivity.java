/*
 * Builds the property-fee entry screen. It uses the payer account passed in the intent, or, when
 * none is passed, fetches the member's property accounts and takes the first one, then fills the
 * account fields and wires the listeners. The month field is filled from a date dialog whose day
 * column is hidden, and the chosen year and month may not be later than the current month. Tapping
 * pay checks that a month and an amount are present and hands the account, month text and amount
 * text to EditPropertyConfirmOrderActivity. initView must run before addListener, because the
 * listeners use the views and the dialog that initView creates.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.lifepayment.bean.PaymentAccountBean;
import com.garvemex.app.common.lifepayment.bean.PaymentAccountListBean;
import com.garvemex.app.net.Net_Base;

import java.util.Calendar;

import org.xutils.http.RequestParams;

/**
 * 物业生活缴费
 */
public class EditPropertyOrderActivity extends BaseActivity {
    private TextView tv_select_month, tv_property_district, tv_property_number, tv_account_name, tv_district_address, tv_to_pay;
    // 金额
    private EditText et_price;
    // 月份选择
    private DatePickerDialog datePickerDialog;
    // 缴费户信息
    private PaymentAccountBean paymentAccountBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order_property);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // The extra is read under the same "paymentAccountBean" key that the pay button uses when
        // passing the account on. A missing extra sends the screen to the network lookup instead.
        paymentAccountBean = (PaymentAccountBean) getIntent().getSerializableExtra("paymentAccountBean");
        if (paymentAccountBean != null) {
            initView();
            addListener();
        } else {
            // In this branch, views and listeners are bound only once the lookup returns at least
            // one account. Until then, nothing on the screen is bound.
            selectPaymentAccount();
        }
    }


    @Override
    protected void initView() {
        tv_select_month = (TextView) findViewById(R.id.tv_select_month);
        tv_property_district = (TextView) findViewById(R.id.tv_property_district);
        tv_property_number = (TextView) findViewById(R.id.tv_property_number);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        tv_district_address = (TextView) findViewById(R.id.tv_district_address);
        tv_to_pay = (TextView) findViewById(R.id.tv_to_pay);
        et_price = (EditText) findViewById(R.id.et_price);

        // Today's year, month and day seed the dialog. The dialog is built once here and reused on
        // every tap of the month field. onDateSetListener is a field initialiser, so it is already
        // set when this runs.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 选择日期弹窗
        datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, onDateSetListener, year, month - 1, day);
        // setData reads paymentAccountBean without a null check. Both paths into initView reach it
        // only after that field has been set.
        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The household address goes into the property-number field, and the community address
        // into the district-address field.
        tv_property_district.setText(paymentAccountBean.getCommunityName());
        tv_property_number.setText(paymentAccountBean.getHouseholdAddress());
        tv_district_address.setText(paymentAccountBean.getCommunityAddress());
        tv_account_name.setText(paymentAccountBean.getName());
    }

    /**
     * 如果没有缴费账户先获取
     */
    private void selectPaymentAccount() {
        RequestParams params = new RequestParams("https://www.pay-service.example/pubserviceapi/api/tPubMemberProperty/selectMemberProperty");
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String object) {
                if ("onError".equals(object)) {
                    showContent(R.string.net_erro);
                } else {
                    // A literal "onError" marks a failed request (net_erro). Otherwise
                    // analysisJSON1 reduces the response to the part parsed below, and an empty
                    // result shows net_erro2 instead.
                    object = CommonMethod.analysisJSON1(object);
                    try {
                        if (!TextUtils.isEmpty(object)) {
                            GsonUtil gson = new GsonUtil();
                            PaymentAccountListBean paymentAccountListBean = GsonUtil.parse(object, PaymentAccountListBean.class);
                            // Only the first account in the list is used. An empty list leaves the
                            // screen unbound and shows no message.
                            if (paymentAccountListBean != null && paymentAccountListBean.getMemberPropertyList().size() > 0) {
                                paymentAccountBean = paymentAccountListBean.getMemberPropertyList().get(0);

                                initView();
                                addListener();
                            }
                        } else {
                            showContent(R.string.net_erro2);
                        }
                    } catch (Exception e) {
                        // Parsing exceptions are only printed, so malformed data also leaves the
                        // screen without bound views or listeners.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void addListener() {
        tv_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month text is whatever onDateSet last wrote, for example "Y-04" for year Y
                // and month index 3. It is empty when the last pick was rejected.
                String select_month = tv_select_month.getText().toString().trim();
                // The month is checked before the amount, so with both empty only the month prompt
                // appears. The amount is passed on as trimmed text, with no numeric check here.
                if (!TextUtils.isEmpty(select_month)) {
                    if (!TextUtils.isEmpty(et_price.getText().toString().trim())) {
                        Intent intent = new Intent(EditPropertyOrderActivity.this, EditPropertyConfirmOrderActivity.class);
                        intent.putExtra("paymentAccountBean", paymentAccountBean);
                        intent.putExtra("selectMonth", select_month);
                        intent.putExtra("price", et_price.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        showContent("请输入缴费金额");
                    }
                } else {
                    showContent("请选择缴费月份");
                }
            }
        });

        // 月份选择
        tv_select_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
                // The dialog must be shown first so that its window's decor view exists.
                // findDatePicker then walks that view tree to locate the picker.
                DatePicker pickerR = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
                // The day column is hidden by position: it is the third child of the picker's
                // first nested layout. The dialog still reports a day, which onDateSet ignores.
                if (pickerR != null) {
                    // 隐藏日的选择列
                    ((ViewGroup) ((ViewGroup) pickerR.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * 选择日期
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar ca = Calendar.getInstance();
            int cur_year = ca.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to compare it with the one-based month
            // built from the picker's month index.
            int cur_month = ca.get(Calendar.MONTH) + 1;

            // Any earlier year is accepted with any month. In the current year, only months up to
            // the current one are accepted. Later months or years clear the field, so the pay
            // button then asks for a month again.
            if (year < cur_year) {
                // Months below 10 get a leading zero, so the text is always year-MM. Month index 3
                // gives month 4 and "-04"; index 10 gives "-11".
                if (month + 1 < 10) {
                    tv_select_month.setText(String.valueOf(year) + "-0" + String.valueOf(month + 1));
                } else {
                    tv_select_month.setText(String.valueOf(year) + "-" + String.valueOf(month + 1));
                }
            } else if (year == cur_year) {
                if (month + 1 > cur_month) {
                    showContent("请选择当前日期之前的日期");
                    tv_select_month.setText("");
                } else {
                    if (month + 1 < 10) {
                        tv_select_month.setText(String.valueOf(year) + "-0" + String.valueOf(month + 1));
                    } else {
                        tv_select_month.setText(String.valueOf(year) + "-" + String.valueOf(month + 1));
                    }
                }
            } else {
                showContent("请选择当前日期之前的日期");
                tv_select_month.setText("");
            }
        }
    };

    /**
     * Depth-first search: children are checked in order, and each child group is searched fully
     * before the next sibling. It returns the first DatePicker found, or null when group is null
     * or holds none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }
}
