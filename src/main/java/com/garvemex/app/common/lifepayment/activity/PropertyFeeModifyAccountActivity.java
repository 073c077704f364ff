/*
 * Lets the user move a property-fee payment account to another household and submit that change as
 * an application. The screen is filled from the PaymentAccountBean in the launching intent, which
 * supplies the community, household id, name and remark code. Picker screens for community (901),
 * remark (902) and household (903) report back through onActivityResult, which overwrites the
 * matching field and its label. The household picker is handed communityListBean, so it works
 * within the community last chosen. Submitting checks the name and reason, posts the collected
 * fields, and then acts on the code in the reply.
 */
package com.garvemex.app.common.lifepayment.activity;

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
import com.garvemex.app.common.lifepayment.bean.CommunityListBean;
import com.garvemex.app.common.lifepayment.bean.HouseholdList;
import com.garvemex.app.common.lifepayment.bean.LifePayRemarkBean;
import com.garvemex.app.common.lifepayment.bean.PaymentAccountBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * @desc 更换缴费户号.
 */
public class PropertyFeeModifyAccountActivity extends BaseActivity {

    private RelativeLayout rl_payment_district,rl_property_fee_account, rl_remark, rl_mofify_reason;
    private TextView tv_payment_district, tv_property_fee_account, tv_district_address, tv_remarks;
    private ImageView mt_tab_image_left;
    private EditText et_account_name, et_modify_reason;
    private TextView tv_confirm_submit, tv_notice_message;
    private View view_reason_line;

    /**
     * Set only when the remark picker returns; the value sent on submit is read from remarksCode
     * instead.
     */
    private LifePayRemarkBean selectRemarkBean = null;
    /**
     * Holds the household returned by the household picker; its id becomes newHouseholdId.
     */
    private HouseholdList householdList = null;
    /**
     * Built in initView from the account's own community fields, so the household picker has a
     * community before the user picks one; replaced when the community picker returns.
     */
    private CommunityListBean communityListBean = null;

    /**
     * Sent as remarksCode on submit. It starts at A02003, the code labelled 自家, takes the account's
     * own remark code in initData when it has one, and changes again when a remark is picked.
     */
    private String remarksCode = "A02003";// 自家
    /**
     * Household id sent on submit: the account's current one, until the household picker returns
     * another.
     */
    private String newHouseholdId;
    private String paymentAccountId;
    /**
     * Comes from the required extra "paymentAccountBean"; initView reads its getters without a
     * null check, so a launch without that extra fails at once.
     */
    private PaymentAccountBean paymentAccountBean;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee_modify_account);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run before addListener, because the listeners attach to views that
        // initView looks up.
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        paymentAccountBean= (PaymentAccountBean) intent.getSerializableExtra("paymentAccountBean");
        // A new CommunityListBean takes the account's community id, address and name, so it can be
        // passed to the household picker before any community is chosen.
        communityListBean = new CommunityListBean();
        communityListBean.setId(paymentAccountBean.getCommunityId());
        communityListBean.setAddress(paymentAccountBean.getCommunityAddress());
        communityListBean.setCommunityName(paymentAccountBean.getCommunityName());

        rl_payment_district = (RelativeLayout) findViewById(R.id.rl_payment_district);
        rl_property_fee_account = (RelativeLayout) findViewById(R.id.rl_property_fee_account);
        rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);
        rl_mofify_reason = (RelativeLayout) findViewById(R.id.rl_mofify_reason);

        tv_payment_district = (TextView) findViewById(R.id.tv_payment_district);
        tv_property_fee_account = (TextView) findViewById(R.id.tv_property_fee_account);
        tv_district_address = (TextView) findViewById(R.id.tv_district_address);

        et_account_name = (EditText) findViewById(R.id.et_account_name);
        et_modify_reason = (EditText) findViewById(R.id.et_modify_reason);
        commonUtils.setEditTextInhibitInputSpeChat(et_account_name);

        tv_remarks = (TextView) findViewById(R.id.tv_remarks);

        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);

        tv_confirm_submit = (TextView) findViewById(R.id.tv_confirm_submit);
        tv_notice_message = (TextView) findViewById(R.id.tv_notice_message);

        view_reason_line = findViewById(R.id.view_reason_line);
        // The reason row and its divider are shown because checkInputData rejects every submit
        // that has an empty reason.
        view_reason_line.setVisibility(View.VISIBLE);
        rl_mofify_reason.setVisibility(View.VISIBLE);
        tv_notice_message.setText("提交保存后，不能随便修改户号信息。如由于特殊原因需要修改，系统会审核其真实原因,否则申请会被拒绝。导致无法修改。一个月最多修改2次。");

        // Runs last because initData writes into the views looked up above.
        initData();
    }

    private void initData() {
        newHouseholdId=paymentAccountBean.getHouseholdId();
        // A null or empty remark code keeps the default, while any other code, even one with no
        // label below, replaces it.
        if (!TextUtils.isEmpty(paymentAccountBean.getRemarksCode())) {
            remarksCode = paymentAccountBean.getRemarksCode();
        }
        tv_payment_district.setText(paymentAccountBean.getCommunityName());
        tv_property_fee_account.setText(paymentAccountBean.getHouseholdAddress());
        tv_district_address.setText(paymentAccountBean.getCommunityAddress());
        et_account_name.setText(paymentAccountBean.getName());

        // Maps the code to its label with the same five pairs that PropertyFeeRemarksActivity
        // offers; for any other code, null included, tv_remarks keeps whatever the layout gave it.
        if ("A02001".equals(paymentAccountBean.getRemarksCode())) {
            tv_remarks.setText("房东");
        } else if ("A02002".equals(paymentAccountBean.getRemarksCode())) {
            tv_remarks.setText("父母");
        } else if ("A02003".equals(paymentAccountBean.getRemarksCode())) {
            tv_remarks.setText("自家");
        } else if ("A02004".equals(paymentAccountBean.getRemarksCode())) {
            tv_remarks.setText("朋友");
        } else if ("A02005".equals(paymentAccountBean.getRemarksCode())) {
            tv_remarks.setText("兄弟");
        }
    }

    private void addListener() {
        tv_confirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modifyPropertyFeeAccount();
            }
        });
        rl_property_fee_account.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // 选择缴费小区
        rl_payment_district.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PropertyFeeModifyAccountActivity.this, PropertyFeeSelectDistrictActivity.class);
                // The reply is applied only when it comes back with result code 902.
                startActivityForResult(intent, 901);
            }
        });
        rl_remark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PropertyFeeModifyAccountActivity.this, PropertyFeeRemarksActivity.class);
                // The reply is applied only with result code 903, which PropertyFeeRemarksActivity
                // sets when a row is tapped.
                startActivityForResult(intent, 902);
            }
        });

        tv_property_fee_account.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PropertyFeeModifyAccountActivity.this, ChooseHouseholdNumberActivity.class);
                // The reply is applied only with result code 902; the extra limits the household
                // list to the current community.
                intent.putExtra("communityListBean",communityListBean);
                startActivityForResult(intent, 903);
            }
        });
        mt_tab_image_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭当前页面
                setResult(902);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission turns the raw result into a call to the listener's onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                Intent intent = new Intent(PropertyFeeModifyAccountActivity.this, LifePayMentSelectOrganizationActivity.class);
                startActivityForResult(intent, 901);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A denial of any request code shows a dialog that points the user to the app's
            // permission settings.
            PopupUtils.showPermissionApplicationDialog(PropertyFeeModifyAccountActivity.this, "在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");
        }
    };

    /**
     * 修改户号 .
     */
    private void modifyPropertyFeeAccount() {
        // 先检验输入参数
        if (checkInputData()) {
            return;
        }
        RequestParams params = new RequestParams("https://www.pubservice.example/pubserviceapi/api/tPubMemberPropertyApply/addMemberPropertyApply");
        // Body fields: remark code, trimmed name, target household id, id of the account being
        // changed, and trimmed reason.
        params.addBodyParameter("remarksCode", remarksCode);
        params.addBodyParameter("name", et_account_name.getText().toString().trim());
        params.addBodyParameter("newHouseholdId", newHouseholdId);
        params.addBodyParameter("paymentAccountId", paymentAccountBean.getId());
        params.addBodyParameter("modifyReason", et_modify_reason.getText().toString().trim());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply must have the shape values.result.code/msg; a missing level or a
                    // body that is not JSON throws JSONException and shows the generic network
                    // error string.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject values = jsonObject.getJSONObject("values");
                    JSONObject result1 = values.getJSONObject("result");
                    String code = result1.getString("code");
                    // Code 000000 shows a toast and closes the screen without setting a result.
                    if ("000000".equals(code)){
                        showContent("修改缴费账户成功");
                        finish();
                    }else if ("600001".equals(code)){
                        String msg = result1.getString("msg");
                        PopupUtils.showinternationalDailog1(context,msg+"\n客服电话：13800000000");
                    }else {
                        String msg = result1.getString("msg");
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * Checks in order account, name, then reason; the first failure shows its own prompt and
     * returns true, and false means all three passed.
     */
    private boolean checkInputData() {
        if (paymentAccountBean == null) {
            showContent("请选择缴费小区");
            return true;
        }
        if (TextUtils.isEmpty(et_account_name.getText().toString().trim())) {
            showContent("请输入户名");
            return true;
        }
        if (TextUtils.isEmpty(et_modify_reason.getText().toString().trim())) {
            showContent("请输入修改原因");
            return true;
        }
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the request code and the result code that its picker sets, so a
        // picker closed with back (RESULT_CANCELED) changes nothing here.
        if (requestCode == 902 && resultCode == 903){
            selectRemarkBean = (LifePayRemarkBean) data.getSerializableExtra("selectRemarkBean");
            // remarksCode follows the pick even when none of the labels below matches it.
            remarksCode = selectRemarkBean.getRemarkCode();

            if ("A02001".equals(remarksCode)) {
                tv_remarks.setText("房东");
            } else if ("A02002".equals(remarksCode)) {
                tv_remarks.setText("父母");
            } else if ("A02003".equals(remarksCode)) {
                tv_remarks.setText("自家");
            } else if ("A02004".equals(remarksCode)) {
                tv_remarks.setText("朋友");
            } else if ("A02005".equals(remarksCode)) {
                tv_remarks.setText("兄弟");
            }
        }else if(requestCode == 901 && resultCode == 902){
            // The new community is also what the household picker receives the next time it opens.
            communityListBean = (CommunityListBean) data.getSerializableExtra("communityListBean");
            tv_district_address.setText(communityListBean.getAddress());
            tv_payment_district.setText(communityListBean.getCommunityName());
        }else if(requestCode == 903 && resultCode == 902){
            householdList = (HouseholdList) data.getSerializableExtra("householdList");
            // The picked household's id replaces the one sent on submit, and its address replaces
            // the shown account.
            newHouseholdId = householdList.getHouseholdId();
            tv_property_fee_account.setText(householdList.getHouseholdAddress());
        }
    }

}
