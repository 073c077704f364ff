/*
 * Lets the user pick a prepaid mileage package from a server-loaded grid and pay for it from the
 * account balance or through one of two other payment methods. At start the package list is
 * fetched, the first entry is selected, and the balance is queried; every later grid selection
 * queries the balance again. The pay button's label doubles as state. When it reads the
 * go-to-recharge string, a tap opens the recharge screen; otherwise the tap creates an order
 * through addRechargeCardPackage. The returned order number goes with pay_type and payMoney to
 * MileagePayUtils. The fields payMoney, toupUnique, price and balance are shared by the grid,
 * balance and button handlers.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.NewBaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.characteristicline.adapter.PurchaseMileageAdapter;
import com.garvemex.app.common.characteristicline.bean.RechargeInfoBean;
import com.garvemex.app.common.characteristicline.bean.ToupList;
import com.garvemex.app.myview.MyGridView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.MileagePayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PurchaseMileageActivity extends NewBaseActivity implements View.OnClickListener {
    private TextView tv_no_money;
    private RelativeLayout rl_kdl_pay, rl_wechat_pay, rl_alipay;
    private CheckBox cb_kdl_pay_checked, cb_wechat_pay_checked, cb_alipay_checked;
    private ImageView tab_back;
    private MyGridView mGridView;
    private List<ToupList> mList;
    private PurchaseMileageAdapter mAdapter;
    private Button mBtnPaymentMoney;
    private TextView mTvMileageDetail;


    /**
     * Last balance from queryPayCompanyList; it stays 0.0 until that answer arrives, so tapping
     * the balance row earlier shows the recharge label.
     */
    private Double balance = 0.0;
    /**
     * Price of the selected package as text. It is parsed when the balance row is tapped and
     * passed to the payment helper, and it is null until the list loads.
     */
    private String payMoney;
    /**
     * Identifier of the selected package, sent as the toupUnique body parameter when the order is
     * created.
     */
    private String toupUnique;
    /**
     * 0 for balance, 1 and 2 for the other two payment rows; goToPay and MileagePayUtils receive
     * it unchanged.
     */
    private int pay_type;
    /**
     * The same selected price as payMoney, kept as a double for the balance comparison and the
     * button label.
     */
    private double price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_mileage);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        queryRechargeInfo();
        addListener();
    }

    private void addListener() {
        tab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 支付
        mBtnPaymentMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label itself tells which action applies, so every handler that sets the
                // recharge label also changes what this tap does.
                if (getString(R.string.go_to_recharges).equals(mBtnPaymentMoney.getText().toString())) {
                    startActivity(new Intent(context, ERechargeActivity.class));
                } else if (TextUtils.isEmpty(mBtnPaymentMoney.getText().toString())) {
                    showContent("请选择需要购买的卡包");
                } else {
                    // The city code is the stored area code's first four characters plus "00",
                    // e.g. "440305" becomes "440300"; with no stored code, a fixed default is
                    // used.
                    String currentAreaCode = SaveData.getString(context, "currentaredcode", "");
                    String city;
                    if (TextUtils.isEmpty(currentAreaCode)) {
                        city = "440300";
                    } else {
                        city = currentAreaCode.substring(0, 4) + "00";
                    }
                    addRechargeCardPackage(toupUnique, city);
                }
            }
        });

        // 余额支付
        rl_kdl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three checkboxes act as a radio group and are kept in step with pay_type by
                // hand in each row handler.
                pay_type = 0;
                cb_kdl_pay_checked.setChecked(true);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
                // Balance zero or below: recharge label without the warning. Balance below the
                // package price, e.g. 30 against 50: the warning and the recharge label are shown.
                // Otherwise only the warning is hidden.
                if (balance <= 0) {
                    mBtnPaymentMoney.setText(getString(R.string.go_to_recharges));
                } else if (Double.parseDouble(payMoney) > balance) {
                    tv_no_money.setVisibility(View.VISIBLE);
                    mBtnPaymentMoney.setText(getString(R.string.go_to_recharges));
                } else {
                    tv_no_money.setVisibility(View.GONE);
                }
            }
        });
        // 微信支付
        rl_wechat_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 1;
                cb_kdl_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(true);
                cb_alipay_checked.setChecked(false);
                tv_no_money.setVisibility(View.GONE);
                // Choosing an external method hides the warning and puts the price back on the
                // button, undoing any recharge label.
                mBtnPaymentMoney.setText("支付" + price + "元");
            }
        });
        // 支付宝
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 2;
                cb_kdl_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(true);
                tv_no_money.setVisibility(View.GONE);
                mBtnPaymentMoney.setText("支付" + price + "元");
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter highlights the tapped cell, then the shared selection fields are
                // updated from the same list entry.
                mAdapter.setPosition(position);
                mAdapter.notifyDataSetChanged();
                payMoney = String.valueOf(mList.get(position).getPrice());
                toupUnique = String.valueOf(mList.get(position).getToupUnique());
                mBtnPaymentMoney.setText("支付" + mList.get(position).getPrice() + "元");
                // Going through String.valueOf lets the price parse whatever numeric type getPrice
                // returns.
                price = Double.parseDouble(String.valueOf(mList.get(position).getPrice()));
                // The balance is fetched again so the recharge check is redone against the new
                // price.
                queryPayCompanyList();
            }
        });
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mBtnPaymentMoney = (Button) findViewById(R.id.btn_payment_money);
        mTvMileageDetail = (TextView) findViewById(R.id.tv_mileage_detail);

        tv_no_money = (TextView) findViewById(R.id.tv_no_money);
        cb_kdl_pay_checked = (CheckBox) findViewById(R.id.cb_kdl_pay_checked);
        cb_wechat_pay_checked = (CheckBox) findViewById(R.id.cb_wechat_pay_checked);
        cb_alipay_checked = (CheckBox) findViewById(R.id.cb_alipay_checked);

        rl_kdl_pay = (RelativeLayout) findViewById(R.id.rl_kdl_pay);
        rl_wechat_pay = (RelativeLayout) findViewById(R.id.rl_wechat_pay);
        rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        tab_back = (ImageView) findViewById(R.id.tab_back);
        mGridView = (MyGridView) findViewById(R.id.gv_mileage);
        mAdapter = new PurchaseMileageAdapter(PurchaseMileageActivity.this, mList);
        mGridView.setAdapter(mAdapter);
        // Balance payment is preselected, matching the state the balance row handler sets, but the
        // balance checks wait for queryPayCompanyList.
        pay_type = 0;
        cb_kdl_pay_checked.setChecked(true);
        cb_wechat_pay_checked.setChecked(false);
        cb_alipay_checked.setChecked(false);
        mTvMileageDetail.setOnClickListener(this);
    }

    // 查询充值卡包信息
    private void queryRechargeInfo() {
        RequestParams params = new RequestParams("https://www.ticket-service.example/com/yxd/pris/kedolaopen/special/guest/queryRechargeInfo.action");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                // The post callback passes the literal "onError" when the request fails.
                if ("onError".equals(s)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // analysisJSON1 unwraps the response before Gson maps it. An empty package
                        // list makes mList.get(0) throw, which lands in the catch and shows
                        // net_erro1.
                        RechargeInfoBean bean = GsonUtil.parse(CommonMethod.analysisJSON1(s), RechargeInfoBean.class);
                        if (bean != null) {
                            // addAll appends; this query runs once from initMethod, so the list is
                            // not duplicated.
                            mList.addAll(bean.getToupList());
                            mGridView.setSelection(0);
                            mAdapter.setPosition(0);
                            toupUnique = String.valueOf(mList.get(0).getToupUnique());
                            payMoney = String.valueOf(mList.get(0).getPrice());
                            mBtnPaymentMoney.setText("支付" + mList.get(0).getPrice() + "元");
                            price = Double.parseDouble(String.valueOf(mList.get(0).getPrice()));
                            // Runs the balance check for the default first package just as a grid
                            // tap would.
                            queryPayCompanyList();
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        showContent(getString(R.string.net_erro1));
                    }
                }
            }
        });
    }

    private void queryPayCompanyList() {
        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    showContent(getString(R.string.get_message_fail));
                } else {
                    try {
                        // A missing "balance" key throws and shows net_erro1. Of the two checks
                        // below, the second decides the final state: balance 0 against price 50
                        // shows the warning in both, while balance 80 against 50 ends hidden. When
                        // the balance row is not checked, the label is reset to the price instead.
                        balance = jsonObject.getDouble("balance");
                        if (cb_kdl_pay_checked.isChecked()) {
                            if (balance <= 0) {
                                tv_no_money.setVisibility(View.VISIBLE);
                                mBtnPaymentMoney.setText(getString(R.string.go_to_recharges));
                            } else {
                                tv_no_money.setVisibility(View.GONE);
                            }
                            if (balance < price) {
                                tv_no_money.setVisibility(View.VISIBLE);
                                mBtnPaymentMoney.setText(getString(R.string.go_to_recharges));
                            } else {
                                tv_no_money.setVisibility(View.GONE);
                            }

                        } else {
                            tv_no_money.setVisibility(View.GONE);
                            mBtnPaymentMoney.setText("支付" + price + "元");
                        }
                    } catch (Exception e) {
                        showContent(getString(R.string.net_erro1));
                    }
                }
            }
        });

    }

    // 购买卡包
    private void addRechargeCardPackage(String toupUnique, String cityCode) {
        RequestParams params = new RequestParams("https://www.ticket-service.example/com/yxd/pris/kedolaopen/special/guest/addRechargeCardPackage.action");
        params.addBodyParameter("toupUnique", toupUnique);
        params.addBodyParameter("cityCode", cityCode);
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                if ("onError".equals(s)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // The response nests an inner JSON document as a string under
                        // values.result, so it is parsed a second time to read code, msg and
                        // toupNo.
                        JSONObject json = new JSONObject(s);
                        JSONObject values = json.getJSONObject("values");
                        String result = values.getString("result");
                        JSONObject jsonValues = new JSONObject(result);
                        String code = jsonValues.getString("code");
                        String msg = jsonValues.getString("msg");
                        String toupNo = jsonValues.getString("toupNo");
                        // Only "000000" counts as success; any other code shows the server's msg.
                        if ("000000".equals(code)) {
                            // pay_type is read when the response arrives, so a payment row changed
                            // while the request was in flight takes effect.
                            goToPay(pay_type, toupNo, null);
                        } else {
                            showContent(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }


    /**
     * All three cases make the same call with the type passed through; any other type does
     * nothing. The caller here always passes a null colonelOpenId.
     */
    public void goToPay(int type, String no1, String colonelOpenId) {
        switch (type) {
            case 0:
                new MileagePayUtils(this, type, no1, null, payMoney, colonelOpenId);
                break;
            case 1:
                new MileagePayUtils(this, type, no1, null, payMoney, colonelOpenId);
                break;
            case 2:
                new MileagePayUtils(this, type, no1, null, payMoney, colonelOpenId);
                break;
        }
    }

    /**
     * Only the mileage detail link is routed here; the other listeners are anonymous classes set
     * in addListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mileage_detail:
                Intent intent = new Intent(this, CouponInstructionsActivity.class);
                intent.putExtra("type", 16);
                startActivity(intent);
                break;
        }
    }
}
