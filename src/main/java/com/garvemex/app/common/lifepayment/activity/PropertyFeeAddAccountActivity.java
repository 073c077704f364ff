/*
 * Collects the fields for a new property-fee payment account and posts them to the server. Three
 * picker screens fill shared fields through onActivityResult. The community picker (request 901)
 * opens only once coarse location permission is held or granted, the household picker (903) needs
 * a community chosen first, and the remark picker uses 902. Submit checks for a community, a
 * household and a non-empty trimmed name, then sends householdId, remarksCode and name. A response
 * code of 000000 closes the screen, and any other code shows the server's message.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.lifepayment.bean.CommunityListBean;
import com.garvemex.app.common.lifepayment.bean.HouseholdList;
import com.garvemex.app.common.lifepayment.bean.LifePayRemarkBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 物业费新增账户
 */
public class PropertyFeeAddAccountActivity extends BaseActivity {
    private RelativeLayout rl_payment_district, rl_property_fee_account, rl_remark;
    private TextView tv_payment_district, tv_property_fee_account, tv_remarks, tv_confirm_submit, tv_district_address;
    private EditText et_account_name;

    /**
     * Null until the household picker returns; its id is the householdId sent on submit.
     */
    private HouseholdList householdList = null;
    /**
     * Null until the community picker returns; both validation and the household picker click
     * require it.
     */
    private CommunityListBean communityListBean = null;
    private LifePayRemarkBean selectRemarkBean = null;
    private String remarksCode = "A02003";//备注编号  房东（业主）：A02001  父母：A02002  自家：A02003  朋友：A02004  兄弟：A02005


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee_add_account);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        rl_payment_district = (RelativeLayout) findViewById(R.id.rl_payment_district);
        rl_property_fee_account = (RelativeLayout) findViewById(R.id.rl_property_fee_account);
        rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);

        tv_payment_district = (TextView) findViewById(R.id.tv_payment_district);
        tv_district_address = (TextView) findViewById(R.id.tv_district_address);
        et_account_name = (EditText) findViewById(R.id.et_account_name);
        commonUtils.setEditTextInhibitInputSpeChat(et_account_name);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_confirm_submit = (TextView) findViewById(R.id.tv_confirm_submit);
        tv_property_fee_account = (TextView) findViewById(R.id.tv_property_fee_account);
        // Matches the remarksCode default of A02003, so the label and the code that is sent agree
        // when the remark picker is never visited.
        tv_remarks.setText("自家");
    }


    private void addListener() {
        tv_confirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPropertyFeeAccount();
            }
        });
        rl_property_fee_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rl_payment_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With coarse location already held, the district picker opens directly.
                    // Otherwise the request uses code 100, and the listener opens the same picker
                    // with request 901 once the permission is granted.
                    if (AndPermission.hasPermission(PropertyFeeAddAccountActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        Intent intent = new Intent(PropertyFeeAddAccountActivity.this, PropertyFeeSelectDistrictActivity.class);
                        startActivityForResult(intent, 901);
                    } else {
                        AndPermission.with(PropertyFeeAddAccountActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                .send();
                    }
                } catch (Exception e) {
                    // An exception from the permission check or the request is only printed, so
                    // the click then has no visible effect.
                    e.printStackTrace();
                }
            }
        });
        rl_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PropertyFeeAddAccountActivity.this, PropertyFeeRemarksActivity.class);
                startActivityForResult(intent, 902);
            }
        });
        // The household picker is reached through this text view, not through the surrounding
        // rl_property_fee_account row.
        tv_property_fee_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A household is picked within the chosen community, which the picker receives as
                // the "communityListBean" extra.
                if (communityListBean == null) {
                    showContent("请选择缴费小区");
                    return;
                }
                Intent intent = new Intent(PropertyFeeAddAccountActivity.this, ChooseHouseholdNumberActivity.class);
                intent.putExtra("communityListBean", communityListBean);
                startActivityForResult(intent, 903);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                Intent intent = new Intent(PropertyFeeAddAccountActivity.this, PropertyFeeSelectDistrictActivity.class);
                startActivityForResult(intent, 901);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Denial of any request shows the dialog that points the user to the location
            // permission in settings.
            PopupUtils.showPermissionApplicationDialog(PropertyFeeAddAccountActivity.this, "在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");
        }
    };

    /**
     * 新增物业费缴费账户
     */
    private void addPropertyFeeAccount() {
        // checkInputData returns true on failure and has already shown its own message, so a true
        // flag just aborts the submit.
        boolean checkFlag = checkInputData();
        if (checkFlag) {
            return;
        }
        RequestParams params = new RequestParams("https://www.service.example/pubserviceapi/api/tPubMemberProperty/addMemberProperty");
        // householdList is non-null here because validation has passed.
        params.addBodyParameter("householdId", householdList.getHouseholdId());
        params.addBodyParameter("remarksCode", remarksCode);
        // The name is trimmed, as in the emptiness check, so a name made only of spaces never
        // reaches the server.
        params.addBodyParameter("name", et_account_name.getText().toString().trim());

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject values = new JSONObject(result);
                    // The status sits under values.result in the response. For example,
                    // {"values":{"result":{"code":"000000"}}} closes the screen, while a missing
                    // key throws JSONException and shows net_erro1 instead of a server message.
                    JSONObject jsonResult = values.getJSONObject("values").getJSONObject("result");
                    if ("000000".equals(jsonResult.getString("code"))) {
                        showContent("新增缴费账户成功");
                        // No setResult is called before finish, so a caller waiting for a result
                        // receives the default cancelled code.
                        finish();
                    } else {
                        showContent(jsonResult.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });

    }


    /**
     * 校验输入数据合法
     *
     * @return 校验标志位
     */
    private boolean checkInputData() {
        // Checks run in screen order (community, then household, then name), and only the first
        // missing item is reported.
        if (communityListBean == null) {
            showContent("请选择缴费小区");
            return true;
        }
        if (householdList == null) {
            showContent("请选择缴费户号");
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
        // Each picker answers with its own pair: remark 902 with 903, community 901 with 902,
        // household 903 with 902. Any other pair is ignored.
        if (requestCode == 902 && resultCode == 903) {
            selectRemarkBean = (LifePayRemarkBean) data.getSerializableExtra("selectRemarkBean");
            remarksCode = selectRemarkBean.getRemarkCode();
            // An unknown code still replaces remarksCode and is sent on submit, but it leaves the
            // label unchanged.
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
        } else if (requestCode == 901 && resultCode == 902) {
            // The community name and the address labels are both filled from the returned bean.
            communityListBean = (CommunityListBean) data.getSerializableExtra("communityListBean");
            tv_district_address.setText(communityListBean.getAddress());
            tv_payment_district.setText(communityListBean.getCommunityName());
        } else if (requestCode == 903 && resultCode == 902) {
            // The household's address is what the screen shows, while its id is what submit sends.
            householdList = (HouseholdList) data.getSerializableExtra("householdList");
            tv_property_fee_account.setText(householdList.getHouseholdAddress());
        }

    }
}
