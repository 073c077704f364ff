/*
 * Shows one charter-bus order's details and lets the user cancel it, open its ticket or vehicle
 * photos, or call the staff member. onCreate runs initView, which binds views and click listeners,
 * then queryBuscharterOrderDetail, which posts the order number and two type flags from the
 * launching intent, parses the reply into mBusCharterOrderListDetail and fills the screen through
 * setTextView; on a network or parse failure the activity finishes. Cancelling needs the refund
 * rate first: the first tap fetches it with queryRefundRate, later taps reuse the stored rate, and
 * a confirmed cancel posts that rate, sets result 903 and reloads the details.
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
import com.garvemex.app.charterebus.bean.queryBusCharterOrderListDetail;
import com.garvemex.app.charterebus.myenum.BusType;
import com.garvemex.app.charterebus.myenum.OrderUserType;
import com.garvemex.app.charterebus.myenum.OrderstateType;
import com.garvemex.app.chat.VoiceCallActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EElectronicTicketActivity;
import com.garvemex.app.common.activity.EVehiclePhotoActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *  包车订单详情页面
 * */
public class BcOrderdetailsActivity extends BaseActivity implements View.OnClickListener {

	TextView tv_orderno, tv_date, tv_start, tv_end, tv_name, bc_qx, tv_num,
			tv_purpose, tv_cx, tv_sj, tv_phone, tv_clzs, tv_cp, tv_jg, tv_ddzf,
			et_remarks,tv_sxf,tv_zfzf;
	/** 取消订单 支付*/
	Button bt_cancelorder, bt_pay;
	LinearLayout ll_pay,layout_sxf,layout_zfzt;

	/**
	 * Raw detail response, kept so the vehicle-photo screen gets the exact server text; it stays
	 * null until the first load succeeds, so the vehicle-info tap does nothing before then.
	 */
	String result1;
	/** 取消订单的手续费比例 */
	private String rate;

	/**
	 * Parsed order details, null until the load callback sets them; the phone, cancel and ticket
	 * handlers read it, so those taps rely on the load having finished.
	 */
	private queryBusCharterOrderListDetail mBusCharterOrderListDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bcorderdetailsactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		queryBuscharterOrderDetail();
	}

	@Override
	protected void initView() {
		tv_orderno = (TextView) findViewById(R.id.tv_orderno);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_purpose = (TextView) findViewById(R.id.tv_purpose);
		tv_cx = (TextView) findViewById(R.id.tv_cx);
		tv_sj = (TextView) findViewById(R.id.tv_sj);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_clzs = (TextView) findViewById(R.id.tv_clzs);
		tv_cp = (TextView) findViewById(R.id.tv_cp);
		tv_jg = (TextView) findViewById(R.id.tv_jg);
		tv_ddzf = (TextView) findViewById(R.id.tv_ddzf);
		et_remarks = (TextView) findViewById(R.id.et_remarks);
		bt_cancelorder = (Button) findViewById(R.id.bt_cancelorder);
		bt_pay = (Button) findViewById(R.id.bt_pay);
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
		bc_qx = (TextView) findViewById(R.id.bc_qx);
		layout_sxf = (LinearLayout) findViewById(R.id.layout_sxf);
		tv_sxf = (TextView) findViewById(R.id.tv_sxf);
		layout_zfzt = (LinearLayout) findViewById(R.id.layout_zfzt);
		tv_zfzf = (TextView) findViewById(R.id.tv_zfzf);
		tv_phone.setOnClickListener(this);
		tv_clzs.setOnClickListener(this);
		bt_cancelorder.setOnClickListener(this);
		bt_pay.setOnClickListener(this);
	}


	/** 获取包车订单详情 */
	private void queryBuscharterOrderDetail() {
		RequestParams params = new RequestParams("http://www.charter-bus.example//com/yxd/pris/kedolaopen/buscharter/queryBusCharterOrderListDetail.action");
		params.addBodyParameter("orderNo", getIntent().getStringExtra("OrderNo"));
		params.addBodyParameter("ebcType",getIntent().getStringExtra("ebcType"));
		params.addBodyParameter("isUpdownBus",getIntent().getStringExtra("isUpdownBus"));
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The callback signals a failed request with the literal string "onError", so that
				// is checked before any parsing.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					finish();
				} else {
					// Stored before the JSON checks below so businfomap can pass the response on
					// unchanged.
					result1 = result;
					JSONObject resultObj = CommonMethod.analysisJSON(result);
					if (resultObj != null) {
						mBusCharterOrderListDetail = GsonUtil.parse(resultObj.toString(), queryBusCharterOrderListDetail.class);
						if (mBusCharterOrderListDetail != null) {
							setTextView();
						} else {
							showContent(R.string.net_erro1);
							finish();
						}
					} else {
						// CommonMethod.analysisJSON gave null, so the screen closes without
						// showing a message of its own.
						finish();
					}
				}
			}
		});
	}

	/** 设置数据 */
	@SuppressLint("SetTextI18n")
	private void setTextView() {
		// Hidden first so that the reload after a cancel decides visibility from the new status
		// instead of keeping the old state.
		ll_pay.setVisibility(View.GONE);
		tv_orderno.setText(mBusCharterOrderListDetail.getOrderNo());
		tv_date.setText(mBusCharterOrderListDetail.getDepartTime());
		tv_start.setText(mBusCharterOrderListDetail.getStartDepot());
		tv_end.setText(mBusCharterOrderListDetail.getEndDepot());
		// Example: an orderDays value of "3" gives "3天" with the term label, while "0" fails the
		// digit test and falls back to the single-trip text.
		if (orderDays(mBusCharterOrderListDetail.getOrderDays())) {
			tv_name.setText(mBusCharterOrderListDetail.getOrderDays() + "天");
			bc_qx.setText("包车期限");
		} else {
			tv_name.setText("单程");
			bc_qx.setText("包车行程");
		}
		tv_num.setText(mBusCharterOrderListDetail.getNumbers() + "人");
		tv_purpose.setText(OrderUserType.getCodeValue(mBusCharterOrderListDetail.getUserType()));
		tv_cx.setText(BusType.getCodeValue(mBusCharterOrderListDetail.getBusType()));
		tv_sj.setText(mBusCharterOrderListDetail.getStaff());
		tv_cp.setText(mBusCharterOrderListDetail.getTag());
		tv_jg.setText("￥" + mBusCharterOrderListDetail.getPrice());
		tv_ddzf.setText(OrderstateType.getCodeValue(mBusCharterOrderListDetail.getOrderStatus()));
		et_remarks.setText(mBusCharterOrderListDetail.getRemark());
		// 以下订单状态显示支付区域
		if (mBusCharterOrderListDetail.getOrderStatus().equals("001003") || mBusCharterOrderListDetail.getOrderStatus().equals("001008")
				|| mBusCharterOrderListDetail.getOrderStatus().equals("001006")
				|| mBusCharterOrderListDetail.getOrderStatus().equals("001007")) {
			// Any other status leaves the pay area hidden by the reset at the top of this method.
			ll_pay.setVisibility(View.VISIBLE);
		}
		// 以下订单状态下 手续费不为空 则显示手续费
		if ((mBusCharterOrderListDetail.getOrderStatus().equals("001005") || mBusCharterOrderListDetail.getOrderStatus().equals("001002"))
				&& !CommonMethod.judgmentString(mBusCharterOrderListDetail.getReturnFee())) {
			// The fee row is only ever switched on here; otherwise it keeps the visibility it has
			// in the layout.
			layout_sxf.setVisibility(View.VISIBLE);
			tv_sxf.setText(mBusCharterOrderListDetail.getReturnFee() + "元");
		}
		// A pay-state code other than the two handled below leaves tv_zfzf with its layout text
		// while its row stays visible.
		if(CommonMethod.judgmentString(mBusCharterOrderListDetail.getPayState())){
			layout_zfzt.setVisibility(View.GONE);
		}else{
			if("005002".equals(mBusCharterOrderListDetail.getPayState())){
				tv_zfzf.setText("已支付");
			}else  if("005001".equals(mBusCharterOrderListDetail.getPayState())){
				tv_zfzf.setText("未支付");
			}
		}
	}

	/** 判断天数中是否含有 1 到 9 的数字 */
	private Boolean orderDays(String day) {
		// Returns true only when the text holds at least one digit from 1 to 9, tested with
		// contains for each digit in turn: "10" passes through its 1, "00" fails, and a value
		// flagged by CommonMethod.judgmentString returns false without the loop.
		Boolean YNDAY = true;
		if (CommonMethod.judgmentString(day)) {
			YNDAY = false;
		} else {
			YNDAY = false;
			for (int i = 1; i < 10; i++) {
				if (day.contains(i + "")) {
					YNDAY = true;
					break;
				}
			}
		}
		return YNDAY ? true : false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_cancelorder:
				// The rate is fetched once per screen; after queryRefundRate stores it, later taps
				// go straight to the confirmation dialog.
				if (CommonMethod.judgmentString(rate)) {
					queryRefundRate();
				} else {
					cancelorder_show();
				}
				break;
			case R.id.tv_phone:
				// The staff name, not a phone number, is passed on as the username for the voice
				// call screen.
				dialTelephone(mBusCharterOrderListDetail.getStaffName());
				break;
			case R.id.bt_pay:
				VerificationCode();
				break;
			case R.id.tv_clzs:
				businfomap();
				break;
		}
	}

	/** 查看车辆信息 */
	private void businfomap() {
		if (result1 != null) {
			Intent intent = new Intent(this, EVehiclePhotoActivity.class);
			intent.putExtra("type", "3");
			intent.putExtra("result", result1);
			startActivity(intent);
		}
	}

	private void dialTelephone(String phone) {
		startActivity(new Intent(this, VoiceCallActivity.class).putExtra("username", phone).putExtra("isComingCall", false));
	}

	/** 获取取消手续费比例 */
	private void queryRefundRate() {
		RequestParams params = new RequestParams("http://www.charter-bus.example//com/yxd/pris/kedolaopen/buscharter/queryRefundRate.action");
		params.addBodyParameter("orderNo", mBusCharterOrderListDetail.getOrderNo());
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				JSONObject resultObj = CommonMethod.analysisJSON(result);
				if (resultObj != null) {
					try {
						// A reply without "rate" throws JSONException, which is only printed, so
						// no dialog appears and rate stays unset for the next tap.
						rate = resultObj.getString("rate");
						cancelorder_show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/** 显示取消弹窗 */
	private void cancelorder_show() {
		StringBuffer sBuffer = new StringBuffer();
		// rate is inserted as received in front of the percent sign, e.g. "5" is shown as 5%.
		sBuffer.append("确定取消订单?已支付订单取消需扣取" + rate + "%的手续费");
		CommonMethod.showDialog(this, sBuffer.toString(), new CommonMethod.backInfo() {
			@Override
			public void back() {
				cancelorder();
			}
		});
	}

	private void cancelorder() {
		RequestParams params = new RequestParams("http://www.charter-bus.example//com/yxd/pris/kedolaopen/buscharter/cancleBuscharterOrder.action");
		params.addBodyParameter("orderNo", mBusCharterOrderListDetail.getOrderNo());
		// Sends the same rate the user was shown in the confirmation dialog.
		params.addBodyParameter("rate", rate);
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					ToastHelp.showToast(getResources().getString(R.string.net_erro));
				} else {
					JSONObject resultObj = CommonMethod.analysisJSON(result);
					if (resultObj != null) {
						showContent("订单取消成功");
						// Result 903 tells the caller the order changed; the reload then refreshes
						// this screen, or finishes it if the reload fails.
						setResult(903);
						// 刷新订单数据
						queryBuscharterOrderDetail();
					}
				}
			}
		});
	}

	/** 电子车票 */
	private void VerificationCode() {
		Intent intent = new Intent(this,  EElectronicTicketActivity.class);
		intent.putExtra("type", "1");
		// The whole detail object is handed over as an extra, with type "1" for the ticket screen.
		intent.putExtra("mBusCharterOrderListDetail", mBusCharterOrderListDetail);
		startActivity(intent);
	}
}
