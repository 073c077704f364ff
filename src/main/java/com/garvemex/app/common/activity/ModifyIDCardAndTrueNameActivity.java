/*
 * Edits either the real name or the ID number, chosen by the "type" extra ("trueName" or
 * "IdCard"). onStart sets the title, hint, remarks and prefill from SaveData for that type. Submit
 * validates the field, posts it, and branches on the response code: success returns result 902 and
 * closes, a specific code on ID edits offers an appeal popup, and anything else shows the server
 * message. The appeal link opens one of two screens depending on idEntity.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ModifyIDCardAndTrueNameActivity extends BaseActivity implements View.OnClickListener {

    private MyTab mytab;
    private EditText et_inputIdCard;
    private Button btn_submit;
    /**
     * Set in onStart; both the screen setup and the field sent by modifyGuestInfo depend on it.
     */
    private String type;
    private TextView tv_remarks;
    private TextView tv_id_card_appeal;
    /**
     * Forwarded to the appeal screens and decides which of them the appeal link opens.
     */
    private String idEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modity_id_card_and_true_name);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        idEntity = getIntent().getStringExtra("idEntity");
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        et_inputIdCard = findViewById(R.id.et_inputIdCard);
        mytab = (MyTab) findViewById(R.id.mytab);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_id_card_appeal = (TextView) findViewById(R.id.tv_id_card_appeal);
        tv_id_card_appeal.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart rather than initView, so the setup and prefill run again each time the
        // screen returns to view, e.g. after the appeal screen.
        type = getIntent().getStringExtra("type");

        if ("trueName".equals(type)) {
            mytab.setText(getResources().getString(R.string.write_true_name));
            et_inputIdCard.setHint(getResources().getString(R.string.tv_02));
            tv_remarks.setText(getResources().getString(R.string.true_name_remarks));
            String trueName = SaveData.getName2(this, "trueName");
            // A saved name is shown and locked by making the field unfocusable; the submit button
            // is made visible only when no name is saved.
            if (!TextUtils.isEmpty(trueName)) {
                et_inputIdCard.setText(trueName);
                et_inputIdCard.setFocusable(false);
            } else {
                btn_submit.setVisibility(View.VISIBLE);
                et_inputIdCard.setFocusable(true);
            }
        } else if ("IdCard".equals(type)) {
            mytab.setText(getResources().getString(R.string.id_card));
            tv_id_card_appeal.setVisibility(View.VISIBLE);
            tv_remarks.setText(getResources().getString(R.string.id_card_remarks));
            // The saved ID is prefilled, but the field keeps its focusability from the layout.
            String pid = SaveData.getName2(this, "UserPid");
            if (pid != null) {
                et_inputIdCard.setText(pid);
            }
        }
    }

    public void modifyGuestInfo() {
        RequestParams params = new RequestParams("http://api.app.example/pubserviceapi/api/tPubMember/modifyGuestInfo");
        if ("trueName".equals(type)) {
            if (!TextUtils.isEmpty(et_inputIdCard.getText().toString())) {
                // A name is rejected if compileExChar flags it or checkChinese does not accept it;
                // only then is it sent as trueName.
                if (commonUtils.compileExChar(et_inputIdCard.getText().toString())
                        || !commonUtils.checkChinese(et_inputIdCard.getText().toString())) {
                    showContent("请输入正确的姓名！");
                    return;
                }
                params.addBodyParameter("trueName", et_inputIdCard.getText().toString());
            } else {
                showContent("真实姓名不能为空！");
                return;
            }
        } else if ("IdCard".equals(type)) {
            if (!TextUtils.isEmpty(et_inputIdCard.getText().toString())) {
                params.addBodyParameter("pid", et_inputIdCard.getText().toString());
            } else {
                showContent("身份证号不能为空！");
                return;
            }
        }
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                if ("onError".equals(json)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // Reads values.result.code and msg; any missing level throws and ends in
                        // the network error message.
                        JSONObject jsonObj = new JSONObject(json);
                        JSONObject jsonObject = jsonObj.getJSONObject("values");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        String code = jsonObject1.getString("code");
                        String msg = jsonObject1.getString("msg");
                        if ("000000".equals(code)) {
                            // Result 902 tells the caller the change was accepted.
                            setResult(902);
                            finish();
                        } else if ("222120".equals(code)) {
                            if ("IdCard".equals(type))//显示 本人申诉身份信息
                            {
                                PopupUtils.selectOkOrNo1(ModifyIDCardAndTrueNameActivity.this, new PopupUtils.selectIten() {
                                    @Override
                                    public void select(int deciesId) {
                                        if (deciesId == 2) {
                                            Intent intent = new Intent(ModifyIDCardAndTrueNameActivity.this, IdentityAppealActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                            }
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                modifyGuestInfo();
                break;
            case R.id.tv_id_card_appeal:
                Intent intent;
                // idEntity "085001" or "085003" opens IdCardCheckStateActivity and any other
                // value, null included, opens IdentityAppealActivity; both are started with
                // request code 903.
                if ("085001".equals(idEntity) || "085003".equals(idEntity)) {
                    intent = new Intent(this, IdCardCheckStateActivity.class);
                } else {
                    intent = new Intent(this, IdentityAppealActivity.class);
                }
                intent.putExtra("idEntity", idEntity);
                startActivityForResult(intent, 903);
                break;
            default:
                break;
        }
    }
}
