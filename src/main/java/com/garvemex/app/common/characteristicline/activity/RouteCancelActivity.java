/*
 * Handles cancelling or refunding one order. The "type" intent extra picks which of four panels is
 * shown: "0" shows panel 0, "1" and "4" share panel 1, "2" shows panel 2, and "3" shows panel 3
 * and at once queries the refund amount. Clicks either close the screen, open the ticket-rule
 * page, hand the order over to RouteTicketActivity, or post to the cancel or return-order
 * endpoint. Every endpoint reply is parsed the same way: "values" holds a "result" string that is
 * itself JSON with "code" and "msg", and "000000" means success. returnMoney stores its msg in a
 * field, and returnTicket later shows that text, so the refund query must have answered before the
 * return button is used.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RouteCancelActivity extends BaseActivity implements
		View.OnClickListener {
	protected ImageView mIvBack;
	protected TextView mTvNumber, mTvCancelWait, mTvCancelNotWait,
			mTvCancelGoOn, mTvPrice, mTvCancelReturnTicket,
			mTvCancelReturnTicketRule, mTvCancelGo, mTvCancelReturn,
			mTvCancelRule, mTvCancelTicket, mTvContinueTravel;
	protected RelativeLayout mRlCancel0, mRlCancel1, mRlCancel2, mRlCancel3;
	/**
	 * Any type outside "0" to "4" matches no branch, so every panel keeps the visibility set in
	 * the layout.
	 */
	private static final String TYPE_CANCEL0 = "0", TYPE_CANCEL1 = "1",
			TYPE_CANCEL2 = "2", TYPE_CANCEL3 = "3", TYPE_CANCEL4 = "4";
	/**
	 * msg is written by returnMoney and read by returnTicket; the local msg variables in the
	 * callbacks hide it.
	 */
	protected String mType, mNumber, msg, mAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		mType = getIntent().getStringExtra("type");
		mNumber = getIntent().getStringExtra("number");
		mAmount = getIntent().getStringExtra("amount");
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mRlCancel0 = (RelativeLayout) findViewById(R.id.rl_cancel_status0);
		mTvCancelWait = (TextView) findViewById(R.id.tv_cancel_wait);
		mTvCancelNotWait = (TextView) findViewById(R.id.tv_cancel_not_wait);
		mRlCancel1 = (RelativeLayout) findViewById(R.id.rl_cancel_status1);
		mTvCancelGoOn = (TextView) findViewById(R.id.tv_cancel_go);
		mTvCancelReturnTicket = (TextView) findViewById(R.id.tv_cancel_return_ticket);
		mTvCancelReturnTicketRule = (TextView) findViewById(R.id.tv_return_ticket_rule);

		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTvCancelReturn = (TextView) findViewById(R.id.tv_cancel_return_ticket3);
		mTvCancelGo = (TextView) findViewById(R.id.tv_cancel_go3);// 继续行程
		mRlCancel3 = (RelativeLayout) findViewById(R.id.rl_cancel_status3);
		mTvCancelRule = (TextView) findViewById(R.id.tv_return_ticket_rule3);
		mTvCancelRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTvCancelRule.getPaint().setAntiAlias(true);
		mTvCancelRule.setOnClickListener(this);
		mTvCancelReturn.setOnClickListener(this);
		mTvCancelGo.setOnClickListener(this);
		mTvContinueTravel = (TextView) findViewById(R.id.tv_cancel_continue_travel);
		mTvCancelTicket = (TextView) findViewById(R.id.tv_cancel_ticket);

		mTvCancelReturnTicketRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTvCancelReturnTicketRule.getPaint().setAntiAlias(true);
		mRlCancel2 = (RelativeLayout) findViewById(R.id.rl_cancel_status2);
		mTvNumber = (TextView) findViewById(R.id.tv_cancel_status);
		mIvBack.setOnClickListener(this);
		mTvCancelWait.setOnClickListener(this);
		mTvCancelNotWait.setOnClickListener(this);
		mTvCancelReturnTicketRule.setOnClickListener(this);
		mTvCancelGoOn.setOnClickListener(this);
		mTvCancelReturnTicket.setOnClickListener(this);
		mTvContinueTravel.setOnClickListener(this);
		mTvCancelTicket.setOnClickListener(this);
		if (TYPE_CANCEL0.equals(mType)) {
			mRlCancel0.setVisibility(View.VISIBLE);
			mRlCancel1.setVisibility(View.GONE);
			mRlCancel2.setVisibility(View.GONE);
			mRlCancel3.setVisibility(View.GONE);
		} else if (TYPE_CANCEL1.equals(mType)) {
			mRlCancel0.setVisibility(View.GONE);
			mRlCancel1.setVisibility(View.VISIBLE);
			mRlCancel2.setVisibility(View.GONE);
			mRlCancel3.setVisibility(View.GONE);
		} else if (TYPE_CANCEL2.equals(mType)) {
			mRlCancel0.setVisibility(View.GONE);
			mRlCancel1.setVisibility(View.GONE);
			mRlCancel2.setVisibility(View.VISIBLE);
			mRlCancel3.setVisibility(View.GONE);

		} else if (TYPE_CANCEL3.equals(mType)) {
			mRlCancel0.setVisibility(View.GONE);
			mRlCancel1.setVisibility(View.GONE);
			mRlCancel2.setVisibility(View.GONE);
			mRlCancel3.setVisibility(View.VISIBLE);
			// Only type "3" queries the refund amount on open, which also sets the msg field later
			// shown by returnTicket.
			returnMoney();
		} else if (TYPE_CANCEL4.equals(mType)) {
			mRlCancel0.setVisibility(View.GONE);
			mRlCancel1.setVisibility(View.VISIBLE);
			mRlCancel2.setVisibility(View.GONE);
			mRlCancel3.setVisibility(View.GONE);

		}
		// The literal text "null" is handled like an empty value, so both a missing count and
		// "null" display as 0.
		if (TextUtils.isEmpty(mNumber) || "null".equals(mNumber)) {
			mNumber = String.valueOf(0);
		}
		mTvNumber.setText(getString(R.string.route_cancel_status0_name, mNumber));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_cancel_wait:
			finish();
			break;
		case R.id.tv_cancel_not_wait:
			queryCancelOrder();
			break;
		case R.id.tv_cancel_return_ticket:
			intent = new Intent(this, RouteTicketActivity.class);
			// The ticket screen gets type "1" only when this screen came with "1"; every other
			// type, including "4", which shares panel 1, is passed as "4".
			if (TYPE_CANCEL1.equals(mType)) {
				intent.putExtra("type", "1");
			} else {
				intent.putExtra("type", "4");
			}
			// The order extras are copied from this screen's own intent, so whatever the caller
			// supplied, including nulls, is passed on unchanged.
			intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
			intent.putExtra("TripType", getIntent().getStringExtra("TripType"));
			intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
			intent.putExtra("amount", getIntent().getStringExtra("amount"));
			startActivity(intent);
			finish();
			break;
		case R.id.tv_cancel_go:
			finish();
			break;
		case R.id.tv_return_ticket_rule:// 退票规则
			intent = new Intent(this, TicketRuleActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_cancel_return_ticket3:// 退票
			returnTicket();
			break;
		case R.id.tv_cancel_go3:// 继续行程
			finish();
			break;
		case R.id.tv_return_ticket_rule3:// 退票规则
			intent = new Intent(this, TicketRuleActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_cancel_ticket:// 取消订单
			queryCancelOrder();
			break;
		case R.id.tv_cancel_continue_travel:// 继续行程
			finish();
			break;
		default:
			break;
		}
	}

	// 取消订单
	private void queryCancelOrder() {
		// Posts the order id with the fixed version value that all three requests here send; the
		// true flag differs from the false one used by returnMoney.
		String path = "http://www.ticket-service.example/com/yxd/pris/kedolaopen/special/guest/cancleOrder.action";
		RequestParams params = new RequestParams(path);
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		params.addBodyParameter("version", "32010");
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					try {
						// The outer reply is parsed, then the "result" string inside "values" is
						// parsed again as its own JSON object.
						JSONObject jsonObject = new JSONObject(result);
						jsonObject = jsonObject.getJSONObject("values");
						String t = jsonObject.getString("result");
						jsonObject = new JSONObject(t);
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("msg");
						if ("000000".equals(code)) {
							ToastHelp.showToast(getString(R.string.cancel_order));
							// finish only marks the screen to close, so the success screen is
							// still started on the following lines.
							finish();
							Intent intent = new Intent(RouteCancelActivity.this,
									CancelSuccessActivity.class);
							startActivity(intent);
						} else {
							// A non-success code shows the server's msg and leaves the screen open
							// for another try.
							ToastHelp.showToast(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastHelp.showToast(getString(R.string.net_erro));
					}

				}
			}
		});
	}

	private void returnMoney() {
		// Called from initView for type "3" only; it fills the refund amount text and keeps the
		// reply's msg.
		String path = "http://www.ticket-service.example/com/yxd/pris/kedolaopen/special/guest/queryReturnMoney.action";
		RequestParams params = new RequestParams(path);
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		params.addBodyParameter("version", "32010");
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						jsonObject = jsonObject.getJSONObject("values");
						jsonObject = new JSONObject(jsonObject
								.getString("result"));
						String code = jsonObject.getString("code");
						// Stored whether or not the code is a success; until a reply is parsed the
						// field stays null.
						msg = jsonObject.getString("msg");
						if ("000000".equals(code)) {
							String chargeMoney = jsonObject
									.getString("chargeMoney");
							// The returned chargeMoney is placed into the formatted refund text of
							// panel 3.
							mTvPrice.setText(getString(R.string.route_cancel_status1_compate3,
									chargeMoney));
						} else {
							showContent(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro1);
					}
				}
			}
		});
	}

	private void returnTicket() {
		// Posts the same order id and version as the other two requests, for the actual refund.
		String path = "http://www.ticket-service.example/com/yxd/pris/kedolaopen/special/guest/returnOrder.action";
		RequestParams params = new RequestParams(path);
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		params.addBodyParameter("version", "32010");
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						jsonObject = jsonObject.getJSONObject("values");
						jsonObject = new JSONObject(jsonObject
								.getString("result"));
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("msg");
						if ("000000".equals(code)) {
							// 显示退款查询时返回的提示
							PopupUtils.showTicketDailog(RouteCancelActivity.this, RouteCancelActivity.this.msg);
						} else {
							// On failure this reply's own msg is shown instead.
							showContent(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro1);
					}
				}
			}
		});
	}

}
