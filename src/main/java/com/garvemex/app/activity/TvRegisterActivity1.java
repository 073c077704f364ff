/*
 * Registration screen that reads a username, a password and its confirmation, checks them locally
 * and posts them to a registration endpoint. onCreate sets the layout and calls initMethod, which
 * calls initView to bind the fields and hook up the submit button. Only the submit click reaches
 * register. Each check stops at the first failure and shows its message through showContent, so
 * nothing is sent until every rule passes. A reply whose values.result.code is "1" shows a success
 * message and closes the screen; any other code shows the server's msg.
 */
package com.garvemex.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.net.Net_Base;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 注册
 */
public class TvRegisterActivity1 extends BaseActivity implements View.OnClickListener {
    private Button btnSubmit;
    /**
     * Allows 6 to 15 ASCII letters, digits or underscores; isMatchName compiles this pattern again
     * on each call.
     */
    private static String checkUserName = "^[a-zA-Z0-9_]{6,15}$";
    private EditText etUserName, etPassword, etPasswordAgain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvregisteractivity1);
        initMethod();
    }

    @Override
    protected void initView() {
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etPasswordAgain = (EditText) findViewById(R.id.etPasswordAgain);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // 用户名
        String username = etUserName.getText().toString().trim();
        if (username == null || "".equals(username)) {
            showContent("用户名不能为空!");
            return;
        } else {
            // 验证用户名的长度
            int nameSize = 0;
            try {
                // The length is counted in UTF-8 bytes before the pattern is applied; for ASCII
                // input this equals the character count, so "abc_12" gives 6 and passes, while
                // each Chinese character adds 3 bytes and the pattern rejects it anyway.
                nameSize = username.getBytes("utf-8").length;
                if (nameSize < 6 || nameSize > 15) {
                    showContent("用户名为6-15个字符");
                    return;
                } else if (!isMatchName(username)) {
                    showContent("用户名必须为6~15位数字、字母或下划线组成！");
                    return;
                }
            } catch (UnsupportedEncodingException e1) {
                // The catch only prints the stack trace, so execution falls through to the
                // password checks.
                e1.printStackTrace();
            }

        }
        // 密码
        String password = etPassword.getText().toString().trim();
        String passwordAgain = etPasswordAgain.getText().toString().trim();
        if (password == null || "".equals(password)) {
            showContent("密码不能为空！");
            return;
        }else if(passwordAgain == null || "".equals(passwordAgain)){
            showContent("密码不能为空！");
            return;
        } else {
            int pwdSize = 0,pwdAgainSize=0;
            try {
                //密码长度
                pwdSize = password.getBytes("utf-8").length;
                //再次确认密码长度
                pwdAgainSize = passwordAgain.getBytes("utf-8").length;
                // Both entries must be 6 to 15 UTF-8 bytes long; if either is out of range, one
                // shared message is shown.
                if (pwdSize < 6 || pwdSize > 15 || pwdAgainSize < 6 || pwdAgainSize > 15) {
                    showContent("密码为6-15位字符！");
                    return;
                } else if (!isRegPassWord(password)) {
                    showContent("密码必须为6-15位数字、字母、特殊字符组合！");
                    return;
                } else if (!isRegPassWord(passwordAgain)) {
                    showContent("密码必须为6-15位数字、字母、特殊字符组合！");
                    return;
                }else if(!password.equals(passwordAgain)){
                    showContent("两次输入密码不相同！");
                    return;
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

        }
        //生成参数
        RequestParams params = new RequestParams("http://203.0.113.1:8099/prisptsweb/com/yxd/pris/openapi/registerPersonal.action");
        params.addBodyParameter("passwordTwo", passwordAgain);
        // The username is read from the field and trimmed again, which gives the same value as the
        // validated local username.
        params.addBodyParameter("member.userName", etUserName.getText().toString().trim());
        params.addBodyParameter("member.password", password);

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback delivers the literal "onError" instead of a body when the request
                // fails, so it is checked before any parsing.
                if ("onError".equals(result)) {
                    showContent("系统繁忙,请稍后再试！");
                }else{
                    try {
                        // The body must nest {"values":{"result":{"code","msg"}}}; if a key is
                        // missing, the JSONException is only printed and the user sees no message.
                        JSONObject jobj = new JSONObject(result);
                        JSONObject byObj = (JSONObject) jobj.get("values");
                        JSONObject resObj = (JSONObject) byObj.get("result");
                        String resCode = resObj.get("code").toString();
                        String resmsg = resObj.get("msg").toString();
                        if (resCode.equals("1")) {
                            showContent("注册成功！");
                            finish();
                        }else{
                            showContent(resmsg);
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 验证用户名
     *
     * @param name
     * 待验证的用户名
     * @return 正则验证是否通过的布尔值
     */
    private boolean isMatchName(String name) {
        Pattern p = Pattern.compile(checkUserName);
        Matcher m = p.matcher(name);
        return m.matches();
    }

    /**
     * Returns false only when the whole string is letters alone or digits alone; any mix, or any
     * other character such as a symbol or space, returns true.
     */
    private boolean isRegPassWord(String password) {
        String regexCapital = "^[a-zA-Z]+$";// 判断是否全为字母
        String regexLowercase = "^[0-9]+$";// 判断是否全为数字
        Pattern p = Pattern.compile(regexCapital);
        Matcher m = p.matcher(password);
        boolean ez = m.matches();
        p = Pattern.compile(regexLowercase);
        m = p.matcher(password);
        boolean sz = m.matches();
        boolean isLen = ez || sz;
        if (isLen) {
            return false;
        } else {
            return true;
        }
    }
}
