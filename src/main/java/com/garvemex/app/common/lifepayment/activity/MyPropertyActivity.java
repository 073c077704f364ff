/*
 * Shows the member's property-fee payment account by fetching it from the server on start and
 * copying the first entry of the returned member property list into the labels. The loaded
 * PaymentAccountListBean is the shared state: the pay and modify buttons both read its first entry
 * and pass it on as the "paymentAccountBean" extra. Modify is refused while that entry's check
 * state is 085003. Otherwise the edit screen starts with request 903, and a result code of 902
 * from it triggers a reload. The top-bar right text opens the order list.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.lifepayment.bean.CommunityListBean;
import com.garvemex.app.common.lifepayment.bean.LifePayRemarkBean;
import com.garvemex.app.common.lifepayment.bean.PaymentAccountListBean;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 我的物业缴费账户
 */
public class MyPropertyActivity extends BaseActivity {
    private MyTab myTab;
    private TextView tv_payment_district;//缴费小区
    private TextView tv_property_fee_account;//物业费账户(栋号)
    private TextView tv_district_address;//小区地址
    private TextView tv_account_name;//户名
    private TextView tv_remarks;//备注
    private TextView tv_modify;//修改
    private TextView tv_to_pay;//去缴费
    private TextView tv_audit_status;//审核状态
    private View view_audit_status;
    private RelativeLayout rl_audit_status;

    /**
     * Set only from a remark-picker result (request 902, result 903); its code then replaces
     * remarksCode.
     */
    private LifePayRemarkBean selectRemarkBean = null;
    /**
     * Set from a community-picker result (request 901, result 902); only its address is shown
     * here.
     */
    private CommunityListBean communityListBean = null;
    /**
     * Starts as A02003 so a remark code is defined before any picker result arrives.
     */
    private String remarksCode = "A02003";//备注编号  房东（业主）：A02001  父母：A02002  自家：A02003  朋友：A02004  兄弟：A02005
    /**
     * Null until selectPaymentAccount parses a response; every click handler checks it before
     * reading the first entry.
     */
    private PaymentAccountListBean paymentAccountListBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_property);
        // initMethod looks up the views before adding listeners and fetches last, so setData and
        // the listeners never meet unbound views.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
        selectPaymentAccount();
    }

    @Override
    protected void initView() {
        myTab = (MyTab) findViewById(R.id.myTab);
        tv_payment_district = (TextView) findViewById(R.id.tv_payment_district);
        tv_property_fee_account = (TextView) findViewById(R.id.tv_property_fee_account);
        tv_district_address = (TextView) findViewById(R.id.tv_district_address);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_modify = (TextView) findViewById(R.id.tv_modify);
        tv_to_pay = (TextView) findViewById(R.id.tv_to_pay);
        tv_audit_status = (TextView) findViewById(R.id.tv_audit_status);
        view_audit_status = (View) findViewById(R.id.view_audit_status);
        rl_audit_status = (RelativeLayout) findViewById(R.id.rl_audit_status);

    }

    private void addListener() {
        tv_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the account has not loaded or has no entries; only entry 0
                // is ever passed on, even if the list holds more.
                if (paymentAccountListBean != null && paymentAccountListBean.getMemberPropertyList().size() > 0) {
                    Intent intent = new Intent(MyPropertyActivity.this, EditPropertyOrderActivity.class);
                    intent.putExtra("paymentAccountBean", (Serializable) paymentAccountListBean.getMemberPropertyList().get(0));
                    startActivity(intent);
                }
            }
        });
        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymentAccountListBean != null && paymentAccountListBean.getMemberPropertyList().size() > 0) {
                    String checkState = paymentAccountListBean.getMemberPropertyList().get(0).getCheckState();
                    // The same state that setData shows as under review blocks editing here, so
                    // the edit screen is never opened for an entry in state 085003.
                    if (!TextUtils.isEmpty(checkState) && "085003".equals(checkState)) {
                        showContent("当前账号正在审核中，无法修改");
                    } else {
                        Intent intent = new Intent(MyPropertyActivity.this, PropertyFeeModifyAccountActivity.class);
                        intent.putExtra("paymentAccountBean", (Serializable) paymentAccountListBean.getMemberPropertyList().get(0));
                        // Request code 903 is what onActivityResult matches to reload the account
                        // after the edit screen answers with 902.
                        startActivityForResult(intent, 903);
                    }

                }
            }
        });
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                Intent intent = new Intent(MyPropertyActivity.this, PropertyOrderListActivity.class);
                // The order list gets a fixed type string rather than any account data.
                intent.putExtra("type", "LifePayMentOrderListActivity");
                startActivity(intent);
            }
        });
    }

    private void selectPaymentAccount() {
        RequestParams params = new RequestParams("https://www.service.example/pubserviceapi/api/tPubMemberProperty/selectMemberProperty");
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to "onError" is treated as a network failure and nothing is
                // parsed.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // An empty payload from analysisJSON1 is reported with net_erro2. A parsed
                    // bean with an empty list leaves the screen unchanged without any message.
                    String msgStr = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(msgStr)) {
                        paymentAccountListBean = GsonUtil.parse(msgStr, PaymentAccountListBean.class);
                        if (paymentAccountListBean != null && paymentAccountListBean.getMemberPropertyList().size() > 0) {
                            setData();
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    private void setData() {
        try {
            // Every label reads entry 0. The try block means an exception stops filling at that
            // point and leaves the later labels with their previous text.
            tv_payment_district.setText(paymentAccountListBean.getMemberPropertyList().get(0).getCommunityName());
            tv_property_fee_account.setText(paymentAccountListBean.getMemberPropertyList().get(0).getHouseholdAddress());
            tv_district_address.setText(paymentAccountListBean.getMemberPropertyList().get(0).getCommunityAddress());
            tv_account_name.setText(paymentAccountListBean.getMemberPropertyList().get(0).getName());
            // A remarks code outside A02001 to A02005 leaves tv_remarks with whatever text it
            // already had.
            if ("A02001".equals(paymentAccountListBean.getMemberPropertyList().get(0).getRemarksCode())) {
                tv_remarks.setText("房东");
            } else if ("A02002".equals(paymentAccountListBean.getMemberPropertyList().get(0).getRemarksCode())) {
                tv_remarks.setText("父母");
            } else if ("A02003".equals(paymentAccountListBean.getMemberPropertyList().get(0).getRemarksCode())) {
                tv_remarks.setText("自家");
            } else if ("A02004".equals(paymentAccountListBean.getMemberPropertyList().get(0).getRemarksCode())) {
                tv_remarks.setText("朋友");
            } else if ("A02005".equals(paymentAccountListBean.getMemberPropertyList().get(0).getRemarksCode())) {
                tv_remarks.setText("兄弟");
            }
            String checkState = paymentAccountListBean.getMemberPropertyList().get(0).getCheckState();
            // The divider view and the status row are toggled together, so both stay hidden for
            // every state except 085003, including a null or empty state.
            if (!TextUtils.isEmpty(checkState) && "085003".equals(checkState)) {
                tv_audit_status.setText("审核中");
                view_audit_status.setVisibility(View.VISIBLE);
                rl_audit_status.setVisibility(View.VISIBLE);
            } else {
                view_audit_status.setVisibility(View.GONE);
                rl_audit_status.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to AndPermission, which reports them to listener together
        // with the request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only request code 100 opens the organization picker, using request 901 so its result
            // is matched in onActivityResult.
            if (requestCode == 100) {
                Intent intent = new Intent(MyPropertyActivity.this, LifePayMentSelectOrganizationActivity.class);
                startActivityForResult(intent, 901);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A denial for any request code shows the dialog asking the user to enable location
            // permission in settings.
            PopupUtils.showPermissionApplicationDialog(MyPropertyActivity.this, "在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the request code and the matching result code. For example,
        // request 903 answered with 902 reloads the account, while request 903 answered with any
        // other code is ignored.
        if (requestCode == 902 && resultCode == 903) {
            // The remark picker returns a LifePayRemarkBean; its code replaces remarksCode and
            // drives the same label mapping that setData uses.
            selectRemarkBean = (LifePayRemarkBean) data.getSerializableExtra("selectRemarkBean");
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
        } else if (requestCode == 901 && resultCode == 902) {
            // Only the address label is updated from the chosen community.
            communityListBean = (CommunityListBean) data.getSerializableExtra("communityListBean");
            tv_district_address.setText(communityListBean.getAddress());
        } else if (requestCode == 903 && resultCode == 902) {
            // Reloading replaces paymentAccountListBean, so later pay and modify clicks use the
            // edited entry.
            selectPaymentAccount();
        }

    }
}
