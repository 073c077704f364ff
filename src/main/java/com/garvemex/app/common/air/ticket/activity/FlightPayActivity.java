/*
 * Loads a flight order's payment details and the user's point balances, lets the user choose
 * balance, WeChat, Alipay or a combined general-card payment, and recomputes the shown price and
 * bean deduction on every choice. initView runs first, then queryPayData fills flightPayDetailBean
 * and queryPointBalance fetches the counts and ratios; only that query's success starts
 * queryPayCompanyList, which reads the balance and runs the price calculation. Balance and
 * combined payments go through a password dialog to payOrderByOverage, while WeChat and Alipay go
 * through toAlipayApp and startPay. After a password payment succeeds, a background thread posts a
 * message each second to handler, which polls the order state until it changes or the countdown
 * runs out, then jumpActivity opens the result screen. The methods share pay_type, payCompanyCode,
 * paytotalMoney, isUseSilver and the ONDESTROY_BASE stop flag.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailBean;
import com.garvemex.app.common.air.ticket.bean.FlightPayDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.FlightIdTime;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.AESUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 飞机票订单度支付页面
 *
 */
public class FlightPayActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout layout_yver;
	private RelativeLayout layout_wx;
	private RelativeLayout layout_zfb;
	private RelativeLayout layout_general_card_payment; //通用宝支付
	private ListView lv_cheji_passager;
	private TextView order_ok,tv_passager;
	private TextView tv_ye_money;
	private ImageView iv_general_card_payment_pay;//通用宝支付问号
	/**
	 * Order total, set from flightPayDetailBean only inside the queryPayCompanyList callback; it
	 * is 0 before that, so balance checks made earlier compare against zero.
	 */
	private double totalMoney;
	/**
	 * Account balance, read from the "balance" field of the pay company list response.
	 */
	private Double balance=0.00;
	private TextView tv_order_price;

	/**
	 * Passed unchanged to WXPayStart; nothing in this class assigns it after initialisation.
	 */
	private int isViolate = 0;
	/**
	 * Set to "005" by the WeChat row and "001" by the Alipay row; toAlipayApp and startPay branch
	 * on it, and it has no value until one of those rows is tapped.
	 */
	private String payCompanyCode;
	private String orderId; //订单编号
	private boolean isUser; //判断能否使用通用宝
	private String type;   //区分改签订单

	private MyAdapter myAdapter;
	private ArrayList<FlightPayDetailBean.DaCityDetail> cityList;
	private FlightPayDetailBean flightPayDetailBean;
	/**
	 * Counts and ratios are kept as strings so BigDecimal can parse them exactly; these defaults
	 * stay in place until queryPointBalance succeeds.
	 */
	private String copperCount = "0";
	private String copperRatio = "0.00";
	private String silverCount = "0";
	private String silverRatio = "0.0";
	/**
	 * Flag sent to payForOrder; the calculation sets "037002" for balance payment and "037001" for
	 * pay_type 3.
	 */
	private String isUseSilver = "037002";
	/**
	 * Upper cap on the silver deduction, applied only when positive and pay_type is 3; it stays
	 * null until the point query succeeds, which skips the cap.
	 */
	private String upLimitParam;
	private TextView tv_copper_beans;

	private String isChangeOrder;
	private int pay_type = 0; //0余额支付;1微信支付;2支付宝支付;3通用宝+麦子/金条
	/**
	 * Reduced amount computed for pay_type 3; it is sent as totalMoney and passed to the result
	 * screen, and stays empty until the calculation reaches that branch.
	 */
	private String paytotalMoney = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_pay);
        // initView must run before the queries because it reads orderId from the intent, and
        // queryPayData sends that id.
        initMethod();
    }

	/**
	 * 加载控件、数据等
	 */
	protected void initMethod() {
		initView();
		queryPayData(); //支付详情
        queryPointBalance();  //购票点查询铜钱数量和获取兑换比例

	}

	/**
	 * 查询铜钱数量和获取兑换比例
	 */
	private void queryPointBalance() {
		// The response carries the real payload as a JSON string under values.result, which is
		// parsed a second time into object2.
		String url = "https://www.ticketservice.example/pubserviceapi/api/point/v1_1/queryPointBalance";
		RequestParams params = new RequestParams(url);
        params.addBodyParameter("orderType", "305004");
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// "onError" is the value the callback receives in place of a response body on
				// network failure.
				if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
				} else {
					try {
						JSONObject object = new JSONObject(result);
						JSONObject values = object.getJSONObject("values");
						String re = values.getString("result");
						JSONObject object2 = new JSONObject(re);
						String code = object2.getString("code");
						String msg = object2.getString("msg");
						// Only a "000000" code fetches the pay company list, so the balance, the
						// row visibility and the first price calculation all depend on this query
						// succeeding.
						if ("000000".equals(code)) {
							queryPayCompanyList(); //获取支付公司列表
							copperCount = object2.getString("copperCount");
							copperRatio = object2.getString("copperRatio");
							silverCount = object2.getString("silverCount");
							silverRatio = object2.getString("silverRatio");
							upLimitParam = object2.getString("upLimitParam");				            
						}else {
							showContent(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	/**
	 * 加载控件、数据等
	 */
	protected void initView() {
		orderId = getIntent().getStringExtra("orderId");
		// isUser defaults to true when the extra is absent; it decides whether the general-card
		// row may be shown.
		isUser = getIntent().getBooleanExtra("isUser", true);
		isChangeOrder = getIntent().getStringExtra("isChangeOrder");
		// A type of "6" keeps the general-card row hidden in both onClick and queryPayCompanyList.
		type = getIntent().getStringExtra("type");
		cityList = new ArrayList<>();

		orderid_time = (FlightIdTime) findViewById(R.id.orderid_time);
		lv_cheji_passager = (ListView) findViewById(R.id.lv_cheji_passager);

		layout_yver = (RelativeLayout) findViewById(R.id.layout_yver);
		layout_wx = (RelativeLayout) findViewById(R.id.layout_wx);
		layout_zfb = (RelativeLayout) findViewById(R.id.layout_zfb);
		layout_general_card_payment = (RelativeLayout) findViewById(R.id.layout_general_card_payment);
		order_ok = (TextView) findViewById(R.id.order_ok);
		tv_ye_money= (TextView) findViewById(R.id.tv_ye_money);
		iv_general_card_payment_pay = (ImageView) findViewById(R.id.iv_general_card_payment_pay);

		tv_order_price= (TextView) findViewById(R.id.tv_order_price);
		tv_copper_beans= (TextView) findViewById(R.id.tv_copper_beans);

		cb_ye_checked= (CheckBox) findViewById(R.id.cb_ye_checked);
		cb_wx_checked= (CheckBox) findViewById(R.id.cb_wx_checked);
		cb_zfb_checked= (CheckBox) findViewById(R.id.cb_zfb_checked);
		cb_general_card_payment_checked= (CheckBox) findViewById(R.id.cb_general_card_payment_checked);

		tv_passager = (TextView) findViewById(R.id.tv_passager);

        myAdapter = new MyAdapter();
		lv_cheji_passager.setAdapter(myAdapter);
		// Balance payment is the initial choice, matching the default pay_type of 0.
		cb_ye_checked.setChecked(true);
		
		order_ok.setOnClickListener(this);
		layout_yver.setOnClickListener(this);
		layout_wx.setOnClickListener(this);
		layout_zfb.setOnClickListener(this);
		layout_general_card_payment.setOnClickListener(this);
		iv_general_card_payment_pay.setOnClickListener(this);
		tv_ye_money.setOnClickListener(this);
	}

	private CheckBox cb_ye_checked,cb_wx_checked,cb_zfb_checked,cb_general_card_payment_checked;
	private FlightIdTime orderid_time;


	/**
	 * 点击事件监听
	 */
	public void onClick(View view) {
		// Each payment row sets pay_type, updates the checkboxes, adjusts the general-card row and
		// then recalculates the price text, so the display follows the latest choice.
		switch (view.getId()) {
			case R.id.layout_yver://余额支付
				pay_type = 0;
				cb_ye_checked.setChecked(true);
				cb_wx_checked.setChecked(false);
				cb_zfb_checked.setChecked(false);
				cb_general_card_payment_checked.setChecked(false);

				// With type "6" the general-card row is hidden; otherwise it is shown only when
				// the balance covers the total and isUser is true, and it is left as it is when
				// the balance is short.
				if ("6".equals(type)) {
					findViewById(R.id.view_top).setVisibility(View.GONE);
					layout_general_card_payment.setVisibility(View.GONE);//通用宝
				} else if (totalMoney <= balance) { //余额大于订单支付金额
					if(isUser){
						layout_general_card_payment.setVisibility(View.VISIBLE);//通用宝
						findViewById(R.id.view_top).setVisibility(View.VISIBLE);
					}else{
						layout_general_card_payment.setVisibility(View.GONE);//通用宝
						findViewById(R.id.view_top).setVisibility(View.GONE);
					}
				}

				calculationSilverCountAndCopperCount();
			break;
			case R.id.tv_ye_money://余额充值
				startActivity(new Intent(this, ERechargeActivity.class));
			break;
			case R.id.layout_wx://微信支付
				pay_type = 1;
				cb_ye_checked.setChecked(false);
				cb_wx_checked.setChecked(true);
				cb_zfb_checked.setChecked(false);
				// The WeChat row hides both view_top and the general-card row, while the Alipay
				// row below hides only the general-card row.
				findViewById(R.id.view_top).setVisibility(View.GONE);
				layout_general_card_payment.setVisibility(View.GONE);//通用宝

				payCompanyCode = "005";
				calculationSilverCountAndCopperCount();
			break;
			case R.id.layout_zfb://支付宝支付
				pay_type = 2;
				cb_ye_checked.setChecked(false);
				cb_wx_checked.setChecked(false);
				cb_zfb_checked.setChecked(true);
				payCompanyCode = "001";

				layout_general_card_payment.setVisibility(View.GONE);//通用宝
				calculationSilverCountAndCopperCount();
			break;
			case R.id.order_ok://确定
				// Confirm dispatches on pay_type: balance checks funds first, WeChat and Alipay
				// share toAlipayApp, which branches on payCompanyCode, and pay_type 3 goes
				// straight to the password dialog.
				switch (pay_type) {
					case 0://余额支付
						// For example, a total of 500 against a balance of 300 shows the recharge
						// link and a toast and opens no dialog.
						if (totalMoney > balance) { //余额不足充值
							tv_ye_money.setVisibility(View.VISIBLE);
							ToastHelp.showToast(getResources().getString(R.string.not_money));
						}else{
							checkPayPassword();
						}
						break;
					case 1://微信支付宝支付
						try {
							toAlipayApp();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 2:
						try {
							toAlipayApp();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 3://金豆支付
						checkPayPassword();
						break;
				}
			break;
			case R.id.layout_general_card_payment://通用宝支付
				pay_type = 3;
				// Only the balance box is unchecked here; the WeChat and Alipay boxes keep their
				// state.
				cb_general_card_payment_checked.setChecked(true);
				cb_ye_checked.setChecked(false);

				calculationSilverCountAndCopperCount();
			break;
			case R.id.iv_general_card_payment_pay://通用宝支付帮助问号
				Intent it = new Intent(context,EDetailsfProblemActivity.class);
				it.putExtra("title", context.getString(R.string.kdl_question));
				it.putExtra("productType", "000000");
				it.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
				context.startActivity(it);
			break;
		}
	}
	
	/**
	 * 查询支持支付列表
	 */
	private void queryPayCompanyList() {
		Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject values) {
				// A null values object means the list could not be read; the layout and price stay
				// as they were.
				if (values == null) {
					ToastHelp.showToast(getResources().getString(R.string.get_message_fail));
				} else {
					try {
						balance = values.getDouble("balance");
						// Parsing the total here depends on queryPayData having already filled
						// flightPayDetailBean; any failure lands in the broad catch below.
						totalMoney = Double.parseDouble(flightPayDetailBean.getTotalMoney());

						// With too little balance, the general-card row and the bean text are
						// hidden and the recharge link is shown.
						if (balance < totalMoney) { //余额小于订单支付金额
							layout_general_card_payment.setVisibility(View.GONE);//通用宝
							findViewById(R.id.view_top).setVisibility(View.GONE);
							tv_copper_beans.setVisibility(View.GONE);
							tv_ye_money.setVisibility(View.VISIBLE);
						} else {//余额大于订单支付金额
							if ("6".equals(type)) {
								layout_general_card_payment.setVisibility(View.GONE);//通用宝
								findViewById(R.id.view_top).setVisibility(View.GONE);
								tv_copper_beans.setVisibility(View.GONE);
							} else {
								layout_general_card_payment.setVisibility(View.VISIBLE);//通用宝
								findViewById(R.id.view_top).setVisibility(View.VISIBLE);
								tv_copper_beans.setVisibility(View.VISIBLE);
							}
							tv_ye_money.setVisibility(View.GONE);
							// This check overrides the block above for the general-card row and
							// view_top, so their final visibility is isUser and type not "6"; the
							// bean text keeps the visibility set above.
							if(isUser && !"6".equals(type)){
								layout_general_card_payment.setVisibility(View.VISIBLE);//通用宝
								findViewById(R.id.view_top).setVisibility(View.VISIBLE);
							} else {
								layout_general_card_payment.setVisibility(View.GONE);//通用宝
								findViewById(R.id.view_top).setVisibility(View.GONE);
							}
						}

						calculationSilverCountAndCopperCount();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	  }

	/**
	 * 计算麦子和金条
	 */
    public void calculationSilverCountAndCopperCount() {
	    // Worked case for pay_type 3: total 100, silverRatio 0.2, silverCount 50, copperRatio 0.1,
	    // copperCount 30, upLimitParam 15. Since 100×0.2 = 20.0 is above 15, silver becomes 15;
	    // silver 15 is below 20, so the price is 100−15 = 85.0, and copper 30 exceeds 10, so the
	    // text shows silver 15.0 and copper 10.0.
	    try {
			BigDecimal bigDecimal_silver = new BigDecimal(silverCount);
			BigDecimal bigDecimal_copper = new BigDecimal(copperCount);
			BigDecimal get_totalMoney = new BigDecimal(flightPayDetailBean.getTotalMoney());
			BigDecimal bigDecimal_copper_ratio = new BigDecimal(copperRatio);
			BigDecimal bigDecimal_silver_ratio = new BigDecimal(silverRatio);

            if(!TextUtils.isEmpty(upLimitParam)){
                BigDecimal bigDecimal_limit = new BigDecimal(upLimitParam);
                if(bigDecimal_limit.doubleValue() > 0 && pay_type == 3){
					// ROUND_DOWN to one decimal truncates rather than rounds, for example
					// 123.45×0.2 = 24.690 becomes 24.6.
					if(get_totalMoney.multiply(bigDecimal_silver_ratio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()>bigDecimal_limit.doubleValue()){
						bigDecimal_silver = bigDecimal_limit;
					}
                }
            }

			// subtractBig uses the ratio-based deduction, not the capped silver, and is shown only
			// when the silver balance covers total×silverRatio.
			BigDecimal subtractBig = get_totalMoney.subtract(get_totalMoney.multiply(bigDecimal_silver_ratio).setScale(1,BigDecimal.ROUND_DOWN));

			// Balance payment keeps the full price; the bean text shows total×copperRatio
			// truncated to one decimal when copper covers it, otherwise the whole copper balance.
			// For example, total 100 at ratio 0.1 gives "-10.0" with 30 copper and "-5.0" with 5
			// copper.
			if (pay_type == 0) { //余额支付
				isUseSilver = "037002";
                tv_order_price.setText("¥"+flightPayDetailBean.getTotalMoney());
				if (bigDecimal_copper.doubleValue() >= 0) {
					if (bigDecimal_copper.doubleValue() >= get_totalMoney.multiply(bigDecimal_copper_ratio).doubleValue()) {
						if(get_totalMoney.multiply(bigDecimal_copper_ratio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()>0){
							tv_copper_beans.setVisibility(View.VISIBLE);
							tv_copper_beans.setText("-" + get_totalMoney.multiply(bigDecimal_copper_ratio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()+"消费积分");
						}else{
							tv_copper_beans.setVisibility(View.GONE);
						}
					} else {
						if (bigDecimal_copper.doubleValue() > 0) {
							tv_copper_beans.setVisibility(View.VISIBLE);
							tv_copper_beans.setText("-" + bigDecimal_copper.doubleValue()+"消费积分");
						}else{
							tv_copper_beans.setVisibility(View.GONE);
						}
					}
				}
			} else if (pay_type == 3) { //金豆支付
				isUseSilver = "037001";
				tv_copper_beans.setVisibility(View.VISIBLE);

				// If either count is negative, the bean text is made visible but neither the price
				// nor paytotalMoney is updated.
				if (bigDecimal_silver.doubleValue() >= 0 && bigDecimal_copper.doubleValue() >= 0) {
					if (bigDecimal_silver.doubleValue() >= get_totalMoney.multiply(bigDecimal_silver_ratio).doubleValue()) {
						if (bigDecimal_copper.doubleValue() > get_totalMoney.multiply(bigDecimal_copper_ratio).doubleValue()) {
							tv_order_price.setText("¥" + subtractBig.doubleValue());
							paytotalMoney = String.valueOf(subtractBig.doubleValue());
							tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(
									String.valueOf(get_totalMoney.multiply(bigDecimal_silver_ratio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()),
									String.valueOf(get_totalMoney.multiply(bigDecimal_copper_ratio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue())));
						} else {
							tv_order_price.setText("¥" + subtractBig.doubleValue());
							paytotalMoney = String.valueOf(subtractBig.doubleValue());
							tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(
									String.valueOf(get_totalMoney.multiply(bigDecimal_silver_ratio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()),
									String.valueOf(bigDecimal_copper.doubleValue())));
						}
					} else {
						if (bigDecimal_copper.doubleValue() > get_totalMoney.multiply(bigDecimal_copper_ratio).doubleValue()) {
							tv_order_price.setText("¥" + get_totalMoney.subtract(bigDecimal_silver).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
							paytotalMoney = String.valueOf(get_totalMoney.subtract(bigDecimal_silver).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
							tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(
									String.valueOf(bigDecimal_silver.doubleValue()),
									String.valueOf(get_totalMoney.multiply(bigDecimal_copper_ratio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue())));
						} else {
							tv_order_price.setText("¥" + get_totalMoney.subtract(bigDecimal_silver).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
							paytotalMoney = String.valueOf(get_totalMoney.subtract(bigDecimal_silver).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
							tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(
									String.valueOf(bigDecimal_silver.doubleValue()),
									String.valueOf(bigDecimal_copper.doubleValue())));
						}
					}
				}
			} else if (pay_type == 1 || pay_type == 2) {
				layout_general_card_payment.setVisibility(View.GONE);//通用宝
				tv_copper_beans.setVisibility(View.GONE);

				tv_order_price.setText("¥" + flightPayDetailBean.getTotalMoney());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * checkPayPassword
	 */
	private DialogWidget mDialogWidget;
	private void checkPayPassword(){
		// mDialogWidget is assigned before the user can act in the view, so both listener
		// callbacks can dismiss it.
		mDialogWidget = new DialogWidget(this, getView());
		mDialogWidget.show();
	}

	/**
	 * 设置支付密码视图
	 */
	private View getView() {
		// onSurePay closes the dialog and then submits the password; onCancelPay opens the reset
		// screen only for payMode 1, the forgot-password case.
		PayPasswordView view1 = new PayPasswordView(new PayPasswordView.OnPayListener() {
			@Override
			public void onSurePay(String password) {
				mDialogWidget.dismiss();
				payOrderByOverage(password);
			}
			@Override
			public void onCancelPay(int payMode) {
				mDialogWidget.dismiss();
				if(payMode==1){ //忘记密码
					Intent intent=new Intent(FlightPayActivity.this,tvForgetPasswordActivity.class);
					intent.putExtra("title", "重置支付密码");
					startActivity(intent);
				}
			}
		}, this);
		return view1.getView();
	}

	/**
	 * 支付通用宝
	 */
	private void payOrderByOverage(String enterPsw) {
	 	String url =  "https://www.ticketservice.example/planeticketapi/api/planeTicketPay/v1_2/payForOrder";//接口名称
	 	RequestParams params = new RequestParams(url);
	 	params.addBodyParameter("orderNo", flightPayDetailBean.getOrderNo());
	 	params.addBodyParameter("password", enterPsw);

	 	// Only pay_type 3 sends the reduced paytotalMoney; balance payment sends the order's full
	 	// total.
	 	if(pay_type == 3){		 		
	 		params.addBodyParameter("totalMoney", paytotalMoney);
	 	}else {
	 		params.addBodyParameter("totalMoney", flightPayDetailBean.getTotalMoney());
		}
	 	params.addBodyParameter("isUseSilver", isUseSilver);
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
				} else {
					try {
						JSONObject object = new JSONObject(result);
						JSONObject values = object.getJSONObject("values");
						// Unlike the point query, result is read here as a nested object rather
						// than as a string.
						JSONObject object2 =values.getJSONObject("result");
						String code = object2.getString("code");
						String msg = object2.getString("msg");
						// On success the prompt dialog opens and polling starts; the order state
						// is confirmed by requestFlightDetailData, not by this response alone.
						if ("000000".equals(code)) {
							dialog = PopupUtils.promptPayMessage(FlightPayActivity.this);
							myThread();
						}else{
							// The code maps "222332" to a wrong-password toast; any other message
							// containing the set-password phrase also opens the payment password
							// screen.
							if("222332".equals(code)){
								ToastHelp.showToast("支付密码错误");
							}else{
								ToastHelp.showToast(msg);
								if(msg.contains("设置支付密码")){
									Intent intent = new Intent(FlightPayActivity.this,EPaymentPassword.class);
									startActivity(intent);
								}
							}
						}
					} catch (JSONException e) {
						// A response that does not fit the expected shape stops any polling loop,
						// then shows errorMessage if present; if even that is missing, it opens
						// the result screen with a pending status and closes this screen.
						ONDESTROY_BASE = true;
						e.printStackTrace();
						
						try {
							JSONObject object = new JSONObject(result);
							String msg2 = object.getString("errorMessage");
							ToastHelp.showToast(msg2);
						} catch (JSONException e1) {
							e1.printStackTrace();
							
							Intent intent = new Intent(FlightPayActivity.this,TransactionDetailsActivity.class);
							intent.putExtra("orderId", flightPayDetailBean.getOrderNo());
							intent.putExtra("msg", "支付结果确认中");
							if(pay_type == 3){
								intent.putExtra("payType", "通用宝支付+现金积分");
							}else{
								intent.putExtra("payType", "通用宝支付");
							}
							intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
							intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
							intent.putExtra("type", "13");
							startActivity(intent);
							finish();
						}
					}
				}
			}
		});
	}

	/**
	 * 加载进度弹框
	 */
	private Dialog dialog;
	/**
	 * Stop flag for the polling thread, set by jumpActivity, onStop and a failed response parse.
	 */
	private boolean ONDESTROY_BASE=false;
	private int time = 10;
	/**
	 * Each tick lowers time from 10; ticks with time 9 down to 5 poll the order (five polls), and
	 * the tick that brings time to 4 or below jumps to the result screen.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1000){
				time--;
				if(time > 4){
					requestFlightDetailData();
				}else{
					jumpActivity();
				}
			}
		}
	};
	
	/**
	 * Posts one tick and then sleeps one second, repeating until ONDESTROY_BASE is true or the
	 * sleep is interrupted, so the first poll happens straight away.
	 */
	private void myThread() {
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
            	while (!ONDESTROY_BASE) {
					try {
						Message msg=new Message();
						msg.what=1000;
						handler.sendMessage(msg);
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						ONDESTROY_BASE=true;
					}
				}
            }
        });
        thread.start();
    }

	private void requestFlightDetailData(){		
		String url = "https://www.ticketservice.example/planeticketapi/api/planeTicketOrder/v2/queryOrderDetail";//接口名称
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("orderNo", flightPayDetailBean.getOrderNo());
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String json) {
				// A body equal to "000000" is taken as done and jumps at once.
				if("000000".equals(json)){
					jumpActivity();
				} else {
					String result = CommonMethod.analysisJSON1(json);
					// A null parse result does nothing and waits for the next tick; an empty one
					// jumps and shows a network error.
					if(result != null){
						if(!TextUtils.isEmpty(result)){
							GsonUtil gson = new GsonUtil();
							AirOrderDetailBean airOrderDetail = gson.parse(result, AirOrderDetailBean.class);
							if(airOrderDetail != null){

								// A state code other than "F01001" ends polling at once; with
								// "F01001" the handler keeps polling until the countdown jumps.
								if(!"F01001".equals(airOrderDetail.getStateCode()) || time <= 0){
									jumpActivity();
								}
							}
						}else{
							jumpActivity();
							showContent(R.string.net_erro);
						}
					}
				}
			}
		});
	}
	
	
	/**
	 * Dismisses the prompt and sets the stop flag before leaving, so the thread ends after its
	 * current sleep.
	 */
	private void jumpActivity(){
		if(dialog!=null){
			dialog.dismiss();
		}
		ONDESTROY_BASE=true;

		Intent intent = new Intent(FlightPayActivity.this,TransactionDetailsActivity.class);
		intent.putExtra("orderId", flightPayDetailBean.getOrderNo());
		intent.putExtra("msg", "支付成功！");
		// The amount passed matches what payOrderByOverage sent: paytotalMoney for pay_type 3, the
		// full total otherwise.
		if(pay_type == 3){
			intent.putExtra("payType", "通用宝支付+现金积分");
			intent.putExtra("totalMoney", paytotalMoney);
		}else{
			intent.putExtra("payType", "通用宝支付");
			intent.putExtra("totalMoney", flightPayDetailBean.getTotalMoney());
		}

		intent.putExtra("type", "13");
		
		startActivity(intent);
		finish();
	}
    
	@Override
	protected void onStop() {
		// Setting the flag here ends the polling thread whenever the activity stops, including
		// when the user leaves it during polling.
		ONDESTROY_BASE=true;
	    super.onStop();
	}

	/**
	 * 支付宝、微信请求
	 */
	private void toAlipayApp() throws Exception {
		String url = "https://www.ticketservice.example/planeticketapi/api/payment/toAppPayment";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("channelType", "2");
		params.addBodyParameter("commitWay", "A");
		// Channel and business codes follow payCompanyCode; amount and payAmount are both the full
		// order total, with no bean deduction.
		if(payCompanyCode.equals("005")) {
			params.addBodyParameter("channelCode", "005");// 005 代表微信支付
			params.addBodyParameter("businessCode", "03010200");
		}else {
			params.addBodyParameter("channelCode", "001");// 001 代表支付宝支付
			params.addBodyParameter("businessCode", "03010102");
		}
		params.addBodyParameter("amount", flightPayDetailBean.getTotalMoney());
		params.addBodyParameter("orderNo", flightPayDetailBean.getOrderNo());
		params.addBodyParameter("payAmount", flightPayDetailBean.getTotalMoney());
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// On network failure only a toast is shown and startPay is not called.
				if ("onError".equals(result)) {
					ToastHelp.showToast(getResources().getString(R.string.net_erro));
					return;
				}
				startPay(result);
			}
		});
	}

	/**
	 * 支付
	 */
	private void startPay(String response) {
		// The WeChat branch reads the nested result string and decodes appid, merchantNo and
		// partnerkey with AESUtils, trimming each.
		if(payCompanyCode.equals("005")) {//微信支付
			try {
				JSONObject jsonBeans = new JSONObject(response);
				JSONObject jsonObjectB = (JSONObject) jsonBeans.get("values");
				String result = jsonObjectB.get("result").toString();
				JSONObject json = new JSONObject(result);
				
				String orderNo = json.getString("orderNo");//第三方分配的返回给第三方的交易流水号
				String callBackUrl = json.getString("callBackUrl");//交易请求地址
				String amount = json.getString("amount");//交易金额(单位:元)
				String appId = AESUtils.decode(json.getString("appid")).trim();//第三方支付帐号
				String merchantNo = AESUtils.decode(json.getString("merchantNo")).trim();//第三方商户编号
				String partnerKey = AESUtils.decode(json.getString("partnerkey")).trim();//第三方商户密钥
				
				// An empty callback URL or order number stops the payment before WXPayStart is
				// created.
				if(callBackUrl.equals("")||orderNo.equals("")) {
					Toast.makeText(FlightPayActivity.this, "获取交易编号失败",Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Converts yuan to whole fen by truncation: "12.34" times 100 gives 1234.00, its
				// double text "1234.0" is cut at the dot, and "1234" is passed on.
				BigDecimal orderAmount = new BigDecimal(amount);
				BigDecimal multiply = orderAmount.multiply(new BigDecimal(Double.toString(100)));
				double amountYuan = multiply.doubleValue();
				String yuanStr = String.valueOf(amountYuan);
				String valueOf = "";
				if(yuanStr.contains(".")) {
					valueOf = yuanStr.substring(0, yuanStr.indexOf("."));
				}else {
					valueOf = yuanStr;
				}

				// The order identifiers are written into WXPayEntryActivity's static fields before
				// the WeChat payment starts.
				WXPayEntryActivity.orderId = orderId;
				WXPayEntryActivity.orderNo = flightPayDetailBean.getOrderNo();
				WXPayEntryActivity.type = "13";
				WXPayEntryActivity.payMoney = amount;
				new WXPayStart(FlightPayActivity.this,appId,merchantNo,partnerKey,callBackUrl,orderNo,valueOf,isViolate);
			} catch (Exception e) {
				ToastHelp.showToast(getResources().getString(R.string.net_erro));
			}
		}else if(payCompanyCode.equals("001")) {//支付宝支付
			// The Alipay branch packs the amount, callback URL and trade number into a ZFB object
			// and hands it to AliPayActivity; unlike the WeChat branch, it also closes this
			// screen.
			try {
				JSONObject jsonBeans = new JSONObject(response);
				JSONObject jsonObjectB = (JSONObject) jsonBeans.get("values");
				String result = jsonObjectB.get("result").toString();

				JSONObject json = new JSONObject(result);
				ZFB paymentOrder = new ZFB();
				paymentOrder.setTotalFee(json.getString("amount"));//价格
				paymentOrder.setNotifyUrl(json.getString("callBackUrl"));//回调地址
				paymentOrder.setTradeNo(json.getString("orderNo"));//订单标号
				paymentOrder.setBody("车票预订");
				paymentOrder.setSubject("车票预订");//订单标题
				
				Intent intentAlipay = new Intent(FlightPayActivity.this, AliPayActivity.class);
				intentAlipay.putExtra("orderId", orderId);
				intentAlipay.putExtra("zfb", paymentOrder);
				intentAlipay.putExtra("type", "orderid");
				intentAlipay.putExtra("type1", "13");
				intentAlipay.putExtra("orderNo", flightPayDetailBean.getOrderNo());
                startActivity(intentAlipay);
                finish();
			} catch (Exception e) {
				ToastHelp.showToast(getResources().getString(R.string.net_erro));
			}
		}
	}

	private void queryPayData() {
        String url = "https://www.ticketservice.example/planeticketapi/api/planeTicketOrder/v1/qeuryFlighsOrderPayInfo";//接口名称
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("orderId", orderId);//订单编号
		post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result))
                    showContent(R.string.net_erro);
                else {
                    // Fills flightPayDetailBean, takes its flight list as cityList for the
                    // adapter, and then fills the text views.
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if (jsonObject != null) {
                        GsonUtil gs = new GsonUtil();
						flightPayDetailBean = gs.parse(jsonObject.toString(), FlightPayDetailBean.class);
						cityList = flightPayDetailBean.getFlightsData();
						if (flightPayDetailBean != null) {
							setTxtStyle();
						}
                    } else showContent(R.string.net_erro2);
                }

				// The list is refreshed even after an error, so it shows whatever cityList holds
				// at that point.
				myAdapter.notifyDataSetChanged();
            }
        });
	}

	private void setTxtStyle() {
		// Masks passenger names. A single name such as "张三" becomes "*三", and a list ending in a
		// comma has only that last comma removed.
		if (!TextUtils.isEmpty(flightPayDetailBean.getPsgName())) {
			String str = flightPayDetailBean.getPsgName();
			if(!str.contains(",")){
				String str_bf = str.substring(1, str.length());
				str = "*" + str_bf ;
				tv_passager.setText(str);
			}else{
				if(str.endsWith(",")){
					tv_passager.setText(str.substring(0, str.length()-1));
				}else {
					// For "张三,李四", the first letter after the comma ("李") becomes "*" everywhere,
					// commas turn into two spaces, and then every occurrence of the first letter
					// ("张") becomes "*", giving "*三  *四".
					String str_bf = str.substring(str.indexOf(",") + 1, str.indexOf(",") + 2);
					String str_af = str.replaceAll(str_bf,"*");
					str_af = str_af.replaceAll(",","  ");
					String y = str_af.substring(0, 1);
					str_af = str_af.replace(y,"*");
					tv_passager.setText(str_af);
				}
			}
		}

		tv_order_price.setText("¥" + flightPayDetailBean.getTotalMoney());
		if(!TextUtils.isEmpty(isChangeOrder)){
			// For these two isChangeOrder codes a fixed message replaces the countdown; otherwise
			// getTimes is read as milliseconds, so 900000 counts down 900 seconds and the screen
			// closes when it stops.
			if("037001".equals(isChangeOrder) ||
					"080001".equals(isChangeOrder)){
				orderid_time.setText("为了保证改签正常出票，请尽快完成改签支付");
			} else {//原订单
				int time = Integer.parseInt(flightPayDetailBean.getTimes()) / 1000;
				orderid_time.CodeStartTime(time, new FlightIdTime.ynStop() {
					@Override
					public void Stop() {
						finish();
					}
				});
			}
		}else {
			int time = Integer.parseInt(flightPayDetailBean.getTimes()) / 1000;
			orderid_time.CodeStartTime(time, new FlightIdTime.ynStop() {
				@Override
				public void Stop() {
					finish();
				}
			});
		}
	}

    /**
     * Builds one row per flight from cityList, splitting getDaCity on "-" into the start and end
     * city, so "北京-上海" fills the two fields; each call inflates a new view instead of reusing
     * convertView.
     */
    class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

        @SuppressLint("ViewHolder")
        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(FlightPayActivity.this, R.layout.item_flight_pay, null);
			TextView fly_time = (TextView) convertView.findViewById(R.id.fly_time);
			TextView tv_start = (TextView) convertView.findViewById(R.id.tv_start);
			TextView tv_end = (TextView) convertView.findViewById(R.id.tv_end);

			fly_time.setText("起飞时间：" + cityList.get(position).getDptTime());
			tv_start.setText(cityList.get(position).getDaCity().split("-")[0]);
			tv_end.setText(cityList.get(position).getDaCity().split("-")[1]);
			return convertView;
		}
    }
}
