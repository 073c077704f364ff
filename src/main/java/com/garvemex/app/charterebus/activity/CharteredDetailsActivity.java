/*
 * Shows a charter order request and offers cancel, republish or pay actions depending on its
 * state. initView reads the orderlist extra, whose order number keys every request, and
 * orderDetail then loads values.orderMap into mBuscharterOrderDetail and renders it with
 * setViewTextView, which also decides which buttons show and what the second button says. onClick
 * picks the action from that label: pay opens EOrderPaymentActivity, republish first checks that
 * the departure time is still ahead, and an expired order is cancelled and reopened in
 * TourismCharterebusActivity for editing. Completed actions report back through setResult: 903 for
 * cancel, 904 for expiry, 905 for republish.
 */
package com.garvemex.app.charterebus.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.charterebus.bean.orderlist;
import com.garvemex.app.charterebus.bean.queryBuscharterOrderDetail;
import com.garvemex.app.charterebus.myenum.OrderUserType;
import com.garvemex.app.charterebus.myenum.OrderstateType;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CharteredDetailsActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_date, tv_start, tv_end, tv_num, tv_term, tv_purpose, tv_name, et_remarks, tv_state,tv_bcqx;

	private Button bt_qxdd, bt_cxfb;

	/**
	 * Null until orderDetail succeeds; JudgmentTime, OverTime and the cancel callback all read it.
	 */
	private queryBuscharterOrderDetail mBuscharterOrderDetail;

	/**
	 * Passed in by the caller; its order number is the key for the detail, cancel, republish and
	 * payment requests.
	 */
	private orderlist mOrderlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charterebus_detail);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		orderDetail();
	}

	@Override
	protected void initView() {
		mOrderlist = (orderlist) getIntent().getSerializableExtra("mOrderlist");
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_term = (TextView) findViewById(R.id.tv_term);
		tv_purpose = (TextView) findViewById(R.id.tv_purpose);
		tv_name = (TextView) findViewById(R.id.tv_name);
		et_remarks = (TextView) findViewById(R.id.et_remarks);
		tv_state = (TextView) findViewById(R.id.tv_state);
		bt_qxdd = (Button) findViewById(R.id.bt_qxdd);
		bt_cxfb = (Button) findViewById(R.id.bt_cxfb);
		tv_bcqx = (TextView) findViewById(R.id.tv_bcqx);
		bt_qxdd.setOnClickListener(this);
		bt_cxfb.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_cxfb:
				// The label set in setViewTextView decides the action, so those strings must match
				// here; any other label makes the tap do nothing.
				if ("立即支付".equals(bt_cxfb.getText().toString().trim())) {
					Intent intent =new Intent(this, EOrderPaymentActivity.class);
					intent.putExtra("type", "3");
					intent.putExtra("orderId", mOrderlist.getOrderNo());
					startActivity(intent);
				}
				if ("重新发布".equals(bt_cxfb.getText().toString().trim())) {
					if (JudgmentTime()) {
						btnReRelease();
					} else {
						OverTime();
					}
				}
				; break;
			case R.id.bt_qxdd:

				btnSubmit();
				;break;
		}
	}

	/** 判断时间 */
	private Boolean JudgmentTime() {
		// Date and time are joined with a space, converted by CommonMethod.Turntime1 and parsed as
		// a long, then compared with System.currentTimeMillis, so the converted value must be
		// epoch milliseconds; an equal time counts as expired.
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(mBuscharterOrderDetail.getDepartDate() + " " + mBuscharterOrderDetail.getDepartTime());
		String old = CommonMethod.Turntime1(sBuffer.toString());
		Long TimeOld = Long.parseLong(old);
		Long newTime = System.currentTimeMillis();
		return TimeOld > newTime ? true : false;
	}

	/** 取消订单 */
	private void btnSubmit() {
			// The positive button only closes the dialog; the negative one carries the
			// confirmation and runs the cancel with screen updates enabled.
			new AlertDialog.Builder(this)
					.setTitle("是否取消该订单")
					.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					})
					.setNegativeButton("确认取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cancleBuscharterOrder(true);
						}
					}).show();
	}

	/** 超过时间  弹窗 */
	private void OverTime() {
		new AlertDialog.Builder(this)
				.setTitle("该订单出发日期已过期，将不能继续发布，请修改出发日期！")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 取消当前订单
						cancleBuscharterOrder(false);
						// With the flag false a successful reply leaves this screen untouched, and
						// the result and the edit screen do not wait for the request to finish.
						setResult(904);
						Intent intent = new Intent(CharteredDetailsActivity.this, TourismCharterebusActivity.class);
						// The loaded detail is passed so the edit screen can start from the old
						// order's data.
						intent.putExtra("mBuscharterOrderDetail", mBuscharterOrderDetail);
						startActivity(intent);
						finish();
					}
				}).show();
	}

	/** 是否重新发布订单 */
	private void btnReRelease() {
		new AlertDialog.Builder(this)
				.setTitle("确认重新发布订单")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						reRelease();
					}
				}).show();
	}

	/** 取消订单 */
	private void cancleBuscharterOrder(final Boolean YN) {
		RequestParams params = new RequestParams("http://www.charter-bus.example//com/yxd/pris/kedolaopen/buscharter/cancleBuscharterOrder.action");
		params.addBodyParameter("orderNo", mOrderlist.getOrderNo());
		// YN goes to post as well as deciding whether a successful reply updates this screen.
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					if (YN) {
						JSONObject resultObj = CommonMethod.analysisJSON(result);
						if (resultObj != null) {
							// The state is set locally instead of reloaded, and the same code goes
							// back to the caller as the orderState extra of the 903 result.
							mBuscharterOrderDetail.setOrderState("210006");
							setViewTextView();
							Intent intent = new Intent();
							intent.putExtra("orderState", "210006");
							setResult(903,intent);
						}
					}

				}
			}
		});
	}

	/** 重新发布 */
	private void reRelease() {
		RequestParams params = new RequestParams("http://www.charter-bus.example//com/yxd/pris/kedolaopen/buscharter/repeatBuscharter.action");
		params.addBodyParameter("orderNo", mOrderlist.getOrderNo());
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					JSONObject resultObj = CommonMethod.analysisJSON(result);
					if (resultObj != null) {
						// Republishing closes the screen with 905 instead of refreshing it.
						setResult(905);
						CharteredDetailsActivity.this.finish();
					}
				}
			}
		});
	}

	/** 包车订单详情 */
	private void orderDetail() {
		RequestParams params = new RequestParams("http://www.charter-bus.example//com/yxd/pris/kedolaopen/buscharter/queryBuscharterOrderDetail.action");
		params.addBodyParameter("buscharterNo", mOrderlist.getOrderNo());
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if (!"onError".equals(result)) {
					try {
						JSONObject catJson = new JSONObject(result);
						// A missing values or orderMap key throws JSONException, which is only
						// printed, leaving the screen unfilled and mBuscharterOrderDetail null.
						String Info = catJson.getJSONObject("values").getString("orderMap");
						if (Info != null) {
							mBuscharterOrderDetail = GsonUtil.parse(Info, queryBuscharterOrderDetail.class);
							setViewTextView();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@SuppressLint("WrongConstant")
	private void setViewTextView() {
		tv_date.setText(mBuscharterOrderDetail.getDepartDate() + " " + mBuscharterOrderDetail.getDepartTime());
		tv_start.setText(mBuscharterOrderDetail.getsDepotName());
		tv_end.setText(mBuscharterOrderDetail.getaDepotName());
		tv_num.setText(mBuscharterOrderDetail.getOrderNum() + "");
		et_remarks.setText(mBuscharterOrderDetail.getRemark());
		tv_name.setText(mBuscharterOrderDetail.getApplyTime());
		tv_state.setText(OrderstateType.getCodeValue(mBuscharterOrderDetail.getOrderState()));
		tv_purpose.setText(OrderUserType.getCodeValue( mBuscharterOrderDetail.getOrderUser()));
		//设置按钮
		int ym = CommonMethod.orderStatus(mBuscharterOrderDetail.getOrderState());
		switch (ym) {
			case 1:
				bt_qxdd.setVisibility(View.VISIBLE);
				bt_cxfb.setVisibility(View.VISIBLE);
				bt_cxfb.setText("重新发布");
				;break;
			case 2:
				bt_qxdd.setVisibility(View.VISIBLE);
				bt_cxfb.setVisibility(View.GONE);
				; break;
			case 3:
				bt_qxdd.setVisibility(View.GONE);
				bt_cxfb.setVisibility(View.GONE);
				;break;
			case 4:
				bt_qxdd.setVisibility(View.GONE);
				bt_cxfb.setVisibility(View.GONE);
				;break;
			case 5:
				bt_qxdd.setVisibility(View.GONE);
				bt_cxfb.setVisibility(View.GONE);
				;break;
			case 6:
				bt_qxdd.setVisibility(View.GONE);
				bt_cxfb.setVisibility(View.GONE);
				;break;
			case 7:
				bt_qxdd.setVisibility(View.VISIBLE);
				bt_cxfb.setVisibility(View.VISIBLE);
				bt_cxfb.setText("立即支付");
				;break;
		}
		// Only bus type "209002" shows a day count under the term label, e.g. orderDays 2 gives
		// "2天"; every other type shows the single-trip text.
		if("209002".equals(mBuscharterOrderDetail.getBusType())){
			tv_bcqx.setText("包车期限");
			tv_term.setText(mBuscharterOrderDetail.getOrderDays()+"天");
		}else {
			tv_bcqx.setText("包车行程");
			tv_term.setText("单程");
		}
	}
}
