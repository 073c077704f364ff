/*
 * Shows the full quote for one charter offer and lets the user confirm it, apply a coupon, pay,
 * cancel or view vehicle photos. initView reads the offer from the intent and binds the views.
 * queryBuscharterOfferDetail then fetches the detail by offer ID and order number, keeps the
 * parsed bean and the raw busInfoMap, and calls setViewTextView to fill the screen. Confirming
 * posts a preview that carries the coupon picked through MyCouponsActivity, if any, and on success
 * reports result 902. Cancelling reports 903. Until the detail request succeeds,
 * mBuscharterOfferDetail and businfomap stay null, and the coupon and confirm handlers read them.
 */
package com.garvemex.app.charterebus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.charterebus.bean.offerList;
import com.garvemex.app.charterebus.bean.queryBuscharterOfferDetail;
import com.garvemex.app.charterebus.myenum.BusType;
import com.garvemex.app.charterebus.myenum.OrderUserType;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.ChangeNewPhoneActivity;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.activity.EVehiclePhotoActivity;
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**包车详细报价*/
public class DetailedQuotationActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Offer handed in by the caller under "mOfferList"; its ID keys the detail request.
	 */
	private offerList mOfferList;
	/**
	 * Null until the detail request parses; SelectCoupons and previewBuscharterOrder dereference
	 * it without a check.
	 */
	private queryBuscharterOfferDetail mBuscharterOfferDetail;
	/**
	 * Assigned only in onActivityResult; when non-null its unique ID is sent as coupOnId on
	 * confirm.
	 */
	couponList mCouponList;//优惠券

	private TextView tv_date;// 用车日期
	private TextView tv_start;// 用车起点
	private TextView et_remarks;// 备注
	private TextView tv_name;// 包车期限
	private TextView tv_num;// 所需座位数
	private TextView tv_purpose;// 用车目的
	private TextView tv_cx;// 车型
	private TextView tv_clzs;// 车辆照片
	private TextView tv_sj;// 司机
	private TextView tv_ddzf;// 订单状态
	LinearLayout ll_pay;// 支付栏
	LinearLayout layout_jg;// 价格栏
	LinearLayout layout_ddzt;// 订单状态栏
	private TextView tv_cp;// 车牌
	private TextView tv_bcqx;// 包车期限标签
	private TextView tv_jg;// 单价
	private Button bt_currency;// 订单生效
	private Button bt_pay;// 去支付
	private Button bt_cancelorder;// 取消订单
	private TextView tv_yhq;// 优惠券
	LinearLayout layout_ykq;// 优惠券
	private TextView tv_end;// 用车终点

	/**
	 * 车辆信息
	 */
	private JSONObject businfomap;
	/**
	 * Read from busInfoMap's "businfoType" and shown through BusType.getCodeValue; businfomap
	 * itself goes as a string to the photo screen.
	 */
	private String businfoType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailedquotationactivity);
		initMethod();// 初始化数据
	}

	@Override
	protected void initMethod() {
		initView();
		// initView must run first because the request reads mOfferList, which initView loads from
		// the intent.
		queryBuscharterOfferDetail();
	}

	@Override
	protected void initView() {
		mOfferList = (offerList) getIntent().getSerializableExtra("mOfferList");
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_purpose = (TextView) findViewById(R.id.tv_purpose);
		tv_cx = (TextView) findViewById(R.id.tv_cx);
		tv_clzs = (TextView) findViewById(R.id.tv_clzs);
		tv_sj = (TextView) findViewById(R.id.tv_sj);
		tv_ddzf = (TextView) findViewById(R.id.tv_ddzf);
		tv_cp = (TextView) findViewById(R.id.tv_cp);
		tv_bcqx = (TextView) findViewById(R.id.tv_bcqx);
		tv_jg = (TextView) findViewById(R.id.tv_jg);
		et_remarks = (TextView) findViewById(R.id.et_remarks);
		bt_currency = (Button) findViewById(R.id.bt_currency);
		layout_ykq = (LinearLayout) findViewById(R.id.layout_ykq);
		tv_yhq = (TextView) findViewById(R.id.tv_yhq);
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
		layout_jg = (LinearLayout) findViewById(R.id.layout_jg);
		layout_ddzt = (LinearLayout) findViewById(R.id.layout_ddzt);
		bt_pay= (Button) findViewById(R.id.bt_pay);
		bt_cancelorder= (Button) findViewById(R.id.bt_cancelorder);
		tv_clzs.setOnClickListener(this);
		bt_currency.setOnClickListener(this);
		tv_yhq.setOnClickListener(this);
		bt_pay.setOnClickListener(this);
		bt_cancelorder.setOnClickListener(this);
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yhq:// 优惠券
			// A coupon can be chosen only while the confirm button is visible; a successful
			// confirm hides it, which fixes the coupon.
			if(bt_currency.getVisibility()==View.VISIBLE){
				SelectCoupons();
			}
			break;
		case R.id.bt_currency:// 订单生效
			previewBuscharterOrder();
			break;
		case R.id.tv_clzs:// 车辆图像
			businfomap();
			break;
		case R.id.bt_pay://立即支付
			Intent mIntent = new Intent(this, EOrderPaymentActivity.class);
			// The payment screen gets type "3" and this screen's order number; finish drops this
			// screen from the back stack.
			mIntent.putExtra("type", "3");
			mIntent.putExtra("orderId", getIntent().getStringExtra("orderNo"));
			startActivity(mIntent);
			finish();
			break;
		case R.id.bt_cancelorder://取消订单
			cancleBuscharterOrder();
			break;
		default:
			break;
		}
	}

	/**选择优惠卷*/
	private void SelectCoupons() {
        Intent mIntent =  new Intent(this,MyCouponsActivity.class);
        // Passes the offer AMOUNT as ticketMoney; the chosen coupon comes back under request code
        // 902 in onActivityResult.
        mIntent.putExtra("suitableProId", "070005");
        mIntent.putExtra("ticketMoney", mBuscharterOfferDetail.getOfferMap().getAMOUNT());
        startActivityForResult(mIntent, 902);
    }

	/**取消订单*/
	private void cancleBuscharterOrder() {
		RequestParams params = new RequestParams("https://www.app.example//com/yxd/pris/kedolaopen/buscharter/cancleBuscharterOrder.action");
		params.addBodyParameter("orderNo",getIntent().getStringExtra("orderNo"));
		Net_Base.PostNet(this, params, true, new Net_Base.SuccessCallback() {
			@SuppressLint("WrongConstant")
			@Override
			public void onSuccess(String result) {
				// Net_Base reports a network failure by passing the literal string "onError"
				// instead of a body.
				if (("onError").equals(result)) {// 网络连接错误
					ToastHelp.showToast(getResources().getString(R.string.net_erro));
				} else {
					JSONObject data = CommonMethod.analysisJSON(result);
					// When analysisJSON gives null nothing changes; otherwise the status reads
					// cancelled, the pay bar hides and 903 is returned, which OfferListActivity
					// handles under request code 902.
					if (data != null) {
						showContent("订单取消成功");
						tv_ddzf.setText("已取消");
						ll_pay.setVisibility(View.GONE);
						setResult(903);
					}
				}
			}
		});
	}

	/**车辆图片*/
	private void businfomap() {
		// Guards taps made before the detail request has filled businfomap.
		if (businfomap == null || CommonMethod.judgmentString(businfomap.toString())) {
			showContent("获取数据失败，请重新尝试！");
			return;
		}
		Intent intent = new Intent(this, EVehiclePhotoActivity.class);
		intent.putExtra("type", "2");
		intent.putExtra("businfomapString", businfomap.toString());
		startActivity(intent);
	}

	/**包车订单预览*/
	private void previewBuscharterOrder() {
		RequestParams params = new RequestParams("http://www.app.example//com/yxd/pris/kedolaopen/buscharter/previewBuscharterOrder.action");
		params.addBodyParameter("orderNo", getIntent().getStringExtra("orderNo"));
		params.addBodyParameter("offerId", mBuscharterOfferDetail.getOfferMap().getID());
		params.addBodyParameter("offerMoney", mBuscharterOfferDetail.getOfferMap().getAMOUNT());
		// The coupon is optional; without one, coupOnId is simply not sent.
		if(mCouponList != null)
		{
			params.addBodyParameter("coupOnId", mCouponList.getCouponUnique());
		}
		post(params, new Net_Base.SuccessCallback() {
			@SuppressLint("WrongConstant")
			@Override
			public void onSuccess(String result) {
				if (("onError").equals(result)) {// 网络连接错误
					showContent(R.string.net_erro);
					return;
				}
				try {
					JSONObject mResult = new JSONObject(result).getJSONObject("values").getJSONObject("result");
					String code = mResult.getString("code");//状态码
					String msg = mResult.getString("msg");
					// On success the confirm button is swapped for the pay bar and status row, and
					// 902 tells the caller the order took effect.
					if("000000".equals(code)){//提交订单成功
						bt_currency.setVisibility(View.GONE);
						ll_pay.setVisibility(View.VISIBLE);
						layout_ddzt.setVisibility(View.VISIBLE);
						setResult(902);
					}else if("221527".equals(code)){
						Intent intent = new Intent(context,ChangeNewPhoneActivity.class);
						intent.putExtra("CHANGE_PHONE_NUM",0 );
						startActivity(intent);
						showContent(msg);
					}else if("221520".equals(code)){
						startActivity(new Intent(context,UserMyDataActivity.class));
						showContent(msg);
					}else {
						showContent(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent("提交订单成功，但发生未知错误。请去我的订单查询!");
					e.printStackTrace();
				}
			}
		});
	}

	/**包车订单显示填充*/
	private void setViewTextView() {
		// Null here only if GsonUtil.parse gave null; the screen shows an error and closes.
		if (mBuscharterOfferDetail != null) {
			tv_date.setText(mBuscharterOfferDetail.getOfferMap().getFCSJ());
			tv_start.setText(mBuscharterOfferDetail.getOfferMap().getSTARTNAME());
			tv_end.setText(mBuscharterOfferDetail.getOfferMap().getARRIVENAME());
			tv_cp.setText(mBuscharterOfferDetail.getOfferMap().getBUSINFOCODE());
			tv_sj.setText(mBuscharterOfferDetail.getOfferMap().getMEMNAME());
			tv_jg.setText("￥"+mBuscharterOfferDetail.getOfferMap().getAMOUNT());
			et_remarks.setText(mBuscharterOfferDetail.getOfferMap().getRemark());
			tv_num.setText(mBuscharterOfferDetail.getOfferMap().getSEAT());
			tv_cx.setText(BusType.getCodeValue(businfoType));
			tv_purpose.setText(OrderUserType.getCodeValue(mBuscharterOfferDetail.getOfferMap().getOrderUser()));
			// orderDays picks the label. For example, "3" shows "3天" under 包车期限, while "0" or a
			// blank value shows 单程 under 包车行程.
			if (orderDays(mBuscharterOfferDetail.getOfferMap().getOrderDays())) {
				tv_name.setText(mBuscharterOfferDetail.getOfferMap().getOrderDays() + "天");
				tv_bcqx.setText("包车期限");
			} else {
				tv_bcqx.setText("包车行程");
				tv_name.setText("单程");
			}
		} else {
			showContent(R.string.net_erro1);
			finish();
		}
	}

	/**包车天数统计判断*/
	private Boolean orderDays(String day) {
		// Looks for any digit 1 to 9, so "10" passes through its '1' and "0" fails; a value that
		// judgmentString flags returns false without scanning.
		if (!CommonMethod.judgmentString(day)) {
			Boolean YNDAY = false;
			for (int i = 1; i < 10; i++) {
				if (day.contains("" + i)) {
					YNDAY = true;
					break;
				}

			}
			return YNDAY ? true : false;
		}
		return false;

	}

	/**包车详细报价*/
	private void queryBuscharterOfferDetail() {
		RequestParams params = new RequestParams("http://www.app.example//com/yxd/pris/kedolaopen/buscharter/queryBuscharterOfferDetail.action");
		params.addBodyParameter("offerId", mOfferList.getID());
		params.addBodyParameter("orderNo", getIntent().getStringExtra("orderNo"));
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if (("onError").equals(result)) {// 网络连接错误
					showContent(R.string.net_erro);
					finish();
				} else {
					try {
						// The result string is parsed twice: once by Gson into the bean, and once
						// as a JSONObject to pull out busInfoMap.
						String value = new JSONObject(result).getJSONObject("values").getString("result");
						mBuscharterOfferDetail = GsonUtil.parse(value, queryBuscharterOfferDetail.class);
						businfomap = new JSONObject(value).getJSONObject("busInfoMap");
						// A missing busInfoMap or businfoType throws JSONException, which shows an
						// error and closes the screen.
						businfoType = businfomap.getString("businfoType").toString();
						setViewTextView();
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro1);
						finish();
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the coupon pick with result 902 is handled; a null coupon puts back the prompt
		// text.
		if (902 == requestCode && 902 == resultCode) {
			mCouponList = (couponList) data.getSerializableExtra("couponList");
			if(mCouponList != null){
				tv_yhq.setText("-"+mCouponList.getCouponMoney()+"元");
			}else {
				tv_yhq.setText("请选择优惠券");
			}
		}
	}
}
