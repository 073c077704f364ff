/*
 * Shows one phone-credit or data-recharge order, identified by the "orderId" intent extra, and
 * lets the user pay, cancel, delete or call support from it. onCreate runs initMethod, which binds
 * the views, attaches the button listeners, then fires two independent async requests. One request
 * loads the support hotline into customerPhone. The other loads the order into
 * lifePayPhoneOrderDetailBean and calls setData, which writes texts and visibility from the
 * order's recharge type, pay way, order state and refund or pay state, including the two action
 * buttons' labels. The button listeners branch on those labels, so the labels are the shared state
 * linking setData to user actions.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.lifepayment.bean.LifePayPhoneOrderDetailBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.FlightIdTime;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 生活缴费（充话费流量更多）订单详情
 */
public class LifePayPhoneOrderDetailActivity extends BaseActivity {

	private TextView tv_pay_phone_type;//话费充值
	private TextView tv_pay_phone_title;//类别：充值话费或充值流量
	private ImageView iv_icon;//充值金额图标或套餐结果图标
	private TextView tv_charge_order_state;//订单状态
	private TextView tv_pay_phone_number;//充值手机号
	private TextView tv_pay_phone_account;//充值金额或套餐内容
	private TextView tv_silver_bean_deduction;//银宝抵扣
	private TextView tv_return_silver_bean;//银宝返回
	private TextView tv_return_of_copper_beans;//铜宝返还
	private TextView tv_deduction_of_copper_beans;//铜宝抵扣
	private TextView tv_price;//支付金额
	private FlightIdTime orderid_time;//待支付订单倒记时
	private TextView tv_original_price;//话费面值或流量套餐原价
	private TextView tv_order_number;//订单编号
	private TextView tv_pay_type;//支付方式
	private TextView tv_order_time;//下单时间
	private TextView tv_pay_time;//支付时间
	private TextView tv_refund_time;//退款时间
	private TextView tv_message;//失败原因
	private TextView tv_price_name;//支付金额名称
	private TextView tv_deduction_of_copper_beans_text;//铜宝抵扣文本
	private Button btn_right_one;//按钮1
	private Button btn_right_two;//按钮2
	private RelativeLayout rl_sliver;//银宝抵扣
	private RelativeLayout rl_copper;//铜宝抵扣
	private RelativeLayout rl_pay_type;//支付方式Relat
	private RelativeLayout rl_pay_time;//支付时间
	private RelativeLayout rl_refund_time;//退款时间
	private RelativeLayout rl_refund_sliver;//退款银宝
	private RelativeLayout rl_refund_copper;//退款铜宝
	private RelativeLayout rl_order_price;//订单原价
	private RelativeLayout rl_order_total_price;//订单总价

	/**
	 * Set only by setData from the loaded order and read there to pick the phone-credit or data
	 * layout.
	 */
	private String rechargeType;//充值类型
	/**
	 * Stays null until queryFuleParam succeeds; until then the contact action does nothing.
	 */
	private String customerPhone;//客服热线

	/**
	 * Null until queryOrderDetail gets a parsable response; the pay branch reads it without a null
	 * check, so it expects setData to have run before that label appears.
	 */
	private LifePayPhoneOrderDetailBean lifePayPhoneOrderDetailBean;//详情订单bean

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_pay_phone_order_detail);

		initMethod();
	}

	@Override
	protected void initMethod() {
		// initView must run first because addListener dereferences the buttons it looks up; the
		// two requests after it are asynchronous, so the hotline may arrive before or after the
		// order.
		initView();
		addListener();
		queryFuleParam();
		queryOrderDetail();
	}

	/**
	 * Both listeners dispatch on the button's current text rather than on a stored state, so
	 * changing a label in setData without changing the matching comparison here disables that
	 * action without any error.
	 */
	private void addListener() {
		btn_right_one.setOnClickListener(new View.OnClickListener() {//按钮1
			@Override
			public void onClick(View v) {
				if("去支付".equals(btn_right_one.getText().toString())){
					// Seconds left to pay: the valid-until date is converted and subtracted from
					// System.currentTimeMillis, so it is handled as epoch milliseconds; integer
					// division truncates, e.g. 90,500 ms left gives 90, while 999 ms left gives 0
					// and is refused.
					long time = (commonUtils.getDateToTime1(lifePayPhoneOrderDetailBean.getPayValidDate())-System.currentTimeMillis())/1000;
					if(time>0){
						Intent intent = new Intent(LifePayPhoneOrderDetailActivity.this,LifePayPhonePaymentActivity.class);
						intent.putExtra("orderId", lifePayPhoneOrderDetailBean.getOrderId());
						startActivity(intent);
					}else{
						showContent("订单已过支付时间");
					}

				}else if("再次缴费".equals(btn_right_one.getText().toString())){
					// Opens the life-payment main screen and finishes this one, removing it from
					// the back stack.
					Intent intent = new Intent(LifePayPhoneOrderDetailActivity.this,LifePayMentMainActivity.class);
					startActivity(intent);
					finish();
				}else if("联系客服".equals(btn_right_one.getText().toString())){
					// Ignored when the hotline request has not succeeded yet or returned nothing.
					if(!TextUtils.isEmpty(customerPhone)){
						PopupUtils.callPhone(LifePayPhoneOrderDetailActivity.this, customerPhone);
					}
				}
			}
		});

		btn_right_two.setOnClickListener(new View.OnClickListener() {//按钮2
			@Override
			public void onClick(View v) {
				if("取消订单".equals(btn_right_two.getText().toString())){
					// Cancel goes through a confirmation dialog first, while delete in the next
					// branch calls requestCancel immediately with an empty type, which selects the
					// delete endpoint; both take orderId from the intent, not from the bean.
					btnSubmit(getIntent().getStringExtra("orderId"));
				}else if("删除订单".equals(btn_right_two.getText().toString())){
					requestCancel(getIntent().getStringExtra("orderId"),"");
				}
			}
		});
	}

	/**
	 * Shows a two-choice dialog; only a callback type of 2 sends the cancel request (with type
	 * "1"), and type 1 or any other value leaves the order untouched.
	 */
	private void btnSubmit(final String orderId) {//取消订单dialog
		PopupUtils.selectOkOrNo_Untitled(LifePayPhoneOrderDetailActivity.this,
				getResources().getString(R.string.confirmTheCancellationOfTheOrder),
				getResources().getString(R.string.continueToPay),
				getResources().getString(R.string.cancel_order_right), new PopupUtils.selectIten() {
					@Override
					public void select(int type) {
						switch (type) {
							case 1:
								break;
							case 2:
								requestCancel(orderId,"1");
								break;
						}
					}
				});
	}

	@Override
	protected void initView() {
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_pay_phone_type = (TextView) findViewById(R.id.tv_pay_phone_type);
		tv_charge_order_state = (TextView) findViewById(R.id.tv_phone_order_state);
		tv_pay_phone_number = (TextView) findViewById(R.id.tv_pay_phone_number);
		tv_pay_phone_account = (TextView) findViewById(R.id.tv_pay_phone_account);
		tv_silver_bean_deduction = (TextView) findViewById(R.id.tv_silver_bean_deduction);
		tv_return_silver_bean = (TextView) findViewById(R.id.tv_return_silver_bean);
		tv_return_of_copper_beans = (TextView) findViewById(R.id.tv_return_of_copper_beans);
		tv_deduction_of_copper_beans = (TextView) findViewById(R.id.tv_deduction_of_copper_beans);
		tv_price = (TextView) findViewById(R.id.tv_price);
		orderid_time = (FlightIdTime) findViewById(R.id.orderid_time);
		tv_original_price = (TextView) findViewById(R.id.tv_original_price);
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
		tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
		tv_refund_time = (TextView) findViewById(R.id.tv_refund_time);
		tv_price_name = (TextView) findViewById(R.id.tv_price_name);
		tv_pay_phone_title = (TextView) findViewById(R.id.tv_pay_phone_title);
		tv_deduction_of_copper_beans_text = (TextView) findViewById(R.id.tv_deduction_of_copper_beans_text);
		tv_message = (TextView) findViewById(R.id.tv_message);

		btn_right_two = (Button) findViewById(R.id.btn_right_two);
		btn_right_one = (Button) findViewById(R.id.btn_right_one);

		rl_sliver = (RelativeLayout) findViewById(R.id.rl_sliver);
		rl_copper = (RelativeLayout) findViewById(R.id.rl_copper);
		rl_refund_sliver = (RelativeLayout) findViewById(R.id.rl_refund_sliver);
		rl_refund_copper = (RelativeLayout) findViewById(R.id.rl_refund_copper);
		rl_pay_type = (RelativeLayout) findViewById(R.id.rl_pay_type);
		rl_pay_time = (RelativeLayout) findViewById(R.id.rl_pay_time);
		rl_refund_time = (RelativeLayout) findViewById(R.id.rl_refund_time);
		rl_order_price = (RelativeLayout) findViewById(R.id.rl_order_price);
		rl_order_total_price = (RelativeLayout) findViewById(R.id.rl_order_total_price);
	}

	//查询订单详情
	private void queryOrderDetail() {
		RequestParams params = new RequestParams("https://www.shop.example/shopapi/api/rcg/order/v1/orderDetail");
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The literal "onError" marks a failed request; any other result goes to
				// analysisJSON1New, whose empty return is treated as a server-side error.
				if("onError".equals(result)){
					showContent(R.string.net_erro);
				}else{
					String backMsg = CommonMethod.analysisJSON1New(result);
					if(!TextUtils.isEmpty(backMsg)){
						lifePayPhoneOrderDetailBean = GsonUtil.parse(backMsg, LifePayPhoneOrderDetailBean.class);
						// If Gson cannot map the payload the bean stays null and the screen keeps
						// its layout defaults without a message.
						if(lifePayPhoneOrderDetailBean!=null){
							setData();
						}
					}else{
						showContent(R.string.net_erro2);
					}
				}
			}
		});
	}

	//取消或删除订单
	private void requestCancel(String orderId, final String type){
		RequestParams params = null;
		// Any type other than "1", including the empty string from the delete button, picks the
		// delete endpoint.
		if("1".equals(type)){
			params = new RequestParams("https://www.shop.example/shopapi/api/rcg/order/v1/cancelOrder");//取消订单
		}else{
			params = new RequestParams("https://www.shop.example/shopapi/api/rcg/order/v1/deleteOrder");//删除订单
		}
		params.addBodyParameter("orderId", orderId);//订单ID
		postAsJsonContent(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if(!"000000".equals(result)) {
					String backMsg = CommonMethod.analysisJSON1New(result);
					// A non-null extracted message counts as success: the activity returns result
					// code 902 to its caller and closes; with a null message nothing is shown and
					// the screen stays open.
					if(backMsg!=null){
						if("1".equals(type)){
							showContent("取消成功");
						}else{
							showContent("删除成功");
						}
						setResult(902);
						finish();
					}
				}
			}
		});
	}

	//查询客服热线
	private void queryFuleParam() {
		RequestParams params = new RequestParams("https://www.shop.example/shopapi/api/fule/v1/queryFuleParam");
		get(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if(!"000000".equals(result)) {
					//解析公共部分jsonObject
					JSONObject jsonObject=null;
					try {
						if (!TextUtils.isEmpty(result)) {
							//最外层解析
							jsonObject= new JSONObject(result);
							//状态码
							String code = jsonObject.getString("code");
							// msg is read before the code check, so a response lacking "msg"
							// throws JSONException and lands in the catch even when code is
							// "000000".
							String msg = jsonObject.getString("msg");
							if ("000000".equals(code)) {
								JSONObject data=jsonObject.getJSONObject("data");
								// Only code "000000" stores the hotline; getString throws if data
								// lacks customerPhone, which is caught below and reported as a
								// network error.
								customerPhone = data.getString("customerPhone");
							}else{
								//异常提示msg
								showContent(msg);
							}
						}else{
							showContent(R.string.net_erro1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro);
					}
				}
			}
		});
	}

	/**
	 * 赋值
	 */
	private void setData() {
		// Holds the copper amount for the chosen pay way and decides at the end whether the copper
		// row is shown; it stays 0 for an unrecognised pay way, which hides that row.
		double giveCopper = 0.00;//扣减或赠送的铜宝数

		rechargeType = lifePayPhoneOrderDetailBean.getRechargeType();
		// Only recharge types B02001 and B02002 fill title, icon and amount; any other type leaves
		// those views as in the layout.
		if("B02001".equals(rechargeType)){
			tv_pay_phone_title.setText("充值金额");
			tv_pay_phone_type.setText("话费充值");
			iv_icon.setImageResource(R.drawable.ic_phone1);
			tv_pay_phone_account.setText("¥ "+lifePayPhoneOrderDetailBean.getRechargeFace());
		}else if("B02002".equals(rechargeType)){
			tv_pay_phone_title.setText("充值流量");
			tv_pay_phone_type.setText("流量充值");
			iv_icon.setImageResource(R.drawable.ic_traffic);
			tv_pay_phone_account.setText(lifePayPhoneOrderDetailBean.getFlowName());
		}

		tv_pay_phone_number.setText(lifePayPhoneOrderDetailBean.getRechargePhone());
		// The same silver amount goes into both the deduction row and the refund row; visibility
		// set later decides which one is seen.
		tv_silver_bean_deduction.setText("-¥"+lifePayPhoneOrderDetailBean.getSilverNum());
		tv_return_silver_bean.setText("+¥"+lifePayPhoneOrderDetailBean.getSilverNum());
		tv_return_of_copper_beans.setText("+"+lifePayPhoneOrderDetailBean.getCopperNum()+" 消费积分");
		tv_order_number.setText(lifePayPhoneOrderDetailBean.getOrderNo());
		// Each pay way sets the copper row's label and sign: "000" and "010" show copperNum as a
		// deduction, "005" and "001" show giveCopperNum as a gift. Double.parseDouble throws on a
		// null or non-numeric amount, which would stop setData partway.
		if("000".equals(lifePayPhoneOrderDetailBean.getPayWay())){//支付方式000-铜宝
			tv_pay_type.setText("通用宝");
			rl_sliver.setVisibility(View.GONE);
			tv_deduction_of_copper_beans_text.setText("扣减消费积分");
			giveCopper = Double.parseDouble(lifePayPhoneOrderDetailBean.getCopperNum());
			tv_deduction_of_copper_beans.setText("-"+lifePayPhoneOrderDetailBean.getCopperNum()+" 消费积分");
		}else if("010".equals(lifePayPhoneOrderDetailBean.getPayWay())){//支付方式010-银宝，会有铜宝抵扣
			tv_pay_type.setText("通用宝 + 现金积分支付");
			rl_sliver.setVisibility(View.VISIBLE);
			giveCopper = Double.parseDouble(lifePayPhoneOrderDetailBean.getCopperNum());
			tv_deduction_of_copper_beans_text.setText("扣减消费积分");
			tv_deduction_of_copper_beans.setText("-"+lifePayPhoneOrderDetailBean.getCopperNum()+" 消费积分");
		}else if("005".equals(lifePayPhoneOrderDetailBean.getPayWay())||"005".equals(lifePayPhoneOrderDetailBean.getPayWay())){//支付方式005-微信
			tv_pay_type.setText("微信");
			tv_deduction_of_copper_beans_text.setText("赠送消费积分");
			giveCopper = Double.parseDouble(lifePayPhoneOrderDetailBean.getGiveCopperNum());
			tv_deduction_of_copper_beans.setText("+"+lifePayPhoneOrderDetailBean.getGiveCopperNum()+" 消费积分");
			rl_sliver.setVisibility(View.GONE);
		}else if("001".equals(lifePayPhoneOrderDetailBean.getPayWay())){//支付方式001-支付宝
			tv_pay_type.setText("支付宝");
			giveCopper = Double.parseDouble(lifePayPhoneOrderDetailBean.getGiveCopperNum());
			tv_deduction_of_copper_beans.setText("+"+lifePayPhoneOrderDetailBean.getGiveCopperNum()+" 消费积分");
			tv_deduction_of_copper_beans_text.setText("赠送消费积分");
			rl_sliver.setVisibility(View.GONE);
		}
		// Decides the silver row's visibility at the end, e.g. silverNum "0.00" hides it even for
		// pay way "010", which made it visible above.
		double bilverPrice = Double.parseDouble(lifePayPhoneOrderDetailBean.getSilverNum());
		tv_order_time.setText(lifePayPhoneOrderDetailBean.getOrderDate());//下单时间
		tv_pay_time.setText(lifePayPhoneOrderDetailBean.getPayDate());//支付时间
		tv_refund_time.setText(lifePayPhoneOrderDetailBean.getRefundTime());//退款时间
		tv_message.setText(lifePayPhoneOrderDetailBean.getFailReason());//失败原因
		tv_original_price.setText("¥"+lifePayPhoneOrderDetailBean.getOrderPrice());//原价
		tv_price.setText("¥"+lifePayPhoneOrderDetailBean.getPayAmount());//金额

		String OrderState = lifePayPhoneOrderDetailBean.getOrderState();
		// Unlike the other states, this cancelled branch does not make the pay-type, pay-time and
		// copper rows visible, and it shows the total-price row in place of the original-price
		// row.
		if("B03004".equals(OrderState)){//已取消
			tv_charge_order_state.setText("已取消");
			btn_right_one.setText("联系客服");
			btn_right_two.setText("删除订单");
			btn_right_one.setVisibility(View.VISIBLE);
			btn_right_two.setVisibility(View.VISIBLE);
			rl_sliver.setVisibility(View.GONE);
			rl_order_total_price.setVisibility(View.VISIBLE);
			rl_order_price.setVisibility(View.GONE);
		}else{
			rl_pay_type.setVisibility(View.VISIBLE);
			rl_pay_time.setVisibility(View.VISIBLE);
			rl_copper.setVisibility(View.VISIBLE);
			if("B03001".equals(OrderState)){
				btn_right_one.setVisibility(View.VISIBLE);
				btn_right_two.setVisibility(View.GONE);
				tv_charge_order_state.setText("充值成功");
				btn_right_one.setText("联系客服");
				btn_right_two.setText("删除订单");
			}else if("B03002".equals(OrderState)){
				btn_right_one.setVisibility(View.VISIBLE);
				tv_charge_order_state.setText("充值中");
				btn_right_one.setText("联系客服");
			}else if("B03003".equals(OrderState)){
				// The failure reason is shown for every failed recharge; the refund rows, refund
				// time and delete button appear only for refund state A04002, and every refund
				// state gets the contact button.
				tv_message.setVisibility(View.VISIBLE);
				String REFUNDState = lifePayPhoneOrderDetailBean.getRefundState();
				if("A04001".equals(REFUNDState)){
					tv_charge_order_state.setText("充值失败、退款中");
				}else if("A04002".equals(REFUNDState)){
					tv_charge_order_state.setText("充值失败、退款成功");
					btn_right_two.setText("删除订单");
					tv_price_name.setText("已退款：");
					btn_right_two.setVisibility(View.VISIBLE);
					rl_refund_sliver.setVisibility(View.VISIBLE);
					rl_refund_copper.setVisibility(View.VISIBLE);
					rl_refund_time.setVisibility(View.VISIBLE);
				}else if("A04003".equals(REFUNDState)){
					tv_charge_order_state.setText("充值失败、退款失败");
				}
				btn_right_one.setText("联系客服");
				btn_right_one.setVisibility(View.VISIBLE);
			}else if("B03005".equals(OrderState)){
				// An unpaid order hides payment and deduction rows and shows the countdown; state
				// text and buttons are set only when pay state is 902001, so other pay states keep
				// the layout defaults.
				rl_pay_type.setVisibility(View.GONE);
				rl_pay_time.setVisibility(View.GONE);
				rl_sliver.setVisibility(View.GONE);
				rl_copper.setVisibility(View.GONE);
				orderid_time.setVisibility(View.VISIBLE);

				String PayState = lifePayPhoneOrderDetailBean.getPayState();
				if("902001".equals(PayState)){
					// Same seconds calculation as the pay button; with 15 minutes left the value
					// is 900.
					long time = (commonUtils.getDateToTime1(lifePayPhoneOrderDetailBean.getPayValidDate())-System.currentTimeMillis())/1000;
					if(time>0){
						orderid_time.setVisibility(View.VISIBLE);
						// time is narrowed to int through string parsing, which throws above
						// Integer.MAX_VALUE seconds; when the countdown calls Stop the screen
						// finishes.
						orderid_time.CodeStartTime(Integer.parseInt(String.valueOf(time)), "6", new FlightIdTime.ynStop() {
							@Override
							public void Stop() {
								finish();
							}
						});
					}else{
						// When time is up no countdown starts, but the labels below still offer
						// payment; the pay button then rechecks the time and refuses.
						showContent("订单已过支付时间");
					}
					tv_charge_order_state.setText("等待支付");
					btn_right_one.setText("去支付");
					btn_right_two.setText("取消订单");
					tv_price_name.setText("订单总额：");

					btn_right_one.setVisibility(View.VISIBLE);
					btn_right_two.setVisibility(View.VISIBLE);
				}
			}
		}
		// These final checks override every visibility set above for the silver and copper rows,
		// including the hiding done for cancelled and unpaid orders, so a positive amount always
		// shows its row.
		if(bilverPrice>0.00){
			rl_sliver.setVisibility(View.VISIBLE);
		}else{
			rl_sliver.setVisibility(View.GONE);
		}
		if(giveCopper>0.00){
			rl_copper.setVisibility(View.VISIBLE);
		}else{
			rl_copper.setVisibility(View.GONE);
		}
	}
}
