/*
 * Lets the user edit a saved water, electricity or gas payment account and send the changes to a
 * remote service. The account passed in the launching Intent seeds the screen and the working
 * fields payType, remarkType, payunitId and payunitName. Tapping the remark row or the
 * payment-unit row opens a picker, and onActivityResult writes the choice back into those fields.
 * The unit picker needs coarse location permission first, requested through AndPermission if
 * missing. On save, checkInputData must pass before updateWegAccountInfo posts the fields and
 * reacts to the returned result code.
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
import com.garvemex.app.common.lifepayment.bean.LifePayAccountListBean;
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
 * 修改生活缴费账户
 */

public class LifePayMentModifyAccountActivity extends BaseActivity {

    private ImageView iv_icon;
    private TextView tv_charge_name;
    private TextView tv_charge_unit;
    private EditText et_account_number;
    private EditText et_account_name;
    private TextView tv_charge_account_number;
    private TextView tv_save;
    private TextView tv_remarks;
    private EditText edit_explain;
    private RelativeLayout rl_remark;
    private RelativeLayout rl_charge_unit_company;
    private String payType;// 类型
    private String remarkType;// 备注
    private LifePayAccountListBean.AccountListBean accountListBean;// 账户基本信息
    /**
     * Starts as the account's own unit, is replaced by the unit picker's result, and is the value
     * posted on save.
     */
    private String payunitId;// 账户单位ID
    private String payunitName;// 账户单位名称
    private LifePayPayUnitBean lifePayPayUnitBean = null;// 选中的缴费单位
    private LifePayRemarkBean selectRemarkBean;// 选中的备注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_pay_modify_account);
        // The layout must be set first, because initView looks up every view with findViewById.
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views must exist before addListener attaches click handlers to them.
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        // The whole screen depends on this extra; every field set below is read from it.
        accountListBean = (LifePayAccountListBean.AccountListBean) getIntent().getSerializableExtra(
                "accountListBean");
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_charge_name = (TextView) findViewById(R.id.tv_charge_name);
        tv_charge_unit = (TextView) findViewById(R.id.tv_charge_unit);
        et_account_number = (EditText) findViewById(R.id.et_account_number);
        et_account_name = (EditText) findViewById(R.id.et_account_name);
        commonUtils.setEditTextInhibitInputSpeChat(et_account_name);
        tv_charge_account_number = (TextView) findViewById(R.id.tv_charge_account_number);
        edit_explain = (EditText) findViewById(R.id.edit_explain);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_save = (TextView) findViewById(R.id.tv_save);
        rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);
        rl_charge_unit_company = (RelativeLayout) findViewById(R.id.rl_charge_unit_company);
        // payType picks the label and icon below, goes to the unit picker, and is posted unchanged
        // on save; an unrecognised value leaves the layout's default text and icon.
        payType = accountListBean.getPayType();
        remarkType = accountListBean.getRemarkType();
        //设置类型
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

        tv_charge_unit.setText(accountListBean.getPayunitName());
        et_account_number.setText(accountListBean.getUserNumber());
        et_account_name.setText(accountListBean.getUserName());
        // setRemark reads remarkType, so remarkType has to be assigned first, which the line above
        // does.
        setRemark();
        // Seeded from the account so that saving without picking a new unit sends the current one.
        payunitId = accountListBean.getPayunitId();
        payunitName = accountListBean.getPayunitName();
    }

    //设置备注
    private void setRemark() {
        // Maps each remark code to its label; any other code leaves tv_remarks showing whatever
        // text it had.
        if ("A02001".equals(remarkType)) {
            tv_remarks.setText("房东");
        } else if ("A02002".equals(remarkType)) {
            tv_remarks.setText("父母");
        } else if ("A02003".equals(remarkType)) {
            tv_remarks.setText("自家");
        } else if ("A02004".equals(remarkType)) {
            tv_remarks.setText("朋友");
        } else if ("A02005".equals(remarkType)) {
            tv_remarks.setText("兄弟") ;
        }
    }

    private void addListener() {
        //确定
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs inside updateWegAccountInfo, so nothing is sent when a required
                // field is empty.
                updateWegAccountInfo();
            }
        });

        //备注
        rl_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LifePayMentModifyAccountActivity.this, LifePayMentRemarksActivity.class);
                // The result returns to onActivityResult under request code 900.
                startActivityForResult(intent, 900);
            }
        });

        //缴费单位
        rl_charge_unit_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception here is only printed, so the tap then does nothing visible.
                try {
                    // 申请定位权限
                    if (AndPermission.hasPermission(LifePayMentModifyAccountActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // 已有权限，直接选择缴费单位
                        Intent intent = new Intent(LifePayMentModifyAccountActivity.this, LifePayMentSelectOrganizationActivity.class);
                        // Results come back under request code 901, the same code the permission
                        // callback uses.
                        intent.putExtra("payType", payType);
                        startActivityForResult(intent, 901);
                    } else {
                        // 申请权限。
                        AndPermission.with(LifePayMentModifyAccountActivity.this)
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
        // AndPermission matches the request code and calls the listener's onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * 申请权限回调
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only request code 100, the one used when asking for location, opens the unit picker.
            if (requestCode == 100) {
                // 已获得权限，直接选择缴费单位
                Intent intent = new Intent(LifePayMentModifyAccountActivity.this, LifePayMentSelectOrganizationActivity.class);
                intent.putExtra("payType", payType);
                startActivityForResult(intent, 901);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // When permission is denied, the unit cannot be changed; the dialog tells the user
            // where to turn location permission on.
            PopupUtils.showPermissionApplicationDialog(LifePayMentModifyAccountActivity.this, "在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");

        }
    };

    /**
     * 修改缴费账户
     */
    private void updateWegAccountInfo() {
        // checkInputData returns true when a field is missing, so true means stop here.
        if (checkInputData()) {
            return;
        }

        RequestParams params = new RequestParams("https://www.lifepay.example/pubserviceapi/api/wegaccount/v1/updateWegAccountInfo");
        // payType and accountId come from the original account, the unit and remark from the
        // current selections, and the rest from the text fields, trimmed.
        params.addBodyParameter("payType", payType);//缴费类型
        params.addBodyParameter("payunitId", payunitId);//缴费单位ID
        params.addBodyParameter("payunitName", payunitName);//缴费单位名称
        params.addBodyParameter("userNumber", et_account_number.getText().toString().trim());
        params.addBodyParameter("userName", et_account_name.getText().toString().trim());
        params.addBodyParameter("accountId", accountListBean.getAccountId());
        params.addBodyParameter("remarkType", remarkType);//备注状态
        params.addBodyParameter("changReason", edit_explain.getText().toString().trim());//修改原因

        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    // The result code and message are nested under values.result; if either object
                    // or code is missing, the JSONException branch shows the generic network
                    // error.
                    JSONObject addResult = json.getJSONObject("values").getJSONObject("result");
                    String code = addResult.getString("code");
                    // "000000" means success and closes the screen; "600001" shows the server
                    // message in a dialog with a support phone number; any other code shows the
                    // message as a toast.
                    if ("000000".equals(code)) {
                        showContent("修改缴费账户成功");
                        finish();
                    } else if ("600001".equals(code)) {
                        PopupUtils.showinternationalDailog1(context, addResult.getString("msg") +
                                "\n客服电话：13000000000");
                    } else {
                        showContent(addResult.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed response ends up here and never finishes the screen.
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * 判空检验
     *
     * @return 有必填项为空时返回true
     */
    private boolean checkInputData() {
        // Checks run in order (account number, name, reason), and only the first empty field is
        // reported.
        if (TextUtils.isEmpty(et_account_number.getText().toString().trim())) {
            showContent("请输入账户编号");
            return true;
        }

        if (TextUtils.isEmpty(et_account_name.getText().toString().trim())) {
            showContent("请输入户名");
            return true;
        }

        if (TextUtils.isEmpty(edit_explain.getText().toString().trim())) {
            showContent("请填写更换原因");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers must return result code 902, otherwise the choice is ignored; request code
        // 900 is the remark picker and 901 the unit picker.
        if (requestCode == 900 && resultCode == 902) {
            selectRemarkBean = (LifePayRemarkBean) data.getSerializableExtra("selectRemarkBean");
            // Updating remarkType changes the label now and the remarkType sent on the next save.
            remarkType = selectRemarkBean.getRemarkCode();
            setRemark();
        } else if (requestCode == 901 && resultCode == 902) {
            lifePayPayUnitBean = (LifePayPayUnitBean) data.getSerializableExtra("lifePayPayUnitBean");
            tv_charge_unit.setText(lifePayPayUnitBean.getUnitName());
            // Both the id and the name are replaced, so the next save posts the newly chosen unit
            // instead of the original one.
            payunitId = lifePayPayUnitBean.getUnitId() ;
            payunitName = lifePayPayUnitBean.getUnitName() ;
        }
    }

}
