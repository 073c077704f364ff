/*
 * Lets the user pick one of their coupons for an order, or none, and hands the choice back to the
 * calling screen with result code 902. The ticket price and suitable-product id arrive as intent
 * extras and go into a coupon list query as soon as the screen starts. The reply fills a ListView
 * through EMyCouponsAdapter1. Its item callback checks the coupon's use flag, then asks the server
 * whether that coupon applies. On success the coupon is returned carrying the server's deduction
 * amount, and FavorableFragment.YN is set. initView must run before getMyCoupon, because the query
 * reads the two extras that initView stores.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.EMyCouponsAdapter1;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.fragment.FavorableFragment;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我的优惠券页面
 * 获取网络请求(我的优惠券)
 *  1,getMyCoupon() 获取我的优惠券
 *  2,checkCouponUse(int item) 选择指定的某一张优惠券并进行判断可不可以使用
 */
public class EMyCouponsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These two extras are sent to both requests exactly as received, including null if the caller
     * did not supply them.
     */
    private String ticketMoney;						// 票价
    private String suitableProId;					// 适用产品
    private String deductMoney;						// 抵扣金额
    private MyTab myTab;							// 头布局
    List<couponList> mYCouponLists;					// 我的优惠券集合
    ListView my_coupons_show;						// 我的优惠券
    EMyCouponsAdapter1 adapter;						// 我的优惠券适配器
    TextView tvMessage;								// 我的优惠券暂无
    Button bt_ok;									// 不使用优惠券按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emycouponsactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Runs after initView, because myTab is bound there.
        myTabOnClick();
        getMyCoupon();
    }

    @Override
    protected void initView() {
        myTab = (MyTab) findViewById(R.id.myTab);
        ticketMoney = getIntent().getStringExtra("ticketMoney");			// 获取票价
        suitableProId = getIntent().getStringExtra("suitableProId");		// 获取适用产品
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        my_coupons_show = (ListView) findViewById(R.id.my_coupons_show);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
        // Starts with an empty list so the field is never null before the query reply replaces it.
        mYCouponLists = new ArrayList<couponList>();
    }
    
    private void myTabOnClick() {
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                Intent intent = new Intent(EMyCouponsActivity.this, CouponInstructionsActivity.class);
                intent.putExtra("type", 0); // 我的优惠券使用说明
                startActivity(intent);
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_ok:			// 不使用优惠券
            Intent intent = new Intent();
            // The cast chooses a single putExtra overload for null; the caller gets a null
            // couponList under the same code 902 that a chosen coupon uses, which means no coupon.
            intent.putExtra("couponList", (couponList) null);
            setResult(902, intent);
            finish();
            break;

        default:
            break;
        }
    }
   
    /**
     *  获取我的优惠券
     */
     private void getMyCoupon() {
         RequestParams params = new RequestParams("http://203.0.113.1:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/queryCouponList.action");
         params.addBodyParameter("productType", "052001");		// 产品类型
         params.addBodyParameter("userStatus", "058001");		// 会员状态
         params.addBodyParameter("price", ticketMoney);			// 订单金额 
         params.addBodyParameter("suitablePro", suitableProId);	// 适用产品
         post(params, true,new Net_Base.SuccessCallback() {
             @Override
             public void onSuccess(String result) {
                 if ("onError".equals(result)) {
                     showContent(R.string.net_erro);
                     // The screen closes without calling setResult, so the caller receives the
                     // default cancelled result, not 902.
                     finish();
                 } else {
                     JSONObject obj = CommonMethod.analysisJSON(result);
                     if (obj != null) {
                         try {
                             String s = obj.getString("couponList");
                             Gson gson = new Gson();
                             mYCouponLists = gson.fromJson(s, new TypeToken<List<couponList>>() {
                             }.getType());
                             // An empty list still gets an adapter, which leaves the list blank
                             // while tvMessage tells the user there are no coupons.
                             if (mYCouponLists.size() > 0) {
                             } else {
                                 tvMessage.setVisibility(View.VISIBLE);
                             }

                             adapter = new EMyCouponsAdapter1(EMyCouponsActivity.this, mYCouponLists);
                             adapter.setmCoupons(new EMyCouponsAdapter1.clipCoupons() {
                                 @Override
                                 public void clipCouponsItem(int item) {
                                     // A use flag of "0" marks the coupon as usable; any other
                                     // value keeps the screen open with a message.
                                     String useStatus = adapter.getItem(item).getIsUserd();
                                     if ("0".equals(useStatus)) { // 可用
                                         checkCouponUse(item);
                                     } else {
                                         showContent("该优惠券不适用,请选择其他优惠券");
                                     }
                                 }
                             });
                             my_coupons_show.setAdapter(adapter);
                         } catch (JSONException e) {
                             tvMessage.setVisibility(View.VISIBLE);
                             e.printStackTrace();
                         }
                     } else {
                         tvMessage.setVisibility(View.VISIBLE);
                     }

                 }
             }
         });
     }
     
    /**
    * 选择指定的某一张优惠券并进行判断可不可以使用
    */
     private void checkCouponUse(final int item) {
         // item indexes mYCouponLists, the same list the adapter was built from, so the clicked
         // row and the coupon sent to the server match.
         RequestParams params = new RequestParams("http://203.0.113.1:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/checkCouponUse.action");
         params.addBodyParameter("ticketMoney", ticketMoney);					// 订单金额
         params.addBodyParameter("couponUnique", mYCouponLists.get(item).getCouponUnique());// 优惠券号
         params.addBodyParameter("suitableProId", suitableProId);				// 适用产品
         post(params, new Net_Base.SuccessCallback() {
             @Override
             public void onSuccess(String result) {
                 if ("onError".equals(result)) {
                     showContent(R.string.net_erro);
                 } else {
                     JSONObject obj = CommonMethod.analysisJSON(result);
                     // If analysisJSON returns null, nothing is shown and the screen stays open.
                     if (obj != null) {
                         try {
                             deductMoney = obj.getString("deductMoney");// 抵扣金额
                             // Replaces the coupon's amount with the server-computed deduction, so
                             // the caller receives the deduction for this ticket price.
                             mYCouponLists.get(item).setCouponMoney(deductMoney);

                             Intent intent = new Intent();
                             intent.putExtra("couponList", mYCouponLists.get(item));
                             setResult(902, intent);
                             // Static flag set just before finishing, for FavorableFragment to
                             // read once this screen returns.
                             FavorableFragment.YN = true;
                             finish();
                         } catch (JSONException e) {
                             showContent(R.string.net_erro);
                             e.printStackTrace();
                         }
                     }
                 }
             }
         });
     }
}
