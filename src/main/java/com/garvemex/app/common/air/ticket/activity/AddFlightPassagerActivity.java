/*
 * A form for adding a flight passenger: name, passenger type, ID type and number, birthday, sex
 * and phone. Its choices live in the string fields guestType, idType, sex and brithday. initView
 * sets their defaults, and then addListener wires the radio groups, the card-type popup and the
 * card-number watcher that change them. When idType is "1", the birthday is taken from the
 * 18-character number; for other ID types the user picks it in a date dialog. The add button
 * validates the fields and posts them as body parameters. A response code of "000000" finishes the
 * screen with result 902; any other code shows the server's message.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 添加机票乘客界面
 */

public class AddFlightPassagerActivity extends BaseActivity {
    private RelativeLayout rl_select_date, rl_card_type;
    /**
     * Runs parallel to strs, so the index chosen in the popup picks both the label shown and the
     * code stored in idType. Index 0 ("1") is the default and is the only ID type whose birthday
     * is read from the number.
     */
    public String[] strCode = {"1", "2", "4", "3", "5"};
    public String[] strs;
    private EditText et_user_name, et_card_number, et_phone_number;
    private LinearLayout ll_phone_number;
    private RadioGroup rg_guest_type, rg_sex_type;
    private ImageView iv_arrow;
    private TextView tv_id_card, tv_date;
    private Button btn_add;
    /**
     * guestType is "222001", "222003" or "222004", set from rb_adult, rb_children and rb_baby. sex
     * is "1" or "0". brithday is filled only inside addFlightPassager.
     */
    private String guestType, idType, sex, brithday;
    private RadioButton rb_adult, rb_man;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_flight_passager);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        ll_phone_number = (LinearLayout) findViewById(R.id.ll_phone_number);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        rg_guest_type = (RadioGroup) findViewById(R.id.rg_guest_type);
        et_card_number = (EditText) findViewById(R.id.et_card_number);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        rl_card_type = (RelativeLayout) findViewById(R.id.rl_card_type);
        rl_select_date = (RelativeLayout) findViewById(R.id.rl_select_date);
        rg_sex_type = (RadioGroup) findViewById(R.id.rg_sex_type);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_id_card = (TextView) findViewById(R.id.tv_id_card);
        tv_date = (TextView) findViewById(R.id.tv_date);
        btn_add = (Button) findViewById(R.id.btn_add);
        rb_adult = (RadioButton) findViewById(R.id.rb_adult);
        rb_man = (RadioButton) findViewById(R.id.rb_man);

        // strs must have the same order and length as strCode, because strs[item] and
        // strCode[item] are read together.
        strs = getResources().getStringArray(R.array.card_type);
        tv_id_card.setText(strs[0]);
        // The date row starts disabled because the default ID type derives the date from the
        // number.
        rl_select_date.setEnabled(false);
        idType = strCode[0];
        iv_arrow.setBackgroundResource(R.drawable.arrow_closed);
        rb_man.setChecked(true);
        rb_adult.setChecked(true);
        // sex and guestType are assigned by hand because the setChecked calls above run before
        // addListener attaches the radio listeners, so those listeners do not fire for the
        // defaults.
        sex = "1";
        guestType = "222001";
        addListener();
    }

    private void addListener() {
        // Caps the number at 18 characters for the initial ID type; each later popup selection
        // replaces this filter.
        if ("1".equals(idType)) {
            et_card_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        }
        et_card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only for ID type "1", and only once the length reaches 18: characters 6–9 give
                // the year, 10–11 the month and 12–13 the day. For example, characters 6–13 of
                // "20190305" give "2019-03-05". For "222004" the number of months between that
                // date and today, from commonUtils.returnMonth, is appended after four spaces.
                // Shorter input clears the date.
                if ("1".equals(idType)) {
                    if (s.length() == 18) {
                        String pid = s.toString();
                        String year = pid.substring(6, 10);
                        String month = pid.substring(10, 12);
                        String day = pid.substring(12, 14);
                        if ("222004".equals(guestType)) {
                            String str2 = commonUtils.getTimeAndDatess1(System.currentTimeMillis());
                            String monthString = commonUtils.returnMonth(year + "-" + month + "-" + day, str2);
                            tv_date.setText(year + "-" + month + "-" + day + "    " + monthString + "个月");
                        } else {
                            tv_date.setText(year + "-" + month + "-" + day);
                        }
                    } else {
                        tv_date.setText("");
                    }
                }
            }
        });
        rl_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        rl_card_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_arrow.setBackgroundResource(R.drawable.arrow_open);
                // The popup lists strs anchored on tv_id_card, and select receives the chosen
                // index. The arrow image is flipped open here and closed again on dismiss.
                PopupWindow popupWindow = PopupUtils.freeRideTitlePop1(context, strs, tv_id_card, 0, new PopupUtils.selectIten() {
                    @Override
                    public void select(int item) {
                        // Index 0 clears the date, because it will be derived from the number
                        // again. It clears the number only if the type actually changed, disables
                        // manual date picking and restores the 18-character limit.
                        if (item == 0) {
                            tv_date.setText("");
                            if (!idType.equals(strCode[item])) {
                                et_card_number.setText("");
                            }
                            rl_select_date.setEnabled(false);
                            et_card_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        } else {
                            // Other ID types lift the length limit and enable the date row. If the
                            // type changed, the number is cleared; when leaving type "1" the date
                            // is cleared as well, because it came from the old number.
                            et_card_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                            if (!idType.equals(strCode[item])) {
                                if ("1".equals(idType)) {
                                    tv_date.setText("");
                                    et_card_number.setText("");
                                } else {
                                    et_card_number.setText("");
                                }
                            }
                            rl_select_date.setEnabled(true);
                        }
                        tv_id_card.setText(strs[item]);
                        // idType is updated last so the comparisons above still see the previous
                        // type.
                        idType = strCode[item];
                    }
                });
                if (popupWindow != null) {
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            iv_arrow.setBackgroundResource(R.drawable.arrow_closed);
                        }
                    });
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFlightPassager();
            }
        });
        rg_guest_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing the passenger type clears the number and date only when the type really
                // changes, because the date format and the dialog's input depend on guestType. The
                // phone row is hidden for rb_baby.
                switch (checkedId) {
                    case R.id.rb_adult://成人222001
                        ll_phone_number.setVisibility(View.VISIBLE);
                        if (!"222001".equals(guestType)) {
                            et_card_number.setText("");
                            tv_date.setText("");
                        }
                        guestType = "222001";
                        break;
                    case R.id.rb_children://儿童222003
                        ll_phone_number.setVisibility(View.VISIBLE);
                        if (!"222003".equals(guestType)) {
                            et_card_number.setText("");
                            tv_date.setText("");
                        }
                        guestType = "222003";
                        break;
                    case R.id.rb_baby://婴儿222004
                        ll_phone_number.setVisibility(View.GONE);
                        if (!"222004".equals(guestType)) {
                            et_card_number.setText("");
                            tv_date.setText("");
                        }
                        guestType = "222004";
                        break;
                }
            }
        });
        rg_sex_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_man:
                        sex = "1";
                        break;
                    case R.id.rb_woman:
                        sex = "0";
                        break;
                }
            }
        });
    }

    private void selectDate() {
        // guestType is read at click time, so the dialog receives the currently selected passenger
        // type.
        CommonMethod.FlightSetDateDialog sdd = new CommonMethod.FlightSetDateDialog(tv_date, guestType);
        sdd.show(getSupportFragmentManager(), "datePicker");
    }


    private void addFlightPassager() {
        // Checks run in order: name first, then phone (required and checked with
        // commonUtils.isPhone) only for "222001" and "222003", then the card number. The first
        // failure shows a message and stops the submit.
        if (TextUtils.isEmpty(et_user_name.getText().toString())) {
            showContent(getResources().getString(R.string.please_input_name));
        } else {
            if ("222001".equals(guestType) || "222003".equals(guestType)) {
                if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
                    showContent(getResources().getString(R.string.please_input_phone_number));
                    return;
                }
                if (!commonUtils.isPhone(et_phone_number.getText().toString())) {
                    showContent(getResources().getString(R.string.please_input_phone));
                    return;
                }
            }
            if ("1".equals(idType)) {
                if (TextUtils.isEmpty(et_card_number.getText().toString())) {
                    showContent(getResources().getString(R.string.flight_card_number));
                    return;
                }
                // For ID type "1" the number must be exactly 18 characters. brithday is rebuilt
                // from characters 6–14, as in the watcher but without the month suffix.
                if (et_card_number.getText().toString().length() != 18) {
                    ToastHelp.showToast(getResources().getString(R.string.flight_true_card_number));
                    return;
                }
                String pid = et_card_number.getText().toString();
                String year = pid.substring(6, 10);
                String month = pid.substring(10, 12);
                String day = pid.substring(12, 14);
                brithday = year + "-" + month + "-" + day;
            } else {
                if (TextUtils.isEmpty(et_card_number.getText().toString())) {
                    showContent(getResources().getString(R.string.flight_card_number));
                    return;
                }
                // Other ID types need a picked date. For "222004" the text may carry the
                // four-space month suffix, so only the part before it is kept; for example,
                // "2023-01-15    8个月" becomes "2023-01-15".
                if (TextUtils.isEmpty(tv_date.getText().toString())) {
                    showContent(getResources().getString(R.string.flight_brithday));
                    return;
                }
                if ("222004".equals(guestType)) {
                    brithday = tv_date.getText().toString().split("    ")[0];
                } else {
                    brithday = tv_date.getText().toString();
                }
            }

            RequestParams params = new RequestParams("https://www.ticketing-service.example/pubserviceapi/api/tPubCommonPassenger/addPassengeList");
            params.addBodyParameter("guestType", guestType);
            params.addBodyParameter("idType", idType);
            // A blank phone is sent as an empty string, so the phone parameter is present on every
            // request.
            if (!TextUtils.isEmpty(et_phone_number.getText().toString())) {
                params.addBodyParameter("phone", et_phone_number.getText().toString());
            } else {
                params.addBodyParameter("phone", "");
            }
            params.addBodyParameter("brithday", brithday);
            params.addBodyParameter("sex", sex);
            params.addBodyParameter("passengerName", et_user_name.getText().toString());
            params.addBodyParameter("pid", et_card_number.getText().toString());
            params.addBodyParameter("email", "");
            params.addBodyParameter("searchType", "0");

            // The response is read as values.result.code. Missing keys or malformed JSON raise
            // JSONException, which shows the generic network error text instead of the server
            // message.
            post(params, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject values = json.getJSONObject("values");
                        JSONObject result1 = values.getJSONObject("result");
                        String code = result1.getString("code");
                        if ("000000".equals(code)) {
                            showContent(getResources().getString(R.string.flight_add_sucess));
                            // Result code 902 is returned to the caller before the screen
                            // finishes.
                            setResult(902);
                            finish();
                        } else {
                            showContent(result1.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(getResources().getString(R.string.net_erro1));
                    }
                }
            });

        }
    }
}
