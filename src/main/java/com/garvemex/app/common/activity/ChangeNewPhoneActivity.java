/*
 * Runs a two-step phone-number flow: in change mode the user verifies the current number by SMS,
 * then sets a new number with its own SMS code, while in bind mode (intent extra 0) only the
 * new-number section is shown. Text watchers validate each number against the chosen area code and
 * set the YNPHONENUMBER flags. Those flags gate the SMS requests in onClick. getSmsCode starts
 * Countdown on success, and Countdown's thread feeds mHandler1 or mHandler2, which relabel the
 * code buttons and re-enable them after 60 ticks. checkCode switches sections after the first code
 * passes, and modifyGuestPhone submits the second code, caches the new number and finishes.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/** 更改手机号
 */

public class ChangeNewPhoneActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_phone_number,tv_title;
    private ImageView ic_back;
    private ClearEditText et_old_phone_num,et_new_phone_num,et_sms_code1,et_new_sms_code;
    private Button bt_next,bt_set_complete;
    private TextView tv_phone_area,tv_get_password_code,tv_new_phone_area,tv_get_password_code_new;
    /**
     * The old-number section and the new-number section are swapped by toggling their visibility;
     * only one is visible at a time after initView and checkCode.
     */
    private LinearLayout ll_check_old_phone_num,ll_set_new_phone_num;

    /**
     * Area-code labels from a string-array resource; the popup callback indexes this array by the
     * tapped position.
     */
    private String[] select_number;
    /**
     * Numbers and code are read from the inputs at click time, not kept in sync by the watchers.
     */
    private String oldPhone,newPhone,oldSmsCode;
    /**
     * True means an SMS request for that number is allowed; Countdown sets it false and the
     * matching handler sets it true again when the countdown reaches 0.
     */
    private boolean YN_CODE1= true,YN_CODE2 = true;
    /**
     * Set after a code was sent successfully; bt_next calls checkCode only while it is true, and
     * checkCode clears it once the old code passes.
     */
    private boolean YN = false;//是否获取到验证码
    /**
     * Read from the intent in initView; -1 when the extra is absent, which shows the change layout
     * but makes getSmsCode add neither isRegiest nor mobileSign.
     */
    private int CHANGE_PHONE_NUM = -1;//1更改手机号；0绑定手机号
    /**
     * Written by the phone-number watchers; true only while the typed number passes checkPhoneNum
     * for the currently shown area code.
     */
    private boolean YNPHONENUMBER1 = false;//控制电话号码、验证码的点击
    private boolean YNPHONENUMBER2 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initMethod, because initView looks up every view by id.
        setContentView(R.layout.activity_change_new_phone);
        initMethod();
    }
    @Override
    protected void initMethod() {
        // Views must be assigned before addListener attaches listeners to them, or the listener
        // calls would hit null fields.
        initView();
        addListener();
    }

    private void addListener() {
        ic_back.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        tv_get_password_code.setOnClickListener(this);
        bt_set_complete.setOnClickListener(this);
        tv_phone_area.setOnClickListener(this);
        tv_new_phone_area.setOnClickListener(this);
        tv_get_password_code_new.setOnClickListener(this);


        //监听旧手机号
        et_old_phone_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length cap for the current area code is re-applied on every edit, before the
                // number is validated.
                setMaxLenth(tv_phone_area,et_old_phone_num);
                // A valid number gives the code button its active background and allows a code
                // request; anything else shows the countdown background and blocks the request.
                if(checkPhoneNum(tv_phone_area,s)){
                    tv_get_password_code.setBackgroundResource(R.drawable.bt_get_verification_code);
                    YNPHONENUMBER1 = true;
                }else{
                    YNPHONENUMBER1 = false;
                    tv_get_password_code.setBackgroundResource(R.drawable.bt_reciprocal);
                }
            }
        });
        //监听新手机号
        et_new_phone_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setMaxLenth(tv_new_phone_area,et_new_phone_num);
                if(checkPhoneNum(tv_new_phone_area,s)){
                    tv_get_password_code_new.setBackgroundResource(R.drawable.bt_get_verification_code);
                    YNPHONENUMBER2 = true;
                }else{
                    YNPHONENUMBER2 = false;
                    tv_get_password_code_new.setBackgroundResource(R.drawable.bt_reciprocal);
                }
            }
        });
        //监听短信验证码
        et_sms_code1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button looks active only when the old number is valid and the code has
                // exactly 6 characters; this only changes the background, and onClick checks YN
                // instead.
                if(YNPHONENUMBER1){
                    if(!TextUtils.isEmpty(s.toString()) && s.length() == 6){
                        bt_next.setBackgroundResource(R.drawable.bt_log_in);
                    }else{
                        bt_next.setBackgroundResource(R.drawable.bt_log_in_disable);
                    }
                }else{
                    bt_next.setBackgroundResource(R.drawable.bt_log_in_disable);
                }
            }
        });

        //监听新手机号的验证码
        et_new_sms_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the completion button, based on the new-number flag and a
                // 6-character code.
                if(YNPHONENUMBER2){
                    if(!TextUtils.isEmpty(s.toString()) && s.length() == 6){
                        bt_set_complete.setBackgroundResource(R.drawable.bt_log_in);
                    }else{
                        bt_set_complete.setBackgroundResource(R.drawable.bt_log_in_disable);
                    }
                }else{
                    bt_set_complete.setBackgroundResource(R.drawable.bt_log_in_disable);
                }
            }
        });

    }
    @Override
    public void initView() {
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        ic_back = (ImageView) findViewById(R.id.ic_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_check_old_phone_num = (LinearLayout) findViewById(R.id.ll_check_old_phone_num);
        tv_phone_area = (TextView) findViewById(R.id.tv_phone_area);
        et_old_phone_num = (ClearEditText) findViewById(R.id.et_old_phone_num);
        et_sms_code1 = (ClearEditText) findViewById(R.id.et_sms_code1);
        tv_get_password_code = (TextView) findViewById(R.id.tv_get_password_code);
        bt_next = (Button) findViewById(R.id.bt_next);
        ll_set_new_phone_num = (LinearLayout) findViewById(R.id.ll_set_new_phone_num);
        tv_new_phone_area = (TextView) findViewById(R.id.tv_new_phone_area);
        et_new_phone_num = (ClearEditText) findViewById(R.id.et_new_phone_num);
        et_new_sms_code = (ClearEditText) findViewById(R.id.et_new_sms_code);
        tv_get_password_code_new = (TextView) findViewById(R.id.tv_get_password_code_new);
        bt_set_complete = (Button) findViewById(R.id.bt_set_complete);

        // Loaded once here, so both area-code popups share the same list.
        select_number = this.getResources().getStringArray(R.array.select_number);


        //设置部分内容可点击
        String str = getResources().getString(R.string.change_phone_hint);
        // Everything after the first colon becomes the link; with no colon, index is -1 and the
        // spans cover the whole string from 0.
        int index=str.indexOf(":");
        SpannableString sp = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.kq_058BEE));
        // The colour span is inclusive at its end, so text added at the end would keep the colour.
        sp.setSpan(span,index+1,sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new MyClickText(this), index+1, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the press background.
        tv_phone_number.setText(sp);
        //开始响应点击事件
        tv_phone_number.setMovementMethod(LinkMovementMethod.getInstance());
        //去掉点击时的背景
        tv_phone_number.setHighlightColor(Color.TRANSPARENT);

        //这里用于区分更改.绑定手机号，1更改，0绑定
        CHANGE_PHONE_NUM = getIntent().getIntExtra("CHANGE_PHONE_NUM",-1);
        // Any value other than 0, including the missing-extra default -1, is treated as change
        // mode.
        if(CHANGE_PHONE_NUM == 0){//绑定
            ll_check_old_phone_num.setVisibility(View.GONE);
            ll_set_new_phone_num.setVisibility(View.VISIBLE);
            tv_title.setText(getString(R.string.bind_new_phone));
            bt_set_complete.setText(getString(R.string.bind_new_phone_complete));
        }else{//更改
            ll_check_old_phone_num.setVisibility(View.VISIBLE);
            ll_set_new_phone_num.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        // Each case handles one view registered in addListener.
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;

            case R.id.tv_phone_area:
                //选择旧手机区号
                PopupUtils.selectNumberPop(this, select_number, tv_phone_area, new PopupUtils.selectIten() {
                    @Override
                    public void select(int position) {
                        // After a new area code is picked, only the length cap is updated; the
                        // validity flag changes on the next text edit.
                        tv_phone_area.setText(select_number[position]);
                        setMaxLenth(tv_phone_area,et_old_phone_num);
                    }
                });
                break;
            case R.id.tv_get_password_code://获取旧手机验证码
                // The number is captured before the flag check, so oldPhone is updated even when
                // the request is refused.
                oldPhone = et_old_phone_num.getText().toString();
                if(!YNPHONENUMBER1){
                    this.showContent(R.string.rob_select_phpne);
                    return;
                }
                // While the countdown runs, YN_CODE1 is false and the tap is ignored without a
                // message.
                if(YN_CODE1){
                    getSmsCode(oldPhone,1);
                }
                break;
            case R.id.bt_next://校验旧手机验证码
                // Nothing happens unless a code was sent successfully (YN); an empty code is
                // rejected inside checkCode.
                oldSmsCode = et_sms_code1.getText().toString();
                if(YN){
                    this.checkCode(oldSmsCode);
                }
                break;
            case R.id.tv_new_phone_area:

                PopupUtils.selectNumberPop(this, select_number, tv_new_phone_area, new PopupUtils.selectIten() {
                    @Override
                    public void select(int position) {
                        tv_new_phone_area.setText(select_number[position]);
                        setMaxLenth(tv_new_phone_area,et_new_phone_num);
                    }
                });
                break;
            case R.id.tv_get_password_code_new:
                newPhone = et_new_phone_num.getText().toString();
                if(!YNPHONENUMBER2){
                    this.showContent(R.string.rob_select_phpne);
                    return;
                }
                // Requests type 2 so the countdown drives the new-number button through mHandler2.
                if(YN_CODE2){
                    getSmsCode(newPhone,2);
                }
                break;
            case R.id.bt_set_complete:
                // Validation happens inside modifyGuestPhone; YN and the new-number flag are not
                // consulted here.
                this.modifyGuestPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 调节手机号码长度
     * @param tv_phone_area 区号
     * @param et_old_phone_num 手机号输入框
     */
    protected void setMaxLenth(TextView tv_phone_area,
                               ClearEditText et_old_phone_num) {
        // Caps input length per area code: "+86" allows 11 characters, "+852" 8, "+853" 7, "+886"
        // 10 and "+855" 9; any other label leaves the existing filters unchanged.
        if("+86".equals(tv_phone_area.getText().toString())){
            et_old_phone_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }else if("+852".equals(tv_phone_area.getText().toString())){
            et_old_phone_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }else if("+853".equals(tv_phone_area.getText().toString())){
            et_old_phone_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        }else if("+886".equals(tv_phone_area.getText().toString())){
            et_old_phone_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }else if("+855".equals(tv_phone_area.getText().toString())){
            et_old_phone_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        }
    }

    /**
     * 判断手机号
     * @param tv_phone_area 区号
     * @param editable 手机号
     * @return 手机号是否符合所选区号
     */
    protected boolean checkPhoneNum(TextView tv_phone_area, Editable editable) {
        String content = tv_phone_area.getText().toString();
        // && binds tighter than ||, so each area code is paired with its own test. "+855" only
        // checks for 9 characters, so "+855" with "123456789" passes, while the other codes
        // delegate to commonUtils validators.
        if(("+86".equals(content) && commonUtils.isPhone(editable.toString()))||
                ("+852".equals(content)) && commonUtils.isHkPhone(editable.toString()) ||
                ("+853".equals(content)) && commonUtils.isMakaoPhone(editable.toString()) ||
                ("+886".equals(content)) && commonUtils.isTaiwanPhone(editable.toString())||
                ("+855".equals(content))&&editable.length()==9){
            return true;
        }else{
            return false;
        }
    }


    /**
     * 跳转到拨电话页面
     */
    class MyClickText extends ClickableSpan {
        /**
         * Stored but unused; the colour and the click handler use the enclosing activity instead.
         */
        private Context context;

        public MyClickText(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link style: same blue as the colour span and no underline.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.kq_058BEE));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Delegates the call action to commonUtils with the activity as context.
            commonUtils.call(ChangeNewPhoneActivity.this);
        }
    }


    //绑定新手机
    private void modifyGuestPhone() {
        // Reads both inputs; the number is checked with CommonMethod.judgmentString, and a true
        // result stops with a prompt.
        String code = et_new_sms_code.getText().toString();
        newPhone = et_new_phone_num.getText().toString();
        if(CommonMethod.judgmentString(newPhone)){
            this.showContent(R.string.rob_select_phpne);
            return;
        }
        if (TextUtils.isEmpty(code)){
            this.showContent(R.string.please_input_sms_code);
            return;
        }
        String url ="https://api.service.example/pubserviceapi/api/tPubMember/modifyGuestPhone";
        RequestParams params = new RequestParams(url);
        // Only the SMS code goes in the body, with a phoneUnique header from CommonMethod;
        // newPhone is used afterwards only for the local cache.
        params.addBodyParameter("signcode",code);
        params.addHeader("phoneUnique",CommonMethod.phoneUnique(context));
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // post reports a transport failure as the literal string "onError" rather than
                // through a separate callback.
                if("onError".equals(result)){
                    showContent(R.string.net_erro);
                    return;
                }
                try {
                    // Expects values.result.code and values.result.msg; any missing key throws
                    // JSONException and shows the net_erro1 message.
                    JSONObject j2 = new JSONObject(result);
                    JSONObject j3 = j2.getJSONObject("values");
                    JSONObject result2 = j3.getJSONObject("result");
                    String code1 = result2.getString("code");
                    String msg = result2.getString("msg");
                    // "000000" is the only code treated as success; any other code shows the
                    // server's msg and keeps the screen open.
                    if("000000".equals(code1)){
                        //保存新电话号码
                        SaveData.cacheName1(context,newPhone);
                        // Change mode returns result code 902 to the caller; bind mode instead
                        // shows a bind message.
                        if(CHANGE_PHONE_NUM == 1){
                            showContent(R.string.change_phone_success);
                            setResult(902);
                        }else{
                            showContent(R.string.bind_phone_success);
                            // In bind mode, when the stored "isDataComplata" value is "1",
                            // UserMyDataActivity is opened with type2 "1" before this screen
                            // closes.
                            if("1".equals(SaveData.getName2(ChangeNewPhoneActivity.this,"isDataComplata"))){
                                Intent i=new Intent(ChangeNewPhoneActivity.this, UserMyDataActivity.class);
                                i.putExtra("type2","1");
                                startActivity(i);
                            }
                        }
                        // Reached in both success branches, so the activity always closes after a
                        // successful update.
                        finish();
                    }else{
                        showContent(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(R.string.net_erro1);
                }
            }
        });
    }

    /**
     * Verifies the old-number code; on success it reveals the new-number section and retitles the
     * screen.
     */
    private void checkCode(String code) {
        if (TextUtils.isEmpty(code)){
            this.showContent(R.string.please_input_sms_code);
            return;
        }
        String url= "https://api.service.example/pubserviceapi/api/imageVerificationCode/checkPhoneSing";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("signcode",code);
        post(params,true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    showContent(R.string.net_erro);
                    return;
                }
                try {
                    JSONObject j = new JSONObject(result);
                    JSONObject json2 = j.getJSONObject("values");
                    JSONObject result2 = json2.getJSONObject("result");
                    String code1 = result2.getString("code");
                    String msg = result2.getString("msg");
                    // Success hides the old section and shows the new one, which is the only path
                    // from step one to step two in change mode.
                    if("000000".equals(code1)){
                        ll_check_old_phone_num.setVisibility(View.GONE);
                        ll_set_new_phone_num.setVisibility(View.VISIBLE);
                        tv_title.setText(getString(R.string.set_new_phone));
                        // Clears YN so a later bt_next tap cannot resend the check.
                        YN = false;//恢复
                    }else{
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
     * 获取验证码
     * @param phone 手机号
     * @param type  1或者2  区分新旧手机号
     */
    private void getSmsCode(String phone,final int type) {
        // Requests an SMS code for the given number; type only selects which countdown and button
        // to drive.
        String url="https://api.service.example/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("phone",phone);
        // isRegiest is "1" in change mode and "2" in bind mode, and mobileSign is built by
        // createLinkString from the same two pairs.
        if(CHANGE_PHONE_NUM == 1){
            params.addBodyParameter("isRegiest","1");
            params.addBodyParameter("mobileSign",CommonMethod.createLinkString("isRegiest","1","phone",phone));
        }else if(CHANGE_PHONE_NUM == 0){
            params.addBodyParameter("isRegiest","2");
            params.addBodyParameter("mobileSign",CommonMethod.createLinkString("isRegiest","2","phone",phone));
        }

        post(params,new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    showContent(R.string.net_erro);
                    return;
                }
                // A null result from analysisJSON ends silently: no message, no countdown, and YN
                // stays unchanged.
                JSONObject json2 = CommonMethod.analysisJSON(result);
                if(json2 == null){
                    return;
                }
                showContent(R.string.sms_code_send);
                // Marks a code as sent, which unlocks bt_next, then starts the countdown for that
                // button.
                YN = true;//成功获取验证码
                Countdown(type);
            }
        });

    }

    /**
     * 这里为了处理快速点击的问题
     * @param type 1或者2  区分新旧手机号
     */

    protected void Countdown(int type) {
        // Disabling the request flag first stops a second tap from sending another SMS while the
        // countdown starts.
        if(type == 1){
            YN_CODE1 = false;
        }else{
            YN_CODE2 = false;
        }
        //验证码倒计时
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Sends exactly 60 ticks, one per second, from a background thread.
                for (int i = 0; i < 60; i++) {
                    Message msg = new Message();
                    // Remaining seconds: i = 0 sends 59 and i = 59 sends 0, so the last tick,
                    // which reaches the handler about 59 seconds after the first, triggers the
                    // reset.
                    msg.what = 60 - i - 1;
                    if(type == 1){
                        // Views are not touched from this thread; the handlers apply each tick on
                        // the thread they were created on.
                        mHandler1.sendMessage(msg);
                    }else{
                        mHandler2.sendMessage(msg);
                    }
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
     * Created in a field initializer while the activity is built, so it runs on the main thread
     * and may update views.
     */
    Handler mHandler1 = new Handler() {

        @SuppressLint("StringFormatMatches")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The 0 tick restores the resend label and active background and re-allows requests
            // for the old number.
            if (msg.what == 0) {
                tv_get_password_code.setText(getString(R.string.get_msg_code_again));
                tv_get_password_code.setBackgroundResource(R.drawable.bt_get_verification_code);
                YN_CODE1 = true;
            } else {
                // Any other tick shows the remaining seconds in the formatted label, with the
                // countdown background.
                tv_get_password_code.setText(String.format(getString(R.string.get_msg_code_and_time), msg.what));
                tv_get_password_code.setBackgroundResource(R.drawable.bt_reciprocal);
            }
        }

    };

    @SuppressLint("HandlerLeak")
    Handler mHandler2 = new Handler() {

        @SuppressLint("StringFormatMatches")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                tv_get_password_code_new.setText(getString(R.string.get_msg_code_again));
                tv_get_password_code_new.setBackgroundResource(R.drawable.bt_get_verification_code);
                YN_CODE2 = true;
            } else {
                tv_get_password_code_new.setText(String.format(getString(R.string.get_msg_code_and_time), msg.what));
                tv_get_password_code_new.setBackgroundResource(R.drawable.bt_reciprocal);
            }
        }

    };





}
