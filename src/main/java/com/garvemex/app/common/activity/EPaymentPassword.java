/*
 * Collects a new payment password twice, checks it on the device and posts both copies to the
 * server, closing the screen only when the reply parses. onCreate sets the layout and runs
 * initMethod, which runs initView to bind the two fields and the button; a button tap runs
 * setPassword, whose network callback either reports an error or finishes.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/**
 * 设置支付密码
 */
public class EPaymentPassword extends BaseActivity implements View.OnClickListener {

    private ClearEditText password, password1;
    private Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaymentpassword);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        password = (ClearEditText) findViewById(R.id.password);
        password1 = (ClearEditText) findViewById(R.id.password1);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                setPassword();
                break;

            default:
                break;
        }
    }

    /**
     * 设置支付密码
     */
    private void setPassword() {
        String pwd = password.getText().toString(),
                confirmPwd = password1.getText().toString();
        // Both raw strings go to the helper, and a true result stops here with the empty-input
        // message before any other check.
        if (CommonMethod.judgmentString(pwd, confirmPwd)) {
            showContent("输入不能为空！");
        } else if (pwd.trim().length() != 6) {
            showContent("请设置6位数字的有效密码！");
        } else if (!pwd.equals(confirmPwd)) {
            showContent("2次密码不一致！");
        } else {
            RequestParams params = new RequestParams("https://www.pubservice.example/pubserviceapi/api/tPubMember/setPayPassword");
            params.addBodyParameter("payPassword", pwd);
            params.addBodyParameter("conPayPassword", confirmPwd);
            post(params, true, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // A failed request reaches the callback as the literal string "onError", so
                    // that case is tested before any parsing.
                    if ("onError".equals(result)) {
                        showContent(R.string.net_erro);
                    } else {
                        // A non-null parse result counts as success and closes the screen;
                        // otherwise the user stays here and can retry.
                        if (CommonMethod.analysisJSON(result) != null) {
                            showContent("支付密码设置成功");
                            finish();
                        } else {
                            showContent(R.string.net_erro);
                        }
                    }
                }
            });
        }
    }
}
