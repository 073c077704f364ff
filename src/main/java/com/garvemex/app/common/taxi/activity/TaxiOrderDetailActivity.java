/*
 * Shows one taxi order's details. The order id arrives as an intent extra and is posted to the
 * order-detail query, and the parsed OrderDetail fills the text views. initMethod runs initView
 * first because the query and the listeners both need the id and the views it looks up. The reply
 * reaches onSuccess through a callback, which stores orderDetail and then calls initDate. From
 * this screen the back arrow closes it, and bt_submit opens the fare-payment screen for the same
 * order.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.myenum.taxiordertype;
import com.garvemex.app.common.taxi.bean.OrderDetail;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 订单详情
 */
public class TaxiOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mt_tab_image_left;
	private TextView tv_start;
	private TextView tv_end;
	private TextView tv_starttime;
	private TextView tv_endtime;
	private TextView tv_price;
	private TextView tv_type;
	private TextView tv_state;
	private TextView tv_message;
	private Button bt_submit;

	private String orderId;
	/**
	 * Set only from a successfully parsed reply; it is null until then.
	 */
	private OrderDetail orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_orderdetail_activity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		orderDetailQuery();
		addListener();
	}

	@Override
	protected void initView() {
		orderId = getIntent().getStringExtra("orderId");
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_message = (TextView) findViewById(R.id.tv_message);
		bt_submit = (Button) findViewById(R.id.bt_submit);
	}

	private void addListener() {
		mt_tab_image_left.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	/**
	 * 订单详情查询
	 */
	private void orderDetailQuery() {
		RequestParams params = new RequestParams("https://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/queryOrderDetail.action");
		params.addBodyParameter("orderId", orderId);
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// "onError" is the result string used for a failed request; in that case the
				// network error message is shown and the views are left untouched.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					// 上来就判断返回值
					JSONObject result1 = CommonMethod.bcAnalysisJSON(result);
					// A null from bcAnalysisJSON skips everything, so the views keep their layout
					// text. A missing "orderDetail" key makes getString throw JSONException, which
					// is printed and also leaves the views unfilled.
					if (result1 != null) {
						try {
							orderDetail = GsonUtil.parse(
									result1.getString("orderDetail"),
									OrderDetail.class);
							initDate();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	private void initDate() {
		tv_start.setText(orderDetail.getStartPlace());
		tv_end.setText(orderDetail.getArrivePlace());
		tv_starttime.setText(orderDetail.getGetOnTime());
		tv_endtime.setText(orderDetail.getGetOffTime());
		tv_price.setText(orderDetail.getOrderMoney());
		// Order type "0" and "1" map to two labels; any other value leaves tv_type as it was.
		if (orderDetail.getOrderType().equals("0")) {
			tv_type.setText("实时订单");
		} else if (orderDetail.getOrderType().equals("1")) {
			tv_type.setText("预约订单");
		}
		tv_state.setText(taxiordertype.getCodeValue(orderDetail.getState()));
		tv_message.setText(orderDetail.getMessage());
		// The button follows the displayed label, not the raw state: only a state that
		// getCodeValue maps to "待支付" makes it visible, and nothing here hides it again.
		if (tv_state.getText().equals("待支付")) {
			bt_submit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.mt_tab_image_left:
			finish();
			break;
		// 结算详情
		case R.id.bt_submit:
			Intent intent = new Intent(TaxiOrderDetailActivity.this,
					TaxiPayFareActivity.class);
			// The payment screen receives the same orderId that this screen was started with.
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
