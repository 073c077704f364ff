/*
 * Collects the data for a new utility payment account and posts it as JSON; the payType extra
 * picks the water, electricity or gas labels. The pay unit and the remark relation are chosen on
 * two child screens, started for result with request codes 901 and 900. Both return result code
 * 902, and onActivityResult copies their choice into fields that the save request reads. Opening
 * the pay-unit screen needs coarse location permission. If it is missing, it is requested with
 * code 100, and the screen opens from the permission listener once the permission is granted.
 * Saving goes ahead only after a pay unit has been returned and both text fields are filled.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.lifepayment.bean.LifePayPayUnitBean;
import com.garvemex.app.common.lifepayment.bean.LifePayRemarkBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 添加缴费户口
 */
public class LifePayMentAddAccountActivity extends BaseActivity {
    private ImageView iv_icon;// 图标
    private TextView tv_charge_name, tv_charge_unit, tv_remarks, tv_save, tv_charge_account_number;// 缴费名称
    private EditText et_account_number, et_account_name;// 账户编号，户名
    private LifePayRemarkBean selectRemarkBean = null;
    private LifePayPayUnitBean lifePayPayUnitBean = null;
    /**
     * remarkType starts as A02003, which onActivityResult labels 自家, so a save without visiting
     * the remark screen sends that value. payunitId and payunitName stay null until a pay unit
     * comes back.
     */
    private String payType, payunitId, payunitName, remarkType = "A02003";
    private RelativeLayout rl_remark, rl_charge_unit_company;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_pay_add_account);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        // payType is read before the labels are set so that the branch below can choose texts and
        // icon. A value matching none of the three codes keeps the layout defaults but is still
        // sent on save.
        payType = getIntent().getStringExtra("payType");
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_charge_name = (TextView) findViewById(R.id.tv_charge_name);
        tv_charge_unit = (TextView) findViewById(R.id.tv_charge_unit);
        et_account_number = (EditText) findViewById(R.id.et_account_number);
        et_account_name = (EditText) findViewById(R.id.et_account_name);
        commonUtils.setEditTextInhibitInputSpeChat(et_account_name);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_charge_account_number = (TextView) findViewById(R.id.tv_charge_account_number);
        rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);
        rl_charge_unit_company = (RelativeLayout) findViewById(R.id.rl_charge_unit_company);
        if ("A01001".equals(payType)) {
            tv_charge_name.setText("水费");
            tv_charge_account_number.setText("水费户号");
            iv_icon.setImageResource(R.drawable.ic_water);
        } else if ("A01002".equals(payType)) {
            tv_charge_name.setText("电费");
            tv_charge_account_number.setText("电费户号");
            iv_icon.setImageResource(R.drawable.ic_electric);
        } else if ("A01003".equals(payType)) {
            tv_charge_name.setText("燃气费");
            tv_charge_account_number.setText("燃气费户号");
            iv_icon.setImageResource(R.drawable.ic_gas);
        }
    }

    private void addListener() {
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLifePayMentAccount();
            }
        });

        rl_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LifePayMentAddAccountActivity.this, LifePayMentRemarksActivity.class);
                // Request code 900 routes the reply to the remark branch of onActivityResult.
                startActivityForResult(intent, 900);
            }
        });

        rl_charge_unit_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both the permission check and the request sit in a try block. Any exception
                    // is only printed, and the tap then does nothing else.
                    if (AndPermission.hasPermission(LifePayMentAddAccountActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        Intent intent = new Intent(LifePayMentAddAccountActivity.this, LifePayMentSelectOrganizationActivity.class);
                        intent.putExtra("payType", payType);
                        startActivityForResult(intent, 901);
                    } else {
                        // Request code 100 is the only case that the listener's onSucceed handles.
                        // It starts the same pay-unit screen, with the same payType extra and code
                        // 901, as the granted branch above.
                        AndPermission.with(LifePayMentAddAccountActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                .send();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the platform callback to AndPermission is what makes listener fire. Without
        // it, neither onSucceed nor onFailed would run after the request.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 100:
                    Intent intent = new Intent(LifePayMentAddAccountActivity.this, LifePayMentSelectOrganizationActivity.class);
                    intent.putExtra("payType", payType);
                    startActivityForResult(intent, 901);
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Any denial, whatever its request code, shows this dialog, which directs the user to
            // enable location in the app permission settings.
            PopupUtils.showPermissionApplicationDialog(LifePayMentAddAccountActivity.this, "在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");
        }
    };

    private void addLifePayMentAccount() {
        // checkInputData returns true when something is missing and has already shown the prompt,
        // so no request is sent.
        if (checkInputData()) {
            return;
        }
        RequestParams params = new RequestParams("https://www.pay-service.example/pubserviceapi/api/wegaccount/v1/addWegAccountInfo");
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("payunitId", payunitId);
        params.addBodyParameter("payunitName", payunitName);
        params.addBodyParameter("userNumber", et_account_number.getText().toString().trim());
        params.addBodyParameter("userName", et_account_name.getText().toString().trim());
        params.addBodyParameter("remarkType", remarkType);
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String object) {
                try {
                    // The result object sits under values.result. If either key or the code is
                    // missing, a JSONException is thrown and the generic net_erro1 text is shown.
                    JSONObject jsonObject = new JSONObject(object).getJSONObject("values").getJSONObject("result");
                    String errorCode = jsonObject.getString("code");
                    // A 000000 code shows a success toast and closes the screen. A 600001 code
                    // shows the server message in a dialog with a customer-service line appended.
                    // Any other code shows the server message alone.
                    if ("000000".equals(errorCode)) {
                        showContent("新增缴费账户成功");
                        finish();
                    } else if ("600001".equals(errorCode)) {
                        PopupUtils.showinternationalDailog1(context, jsonObject.getString("msg") + "\n客服电话：13800000000");
                    } else {
                        showContent(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * 验证输入框
     */
    private boolean checkInputData() {
        // Fields are checked in screen order (pay unit, account number, account name), and only
        // the first missing one is reported. A non-null lifePayPayUnitBean also means payunitId
        // and payunitName were set in onActivityResult.
        if (lifePayPayUnitBean == null) {
            showContent("请选择缴费单位");
            return true;
        }
        if (TextUtils.isEmpty(et_account_number.getText().toString().trim())) {
            showContent("请输入账户编号");
            return true;
        }
        if (TextUtils.isEmpty(et_account_name.getText().toString().trim())) {
            showContent("请输入户名");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read data only when the result code is 902. Any other result leaves the
        // earlier choice and its labels unchanged.
        if (requestCode == 900 && resultCode == 902) {
            selectRemarkBean = (LifePayRemarkBean) data.getSerializableExtra("selectRemarkBean");
            // remarkType takes whatever code comes back. If it matches none of the five codes
            // below, the label keeps its previous text while the new code is still sent on save.
            remarkType = selectRemarkBean.getRemarkCode();
            if ("A02001".equals(remarkType)) {
                tv_remarks.setText("房东");
            } else if ("A02002".equals(remarkType)) {
                tv_remarks.setText("父母");
            } else if ("A02003".equals(remarkType)) {
                tv_remarks.setText("自家");
            } else if ("A02004".equals(remarkType)) {
                tv_remarks.setText("朋友");
            } else if ("A02005".equals(remarkType)) {
                tv_remarks.setText("兄弟");
            }
        } else if (requestCode == 901 && resultCode == 902) {
            // Setting lifePayPayUnitBean here is what lets checkInputData pass its first check.
            // The id and name are copied into fields that the save request sends as payunitId and
            // payunitName.
            lifePayPayUnitBean = (LifePayPayUnitBean) data.getSerializableExtra("lifePayPayUnitBean");
            tv_charge_unit.setText(lifePayPayUnitBean.getUnitName());
            payunitId = lifePayPayUnitBean.getUnitId();
            payunitName = lifePayPayUnitBean.getUnitName();
        }
    }
}
