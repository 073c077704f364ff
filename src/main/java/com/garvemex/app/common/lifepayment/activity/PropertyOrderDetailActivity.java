/*
 * Shows one property-fee order, found by the "orderId" intent extra, and lets the user pay,
 * cancel, delete or follow up on it depending on the order's state. On start it sends three
 * independent requests: the customer-service phone, the order detail and the point balances. A
 * successful point-balance reply then chains the query for which payment channels are enabled,
 * their balances and their codes. The detail reply fills the screen through setData, which also
 * sets payPrice and the button labels that the click handlers dispatch on. Paying opens a bottom
 * popup in which each channel row sets payType and recomputes the shared deduction fields
 * (useCopperCount, useSliverCount, paytotalMoney). A monthly-quota check then hands those fields
 * to PropertyPayUtils.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.lifepayment.bean.PropertyOrderDetailBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.FlightIdTime;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.PropertyPayUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PropertyOrderDetailActivity extends BaseActivity{
	private RelativeLayout rl_pay;//应缴物业费
	private RelativeLayout rl_cash_points_deduction;//退现金积分抵值
	private RelativeLayout rl_pay_time;//支付时间
	private RelativeLayout rl_cooper;//赠送铜豆
	private RelativeLayout rl_real_pay;//实付款
	private RelativeLayout rl_pay_way;//支付方式
	private RelativeLayout rl_cancel_time;//取消时间
	private RelativeLayout rl_refund_reason;//退款原因
	private RelativeLayout rl_consumption_integral;//消耗铜豆币
	private TextView tv_order_number;//订单号
	private TextView tv_select_month;//缴费月份
	private TextView tv_property_district;//物业小区
	private TextView tv_property_number;//物业户号
	private TextView tv_account_name;//开户名
	private TextView tv_remark;//备注
	private TextView tv_district_address;//小区地址
	private TextView tv_pay_time;//支付时间
	private TextView tv_property_fee_payable;//应缴物业费
	private TextView tv_late_fee;//滞纳金
	private TextView tv_cooper_number;//赠送铜豆数
	private TextView tv_order_state;//状态
	private TextView tv_pay_way;//支付方式
	private TextView tv_real_pay_name;//合计
	private TextView tv_real_pay_price;//实付款
	private TextView tv_refunde_reason;//退款原因
	private TextView tv_refund_money;//退款金额
	private TextView tv_refund_cash_points;//退现金积分
	private TextView tv_refund_time;//退款时间
	private TextView tv_cash_points_deduction;//消耗现金积分
	private TextView tv_consumption_integral;//消耗的铜豆币
	private TextView tv_property_pay_time_name;//剩余支付时间
	private FlightIdTime orderid_time;//倒计时框架
	private Button btn_right_two;//取消订单
	private Button btn_right_one;//支付
	private View view_cooper_line;//赠送铜豆的线
	private View view_pay_line;//应缴物业费的线
	private View view_pay_time_line;//支付时间的线
	private View view_refund_reason_line;//退款原因的线
	private View view_cancel_time_line;//取消订单时间的线
	private View view_late_fee_line;//滞纳金的线
	private String orderId;
	private PropertyOrderDetailBean propertyOrderDetailBean;//订单详情
	/**
	 * 网络请求回来的数据
	 */
	private String copperCount="0"; //可用铜豆
	/**
	 * Point values arrive as strings and go straight into BigDecimal, so these defaults must stay
	 * parseable numbers. queryPointBalance overwrites them only when its reply code is 000000.
	 */
	private String copperRatio="0.00"; //铜豆抵扣比例
	private String silverCount="0"; //可用现金积分
	private String silverRatio="0.0"; //现金积分抵扣比例
	/**
	 * 客服电话
	 */
	private String customerPhone;
	/**
	 * 订单状态
	 */
	private String orderState;
	/**
	 * 备注
	 */
	private String remarksCode="A02003";
	/**
	 * Selected payment channel: 0 通用宝 balance, 1 cash points (silver), 2 copper, 3 Alipay, 4
	 * WeChat, matching the popup row listeners. calculationSilverCountAndCopperCount reads this
	 * field, and checkMonthlyQuota maps 3 and 4 to payWay 001 and every other value to 000.
	 */
	private int payType=0;//判断订单为什么支付方式

	/**
	 * 使用的铜豆数和现金积分数
	 */

	private String useCopperCount="0";
	/**
	 * Outputs of calculationSilverCountAndCopperCount, passed unchanged to PropertyPayUtils. They
	 * keep their last computed values until the next channel click or the next popup opening.
	 */
	private String useSliverCount="0";
	/**
	 * Copied from the order price in setData. The popup parses it with Double.parseDouble and
	 * BigDecimal, so it must hold a number when the popup opens.
	 */
	private String payPrice="0";
	private String paytotalMoney;//合计的钱
	/**
	 * 账户余额是否可用，037001为可用
	 */
	private String isBalance;

	/**
	 * 银票是否可用，037001为可用
	 */
	private String isBalanceSilver;

	/**
	 * 铜豆是否可用，037001为可用
	 */
	private String isOre;

	/**
	 * 微信是否可用，037001为可用
	 */
	private String isWxpay;

	/**
	 * 支付宝是否可用，037001为可用
	 */
	private String isAlipay;
	/**
	 * 铜豆交易账户余额
	 */
	private double oreBalance;
	/**
	 * 账户余额
	 */
	private double balance;

	/**
	 * Filled by queryPayCompanyList only when the matching channel flag equals 037001. Otherwise
	 * these stay null and are passed to PropertyPayUtils as null.
	 */
	private String alipayCode;//支付宝支付码
	private String wxpayCode;//微信支付码

	/**
	 * 支付弹框
	 */
	public static PopupWindow popupWindow;
	/**
	 * The layout must be set before initMethod because initView looks up every view in it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_order_detail);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
		queryFuleParam();
		queryOrderDetail();
		queryPointBalance();
	}

	@Override
	protected void initView() {
		// The detail query and the payment call read this field. The cancel and delete handlers
		// read the extra again instead.
		orderId = getIntent().getStringExtra("orderId");
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_select_month = (TextView) findViewById(R.id.tv_select_month);
		tv_property_district = (TextView) findViewById(R.id.tv_property_district);
		tv_property_number = (TextView) findViewById(R.id.tv_property_number);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		tv_remark = (TextView)findViewById(R.id.tv_remark);
		tv_district_address = (TextView) findViewById(R.id.tv_district_address);
		tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
		tv_property_fee_payable = (TextView) findViewById(R.id.tv_property_fee_payable);
		tv_late_fee = (TextView) findViewById(R.id.tv_late_fee);
		tv_cooper_number = (TextView)findViewById(R.id.tv_cooper_number);
		tv_order_state = (TextView) findViewById(R.id.tv_order_state);
		tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
		tv_real_pay_name = (TextView) findViewById(R.id.tv_real_pay_name);
		tv_real_pay_price = (TextView) findViewById(R.id.tv_real_pay_price);
		tv_refunde_reason = (TextView) findViewById(R.id.tv_refunde_reason);
		tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
		tv_refund_cash_points = (TextView) findViewById(R.id.tv_refund_cash_points);
		tv_cash_points_deduction = (TextView) findViewById(R.id.tv_cash_points_deduction);
		tv_consumption_integral = (TextView) findViewById(R.id.tv_consumption_integral);
		tv_refund_time = (TextView) findViewById(R.id.tv_refund_time);
		tv_property_pay_time_name =(TextView) findViewById(R.id.tv_property_pay_time_name);
		orderid_time = (FlightIdTime) findViewById(R.id.orderid_time);
		btn_right_two = (Button) findViewById(R.id.btn_right_two);
		btn_right_one = (Button) findViewById(R.id.btn_right_one);
		rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);
		rl_pay_time = (RelativeLayout) findViewById(R.id.rl_pay_time);
		rl_cooper = (RelativeLayout) findViewById(R.id.rl_cooper);
		rl_real_pay = (RelativeLayout) findViewById(R.id.rl_real_pay);
		rl_pay_way = (RelativeLayout) findViewById(R.id.rl_pay_way);
		rl_cancel_time = (RelativeLayout)findViewById(R.id.rl_cancel_time);
		rl_refund_reason = (RelativeLayout) findViewById(R.id.rl_refund_reason);
		rl_cash_points_deduction = (RelativeLayout) findViewById(R.id.rl_cash_points_deduction);
		rl_consumption_integral = (RelativeLayout) findViewById(R.id.rl_consumption_integral);
		view_pay_line = (View) findViewById(R.id.view_pay_line);
		view_pay_time_line = (View) findViewById(R.id.view_pay_time_line);
		view_late_fee_line = (View) findViewById(R.id.view_late_fee_line);
		view_cooper_line = (View) findViewById(R.id.view_cooper_line);
		view_cancel_time_line = (View) findViewById(R.id.view_cancel_time_line);
		view_refund_reason_line=(View)findViewById(R.id.view_refund_reason_line);
		// This refund block is made visible only for refunded orders in setData. No other state
		// hides it.
		ll_refund =(LinearLayout) findViewById(R.id.ll_refund);
	}
	/**
	 * 点击事件
	 */
	private void addListener() {
		// The handler dispatches on the button's current label, which setData picks per state: 支付
		// for pending orders, 联系客服 for in-progress and refunded orders, and 再次充值 for successful
		// and cancelled orders. Any other label does nothing.
		btn_right_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("支付".equals(btn_right_one.getText().toString())){

					goPay();

				}else if("联系客服".equals(btn_right_one.getText().toString())){
					//物业客服电话
					if(!TextUtils.isEmpty(customerPhone)){
						// customerPhone is set only after queryFuleParam succeeds. Before that, or
						// if the request failed, the tap is ignored.
						PopupUtils.callPhone(PropertyOrderDetailActivity.this,customerPhone);
					}
				}else if("再次充值".equals(btn_right_one.getText().toString())){
					// Finishing after the start keeps the back button from returning to this
					// order.
					startActivity(new Intent(PropertyOrderDetailActivity.this,MyPropertyActivity.class));
					finish();
				}

			}
		});
		/**
		 * 取消订单或删除订单
		 */
		btn_right_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消订单 asks for confirmation before cancelling. 删除 deletes at once with an empty
				// type, which requestCancel treats as delete.
				if("取消订单".equals(btn_right_two.getText().toString())){
					btnSubmit(getIntent().getStringExtra("orderId"));
				}else if("删除".equals(btn_right_two.getText().toString())){
					requestCancel(getIntent().getStringExtra("orderId"),"");
				}

			}
		});

	}
	/**
	 * 支付弹框
	 */

	private void goPay() {

		// Remaining payment window in seconds: the valid-until date converted by getDateToTime1,
		// minus the current time, divided by 1000. For example, a difference of 90500 gives 90.
		// This relies on propertyOrderDetailBean having been loaded by queryOrderDetail.
		long time = (commonUtils.getDateToTime1(propertyOrderDetailBean.getPayValidDate())
				- System.currentTimeMillis()) / 1000;
		// Zero or negative means the deadline has passed, so the popup never opens for an expired
		// order.
		if (time <= 0) {
			showContent(getResources().getString(R.string.pass_time));
			return;
		}
		// Passes the balances that queryPayCompanyList stored. They are still 0.0 if that query
		// has not run or the channel flags did not allow them.
		showResuelingCardPayPopupWindow(oreBalance, propertyOrderDetailBean.getOrderId(), propertyOrderDetailBean.getOrderNo(),PropertyOrderDetailActivity.this,balance);
	}


	/**
	 * 支付弹框
	 */
	@SuppressLint("InflateParams")
	public PopupWindow showResuelingCardPayPopupWindow(double oreBalance,
													   final String orderId, String orderNo, final Activity context, double balance
	) {
		// Builds the payment popup from property_item_pay. The oreBalance and balance parameters
		// shadow the fields of the same names, so the checks below use the values passed in.
		View view = LayoutInflater.from(context).inflate(
				R.layout.property_item_pay, null);
		final TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		final TextView tv_ye_money = (TextView) view.findViewById(R.id.tv_ye_money);
		TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
		TextView tv_popup_fee_payable = (TextView) view.findViewById(R.id.tv_property_fee_payable);
		TextView tv_popup_late_fee = (TextView) view.findViewById(R.id.tv_late_fee);
		final TextView tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		RelativeLayout layout_yver = (RelativeLayout) view.findViewById(R.id.layout_yver);
		RelativeLayout rl_silver_pay = (RelativeLayout) view.findViewById(R.id.rl_silver_pay);
		RelativeLayout layout_mineral = (RelativeLayout) view.findViewById(R.id.layout_mineral);
		RelativeLayout layout_zfb = (RelativeLayout) view.findViewById(R.id.layout_zfb);
		RelativeLayout layout_wx = (RelativeLayout) view.findViewById(R.id.layout_wx);
		final View viewTop = view.findViewById(R.id.views_top);
		final View viewSilver = view.findViewById(R.id.view_sliver);
		final View viewMid = view.findViewById(R.id.view_mid);
		final View lineZfb = view.findViewById(R.id.line_zfb);
		final View lineWx = view.findViewById(R.id.line_wx);
		// Each channel row and its divider go to commonUtils.judgeWhether together with that
		// channel's flag from queryPayCompanyList. The balance and copper checks further down can
		// then override the silver and copper rows.
		commonUtils.judgeWhether(isBalance, layout_yver,viewTop);
		commonUtils.judgeWhether(isBalanceSilver, rl_silver_pay,viewSilver);
		commonUtils.judgeWhether(isOre, layout_mineral,viewMid);
		commonUtils.judgeWhether(isAlipay, layout_zfb,lineZfb);
		commonUtils.judgeWhether(isWxpay, layout_wx,lineWx);
		final CheckBox cb_ye_checked = (CheckBox) view.findViewById(R.id.cb_ye_checked);
		final CheckBox cb_silver_checked = (CheckBox) view.findViewById(R.id.cb_silver_pay_checked);
		final CheckBox cb_mineral_checked = (CheckBox) view
				.findViewById(R.id.cb_mineral_checked);
		final CheckBox cb_zfb_checked = (CheckBox) view.findViewById(R.id.cb_zfb_checked);
		final CheckBox cb_wx_checked = (CheckBox) view.findViewById(R.id.cb_wx_checked);
		//设置支付金额
		tv_money.setText("¥" + payPrice);
		tv_popup_fee_payable.setText("¥" + payPrice);
		tv_popup_late_fee.setText("¥" + 0);
		tv_total_price.setText("¥"+payPrice);
		// Each opening resets the selection to the 通用宝 row, so the first calculation below runs
		// the payType 0 branch. A choice made in an earlier popup is discarded.
		payType=0;
		cb_ye_checked.setChecked(true);
		// The copper row is shown only when the copper balance is strictly above the price. For
		// example, oreBalance 100 against price 100 hides it. If isOre was not 037001, oreBalance
		// stays at 0.0 and the row is hidden for any positive price.
		if (oreBalance <= Double.parseDouble(payPrice)) {
			viewMid.setVisibility(View.GONE);
			layout_mineral.setVisibility(View.GONE);

		} else {
			viewMid.setVisibility(View.VISIBLE);
			layout_mineral.setVisibility(View.VISIBLE);
		}
		// When the balance covers the price, the silver option is shown if available and the
		// recharge link is hidden. When it falls short, the reverse happens.
		if (balance >=Double.parseDouble(payPrice)) {
			tv_ye_money.setVisibility(View.GONE);
			commonUtils.judgeWhether(isBalanceSilver, rl_silver_pay,viewSilver);
		} else {
			viewSilver.setVisibility(View.GONE);
			tv_ye_money.setVisibility(View.VISIBLE);
			rl_silver_pay.setVisibility(View.GONE);
		}
		//计算出相应的铜豆抵扣的钱和现金积分抵扣的钱
		calculationSilverCountAndCopperCount(tv_money);
		// The popup is kept in the static field so the quota callback and the close button can
		// dismiss it. Opening the popup again replaces the reference.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		// A background drawable is set so touches outside the popup can dismiss it.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
		// Dims the activity to 0.5 while the popup is shown. The dismiss listener restores it to 1
		// however the popup closes.
		PopupUtils.setWindow(context, 0.5f);
		popupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				PopupUtils.setWindow(context, 1f);
			}
		});
		/**
		 * 金钱充值点击
		 */
		tv_ye_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens recharge and closes the popup. The order stays pending on this screen.
				context.startActivity(new Intent(context,ERechargeActivity.class));
				popupWindow.dismiss();
			}
		});
		/**
		 * 通用宝支付
		 */
		layout_yver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each row listener sets payType before recalculating because the calculation
				// reads the field, not an argument. The five checkboxes are kept mutually
				// exclusive by hand.
				payType=0;
				cb_ye_checked.setChecked(true);
				cb_silver_checked.setChecked(false);
				cb_mineral_checked.setChecked(false);
				cb_wx_checked.setChecked(false);
				cb_zfb_checked.setChecked(false);

				//计算出相应的铜豆抵扣的钱和现金积分抵扣的钱
				calculationSilverCountAndCopperCount(tv_money);
				tv_total_price.setText("¥" + payPrice);
			}
		});
		/**
		 * 现金积分支付
		 */
		rl_silver_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				payType=1;
				cb_ye_checked.setChecked(false);
				cb_silver_checked.setChecked(true);
				cb_mineral_checked.setChecked(false);
				cb_wx_checked.setChecked(false);
				cb_zfb_checked.setChecked(false);

				//计算出相应的铜豆抵扣的钱和现金积分抵扣的钱
				calculationSilverCountAndCopperCount(tv_money);
				// Only the cash-points row shows paytotalMoney, the price after the cash-point
				// deduction. The other rows show the full payPrice.
				tv_total_price.setText("¥" + paytotalMoney);
			}
		});
		/**
		 * 铜豆支付
		 */
		layout_mineral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				payType=2;

				cb_ye_checked.setChecked(false);
				cb_silver_checked.setChecked(false);
				cb_mineral_checked.setChecked(true);
				cb_wx_checked.setChecked(false);
				cb_zfb_checked.setChecked(false);

				//计算出相应的铜豆抵扣的钱和现金积分抵扣的钱
				calculationSilverCountAndCopperCount(tv_money);
				tv_total_price.setText("¥" + payPrice);
			}
		});
		/**
		 * 支付宝支付
		 */
		layout_zfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				payType=3;
				cb_ye_checked.setChecked(false);
				cb_silver_checked.setChecked(false);
				cb_mineral_checked.setChecked(false);
				cb_wx_checked.setChecked(false);
				cb_zfb_checked.setChecked(true);
				//计算出相应的铜豆抵扣的钱和现金积分抵扣的钱
				calculationSilverCountAndCopperCount(tv_money);
				tv_total_price.setText("¥" + payPrice);
			}
		});
		/**
		 * 微信支付
		 */
		layout_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				payType=4;
				cb_ye_checked.setChecked(false);
				cb_silver_checked.setChecked(false);
				cb_mineral_checked.setChecked(false);
				cb_wx_checked.setChecked(true);
				cb_zfb_checked.setChecked(false);
				//计算出相应的铜豆抵扣的钱和现金积分抵扣的钱
				calculationSilverCountAndCopperCount(tv_money);
				tv_total_price.setText("¥" + payPrice);
			}
		});

		/**
		 * 去支付
		 */
		tv_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sends the payType and paytotalMoney left by the most recent recalculation, so
				// the last tapped row decides the channel.
				checkMonthlyQuota(tv_ye_money,payType,paytotalMoney);
			}
		});
		/**
		 * 弹窗关闭
		 */
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popupWindow !=null){
					popupWindow.dismiss();
				}
			}
		});
		return popupWindow;
	}

	/**
	 * 确认取消订单
	 */
	private void btnSubmit(final String orderId) {
		// Only a selectResult of 2 cancels, sending type "1". Any other result leaves the order
		// untouched.
		PopupUtils.selectOkOrNo_Untitled(this, getResources().getString(R.string.confirmTheCancellationOfTheOrder)
				, getResources().getString(R.string.continueToPay), getResources().getString(R.string.cancel_order_right), new PopupUtils.selectIten() {
					@Override
					public void select(int selectResult) {
						if(2 == selectResult){
							requestCancel(orderId,"1");
						}
					}
				});
	}

	/**
	 * 取消或删除订单请求
	 * @param orderId
	 * @param type 为1时取消订单，否则删除订单
	 */
	private void requestCancel(String orderId,final String type){
		RequestParams params;
		// Type "1" selects the cancel endpoint. Any other value, including the empty string from
		// the delete button, selects the delete endpoint.
		if("1".equals(type)){
			params = new RequestParams("https://www.property-service.example/propertyapi/api/order/cancelOrder");
		}else{
			params = new RequestParams("https://www.property-service.example/propertyapi/api/order/deleteOrder");
		}
		params.addBodyParameter("orderId", orderId);
		postAsJsonContent(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String data) {
				// A raw 000000 reply is ignored. Otherwise success requires analysisJSON1New to
				// return non-null, after which result code 902 is set for the caller and the
				// screen closes.
				if("000000".equals(data)){
				}else {
					String result = CommonMethod.analysisJSON1New(data);
					if (result != null) {
						if ("1".equals(type)) {
							showContent("取消成功");
						} else {
							showContent("删除成功");
						}
						setResult(902);
						finish();
					}
				}
			}
		});
	}

	/**
	 * 判断当月限额
	 */

	private void checkMonthlyQuota( final TextView tv_ye_money,final int payType,final String paytotalMoney ) {
		RequestParams params = new RequestParams("https://www.property-service.example/propertyapi/api/order/checkMonthlyQuota");
		// Alipay and WeChat (3, 4) report payWay 001. Balance, cash points and copper report 000.
		if(payType == 3 || payType ==4){
			params.addBodyParameter("payWay", "001");
		}else{
			params.addBodyParameter("payWay", "000");
		}
		// The quota is checked against payPrice, the full order price, even when cash points lower
		// the payable total.
		params.addBodyParameter("payAmount", payPrice);
		postAsJsonContent(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String data) {
				if ("onError".equals(data)) {
					showContent(R.string.net_erro);
				} else {
					try {
						String result = CommonMethod.analysisJSON1New(data);
						if (result == null) {
							return;
						}
						JSONObject object = new JSONObject(result);
						// getString throws when isQuota is missing. The catch below then only logs
						// it, and the user sees no message.
						String isQuota = object.getString("isQuota");
						// Only "0" lets payment proceed. Any other value shows the
						// monthly-quota-exhausted message and leaves the popup open.
						if (!TextUtils.isEmpty(isQuota) && "0".equals(isQuota)) {
							//调用订单支付
							new PropertyPayUtils(PropertyOrderDetailActivity.this, payType, orderId, tv_ye_money, paytotalMoney, propertyOrderDetailBean.getOrderNo(), useCopperCount, useSliverCount,alipayCode,wxpayCode);
							popupWindow.dismiss();
						} else {
							showContent("当月缴费额度已用完，请下月再来");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	/**
	 *计算出相应的铜豆抵扣的钱和现金积分抵扣的钱
	 */
	public void calculationSilverCountAndCopperCount(TextView tv_money){
		// All counts and ratios are parsed from strings. A non-numeric value from the server would
		// throw NumberFormatException here.
		BigDecimal silverCountBig = new BigDecimal(silverCount);
		BigDecimal copperCountBig = new BigDecimal(copperCount);
		BigDecimal orderPriceBig = new BigDecimal(propertyOrderDetailBean.getOrderPrice());
		BigDecimal copperRatioBig = new BigDecimal(copperRatio);
		BigDecimal silverRatioBig = new BigDecimal(silverRatio);
		// setScale(1, 1) uses rounding mode 1, ROUND_DOWN, so the maximum copper is truncated to
		// one decimal. For example, price 123.45 at ratio 0.05 gives 6.1725, stored as 6.1.
		useCopperCount =orderPriceBig.multiply(copperRatioBig).setScale(1,1).toString();//最多使用的铜豆，保留一位小数向下取
		//通用宝支付
		if(payType ==0){
			if(copperCountBig.doubleValue() >= 0.00){//存在铜豆值
				// When the user holds at least the untruncated maximum, the truncated cap is used.
				// For example, 10 copper against 6.1725 shows "(+6.1铜豆)". A cap that truncates to
				// 0, such as price 1 × 0.05 = 0.05 → 0.0, shows no copper at all.
				if(copperCountBig.doubleValue() >= orderPriceBig.multiply(copperRatioBig).doubleValue()){//铜豆设置的值
					if(orderPriceBig.multiply(copperRatioBig).setScale(1,1).doubleValue()>0){
						tv_money.setText("¥"+ payPrice +" (+" + useCopperCount +"铜豆)" );
						useSliverCount="0";
					}else{
						useCopperCount="0";
						useSliverCount="0";
						tv_money.setText("¥"+ payPrice);
					}
				}else{//实际的铜豆值
					// Holding less than the cap spends all held copper. For example, 3 copper
					// gives useCopperCount "3.0" through doubleValue.
					if(copperCountBig.doubleValue() > 0 ){
						useCopperCount =String.valueOf(copperCountBig.doubleValue());
						useSliverCount="0";
						tv_money.setText("¥"+ payPrice +" (+" + copperCountBig.doubleValue()+"铜豆)" );
					}else{
						useCopperCount="0";
						useSliverCount="0";
						tv_money.setText("¥"+ payPrice);
					}
				}
			}
			paytotalMoney = payPrice;
			//现金积分支付
		}else if(payType ==1){
			// The cash-points branch reduces the payable amount by the silver used. Copper is
			// capped the same way as above but is not subtracted.
			if(silverCountBig.doubleValue() >= 0.00 && copperCountBig.doubleValue() >= 0.00){//存在现金积分值
				// Silver is capped at price × silverRatio, truncated to one decimal. For example,
				// price 100 at ratio 0.1 while holding 50 uses 10.0, and paytotalMoney becomes 100
				// − 10.0 = 90.00 with setScale(2, ROUND_DOWN).
				if(silverCountBig.doubleValue() >= orderPriceBig.multiply(silverRatioBig).doubleValue()){//现金积分设置的值
					// This comparison is strictly greater, unlike the >= in the 通用宝 branch.
					// Holding exactly price × ratio therefore takes the else branch and uses the
					// held count itself.
					if(copperCountBig.doubleValue() > orderPriceBig.multiply(copperRatioBig).doubleValue()){//查出的铜豆数大于最大使用铜豆数，使用的铜豆数等于最多使用的铜豆数
						useCopperCount = String.valueOf(orderPriceBig.multiply(copperRatioBig).setScale(1, 1).doubleValue());
						useSliverCount = String.valueOf(orderPriceBig.multiply(silverRatioBig).setScale(1, 1).doubleValue());
						paytotalMoney =  new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,1).toString();
						tv_money.setText("¥"+ paytotalMoney +" ("+ commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(orderPriceBig.multiply(silverRatioBig).setScale(1, 1).doubleValue())
								,String.valueOf(orderPriceBig.multiply(copperRatioBig).setScale(1, 1).doubleValue()))+")" );
					}else{
						useCopperCount = String.valueOf(copperCountBig.doubleValue());
						useSliverCount = String.valueOf(orderPriceBig.multiply(silverRatioBig).setScale(1, 1).doubleValue());
						paytotalMoney =  new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,1).toString();
						tv_money.setText("¥"+ paytotalMoney +" ("+ commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(orderPriceBig.multiply(silverRatioBig).setScale(1, 1).doubleValue())
								,String.valueOf(copperCountBig.doubleValue()))+")" );
					}
				}else{//现金积分的真实值
					// Holding less silver than the cap spends all of it. For example, 4 cash
					// points against price 100 gives a total of 96.00.
					if(copperCountBig.doubleValue() > orderPriceBig.multiply(copperRatioBig).doubleValue()){//查出的铜豆数大于最大使用铜豆数，使用的铜豆数等于最多使用的铜豆数
						useCopperCount = String.valueOf(orderPriceBig.multiply(copperRatioBig).setScale(1, 1).doubleValue());
						useSliverCount = String.valueOf(silverCountBig.doubleValue());
						paytotalMoney =  new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,1).toString();
						tv_money.setText("¥"+paytotalMoney +" ("+ commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverCountBig.doubleValue())
								,String.valueOf(orderPriceBig.multiply(copperRatioBig).setScale(1, 1).doubleValue()))+")" );
					}else{
						useCopperCount = String.valueOf(copperCountBig.doubleValue());
						useSliverCount = String.valueOf(silverCountBig.doubleValue());
						paytotalMoney =  new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,1).toString();
						tv_money.setText("¥"+paytotalMoney +" ("+ commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverCountBig.doubleValue())
								,String.valueOf(copperCountBig.doubleValue()))+")" );
					}
				}
			}
		}else if(payType ==2){//铜豆支付
			paytotalMoney = payPrice;
			useCopperCount="0";
			useSliverCount="0";
			tv_money.setText("¥"+ payPrice);
		}else if(payType ==3 || payType == 4){
			paytotalMoney = payPrice;
			useCopperCount="0";
			useSliverCount="0";
			tv_money.setText("¥"+ payPrice);
		}
	}

	/**
	 *  查询订单详情
	 */

	private void queryOrderDetail() {

		// An "onError" reply shows the network error. An empty parsed result shows a different
		// error. Gson failures are only logged, and setData runs only for a non-null bean.
		RequestParams params = new RequestParams(
				"https://www.property-service.example/propertyapi/api/order/selectOrderDetails");
		params.addBodyParameter("orderId", orderId);
		postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String data) {
				if ("onError".equals(data)) {
					showContent(R.string.net_erro);
				} else {
					String result = CommonMethod.analysisJSON1New(data);
					if (!TextUtils.isEmpty(result)) {
						try {
							GsonUtil gsonUtil = new GsonUtil();
							propertyOrderDetailBean = gsonUtil.parse(result, PropertyOrderDetailBean.class);
							if (propertyOrderDetailBean != null) {
								setData();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						showContent(R.string.net_erro2);
					}
				}

			}
		});

	}
	/**
	 * 查询积分余额（获取铜豆比例和现金积分比例）
	 */
	private void queryPointBalance() {
		// The reply carries a JSON string at values.result that is parsed a second time. Only code
		// 000000 stores the four values and chains queryPayCompanyList, so channel flags and
		// balances never load when this query fails.
		RequestParams paramsLogin = new RequestParams("https://www.property-service.example/pubserviceapi/api/point/v1_1/queryPointBalance");
		paramsLogin.addBodyParameter("orderType", "305012");
		post(paramsLogin, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String data) {
				if("onError".equals(data)){
					showContent(R.string.net_erro);
				}else{
					try {
						JSONObject js = new JSONObject(data);
						String result = js.getJSONObject("values").getString("result");
						JSONObject object = new JSONObject(result);
						String code= object.getString("code");
						String msg = object.getString("msg");
						if("000000".equals(code)){
							copperCount = object.getString("copperCount");//铜豆
							copperRatio = object.getString("copperRatio");//铜豆比例
							silverCount = object.getString("silverCount");//现金积分
							silverRatio = object.getString("silverRatio");//现金积分比例
							queryPayCompanyList();
						}else{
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
	 * 当前支付方式是否被暂停
	 */
	private void queryPayCompanyList() {
		// Each balance or pay code is read only when its flag equals 037001. One try block covers
		// every read, so an exception on an earlier key leaves the later flags and values unset.
		Net_Currency.queryPayCompanyList(PropertyOrderDetailActivity.this,"0905",
				"", new Net_Currency.SuccessCallback() {

					@Override
					public void onSuccess(JSONObject jo) {
						if (jo == null) {
							showContent(R.string.get_message_fail);
						} else {
							try {
								isBalance = jo.getString("isBalance");//账户余额是否被限制
								isBalanceSilver = jo.getString("isBalanceSilver");//银票是否被限制
								isOre = jo.getString("isOre");//铜豆是否被限制
								isWxpay = jo.getString("isWxpay");//微信是否被限制
								isAlipay = jo.getString("isAlipay");//支付宝是否被限制
								if("037001".equals(isBalance)){
									balance = jo.getDouble("balance");
								}
								if("037001".equals(isOre)){
									oreBalance = jo.getDouble("oreBalance");//铜豆交易账户余额
								}
								if("037001".equals(isAlipay)){
									alipayCode = jo.getString("alipayCode");
								}
								if("037001".equals(isWxpay)){
									wxpayCode = jo.getString("wxpayCode");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Shown only in the refunded state. setData's reset does not hide it.
	 */
	private LinearLayout ll_refund;
	/**
	 * 客服联系电话
	 */
	private void queryFuleParam(){
		// This is a GET request. A raw 000000 reply is ignored. A reply with code 000000 supplies
		// data.customerPhone, and any other code shows its msg. An empty reply shows net_erro1,
		// and a parse failure shows net_erro.
		RequestParams params = new RequestParams("https://www.property-service.example/shopapi/api/fule/v1/queryFuleParam");
		get(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String data) {
				try {
					if("000000".equals(data)){

					}else if(!TextUtils.isEmpty(data)){
						JSONObject object = new JSONObject(data);
						String code = object.getString("code");//000000表示成功
						String msg = object.getString("msg");
						if("000000".equals(code)){
							JSONObject object1 = object.getJSONObject("data");
							customerPhone = object1.getString("customerPhone");
						}else{
							showContent(msg);
						}
					}else{
						showContent(R.string.net_erro1);
					}
				}  catch (JSONException e) {
					e.printStackTrace();
					showContent(R.string.net_erro);
				}
			}
		});
	}

	/**
	 * 设置数据
	 */

	public void setData() {
		// payPrice must be set here before the popup can compute anything. Until the detail
		// arrives it keeps its "0" default.
		payPrice = propertyOrderDetailBean.getOrderPrice();
		// The countdown starts hidden. It reappears only for a pending order with time left.
		orderid_time.setVisibility(View.GONE);
		tv_order_number.setText(propertyOrderDetailBean.getOrderNo());
		tv_select_month.setText(propertyOrderDetailBean.getPaymentMonth());
		tv_property_district.setText(propertyOrderDetailBean.getCommunityName());
		tv_property_number.setText(propertyOrderDetailBean.getPaymentHouse());
		tv_account_name.setText(propertyOrderDetailBean.getHouseName());
		tv_district_address.setText(propertyOrderDetailBean.getAddress());
		tv_property_fee_payable.setText("¥"+propertyOrderDetailBean.getPropertyMoney());
		tv_late_fee.setText("¥0");
		tv_real_pay_price.setText("¥"+propertyOrderDetailBean.getOrderPrice());
		tv_cooper_number.setText("+"+propertyOrderDetailBean.getGiverCopper());
		remarksCode = propertyOrderDetailBean.getRemarksCode();
		tv_pay_time.setText(propertyOrderDetailBean.getPayTime());
		// Known remark codes become relationship labels. An unknown code leaves the layout's text
		// in place.
		if("A02001".equals(remarksCode)){
			tv_remark.setText("房东");
		}else if("A02002".equals(remarksCode)){
			tv_remark.setText("父母");
		}else if("A02003".equals(remarksCode)){
			tv_remark.setText("自家");
		}else if("A02004".equals(remarksCode)){
			tv_remark.setText("朋友");
		}else if("A02005".equals(remarksCode)){
			tv_remark.setText("兄弟");
		}
		orderState = propertyOrderDetailBean.getOrderState();

		//初始化
		rl_pay.setVisibility(View.GONE);
		view_pay_line.setVisibility(View.GONE);
		rl_pay_time.setVisibility(View.GONE);
		view_pay_time_line.setVisibility(View.GONE);
		rl_cooper.setVisibility(View.GONE);
		rl_real_pay.setVisibility(View.GONE);
		rl_pay_way.setVisibility(View.GONE);
		view_cooper_line.setVisibility(View.GONE);
		rl_refund_reason.setVisibility(View.GONE);
		view_refund_reason_line.setVisibility(View.GONE);
		rl_cash_points_deduction.setVisibility(View.GONE);
		rl_consumption_integral.setVisibility(View.GONE);
		if("E04001".equals(orderState)){//待支付
			long time = (commonUtils.getDateToTime1(propertyOrderDetailBean.getPayValidDate())
					- System.currentTimeMillis()) / 1000;
			if (time > 0 ) {
				orderid_time.setVisibility(View.VISIBLE);
				// The remaining seconds go to the countdown, and when its Stop callback fires the
				// activity finishes. An already expired order still gets the pending labels and
				// buttons, but goPay refuses to open the popup.
				orderid_time.CodeStartTime(Integer.parseInt(String.valueOf(time)),"7",new FlightIdTime.ynStop() {
					@Override
					public void Stop() {
						finish();
					}
				});
			} else {
				showContent("订单已过支付时间");
			}

			tv_order_state.setText("待支付");
			tv_real_pay_name.setText("合计");
			tv_property_pay_time_name.setTextColor(getResources().getColor(R.color.kq_ff6400));
			btn_right_one.setVisibility(View.VISIBLE);
			btn_right_two.setVisibility(View.VISIBLE);
			rl_pay.setVisibility(View.VISIBLE);
			rl_real_pay.setVisibility(View.VISIBLE);
			btn_right_one.setText("支付");
			btn_right_two.setText("取消订单");
		}else if("E04002".equals(orderState)){//缴费中

			// An in-progress order offers only the contact button. The second button is hidden.
			tv_order_state.setText("缴费中");
			btn_right_one.setVisibility(View.VISIBLE);
			btn_right_two.setVisibility(View.GONE);
			btn_right_one.setText("联系客服");
		}else if("E04003".equals(orderState)){//缴费成功
			tv_order_state.setText("缴费成功");
			btn_right_one.setVisibility(View.VISIBLE);
			btn_right_two.setVisibility(View.VISIBLE);
			rl_pay_time.setVisibility(View.VISIBLE);
			rl_pay_way.setVisibility(View.VISIBLE);
			view_pay_time_line.setVisibility(View.VISIBLE);
			rl_real_pay.setVisibility(View.VISIBLE);
			view_late_fee_line.setVisibility(View.GONE);
			rl_cooper.setVisibility(View.VISIBLE);
			view_cooper_line.setVisibility(View.VISIBLE);
			//支付方式
			if("000".equals(propertyOrderDetailBean.getPayWay())){
				tv_pay_way.setText("通用宝支付");
			}else if("010".equals(propertyOrderDetailBean.getPayWay())){
				tv_pay_way.setText("通用宝 + 现金积分支付");
			}else if("005".equals(propertyOrderDetailBean.getPayWay())||"005".equals(propertyOrderDetailBean.getPayWay())){
				tv_pay_way.setText("微信支付");
			}else if("001".equals(propertyOrderDetailBean.getPayWay())){
				tv_pay_way.setText("支付宝支付");
			}
			btn_right_one.setText("再次充值");
			btn_right_two.setText("删除");
		}else if("E04004".equals(orderState)){//已取消
			tv_order_state.setText("已取消");
			btn_right_one.setVisibility(View.VISIBLE);
			btn_right_two.setVisibility(View.VISIBLE);
			rl_real_pay.setVisibility(View.VISIBLE);
			rl_cancel_time.setVisibility(View.GONE);
			view_cancel_time_line.setVisibility(View.GONE);
			btn_right_one.setText("再次充值");
			btn_right_two.setText("删除");
		}else if("E04005".equals(orderState)){//已退款
			tv_order_state.setText("已退款");
			btn_right_one.setVisibility(View.VISIBLE);
			btn_right_two.setVisibility(View.VISIBLE);
			rl_pay_way.setVisibility(View.VISIBLE);
			rl_real_pay.setVisibility(View.VISIBLE);
			view_late_fee_line.setVisibility(View.GONE);
			rl_cooper.setVisibility(View.VISIBLE);
			view_cooper_line.setVisibility(View.VISIBLE);
			// The refund block and the deduction rows appear together. The refund-reason row
			// appears only when a non-empty reason is present.
			ll_refund.setVisibility(View.VISIBLE);//退款信息
			rl_cash_points_deduction.setVisibility(View.VISIBLE);//退现金积分抵值
			rl_consumption_integral.setVisibility(View.VISIBLE);//消耗铜豆币

			String refundReason = propertyOrderDetailBean.getRefundReason();
			if(!TextUtils.isEmpty(refundReason)){
				rl_refund_reason.setVisibility(View.VISIBLE);
				view_refund_reason_line.setVisibility(View.VISIBLE);
				tv_refunde_reason.setText(refundReason);//退款原因
			}
			//支付方式
			if("000".equals(propertyOrderDetailBean.getPayWay())){
				tv_pay_way.setText("通用宝支付");
			}else if("010".equals(propertyOrderDetailBean.getPayWay())){
				tv_pay_way.setText("通用宝 + 现金积分支付");
			}else if("005".equals(propertyOrderDetailBean.getPayWay())||"005".equals(propertyOrderDetailBean.getPayWay())){
				tv_pay_way.setText("微信支付");
			}else if("001".equals(propertyOrderDetailBean.getPayWay())){
				tv_pay_way.setText("支付宝支付");
			}
			tv_refund_money.setText("¥"+propertyOrderDetailBean.getRefundMoney());//退款金额
			// The same consumeSilver value is shown both as refunded (+) and as consumed (−).
			tv_refund_cash_points.setText("+"+propertyOrderDetailBean.getConsumeSilver());//退现金积分
			tv_refund_time.setText(propertyOrderDetailBean.getRefundTime());//退款时间
			tv_cash_points_deduction.setText("-"+propertyOrderDetailBean.getConsumeSilver());//消耗现金积分
			tv_consumption_integral.setText("-"+propertyOrderDetailBean.getConsumeCopper());//消耗的铜豆币
			btn_right_one.setText("联系客服");
			btn_right_two.setText("删除");
		}else if("E04006".equals(orderState)){//已删除
			// A deleted order only updates its state label. The buttons keep whatever visibility
			// and labels the layout gives them.
			tv_order_state.setText("已删除");
		}
	}
}
