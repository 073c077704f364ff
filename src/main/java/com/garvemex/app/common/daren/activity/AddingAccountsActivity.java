/*
 * Collects a name and an Alipay account number, lets the user mark it as the default, and posts it
 * to the cashcard/add endpoint. On start, initView reads the "type" extra and wires the click
 * handlers. validCashTimes then fetches limits into validCashTimesInfoBean, which the explain
 * dialog reads if the fetch has finished. Submitting first checks that both fields are non-blank,
 * then runs addCashAccount. On success the screen either opens CashAccountListActivity (type "1")
 * or finishes with result 900, which the launching CashAccountListActivity uses to reload its
 * list.
 */
package com.garvemex.app.common.daren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.daren.bean.ValidCashTimesInfoBean;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 添加提现账户
 */
public class AddingAccountsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the limits from validCashTimes. It stays null until that request succeeds with a
     * non-empty data part, so showExplainPop has to handle null.
     */
    private ValidCashTimesInfoBean validCashTimesInfoBean;
    private ImageView iv_back;//返回
    private ImageView iv_set_default;//设置默认账户

    private ImageView iv_explain;//说明
    private EditText et_user_name;//用户名
    private EditText et_zhifubao_account;//支付宝账户
    private TextView tv_submit;//确定

    /**
     * Toggled by iv_set_default and sent as isDefault "1" or "0" in addCashAccount. It starts
     * false, so the account goes out as non-default unless the icon is tapped an odd number of
     * times.
     */
    private boolean isDefault=false;//是否设为默认账户 false否 true是

    /**
     * Comes from the "type" intent extra and may be null. After a successful add, "1" routes to
     * CashAccountListActivity; any other value, including null or empty, finishes with result 900.
     */
    private String type;//来源类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_adding_accounts);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Runs after initView so the views exist. The request is asynchronous, so an explain
        // dialog opened before it returns keeps its layout text.
        validCashTimes();
    }

    @Override
    protected void initView() {
        type=getIntent().getStringExtra("type");
        iv_back=findViewById(R.id.iv_back);
        iv_set_default=findViewById(R.id.iv_set_default);
        iv_explain=findViewById(R.id.iv_explain);
        et_user_name=findViewById(R.id.et_user_name);
        et_zhifubao_account=findViewById(R.id.et_zhifubao_account);
        tv_submit=findViewById(R.id.tv_submit);
        iv_explain.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_set_default.setOnClickListener(this);
    }

    private void validCashTimes() {
        RequestParams requestParams=new RequestParams("https://api.app-server.example/darenapi/api/account/validCashTimes");
        postAsJsonContent(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // On request failure the callback receives the literal string "onError" instead of
                // a body, so this is checked before any parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // Only a non-empty data part is parsed; otherwise validCashTimesInfoBean keeps
                    // its previous value, which is null on first load.
                    String datas = CommonMethod.analysisJSON1New(result);
                    if(!TextUtils.isEmpty(datas)){
                        validCashTimesInfoBean=new GsonUtil().parse(datas,ValidCashTimesInfoBean.class);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_explain:
                showExplainPop();
                break;
            case R.id.iv_set_default:
                //设为默认账户
                if (isDefault){
                    isDefault=false;
                    iv_set_default.setImageResource(R.drawable.ck_guan);
                }else {
                    isDefault=true;
                    iv_set_default.setImageResource(R.drawable.ck_kai);
                }
                break;
            case R.id.tv_submit:
                //确定
                if (TextUtils.isEmpty(et_user_name.getText().toString().trim())){
                    showContent("请输入用户名");
                    return;
                }

                if (TextUtils.isEmpty(et_zhifubao_account.getText().toString().trim())) {
                    showContent("请输入支付宝账号");
                    return;
                }

                addCashAccount();
                break;
        }
    }

    public void showExplainPop() {
        View view = View.inflate(this, R.layout.add_account_pop, null);
        final TextView tvCancel = view.findViewById(R.id.tv_cancel);//关闭
        TextView tv_message_one = view.findViewById(R.id.tv_message_one);
        TextView tv_message_two = view.findViewById(R.id.tv_message_two);
        TextView tv_message_three = view.findViewById(R.id.tv_message_three);
        TextView tv_message_four = view.findViewById(R.id.tv_message_four);
        TextView tv_message_five = view.findViewById(R.id.tv_message_five);

        // Guarded because the limits request may not have returned yet; without data the message
        // views keep their layout text. The third line is never overwritten.
        if (validCashTimesInfoBean != null) {
            tv_message_one.setText("1.每天最多可提现" + validCashTimesInfoBean.getH00007() + "元");
            tv_message_two.setText("2.每天最多可提现次数为" + validCashTimesInfoBean.getH00005() + "次");
            tv_message_four.setText("4.提现最低金额为" + validCashTimesInfoBean.getH00009() + "元");
            tv_message_five.setText("5.提现时间为 " + validCashTimesInfoBean.getH00006());
        }

        // context comes from BaseActivity. The dialog closes on back, on an outside touch, or on
        // tv_cancel.
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //添加提现账户
    private void addCashAccount() {
        // The fields are read at send time, after onClick has validated them.
        RequestParams requestParams=new RequestParams("https://api.app-server.example/darenapi/api/cashcard/add");
        requestParams.addBodyParameter("name",et_user_name.getText().toString());
        requestParams.addBodyParameter("cardNo",et_zhifubao_account.getText().toString());
        if (isDefault){
            requestParams.addBodyParameter("isDefault","1");
        }else {
            requestParams.addBodyParameter("isDefault","0");
        }
        requestParams.addBodyParameter("cardType","H02001");//账户类型：支付宝

        postAsJsonContent(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    String code = object.getString("code");
                    // Only code "000000" counts as success; any other code shows the server's msg
                    // field.
                    if ("000000".equals(code)){
                        if (!TextUtils.isEmpty(type)){
                            //type为1时跳转到提现账户列表
                            if ("1".equals(type)){
                                Intent intent = new Intent(AddingAccountsActivity.this, CashAccountListActivity.class);
                                intent.putExtra("type", type);
                                startActivity(intent);
                                AddingAccountsActivity.this.finish();
                            }else {
                                // CashAccountListActivity checks for result 900 with request code
                                // 900 and then reloads its list from page 1.
                                setResult(900);
                                finish();
                            }
                        }else {
                            setResult(900);
                            finish();
                        }
                    }else{
                        showContent(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }
}
