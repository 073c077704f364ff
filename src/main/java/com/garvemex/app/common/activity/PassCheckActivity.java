/*
 * Tells the user that the saved phone number has already been verified, with the number shown in
 * red, and offers either closing the screen or going to CheckCodeActivity to verify a new number.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.SaveData;

/**
 * 手机号已核验提示
 */
public class PassCheckActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_content;
    private Button btn_back;
    private TextView tv_change_phone_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_check);

        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_change_phone_number = (TextView) findViewById(R.id.tv_change_phone_number);
        tv_change_phone_number.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // The number comes from SaveData under the key "phone"; a null value is printed as "null".
        String temp = SaveData.getName2(this,"phone");

        String tip = "您的手机号" + temp + "已经通过核验,如果没有更换手机号,则不需要重新核验.";
        SpannableString spannableString = new SpannableString(tip);
        // The prefix "您的手机号" is 5 characters, so indices 5–16 cover exactly an 11-character
        // number; a number of any other length moves the red highlight off the number's edges.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 5, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_change_phone_number:
                // This screen is not finished, so pressing back from the verification screen
                // returns here.
                startActivity(new Intent(this, CheckCodeActivity.class));
                break;
            default:

                break;
        }
    }
}
