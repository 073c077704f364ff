/*
 * Shows the fare for a taxi order and pays it from the wallet balance or through the WeChat or
 * Alipay flows. On creation, four requests keyed by the intent's orderId run without waiting on
 * each other: pay status into payType, wallet balance and pay company list, order detail, and
 * driver info. Each of the two order responses calls setView, which fills only the half whose data
 * has arrived. The submit button goes through payMoney, which picks the path by pay_type. The
 * wallet path asks for a password and posts the payment; the others fetch payment parameters and
 * hand them to the payment activities. When isViolate is "1", the violation fee replaces the order
 * money everywhere.
 */
package com.garvemex.app.common.taxi.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.bean.payCompanyList;
import com.garvemex.app.common.taxi.bean.OrderDetail;
import com.garvemex.app.common.taxi.bean.queryExecOrderInfo;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.E_Select_Pay;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 打车支付
 */
public class TaxiPayFareActivity extends BaseActivity implements View.OnClickListener{

	private ImageView mt_tab_image_left;

	/**
	 * Filled by queryOrderDetail and null until then; onClick ignores submit while it is null.
	 */
	private OrderDetail orderDetail;
	/**
	 * Driver data from queryExecOrderInfo; the phone button does nothing while this is null.
	 */
	private queryExecOrderInfo mQueryExecOrderInfo;
	private String orderId;

	private E_Select_Pay select_pay0;
	private E_Select_Pay select_pay1;
	private E_Select_Pay select_pay2;
	/**
	 * Holds the three selectors in order, so an index in this list is the pay_type value it
	 * selects.
	 */
	List<E_Select_Pay> listsPay;
	
	DialogWidget mDialogWidget;

	private TextView tv_chuzu;
	private TextView tv_danshu;
	private ImageView iv_dianhua;
	private TextView tv_name;
	private RatingBar ratingBar;
	private TextView tv_submit;
	private TextView tv_money;
	/**
	 * Order pay status from queryOrderPayType. It stays null if that response fails or lacks
	 * payType, and submitting a non-violation order then shows can_not_pay and closes.
	 */
	private String payType;
	/**
	 * Passed to WXPayStart; set to 1 only when a violation fee is paid through WeChat.
	 */
	private int isViolate = 0;
	/**
	 * Set by payMoney just before toOhterPay, which branches on it for endpoint, parameters and
	 * response parsing.
	 */
	private String payCompanyCode;
	
	private int pay_type = 0;//支付方式 0钱包 1微信 2支付宝
	/**
	 * Wallet balance from queryPayCompanyList; until it arrives it is 0.0, so any positive wallet
	 * payment is refused as 余额不足.
	 */
	private Double balance = 0.0;
	/**
	 * Amount shown beside the wallet option; stays "0" until order detail arrives.
	 */
	private String orderMoney = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_payfare_activity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
		// These requests are sent in sequence but their callbacks may arrive in any order, so each
		// writes only its own fields and setView checks each for null.
		queryOrderPayType();
		queryPayCompanyList();
		queryOrderDetail();
		queryExecOrderInfo();
	}

	@Override
	protected void initView() {
		orderId = getIntent().getStringExtra("orderId");
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		listsPay = new ArrayList<E_Select_Pay>();

		select_pay0 = (E_Select_Pay) findViewById(R.id.select_pay0);
		listsPay.add(select_pay0);
		select_pay1 = (E_Select_Pay) findViewById(R.id.select_pay1);
		listsPay.add(select_pay1);
		select_pay2 = (E_Select_Pay) findViewById(R.id.select_pay2);
		listsPay.add(select_pay2);
		
		iv_dianhua = (ImageView) findViewById(R.id.iv_dianhua);
		
		tv_name =  (TextView) findViewById(R.id.tv_name);
		tv_chuzu = (TextView) findViewById(R.id.tv_chuzu);
		tv_danshu = (TextView) findViewById(R.id.tv_danshu);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		// Placeholder rating until driver info replaces it in setView.
		ratingBar.setRating(4);
	}

	private void setView() {
		// Chooses the violation fee or the order money. The wallet option is given the current
		// balance alongside it, so whichever of this and queryPayCompanyList finishes last shows
		// both real values.
		if (orderDetail != null) {
			if ("1".equals(orderDetail.getIsViolate())) {
				orderMoney = orderDetail.getViolateFee();
				select_pay0.setTextContent(String.valueOf(balance),String.valueOf(orderMoney));
				tv_money.setText("支付金额： ¥" + orderDetail.getViolateFee());
			}else {
				orderMoney = orderDetail.getOrderMoney();
				select_pay0.setTextContent(String.valueOf(balance),String.valueOf(orderMoney));
				tv_money.setText("支付金额： ¥" + orderDetail.getOrderMoney());
			}
		}
 
		if (mQueryExecOrderInfo != null) {
			tv_name.setText(mQueryExecOrderInfo.getTrueName() + " " + mQueryExecOrderInfo.getBusCode());
			tv_chuzu.setText(mQueryExecOrderInfo.getCompany());
			// The rating arrives as a string and is parsed to a float here.
			ratingBar.setRating(Float.parseFloat(mQueryExecOrderInfo.getAccess()));
			tv_danshu.setText(mQueryExecOrderInfo.getOrderNums() + "单");
		}
	}
	
	private void addListener() {
		mt_tab_image_left.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		iv_dianhua.setOnClickListener(this);
		for (int i = 0; i < listsPay.size(); i++) {
			// Copied to a final local so each listener keeps its own index; the listener for i 1
			// sets pay_type to 1.
			final int item = i;
			listsPay.get(i).OnClickRB(new E_Select_Pay.OnClickRadioButton() {
				@Override
				public void RadioButtonOnClcick() {
					// Clears every selector first, so only the tapped one stays checked.
					for (int i = 0; i < listsPay.size(); i++) {
						listsPay.get(i).setBoolean(false);
					}
					pay_type = item;
					listsPay.get(pay_type).setBoolean(true);
				}
			});
		}
	}
	/**
	 * 获取用户余额、支付方式
	 */
	private void queryPayCompanyList(){
		Net_Currency.queryPayCompanyList(context, new Net_Currency.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				// A null response opens the retry dialog with type 1, which repeats only this
				// request.
				if(json==null){
					getOrderIdShow("获取支付信息失败",1);
				}else{
					// A missing balance or payCompanyList key throws JSONException, which is only
					// logged, so no retry dialog appears in that case.
					try {
						balance = json.getDouble("balance");
						select_pay0.setTextContent(String.valueOf(balance),String.valueOf(orderMoney));
						 
						List<payCompanyList> myUpList = new ArrayList<payCompanyList>();
						myUpList = new Gson().fromJson(json.getString("payCompanyList"), new TypeToken<List<payCompanyList>>() {}.getType());
						Net_Currency.setPayCompanyListShow(myUpList,listsPay,true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * 获取支付信息、金额等
	 */
	private void queryOrderDetail() {
		RequestParams params = new RequestParams(
				"http://www.app-server.example/com/yxd/pris/kedolaopen/taxi/queryOrderDetail.action");
		params.addBodyParameter("orderId", orderId);
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// A failed request arrives as the string "onError"; every failure path here opens
				// the retry dialog with type 0.
				if ("onError".equals(result)) {
					getOrderIdShow("获取订单信息失败",0);
				} else {
					JSONObject jsonObject = CommonMethod
							.bcAnalysisJSON(result);
					if (jsonObject != null) {
						try {
							orderDetail = GsonUtil.parse(
									jsonObject.getString("orderDetail"),
									OrderDetail.class);
							// Refreshes the amount half of the screen; the driver half may already
							// have been filled by queryExecOrderInfo's callback.
							setView();
						} catch (JSONException e) {
							e.printStackTrace();
							getOrderIdShow("获取订单信息失败",0);
						}
					} else {
						getOrderIdShow("获取订单信息失败",0);
					}
				}
			}
		});
	}

	private void queryExecOrderInfo() {
		RequestParams params = new RequestParams(
				"http://www.app-server.example/com/yxd/pris/kedolaopen/taxi/queryExecOrderInfo.action");
		params.addBodyParameter("orderId", orderId);
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					// Type 2 makes the retry dialog repeat only this request.
					getOrderIdShow("获取订单信息失败",2);
				} else {
					String value = CommonMethod.analysisJSON1(result);
					if (value != null) {
						mQueryExecOrderInfo = GsonUtil.parse(value,
								queryExecOrderInfo.class);
						setView();
					} else {
						getOrderIdShow("获取订单信息失败",2);
					}
				}
			}
		});
	}
	/**
	 * 请求数据失败，提示
	 * @param message
	 * @param type 0 订单详情，1支付方式 2 司机订单数
	 */
	private void getOrderIdShow(String message,final int type) {
		// Retry re-sends only the request named by type and leaves the other results in place;
		// cancel closes the screen.
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(message).setPositiveButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(type == 0){
							queryOrderDetail();
						}else if(type == 1){
							queryPayCompanyList();
						}else if(type ==2){
							queryExecOrderInfo();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_dianhua:
			// Ignored until driver info has arrived; the call uses its user name.
			if (mQueryExecOrderInfo == null) {
				break;
			}
			CommonMethod.callServicePhone(context,
					mQueryExecOrderInfo.getUserName());
			break;
		case R.id.mt_tab_image_left:
			finish();
			break;
		case R.id.tv_submit:
			// Submit does nothing until order detail has loaded.
			if (orderDetail == null) {
				break;
			}
			// A violation fee is paid without checking payType. Otherwise, payType 235003 allows
			// payment, 235001 shows order_end, and anything else (including null) shows
			// can_not_pay; the last two close the screen.
			if("1".equals(orderDetail.getIsViolate())){
				payMoney();
			}else{
				if("235003".equals(payType)){
					payMoney();
				}else if("235001".equals(payType)){
					showContent(getResources().getString(R.string.order_end));
					finish();
				}else{
					showContent(getResources().getString(R.string.can_not_pay));
					finish();
				}
			}
			break;
		}
	}

	public void payMoney() {
		Double	allMoney =0.0;
		// Same amount choice as setView, parsed to a number for the checks below.
		if("1".equals(orderDetail.getIsViolate())){
			allMoney =Double.parseDouble(orderDetail.getViolateFee());
		}else{
			allMoney =Double.parseDouble(orderDetail.getOrderMoney());
		}
		
		// A zero amount can only go through the wallet; with pay_type 1 and a fare of 0.00, the
		// user is told to choose balance.
		if (pay_type != 0 && allMoney == 0) {
			showContent("请选择余额支付");
			return;
		}
		switch (pay_type) {
			case 0://钱包余额
				// Example: with balance 20.0 and fare 25.5, payment stops here; with fare 18, it
				// goes on to the password dialog.
				if (allMoney > balance) {
					showContent("余额不足");
					return;
				}
				checkPayPassword();
				break;
			case 1://微信
				// The pay company code chooses the endpoint, the parameter names and the response
				// parsing in toOhterPay.
				payCompanyCode = "005";
				toOhterPay();
				break;
			case 2://支付宝
				payCompanyCode = "001";
				toOhterPay();
				break;
		}
	}

	// 检查支付密码
	private void checkPayPassword() {
		// The dialog is kept in a field so the password view's callbacks, built in getView, can
		// dismiss it.
		mDialogWidget = new DialogWidget(this, getView());
	    mDialogWidget.show();
	}

	private View getView() {
		PayPasswordView mPasswordView = new PayPasswordView(new PayPasswordView.OnPayListener() {
			
			@Override
			public void onSurePay(String password) {
				// Closes the dialog, then posts the payment with the entered password.
				mDialogWidget.dismiss();
				PayForOrderPrice(password);
			}
			
			@Override
			public void onCancelPay(int option) {
				mDialogWidget.dismiss();
				// Option 1 opens the password reset screen; any other cancel only closes the
				// dialog.
				if (option == 1) {
					Intent intent = new Intent(context, tvForgetPasswordActivity.class);
					intent.putExtra("title", "重置支付密码");
					startActivity(intent);
				}
			}
		}, context);
		return mPasswordView.getView();
	}
	private void PayForOrderPrice(String password){
		RequestParams params = new RequestParams("https://www.app-server.example/com/yxd/pris/kedolaopen/taxi/PayForOrderPrice.action");
		params.addBodyParameter("order.orderId", orderId);
		params.addBodyParameter("order.orderNo", orderDetail.getOrderNo());
		params.addBodyParameter("order.password", password);
		
		// Only one amount is sent: order.violate for a violation fee or order.price for the fare.
		if("1".equals(orderDetail.getIsViolate())){
			params.addBodyParameter("order.violate", orderDetail.getViolateFee());
		}else{
			params.addBodyParameter("order.price", orderDetail.getOrderMoney());
		}
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				}else{
					try {
						JSONObject values = new JSONObject(result);
						// Success needs code "000000" under values.result; a missing key throws
						// and shows net_erro1.
						JSONObject jsos = values.getJSONObject("values");
						JSONObject jso = jsos.getJSONObject("result");
						
						String code = jso.getString("code");
						String msg = jso.getString("msg");
						if ("000000".equals(code)) {
							// A paid violation returns to MainActivity with its static YN flag
							// set; a paid fare goes on to TaxiPayCompleteActivity with the same
							// orderId. Both close this screen.
							if("1".equals(orderDetail.getIsViolate())){
								MainActivity.YN = true;
								Intent intent = new Intent(context, MainActivity.class);
								startActivity(intent);
								finish();
							}else{
								Intent intent = new Intent(context, TaxiPayCompleteActivity.class);
								intent.putExtra("orderId", orderId);
								startActivity(intent);
								finish();
							}
						}else {
							showContent(msg);
							// When the server message asks for a payment password to be set, the
							// password setup screen opens after the message is shown.
							if (msg.contains("设置支付密码")) {
								Intent intent = new Intent(context, EPaymentPassword.class);
								startActivity(intent);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro1);
					}
				}
			}
		});
		
	}
	/**
	 * 微信支付宝支付
	 */
	private void toOhterPay() {
		RequestParams params = null;
		
		// Code "005" uses the WeChat endpoint, "001" the Alipay one, and any other code the union
		// pay endpoint.
		if(payCompanyCode.equals("005")) {
			params = new RequestParams("http://www.app-server.example/com/hy/cpt/biz/payment/wxapppay/weixinAppPay.action");
		}else if(payCompanyCode.equals("001")) {
			params = new RequestParams("http://www.app-server.example/com/hy/cpt/biz/payment/alipayapp/toAlipayApp.action");
		}else{
			params = new RequestParams("http://www.app-server.example/com/yxd/pris/kedolaopen/common/toUnionPay.action");
		}
		
		params.addBodyParameter("payCompanyCode", payCompanyCode);
		if("1".equals(orderDetail.getIsViolate())){
			params.addBodyParameter("payAmount", orderDetail.getViolateFee());
		}else{
			params.addBodyParameter("payAmount", orderDetail.getOrderMoney());
		}
		
		params.addBodyParameter("beanName", "eczPayBackTaxiService");
		
		// The order number is sent under orderId for WeChat and under payOrderNo for the other
		// endpoints.
		if(payCompanyCode.equals("005")){
			params.addBodyParameter("orderId", orderDetail.getOrderNo());
		}else{
			params.addBodyParameter("payOrderNo", orderDetail.getOrderNo());
		}

		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else if(payCompanyCode.equals("005")) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						// WeChat parameters come back under values.wxappModel; an empty notifyUrl
						// or orderNo stops the payment with a message.
						JSONObject objecttop = (JSONObject) jsonObject.get("values");
						String jsonString = objecttop.get("wxappModel").toString();
						JSONObject js = null;
						js = new JSONObject(jsonString);
						String tradeNo = js.getString("orderNo").toString();
						String notify_url = js.getString("notifyUrl").toString();
						String APPID = js.getString("appid").toString();
						String MEHID = js.getString("mehId").toString();
						String PARTNERKEY = js.getString("partnerkey").toString();
						String AMOUNT = js.getString("amount").toString();
						if (!notify_url.equals("") && !tradeNo.equals("")) {
							// Converts the amount to hundredths and drops the fraction: "12.345"
							// becomes 1234.5, rounds to 1235, prints as "1235.0", and is cut to
							// "1235".
							double d = Math.round(Double.parseDouble(AMOUNT)*100);
							String money = String.valueOf(d);
							if(money.contains(".")){
								money=money.substring(0,money.indexOf("."));
							}
							// Type is "8" for a violation fee and "7" for a fare; the type and
							// orderId are left in static fields of WXPayEntryActivity before
							// WXPayStart runs.
							if("1".equals(orderDetail.getIsViolate())){
								WXPayEntryActivity.type = "8";
								isViolate = 1;
							}else{
								WXPayEntryActivity.type = "7";
							}
							WXPayEntryActivity.orderId = orderId;
							new WXPayStart(TaxiPayFareActivity.this, APPID, MEHID,
									PARTNERKEY, notify_url, tradeNo, money, isViolate);
						}else {
							showContent("获取交易编号失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro);
					}
				} else if(payCompanyCode.equals("001")) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							JSONObject objecttop = (JSONObject) jsonObject.get("values");
							// Alipay parameters come back under values.alipay and are parsed into
							// ZFB for AliPayActivity, which gets the same "8" or "7" as type1.
							String jsonString = objecttop.get("alipay").toString();
							ZFB zfb = new Gson().fromJson(jsonString, ZFB.class);
							Intent zintent = new Intent(context, AliPayActivity.class);
							zintent.putExtra("orderId", orderId);
							zintent.putExtra("zfb", zfb);
							zintent.putExtra("type","orderid");
							if("1".equals(orderDetail.getIsViolate())){
								zintent.putExtra("type1","8");
							}else{
								zintent.putExtra("type1","7");
							}
							startActivity(zintent);
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro);
						}
				}
			}
		});
	}
	
	/**
	 * 获取订单支付状态
	 */
	private void queryOrderPayType() {
		RequestParams params = new RequestParams(
				"http://www.app-server.example/com/yxd/pris/kedolaopen/taxi/queryOrderPayType.action");
		params.addBodyParameter("orderId", orderId);
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// Failures are silent: a null parse result or a missing payType leaves payType
				// unchanged and shows no retry dialog.
				JSONObject jsonObject = CommonMethod.analysisJSON2(result);
				if (jsonObject != null) {
					try {
						payType = jsonObject.getString("payType");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
