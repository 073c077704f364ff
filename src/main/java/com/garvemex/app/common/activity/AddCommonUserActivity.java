/*
 * Collects a travel passenger's name, passenger type, sex, ID document, optional birth date, phone
 * and email, and posts them as a new common passenger. Two spinner listeners keep cardStyle and
 * guestType current, and the card-type listener also shows or hides the birth-date row and its
 * explanation text. The submit click reads the inputs, validates them in order, and hands off to
 * addUser. addUser maps the card type to an idType, sends the form, and closes the screen only
 * when the server's result code is "000000".
 */
package com.garvemex.app.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.broadcast.StringUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 添加常用联系人
 */
public class AddCommonUserActivity extends BaseActivity implements View.OnClickListener {
    private Spinner sp_card_style;
    /**
     * The spinner position indexes straight into this array, and the listener and addUser compare
     * these exact labels, so renaming or reordering an entry must be matched in those string
     * comparisons.
     */
    private String[] items = {"身份证", "护照", "台胞证", "港澳通行证"};
    /**
     * Null until the card spinner reports a selection; while null, submit still demands a birth
     * date and addUser adds no idType parameter.
     */
    private String cardStyle;
    private RelativeLayout rl_card_style;
    protected InputMethodManager imm;
    private RadioButton rb_man;
    private RadioButton rb_woman;
    /**
     * 0 for the woman button and 1 for the man button; it stays 0 until the radio group reports a
     * change.
     */
    private int sex;
    protected RadioGroup rg_select_sex;
    protected Button bt_submit;
    private EditText et_pid;
    private EditText cet_username;
    private String pid;
    private String userName;
    protected LinearLayout rl_date_of_birth;
    private RelativeLayout rl_top_date_of_birth;
    private TextView tv_select_date;
    private TextView tv_explain;
    private EditText et_pone;
    private EditText et_mail;
    protected ImageView iv_name_expain;
    /**
     * Filled from the date text on submit, then overwritten in addUser from the ID number when the
     * card is an identity card.
     */
    private String brithday;
    protected ArrayAdapter<String> adapter;
    protected ArrayAdapter<String> pipleAdapter;
    /**
     * Looked up by position in the passenger-type spinner listener, whose string checks must stay
     * in step with these labels.
     */
    private String[] items1 = {"成人", "儿童"};
    /**
     * 乘客类型
     * 222001 成人
     * 222003 儿童
     */
    private String guestType;
    protected Spinner sp_ck_style;
    protected TextView tv_child_ticket_explain; // 儿童票说明

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_add_common_user);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        sp_ck_style = (Spinner) findViewById(R.id.sp_ck_style);
        et_pone = (EditText) findViewById(R.id.et_pone);
        et_mail = (EditText) findViewById(R.id.et_mail);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        // 初始化成人
        guestType = "222001";
        // 获取输入法管理器
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rb_man = (RadioButton) findViewById(R.id.rb_man);
        rb_woman = (RadioButton) findViewById(R.id.rb_woman);
        et_pid = (EditText) findViewById(R.id.et_pid);
        cet_username = (EditText) findViewById(R.id.cet_username);
        rg_select_sex = (RadioGroup) findViewById(R.id.rg_select_sex);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        rl_top_date_of_birth = (RelativeLayout) findViewById(R.id.rl_top_date_of_birth);
        tv_select_date = (TextView) findViewById(R.id.tv_order_select_date);
        rl_card_style = (RelativeLayout) findViewById(R.id.rl_card_style);
        sp_card_style = (Spinner) findViewById(R.id.sp_card_style);
        rl_date_of_birth = (LinearLayout) findViewById(R.id.rl_date_of_birth);
        iv_name_expain = (ImageView) findViewById(R.id.iv_name_expain);
        tv_child_ticket_explain = (TextView) findViewById(R.id.tv_child_ticket_explain);

        tv_child_ticket_explain.setOnClickListener(this);
        iv_name_expain.setOnClickListener(this);
        rl_date_of_birth.setOnClickListener(this);
        rl_card_style.setOnClickListener(this);
        bt_submit.setOnClickListener(this);

        // 性别选择监听器
        rg_select_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // 判断是否是点击了性别RadioButton
                if (i == rb_woman.getId()) {
                    // 保存选中性别
                    sex = 0;
                } else if (i == rb_man.getId()) {
                    // 保存选中性别
                    sex = 1;
                }

            }
        });

        // 证件选择
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_card_style.setAdapter(adapter);
        sp_card_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An identity card hides the birth-date row, because addUser derives the birthday
                // from the number; the other three types show the row plus a type-specific pickup
                // note.
                cardStyle = items[position];
                if ("身份证".equals(cardStyle)) {
                    tv_explain.setVisibility(View.GONE);
                    rl_top_date_of_birth.setVisibility(View.GONE);
                    findViewById(R.id.view).setVisibility(View.GONE);
                } else if ("护照".equals(cardStyle)) {
                    tv_explain.setVisibility(View.VISIBLE);
                    tv_explain.setText("请务必正确填写护照上证件号码，须在人工窗口凭护照取票");
                    rl_top_date_of_birth.setVisibility(View.VISIBLE);
                    findViewById(R.id.view).setVisibility(View.VISIBLE);
                } else if ("港澳通行证".equals(cardStyle)) {
                    tv_explain.setVisibility(View.VISIBLE);
                    tv_explain.setText("只限港澳居民来往内陆的通行证，须在人工窗口凭港澳居民通行证取票");
                    rl_top_date_of_birth.setVisibility(View.VISIBLE);
                    findViewById(R.id.view).setVisibility(View.VISIBLE);
                } else if ("台胞证".equals(cardStyle)) {
                    tv_explain.setVisibility(View.VISIBLE);
                    tv_explain.setText("只限台湾居民来往内陆的通行证，须在火车站人工窗口凭回乡证取票");
                    rl_top_date_of_birth.setVisibility(View.VISIBLE);
                    findViewById(R.id.view).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        pipleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items1);
        pipleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_ck_style.setAdapter(pipleAdapter);
        sp_ck_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen label to the guestType code that addUser sends; an unmatched
                // label leaves the previous code in place.
                String s = items1[position];
                if ("成人".equals(s)) {
                    guestType = "222001";
                } else if ("儿童".equals(s)) {
                    guestType = "222003";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cet_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    boolean isCheck = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_name_expain:
                startActivity(new Intent(this, FillInNameActivity.class));
                break;
            case R.id.rl_card_style:
                // Lets a tap anywhere on the card-type row open the spinner's dropdown.
                sp_card_style.performClick();
                break;
            case R.id.rl_date_of_birth:
                selectDate();
                break;
            case R.id.bt_submit:
                pid = et_pid.getText().toString();
                userName = cet_username.getText().toString();
                // Removes the '-' separators from the picked date so that it can be checked and
                // sent as a compact string; an empty date stays empty.
                brithday = StringUtils.deleteCharString(tv_select_date.getText().toString(), '-');
                StringUtils.CastToInt("");
                // 验证
                if (TextUtils.isEmpty(userName)) {
                    // Checks run in a fixed order (name, passenger type, sex, ID number, then
                    // birth date), and the first failure shows a toast and stops the submit.
                    ToastHelp.showToast("请输入姓名!");
                    return;
                }
                if (TextUtils.isEmpty(guestType)) {
                    ToastHelp.showToast("请选择乘客类型!");
                    return;
                }
                // Checks the buttons directly rather than the sex field, because sex defaults to 0
                // and cannot show that nothing was picked.
                if (!rb_man.isChecked() && !rb_woman.isChecked()) {
                    ToastHelp.showToast("请选择性别!");
                    return;
                }
                if (TextUtils.isEmpty(pid)) {
                    ToastHelp.showToast("请输入证件号码!");
                    return;
                }
                // Only non-identity documents need a picked birth date; for identity cards the
                // date comes from the number later.
                if (!"身份证".equals(cardStyle)) {
                    if (TextUtils.isEmpty(brithday)) {
                        ToastHelp.showToast("请选择出生日期!");
                        return;
                    } else {
                        // A result above zero is treated as a date after today, and the date text
                        // is cleared so the user must pick again.
                        if (CommonMethod.curDateVerify(brithday) > 0) {
                            ToastHelp.showToast("出生日期不能大于当前日期!");
                            tv_select_date.setText("");
                            return;
                        }
                    }
                }
                addUser();
                break;
            case R.id.tv_child_ticket_explain:
                Intent intent = new Intent(this, CouponInstructionsActivity.class);
                intent.putExtra("type", 9);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the request from the fields that onClick filled, so it must only run after that
     * validation. For identity cards it adds one more check before anything is sent.
     */
    private void addUser() {
        RequestParams params = new RequestParams("https://www.ticketservice.example/pubserviceapi/api/tPubCommonPassenger/addTrainPassengers");
        // 查询类型
        params.addBodyParameter("searchType", "1");
        params.addBodyParameter("guestType", guestType);
        if ("身份证".equals(cardStyle)) {
            params.addBodyParameter("idType", "1");
            // An identity number must be exactly 18 characters, because the substrings below read
            // up to index 14; a shorter value would throw, so this returns without a request.
            if (pid.length() != 18) {
                ToastHelp.showToast("请输入正确的身份证!");
                return;
            }
            // 从身份证信息中提取
            brithday = pid.substring(6, 10) + pid.substring(10, 12) + pid.substring(12, 14);
            params.addBodyParameter("brithday", brithday);
        } else if ("护照".equals(cardStyle)) {
            params.addBodyParameter("idType", "2");
            params.addBodyParameter("brithday", brithday);
        } else if ("台胞证".equals(cardStyle)) {
            params.addBodyParameter("idType", "3");
            params.addBodyParameter("brithday", brithday);
        } else if ("港澳通行证".equals(cardStyle)) {
            params.addBodyParameter("idType", "4");
            params.addBodyParameter("brithday", brithday);
        }
        // Sends the numeric sex value (0 or 1) as text.
        params.addBodyParameter("sex", String.valueOf(sex));
        params.addBodyParameter("passengerName", userName);
        params.addBodyParameter("pid", pid);
        // 判断手机号是否填写
        if (CommonMethod.judgmentString(et_pone.getText().toString())) {
            // 未填写
            params.addBodyParameter("phone", "");
        } else {
            // Phone and email are optional, so a blank field is still sent, but as an empty
            // string.
            params.addBodyParameter("phone", et_pone.getText().toString());
        }
        // 判断邮箱是否填写
        if (CommonMethod.judgmentString(et_mail.getText().toString())) {
            // 未填写
            params.addBodyParameter("email", "");
        } else {
            params.addBodyParameter("email", et_mail.getText().toString());
        }

        // The callback runs only on a successful transport; the response is expected to nest the
        // outcome under values.result with code and msg.
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject dataJson = new JSONObject(result);
                    JSONObject valueJson = dataJson.getJSONObject("values");
                    JSONObject lastJson = valueJson.getJSONObject("result");
                    // Only this code counts as success and closes the screen. Any other code keeps
                    // the form open and shows the server's msg.
                    if ("000000".equals(lastJson.getString("code"))) {
                        ToastHelp.showToast("添加成功!");
                        AddCommonUserActivity.this.finish();
                    } else {
                        ToastHelp.showToast(lastJson.getString("msg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    // A missing key or non-JSON body lands here and is reported to the user as a
                    // network error.
                    e.printStackTrace();
                    ToastHelp.showToast("网络错误!");
                }
            }
        });
    }

    /**
     * 选择日期
     */
    private void selectDate() {
        //选择出生日期
        CommonMethod.SetDateDialog setDateDialog = new CommonMethod.SetDateDialog(tv_select_date);
        // The dialog receives tv_select_date and fills the date there, and submit later reads it
        // back from that view.
        setDateDialog.show(getSupportFragmentManager(), "datePicker");
    }
}
