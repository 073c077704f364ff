/*
 * Confirms a city-life payment: the user types an amount, may pick a coupon from a bottom popup,
 * and then confirms. The intent's "type" sets the flow: "1" takes the business id and name from
 * the intent, "2" is a driver payee, and any other value first looks up the business by its code,
 * and that lookup may block payment through isConfirm and errorMsg. tv_price_total holds the
 * payable amount, which the text watcher and the coupon popup keep updated, and onClick parses it.
 * Confirming posts either a driver order or a discount-info request, and both open
 * CityLifePayActivity with the amounts and the chosen coupon id.
 */
package com.garvemex.app.common.city.life.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.bean.CouponListBean;
import com.garvemex.app.common.city.life.adapter.CityLifePopCouponAdapter;
import com.garvemex.app.common.city.life.bean.CityLifePayInfoBean;
import com.garvemex.app.common.city.life.bean.CouponNewBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CityLifeConfirmPriceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private RelativeLayout rl_coupon_layout;
    private Button btn_confirm_pay;
    private EditText et_input_money;
    private TextView tv_shop_name;
    private TextView tv_coupon_price;
    private TextView tv_price_total;
    private String businessId = "";
    private String businessName = "";
    private String type = "";
    private CityLifePayInfoBean cityLifePayInfoBean;
    /**
     * The value changes with context: coupon selection sets it to the typed amount, and confirm
     * sets it to the post-coupon total that is sent as payMoney and checkAmount.
     */
    private double allMoney;
    /**
     * Zero means no coupon is applied; the text watcher only subtracts when this is above zero.
     */
    private double couponPrice;
    /**
     * Holds the server message from a failed code lookup and is shown instead of paying while
     * isConfirm is false.
     */
    private String errorMsg = "";
    private String userCouponId = "";//优惠券id
    /**
     * Refilled on each coupon query with every returned coupon except those whose use state is
     * G05001.
     */
    private ArrayList<CouponListBean> memberCouponList;
    /**
     * pageNo and pageSize never change here, so only the first page of ten coupons is requested.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int item = 0;
    /**
     * Cleared only by queryBusinessInfoByCode on codes 800022 or 800024, and nothing sets it back
     * to true.
     */
    private boolean isConfirm = true;
    /**
     * -1 means no coupon is chosen; otherwise it is the popup row last picked, and it is handed to
     * the adapter so that row is marked.
     */
    private int mPostion = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_life_confirm);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        memberCouponList = new ArrayList<>();
        // type has to be read before the branch below and before any later request that depends on
        // it.
        type = getIntent().getStringExtra("type");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_coupon_layout = (RelativeLayout) findViewById(R.id.rl_coupon_layout);
        btn_confirm_pay = (Button) findViewById(R.id.btn_confirm_pay);
        et_input_money = (EditText) findViewById(R.id.et_input_money);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_coupon_price = (TextView) findViewById(R.id.tv_coupon_price);
        tv_price_total = (TextView) findViewById(R.id.tv_price_total);
        rl_coupon_layout = (RelativeLayout) findViewById(R.id.rl_coupon_layout);
        iv_back.setOnClickListener(this);
        btn_confirm_pay.setOnClickListener(this);
        if ("1".equals(type)) {
            //商户
            businessId = getIntent().getStringExtra("businessId");
            businessName = getIntent().getStringExtra("businessName");
            tv_shop_name.setText(businessName);
        } else if ("2".equals(type)) {
            //司机
            tv_shop_name.setText("司机收款码");
        } else {
            //二维码 先调接口 判断状态是否正确
            queryBusinessInfoByCode();
        }
        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence in, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Emptying the field clears the total shown.
                if (edit.toString().length() > 0) {
                    // With a coupon applied, the coupon price is subtracted from the typed amount.
                    if (couponPrice > 0) {
                        BigDecimal cp;
                        try {
                            cp = new BigDecimal(edit.toString());
                        } catch (NumberFormatException e) {
                            tv_price_total.setText("");
                            return;
                        }
                        BigDecimal cc = BigDecimal.valueOf(couponPrice);
                        BigDecimal ress = cp.subtract(cc);
                        // The truncated value is used only to test the sign: input 3 with coupon 5
                        // gives -2.00, so "0" is shown.
                        ress = ress.setScale(2, RoundingMode.DOWN);
                        if (Double.parseDouble(ress.toString()) <= 0) {
                            tv_price_total.setText("0");
                        } else {
                            // The positive case shows the exact decimal difference: input 25 with
                            // coupon 5 shows "20.0".
                            tv_price_total.setText(cp.subtract(cc).toPlainString());
                        }
                    } else {
                        // Without a coupon the total mirrors the typed text exactly.
                        tv_price_total.setText(edit.toString());
                    }
                } else {
                    tv_price_total.setText("");
                }
            }
        });
        rl_coupon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击优惠券
                if (TextUtils.isEmpty(et_input_money.getText().toString())) {
                    showContent(R.string.please_input_consume_money);
                    return;
                } else {
                    commonUtils.hideSoftKeyboard(CityLifeConfirmPriceActivity.this);
                    queryMemberCoupon();
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        // The payable total is read from the view, not recomputed, so it reflects whatever the
        // watcher or the popup last wrote.
        String tvTextPrice = tv_price_total.getText().toString();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm_pay:
                //点击支付
                if (!isConfirm) {
                    ToastHelp.showToast(errorMsg);
                } else {
                    if (TextUtils.isEmpty(tvTextPrice)) {
                        showContent(R.string.please_input_consume_money);
                    } else {
                        allMoney = Double.parseDouble(tvTextPrice);
                        // A zero total is rejected only when no coupon is chosen: input 5 with a 5
                        // coupon shows "0" and still proceeds.
                        if (TextUtils.isEmpty(userCouponId)) {
                            if (allMoney <= 0) {
                                showContent(R.string.please_input_right_consume_money);
                                return;
                            }
                        }
                        if ("2".equals(type)) {
                            //司机
                            addDriverOrder();
                        } else {
                            cityLifeDiscountInfo();
                        }
                        // The request is already sent asynchronously when the keyboard is hidden.
                        commonUtils.hideSoftKeyboard(CityLifeConfirmPriceActivity.this);

                    }
                }
                break;
        }
    }

    /**
     * 支付
     */
    private void addDriverOrder() {
        RequestParams params = new RequestParams("https://www.cityapp.example/citylifeapi/api/driver/order/v1/addDriverOrder");
        // consumeMoney is the raw typed amount, while checkAmount is the post-coupon total parsed
        // in onClick.
        params.addBodyParameter("businessCode", getIntent().getStringExtra("businessCode"));
        params.addBodyParameter("consumeMoney", et_input_money.getText().toString());
        params.addBodyParameter("checkAmount", allMoney + "");
        params.addBodyParameter("orderSource", "809001");
        params.addBodyParameter("userCouponId", userCouponId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to "onError" is treated as a network failure before any JSON
                // parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        // "000000" is the success code, and data.orderNo is forwarded to the pay
                        // screen.
                        if ("000000".equals(code)) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String orderNo = jsonObject1.getString("orderNo");
                            Intent intent = new Intent(CityLifeConfirmPriceActivity.this, CityLifePayActivity.class);
                            // On the driver path cityLifeDiscountInfo never runs, so this bean is
                            // still unset when it is put in the intent.
                            intent.putExtra("cityLifePayInfoBean", cityLifePayInfoBean);
                            intent.putExtra("businessId", "");
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("type", type);
                            intent.putExtra("businessName", "");
                            intent.putExtra("payMoney", allMoney + "");
                            intent.putExtra("userCouponId", userCouponId);
                            intent.putExtra("originalPrice1", et_input_money.getText().toString());
                            startActivity(intent);
                        } else if ("800022".equals(code)) {
                            ToastHelp.showToast(jsonObject.getString("msg"));
                        } else {
                            ToastHelp.showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                        showContent(R.string.net_erro);
                    }
                }
            }
        });


    }

    /**
     * 打折信息
     */
    private void cityLifeDiscountInfo() {
        RequestParams params = new RequestParams("https://www.cityapp.example/citylifeapi/api/order/v1/discountInfo");
        // businessId comes either from the intent (type "1") or from the code lookup.
        params.addBodyParameter("businessId", businessId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // If the helper returns an empty string, the method stops with no message and
                    // no navigation.
                    String res = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(res)) {
                        GsonUtil gsonUtil = new GsonUtil();
                        cityLifePayInfoBean = gsonUtil.parse(res, CityLifePayInfoBean.class);
                        // Navigation happens only when the parsed bean is non-null.
                        if (cityLifePayInfoBean != null) {
                            Intent intent = new Intent(CityLifeConfirmPriceActivity.this, CityLifePayActivity.class);
                            intent.putExtra("cityLifePayInfoBean", cityLifePayInfoBean);
                            intent.putExtra("businessId", businessId);
                            intent.putExtra("userCouponId", userCouponId);
                            intent.putExtra("originalPrice1", et_input_money.getText().toString());
                            intent.putExtra("businessName", businessName);
                            intent.putExtra("payMoney", allMoney + "");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询商家对应优惠券
     */
    private void queryMemberCoupon() {
        RequestParams params = new RequestParams("https://www.cityapp.example/operateapi/api/coupon/v1/queryMemberCoupon");
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("couponOneCode", "002");//城市生活
        // Type "2" asks for driver collection-code coupons, and every other type asks for business
        // ones.
        if ("2".equals(type)) {
            //司机
            params.addBodyParameter("couponTwoCode", "002002");//司机收钱码
        } else {
            params.addBodyParameter("couponTwoCode", "002001");//商家收钱码
        }
        params.addBodyParameter("amount", et_input_money.getText().toString());
        params.addBodyParameter("couponUseState", "G05002");//可使用使用
        params.addBodyParameter("isPlatform", "1");
        get(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String res = CommonMethod.analysisJSON1New(result);
                    // Only a null result is skipped here; a null bean or coupon list throws inside
                    // the try blocks and is only printed.
                    if (res != null) {
                        try {
                            GsonUtil gsonUtil = new GsonUtil();
                            CouponNewBean couponNewBean = gsonUtil.parse(res, CouponNewBean.class);
                            try {
                                if (couponNewBean.getMemberCouponList().size() > 0) {
                                    // The list is cleared only when the response has coupons, so
                                    // an empty response leaves the earlier entries in place while
                                    // showing that none are available.
                                    memberCouponList.clear();
                                    for (int i = 0; i < couponNewBean.getMemberCouponList().size(); i++) {
                                        if (!"G05001".equals(couponNewBean.getMemberCouponList().get(i).getCouponUseState())) {
                                            memberCouponList.add(couponNewBean.getMemberCouponList().get(i));
                                        }
                                    }

                                    // Every coupon may have been filtered out as G05001, so the
                                    // list is checked again before the popup opens.
                                    if (memberCouponList.size() > 0) {
                                        showCityLifeCouponFilter(CityLifeConfirmPriceActivity.this, memberCouponList);
                                    } else {
                                        showContent("暂无优惠券可用");
                                    }
                                } else {
                                    tv_coupon_price.setText("暂无优惠券可用");
                                    showContent("暂无优惠券可用");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 优惠券筛选弹窗
     */
    public void showCityLifeCouponFilter(Activity mActivity, ArrayList<CouponListBean> filterTypeList) {
        final Activity activity = mActivity;
        View view = View.inflate(activity, R.layout.item_coupon_pop_citylife, null);
        ListView lvCoupon = (ListView) view.findViewById(R.id.lv_sf_coupon);
        ImageView ivBackPop = (ImageView) view.findViewById(R.id.iv_back);
        // The current mPostion is passed so the adapter can mark the coupon that is already
        // chosen.
        CityLifePopCouponAdapter cityLifePopCouponAdapter = new CityLifePopCouponAdapter(activity, mPostion, filterTypeList);
        lvCoupon.setAdapter(cityLifePopCouponAdapter);

        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 添加动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        //设置背景透明度
        PopupUtils.setWindow(CityLifeConfirmPriceActivity.this,0.5f);
        // 指定弹出的位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //为了实现弹窗外其他区域的背景色跟随变化，需要在popupwindow消失时，将背景色改回实际值
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity on every dismissal, whether it comes from the close
                // button or a row tap.
                PopupUtils.setWindow(activity,1f);
            }
        });

        //优惠券关闭按钮监听
        ivBackPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //优惠券切换模块的ListView监听
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the chosen row again removes the coupon and resets the total to the
                // typed amount.
                if (mPostion == position) {
                    mPostion = -1;
                    tv_coupon_price.setTextColor(getResources().getColor(R.color.kq_999999));
                    tv_coupon_price.setText("选择可用优惠券");
                    userCouponId = "";
                    couponPrice = 0;
                    tv_price_total.setText(et_input_money.getText().toString());
                } else {
                    mPostion = position;
                    // The coupon amount string must parse as a double, and so must the typed
                    // amount, or this throws.
                    allMoney = Double.parseDouble(et_input_money.getText().toString());
                    couponPrice = Double.parseDouble(filterTypeList.get(position).getAmount());
                    userCouponId = filterTypeList.get(position).getId();
                    tv_coupon_price.setTextColor(getResources().getColor(R.color.red));
                    tv_coupon_price.setText("- ¥ " + filterTypeList.get(position).getAmount());
                    // For example, input 30 with a coupon amount of "10" gives 20.00, and input 8
                    // gives -2.00, which is shown as "0"; unlike the text watcher, this path
                    // truncates to two decimals, so the same inputs show "20.00" here but "20.0"
                    // after retyping.
                    BigDecimal price = BigDecimal.valueOf(allMoney).subtract(BigDecimal.valueOf(couponPrice));
                    price = price.setScale(2, RoundingMode.DOWN);
                    String pp = price.toString();
                    if (Double.parseDouble(pp) <= 0) {
                        pp = "0";
                    }
                    tv_price_total.setText(pp);
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 查看二维码状态
     */
    private void queryBusinessInfoByCode() {
        RequestParams params = new RequestParams("https://www.cityapp.example/citylifeapi/api/business/v1/queryBusinessInfoByCode");
        // businessCode comes from the intent, the same value the driver order sends.
        params.addBodyParameter("businessCode", getIntent().getStringExtra("businessCode"));
        get(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            // On success, businessId and businessName are filled in for the later
                            // discount-info request and the pay screen.
                            if ("000000".equals(code)) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                businessId = jsonObject1.getString("id");
                                businessName = jsonObject1.getString("businessName");
                                tv_shop_name.setText(businessName);
                            } else if ("800022".equals(code) || "800024".equals(code)) {
                                isConfirm = false;
                                String msg = jsonObject.getString("msg");
                                errorMsg = msg;
                                ToastHelp.showToast(msg);
                            } else {
                                // Any other failure code only shows a toast, and payment stays
                                // enabled.
                                ToastHelp.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }

}
