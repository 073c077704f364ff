/*
 * Runs the payment screen for one carpool order, named by the orderId intent extra. It loads the
 * payer's balance and payment channels alongside the order detail, then shows either a deposit
 * payment or a ticket payment with insurance and coupon. It pays from the balance after a password
 * check, or through WeChat, Alipay or a third channel. payAmount and balance are shared state:
 * each request writes one of them and then refreshes select_pay0 with both, so the display is
 * right whichever request finishes last. type is set by initDate from the order's statuses and
 * later picks the endpoints and beanName; a failed first load opens a retry dialog, and cancelling
 * it closes the screen.
 */
package com.garvemex.app.common.carpooling.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EInsuranceActivity;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.bean.insurInfo;
import com.garvemex.app.common.bean.payCompanyList;
import com.garvemex.app.common.carpooling.bean.OrderDetail;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.E_Select_Pay;
import com.garvemex.app.myview.OrderIDTime;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 拼车订单支付
 */
public class CarpoolingPayWayActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mt_tab_image_left;
	private TextView item_pc_orderno, item_pc_start, item_pc_end, item_cp, item_time,item_pc_deposit, item_pc_insurance, item_pc_coupon, item_pc_price,order_pc_ok, order_pc_price1;

	/**
	 * 提示文字
	 */
	private TextView tv_prompt;

	private OrderIDTime orderid_time;
	private RelativeLayout rl_pc_insurance, rl_pc_coupon,rl_pc_price;

	/**
	 * Holds the four pay options in a fixed order, so an option's index is the pay_type value that
	 * onClick switches on.
	 */
	List<E_Select_Pay> listsPay;
	private E_Select_Pay select_pay0, select_pay1, select_pay2, select_pay3;

	/**
	 * 输入支付密码的的显示dialog
	 */
	DialogWidget mDialogWidget;
	private OrderDetail orderDetail;
	/**
	 * 0 selects balance payment, and it is the default until the user taps another option.
	 */
	private int pay_type = 0;
	/**
	 * Stays 0.0 until queryPayCompanyList succeeds, so a balance payment before then fails the
	 * payAmount > balance check whenever the amount is above zero.
	 */
	private Double balance = 0.0;
	private TextView tv_zhongjine;

	/*
	 * 支付类型
	 * 9:专线定金；
	 * 10：专线车票购买
	 */
	private String type;

	//保险汇总价格数据
	private insurInfo mInfo = null;

	/**
	 * 应该支付的金额
	 */
	double payAmount = 0;

	// 抵用卷
	couponList mCouponList = null;

	/**
	 * Goes to every request as orderId, while the third-party requests use the order number from
	 * orderDetail instead.
	 */
	private String orderId;// 接口请求到的订单/座位id
	private String payCompanyCode;// 支付方式代码

	/**
	 * An empty string means no insurance is chosen; it is sent as is to insurAndCoupon.
	 */
	private String insurTypeCode = "";
	/**
	 * An empty string means no coupon; onActivityResult resets it whenever the insurance changes.
	 */
	private String couponId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carpooling_payway);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// Views must be bound and listeners set before the two network loads start, because their
		// callbacks write into those views.
		initView();
		addListener();
		queryPayCompanyList();
		orderDetailQuery();
	}

	@Override
	protected void initView() {

		// 拿到定金订单ID
		orderId = getIntent().getStringExtra("orderId");

		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		item_pc_orderno = (TextView) findViewById(R.id.item_pc_orderno);
		item_pc_start = (TextView) findViewById(R.id.item_pc_start);
		item_pc_end = (TextView) findViewById(R.id.item_pc_end);
		item_cp = (TextView) findViewById(R.id.item_cp);
		item_time = (TextView) findViewById(R.id.item_time);
		item_pc_deposit = (TextView) findViewById(R.id.item_pc_deposit);
		item_pc_insurance = (TextView) findViewById(R.id.item_pc_insurance);
		item_pc_coupon = (TextView) findViewById(R.id.item_pc_coupon);
		item_pc_price = (TextView) findViewById(R.id.item_pc_price);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		order_pc_ok = (TextView) findViewById(R.id.order_pc_ok);
		order_pc_price1 = (TextView) findViewById(R.id.order_pc_price1);
		tv_zhongjine = (TextView) findViewById(R.id.tv_zhongjine);
		orderid_time = (OrderIDTime) findViewById(R.id.orderid_time);
		rl_pc_insurance = (RelativeLayout) findViewById(R.id.rl_pc_insurance);
		rl_pc_coupon = (RelativeLayout) findViewById(R.id.rl_pc_coupon);
		rl_pc_price = (RelativeLayout) findViewById(R.id.rl_pc_price);
		item_pc_insurance = (TextView) findViewById(R.id.item_pc_insurance);

		select_pay0 = (E_Select_Pay) findViewById(R.id.select_pay0);
		select_pay1 = (E_Select_Pay) findViewById(R.id.select_pay1);
		select_pay2 = (E_Select_Pay) findViewById(R.id.select_pay2);
		select_pay3 = (E_Select_Pay) findViewById(R.id.select_pay3);

		// The add order below defines the index-to-pay_type mapping used in onClick, so reordering
		// the adds changes which channel each option pays with.
		listsPay = new ArrayList<E_Select_Pay>();

		select_pay0 = (E_Select_Pay) findViewById(R.id.select_pay0);
		listsPay.add(select_pay0);

		select_pay1 = (E_Select_Pay) findViewById(R.id.select_pay1);
		listsPay.add(select_pay1);

		select_pay2 = (E_Select_Pay) findViewById(R.id.select_pay2);
		listsPay.add(select_pay2);

		select_pay3 = (E_Select_Pay) findViewById(R.id.select_pay3);
		listsPay.add(select_pay3);
	}

	/*
	 * 设置点击监听
	 */
	private void addListener() {

		item_pc_insurance.setOnClickListener(this);
		item_pc_coupon.setOnClickListener(this);
		order_pc_ok.setOnClickListener(this);
		item_pc_deposit.setOnClickListener(this);
		mt_tab_image_left.setOnClickListener(this);


		// 支付方式单选：点击后只选中当前一项
		for (int i = 0; i < listsPay.size(); i++) {
			// Copied into a final local so each callback keeps its own index rather than the loop
			// variable.
			final int item = i;
			listsPay.get(i).OnClickRB(new E_Select_Pay.OnClickRadioButton() {
				@Override
				public void RadioButtonOnClcick() {
					// Clears every option before marking the tapped one, which keeps at most one
					// option selected.
					for (int j = 0; j < listsPay.size(); j++) {
						listsPay.get(j).setBoolean(false);
					}
					pay_type = item;
					listsPay.get(pay_type).setBoolean(true);
				}
			});
		}
	}

	/**
	 *查询支付列表
	 */
	private void queryPayCompanyList() {
		// The result carries the balance and the channel list; a null result or a parse error
		// opens the retry dialog with mode 1, which re-runs this query.
		Net_Currency.queryPayCompanyList(context, new Net_Currency.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject result1) {
				if (result1 == null) {
					getOrderIdShow("\u83b7\u53d6\u652f\u4ed8\u4fe1\u606f\u5931\u8d25",1);
					return;
				}
				try {
					balance = result1.getDouble("balance");
					// payAmount may still be 0 here if the order detail has not arrived yet;
					// initDate pushes the amount again once it has.
					select_pay0.setTextContent(String.valueOf(balance),String.valueOf(payAmount));
					List<payCompanyList> myUpList = new ArrayList<payCompanyList>();
					myUpList = new Gson().fromJson(result1.getString("payCompanyList"),
							new TypeToken<List<payCompanyList>>() {
							}.getType());
					// Passes the server's channel list together with the option views to
					// Net_Currency, which decides what each option shows.
					Net_Currency.setPayCompanyListShow(myUpList,listsPay,true);
				} catch (JSONException e) {
					e.printStackTrace();
					getOrderIdShow("\u83b7\u53d6\u652f\u4ed8\u4fe1\u606f\u5931\u8d25",1);
				}
			}
		});
	}

	/**
	 * 提示重试对话框
	 * @param title
	 */
	private void getOrderIdShow(String title, final int i) {
		// A retry dialog shared by both initial loads: mode 0 re-runs orderDetailQuery and mode 1
		// re-runs queryPayCompanyList, and the negative button closes the activity.
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setPositiveButton("\u91cd\u8bd5", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (i == 0){
							orderDetailQuery();
						}else if(i == 1){
							queryPayCompanyList();
						}
					}
				})
				.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	/**
	 * 专线订单详情
	 */
	private void orderDetailQuery() {
		RequestParams params = new RequestParams("http://www.carpool-pay.example/com/yxd/pris/kedolaopen/guest/detailEStationOrder.action");
		// ebcType and isUpdownBus are passed through unchanged from the intent that opened this
		// screen, here and in the ticket balance payment.
		params.addBodyParameter("orderId",orderId);
		params.addBodyParameter("ebcType",getIntent().getStringExtra("ebcType"));
		params.addBodyParameter("isUpdownBus",getIntent().getStringExtra("isUpdownBus"));
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The literal "onError" result is handled as a failed request and offers a retry.
				if ("onError".equals(result)) {
					getOrderIdShow("\u83b7\u53d6\u8ba2\u5355\u4fe1\u606f\u5931\u8d25",0);
					return;
				}
				// A null result from analysisJSON1 is treated like a network failure, so initDate
				// only ever runs with a parsed orderDetail.
				String result1 = CommonMethod.analysisJSON1(result);
				if (result1 != null) {
					orderDetail = GsonUtil.parse(result1, OrderDetail.class);
					initDate();// 数据填充
				}else{
					getOrderIdShow("\u83b7\u53d6\u8ba2\u5355\u4fe1\u606f\u5931\u8d25",0);
				}
			}
		});
	}

	@SuppressLint("WrongConstant")
	protected void initDate() {
		item_pc_orderno.setText("\u8ba2\u5355\u53f7\uff1a"+ orderDetail.getOrderNo());
		item_pc_start.setText(orderDetail.getStartDepot());
		item_pc_end.setText(orderDetail.getEndDepot());
		item_cp.setText(orderDetail.getCarNumber());
		item_time.setText("\u9884\u8ba1\u4e0a\u8f66\u65f6\u95f4\uff1a"+ orderDetail.getDepartDate() + " " + orderDetail.getDepartTime());

		tv_zhongjine.setText("\u5b9a\u91d1\u603b\u91d1\u989d");
		// The per-person deposit is the total deposit divided by the ticket count, rounded half up
		// to two decimals. For example, 100 over 3 tickets gives 33.333… and shows as 33.33.
		double money = Double.parseDouble(orderDetail.getDepositMoney());
		int peoplenum = Integer.parseInt(orderDetail.getTicketCount());
		double f = money/peoplenum;

		BigDecimal bg = new BigDecimal(f);
		double deposit = bg.setScale (2, BigDecimal.ROUND_HALF_UP).doubleValue();

		item_pc_deposit.setText("\u00a5"+deposit+"/\u4eba");
		if (orderDetail.getOrderStatus().equals("001001")&& orderDetail.getDepositPayStatus().equals("005001")) {
			// 1.1 订单状态 001001 : 可预约定金支付

			//标记付款类型
			type = "9";

			// Deposit case (order 001001, deposit 005001): type 9, the whole deposit is due, and a
			// countdown runs.
			orderid_time.setVisibility(View.VISIBLE);
			Long timeLong = Long.parseLong(orderDetail.getLockTime());
			// The lock time is divided by 1000 before it starts the countdown, so 900000 becomes
			// 900.
			int num = (int) (timeLong / (Long.valueOf("1000")));

			payAmount = Double.parseDouble(orderDetail.getDepositMoney());//总应付金额
			//设置应付款
			select_pay0.setTextContent(String.valueOf(balance),String.valueOf(payAmount));

			// 启动数字倒计时
			orderid_time.CodeStartTime(num, new OrderIDTime.ynStop() {
				@Override
				public void Stop() {
					// When the countdown ends, a message is shown and the screen closes, so the
					// order cannot be paid after that point.
					showContent("\u8ba2\u5355\u5df2\u53d6\u6d88");
					finish();
				}
			});

		} else if (orderDetail.getOrderStatus().equals("001001") && orderDetail.getDepositPayStatus().equals("005002")) {
			// 1.2 使用专线补付金额

			//标记付款类型
			type = "10";

			// Ticket case (order 001001, deposit 005002): type 10, and the insurance, coupon and
			// price rows become visible. Any other status pair sets no type and keeps payAmount at
			// 0.
			tv_prompt.setVisibility(View.VISIBLE);
			rl_pc_insurance.setVisibility(View.VISIBLE);//保险View
			rl_pc_coupon.setVisibility(View.VISIBLE);//优惠券BiView
			rl_pc_price.setVisibility(View.VISIBLE);//应付人民币

			tv_zhongjine.setText("\u8ba2\u5355\u603b\u91d1\u989d");
			item_pc_price.setText("\u00a5" + orderDetail.getPrice() + "/\u4eba");
			// The starting amount is the order total from the detail; insurAndCoupon replaces it
			// later when insurance or coupon changes.
			payAmount = Double.parseDouble(orderDetail.getOrderMoney());//总应付金额
			//设置应付款
			select_pay0.setTextContent(String.valueOf(balance),String.valueOf(payAmount));

			// Carries the insurance and coupon already stored on the order, so a later
			// insurAndCoupon call keeps them unless the user changes them.
			insurTypeCode = orderDetail.getInsurTypeCode();
			couponId = orderDetail.getCouponId(); //优惠券ID

			if (!insurTypeCode.equals("")) {
				item_pc_insurance.setText("\u00a5" + orderDetail.getInsureMoney() + "/\u4eba");
			}

			if (!couponId.equals("")) {
				item_pc_coupon.setText("\u00a5" + orderDetail.getCouponMoney());
			}
		}

		//人民币应付款
		order_pc_price1.setText(Html.fromHtml("<FONT COLOR='#ffb400'>\u00a5 </FONT>" + "<big><FONT COLOR='#ffb400'>" + payAmount + "</FONT></big>"+" (\u5171"+orderDetail.getTicketCount()+"\u4eba)"));
	}

	/**
	 * 切换保险改变优惠券
	 */
	private void insurAndCoupon() {
		// Asks the server to reprice the order for the current insurance and coupon pair and shows
		// the returned orderPrice as the new payAmount.
		RequestParams params = new RequestParams("http://www.carpool-pay.example/com/yxd/pris/kedolaopen/guest/insurAndCoupon.action");
		params.addBodyParameter("orderId",orderId);
		params.addBodyParameter("insurTypeCode",insurTypeCode);
		params.addBodyParameter("couponId",couponId);
		params.addBodyParameter("appliProduct",orderDetail.getAppliProduct());
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// On a network error or an unparsable price, payAmount keeps its previous value,
				// so the screen still shows the old amount.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					return;
				}
				JSONObject result1 = CommonMethod.bcAnalysisJSON(result);
				if (result1 != null) {
					try {
						payAmount = Double.parseDouble(result1.getString("orderPrice"));
						// Both the balance option and the total label are refreshed so they show
						// the same new price.
						select_pay0.setTextContent(String.valueOf(balance),String.valueOf(payAmount));
						order_pc_price1.setText(Html.fromHtml("<FONT COLOR='#ffb400'>\u00a5 </FONT>" + "<big><FONT COLOR='#ffb400'>" + payAmount + "</FONT></big>"+" (\u5171"+orderDetail.getTicketCount()+"\u4eba)"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	//标签点击事件的调用
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mt_tab_image_left:// 返回键
				showDialog();
				break;
			case R.id.order_pc_ok:
				//没用余额并且没有应付款时(因为网络问题请求支付方式失败)
				if (payAmount == 0 && pay_type != 0 ){
					showContent("\u8bf7\u9009\u62e9\u4f59\u989d\u652f\u4ed8");
					return;
				}

				switch (pay_type) {
					case 0://余额支付
						// An amount equal to the balance is allowed; only a larger one is refused
						// before the password dialog.
						if (payAmount > balance) {
							showContent("\u4f59\u989d\u4e0d\u8db3");
						} else {
							checkPayPassword();
						}
						break;
					case 1://微信支付
						// payCompanyCode is kept in a field because toAlipayApp and then startPay
						// both branch on it after the request returns.
						payCompanyCode = "005";
						try {
							toAlipayApp();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 2://支付宝支付
						payCompanyCode = "001";
						try {
							toAlipayApp();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Sets no payCompanyCode, so toAlipayApp uses the value as it stands and takes
					// its last endpoint branch for any code other than 005 or 001.
					case 3:
						try {
							toAlipayApp();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
				}
				break;
			case R.id.item_pc_insurance://保险
				Intent intent0 = new Intent(context, EInsuranceActivity.class);
				// Request code 903 is matched in onActivityResult, where result code 902 means the
				// insurance screen returned a choice.
				startActivityForResult(intent0, 903);
				break;
			case R.id.item_pc_coupon://优惠券
				Intent intent1 = new Intent(context, MyCouponsActivity.class);
				// The current payAmount is passed as ticketMoney, so the coupon list is judged
				// against the price after insurance.
				intent1.putExtra("suitableProId",orderDetail.getAppliProduct());
				intent1.putExtra("ticketMoney",payAmount+"");
				startActivityForResult(intent1, 904);
				break;
			case R.id.item_pc_deposit:
				CommonMethod.showDialog(this);
				break;
		}
	}

	/**
	 * 校验交易密码
	 */
	private void checkPayPassword() {
		// The dialog is kept in a field so the password view's callbacks can dismiss it.
		mDialogWidget = new DialogWidget(this,getView());// 初始化对话框
		mDialogWidget.show();
	}

	private View getView() {
		PayPasswordView mPasswordView = new PayPasswordView(new PayPasswordView.OnPayListener() {
			@Override
			public void onSurePay(String password) {// 确定支付
				mDialogWidget.dismiss();
				PayForOrderPrice(password);
			}

			@Override
			public void onCancelPay(int i) {// 关闭或取消支付
				mDialogWidget.dismiss();
				// Cancel code 1 opens the password reset screen; any other code only closes the
				// dialog.
				if (i == 1) {// 忘记密码
					Intent intent = new Intent(context,tvForgetPasswordActivity.class);
					intent.putExtra("title", "\u91cd\u7f6e\u652f\u4ed8\u5bc6\u7801");
					startActivity(intent);
				}
			}
		}, context);
		return mPasswordView.getView();
	}

	/**
	 * 余额支付方案
	 * @param password
	 */
	private void PayForOrderPrice(String password) {

		// The endpoint depends on type: type 9 pays the deposit, and type 10 pays the ticket and
		// also sends the intent's ebcType and isUpdownBus.
		RequestParams params = null;
		if ("9".equals(type)) {
			params = new RequestParams("http://www.carpool-pay.example/com/yxd/pris/kedolaopen/guest/payDepositOrderByBalance.action");
		} else if ("10".equals(type)) {// 专线补付
			params = new RequestParams("http://www.carpool-pay.example/com/yxd/pris/kedolaopen/guest/payOrderByOverage.action");
			params.addBodyParameter("ebcType",getIntent().getStringExtra("ebcType"));
			params.addBodyParameter("isUpdownBus",getIntent().getStringExtra("isUpdownBus"));
		}

		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("payPassword", password);

		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					return;
				}
				try {
					// The outcome is read from values.result; only code 000000 counts as success,
					// and any other code shows the server's msg.
					JSONObject result1 = new JSONObject(result);
					JSONObject values = result1.getJSONObject("values");
					JSONObject result2 = values.getJSONObject("result");

					String code = result2.getString("code");// 错误码
					String msg = result2.getString("msg");// 错误信息

					if ("000000".equals(code)) {// 获取成功
						// On success, the order id and type go to the transaction details screen,
						// and this screen closes so it cannot be paid twice.
						Intent intent = new Intent(context,TransactionDetailsActivity.class);
						intent.putExtra("orderId", orderId);
						intent.putExtra("msg", "\u652f\u4ed8\u6210\u529f\uff01");
						intent.putExtra("payType", "\u4f59\u989d\u652f\u4ed8");
						intent.putExtra("type", type);
						startActivity(intent);
						finish();
					} else {
						showContent(msg);
						// 跳到设置支付密码页面
						if (msg.contains("\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801")) {
							Intent intent = new Intent(context,EPaymentPassword.class);
							startActivity(intent);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(R.string.net_erro1);
				}
			}
		});
	}

	/**
	 * 向服务端请求第三方支付信息
	 *
	 * @throws Exception
	 */
	private void toAlipayApp() throws Exception {
		// The endpoint comes from payCompanyCode (005, 001, or anything else), and beanName comes
		// from type (9 or 10).
		RequestParams params;
		if (payCompanyCode.equals("005")) {// 微信
			params = new RequestParams("http://www.carpool-pay.example/com/hy/cpt/biz/payment/wxapppay/weixinAppPay.action");
		} else if (payCompanyCode.equals("001")) {// 支付宝
			params = new RequestParams("http://www.carpool-pay.example/com/hy/cpt/biz/payment/alipayapp/toAlipayApp.action");
		} else {// 银联
			params = new RequestParams("http://www.carpool-pay.example/com/yxd/pris/kedolaopen/common/toUnionPay.action");
		}

		params.addBodyParameter("payCompanyCode", payCompanyCode);
		if (type.equals("9")) {// 专线定金
			params.addBodyParameter("beanName", "eczDjPaymentBackService");
		} else if (type.equals("10")) {// 专线车票
			params.addBodyParameter("beanName", "eczPaymentBackService");
		}

		params.addBodyParameter("payAmount",payAmount+"");
		//微信支付，用户提交的支付申请编号（对应orderId）
		if(payCompanyCode.equals("005")){
			// WeChat receives the order number under the key orderId; the other channels receive
			// it as payOrderNo.
			params.addBodyParameter("orderId",orderDetail.getOrderNo());
		}else{
			//支付宝和银联，用户提交的支付申请编号
			params.addBodyParameter("payOrderNo",orderDetail.getOrderNo());
		}

		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					return;
				}
				// The raw response goes to startPay, which reads it according to the same
				// payCompanyCode.
				startPay(result);
			}
		});
	}

	/**
	 * 启动支付（去向第三方支付）
	 * @param resule
	 */
	private void startPay(String resule) {
		if (payCompanyCode.equals("005")) { // 调起微信支付

			try {
				// Reads values.wxappModel; an empty notifyUrl or orderNo stops the payment with a
				// toast, and any parse failure shows the network error.
				JSONObject jsonObject = new JSONObject(resule);
				JSONObject values = (JSONObject) jsonObject.get("values");
				Object wxappData = values.get("wxappModel");
				JSONObject wxData = new JSONObject(wxappData.toString());

				String tradeNo = wxData.getString("orderNo").toString();//订单编号
				String notifyUrl = wxData.getString("notifyUrl").toString();//支付成功后台回调URL，由系统异步调用
				String appid = wxData.getString("appid").toString();//商家APPID
				String mehId = wxData.getString("mehId").toString();//商家号
				String partnerkey = wxData.getString("partnerkey").toString();//商家号秘钥
				String amount = wxData.getString("amount").toString();//交易金额

				if (notifyUrl.equals("") || tradeNo.equals("")) {
					Toast.makeText(CarpoolingPayWayActivity.this,"\u83b7\u53d6\u4ea4\u6613\u7f16\u53f7\u5931\u8d25", Toast.LENGTH_SHORT).show();
					return;
				}

				//将元转化为分
				double money = Double.parseDouble(amount);
				// Converts yuan to fen. For example, "12.34" becomes 1234.0 and then "1234" once
				// the text after the dot is cut; "12.345" rounds to 1235.
				money = Math.round(money * 100);
				String payMoney = String.valueOf(money);
				if(payMoney.contains(".")){
					payMoney = payMoney.substring(0,payMoney.indexOf("."));
				}

				// These static fields must be set before WXPayStart runs, so that
				// WXPayEntryActivity can later tell which order and type the result belongs to.
				WXPayEntryActivity.orderId = orderId;
				WXPayEntryActivity.type = type;

				int isViolate = 0 ;
				new WXPayStart(CarpoolingPayWayActivity.this,appid,mehId,partnerkey,notifyUrl,tradeNo,payMoney,isViolate);

			} catch (Exception e) {
				showContent(R.string.net_erro);
			}
		} else if (payCompanyCode.equals("001")) { // 支付宝支付
			try {
				JSONObject jsonObject = new JSONObject(resule);
				JSONObject values = (JSONObject) jsonObject.get("values");
				// values.alipay is parsed into ZFB and handed to AliPayActivity together with the
				// order id and type, and AliPayActivity carries on from there.
				Object alipay = values.get("alipay");
				Gson gson = new Gson();
				ZFB zfb = gson.fromJson(alipay.toString(), ZFB.class);
				Intent zintent = new Intent(CarpoolingPayWayActivity.this,AliPayActivity.class);
				zintent.putExtra("orderId", orderId);
				zintent.putExtra("zfb", zfb);
				zintent.putExtra("type", "orderid");
				zintent.putExtra("type1", type);
				startActivity(zintent);
			} catch (Exception e) {
				showContent(R.string.net_erro);
			}
		}
	}

	/**
	 * Asks for confirmation before leaving an unpaid order; only option 2 closes the screen.
	 */
	public void showDialog() {
		PopupUtils.selectOkOrNo_Untitled(
				context,
				"\u4f60\u672a\u5b8c\u6210\u8ba2\u5355\u652f\u4ed8\uff0c\u786e\u8ba4\u53d6\u6d88",
				"<FONT COLOR='#ffb400'>\u53d6\u6d88</FONT>",
				"<FONT COLOR='#ffb400'>\u786e\u8ba4</FONT>",
				new PopupUtils.selectIten() {
					@Override
					public void select(int item) {
						if (item == 2) {
							finish();
						}
					}
				});
	}

	//保险和优惠券回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 902 is acted on; any other result leaves the insurance and coupon
		// unchanged.
		switch (requestCode) {
			case 903:
				if (resultCode == 902) {
					// A true yn selects the returned insurance and false removes it; in both cases
					// the coupon is cleared and the price is fetched again.
					Boolean yn = data.getExtras().getBoolean("yn");
					if (yn) {
						mInfo = (insurInfo) data.getSerializableExtra("mInfo");
						item_pc_insurance.setText("\u00a5" + mInfo.getInsurTypePrice() + "/\u4eba");

						insurTypeCode = mInfo.getInsurTypeUnique();
					}else{
						mInfo = null;
						item_pc_insurance.setText("");
						insurTypeCode = "";
					}
					//将之前的优惠劵清楚
					item_pc_coupon.setText("");
					// The coupon is reset because a coupon chosen under the old insurance may no
					// longer apply to the new price.
					couponId = "";
					insurAndCoupon();//判断保险优惠券
				}
				break;
			case 904:
				if (resultCode == 902) {
					mCouponList = (couponList) data.getSerializableExtra("couponList");
					// A null couponList means the user chose no coupon, so the coupon is cleared
					// before repricing.
					if(mCouponList!=null){
						item_pc_coupon.setText("\u00a5" + mCouponList.getCouponMoney());
						couponId = mCouponList.getCouponUnique();
					}else{
						item_pc_coupon.setText("");
						couponId = "";
					}
					insurAndCoupon();
				}
				break;
		}
	}

}
