/*
 * Shows the details of a successfully grabbed train-ticket order and opens related screens from
 * it. onCreate runs initMethod, which binds the views and an empty guest-list adapter, then posts
 * the order id from the launching intent to the order-detail endpoint, then registers the click
 * listeners. When a response parses, the guest rows are refilled and initDate fills the route,
 * seat and time fields from the shared grapOrderDetail field. Handlers that need order data do
 * nothing while that field is still null.
 */
package com.garvemex.app.common.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.TrainStopOverMessageActivity;
import com.garvemex.app.common.activity.TrainTicketDetailsActivity;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.common.train.adapter.TrainOrderSuccessAdapter;
import com.garvemex.app.common.train.bean.GrapOrderDetail;
import com.garvemex.app.common.train.bean.Guest;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 
 * ClassName:TrainOrderSuccessActivity
 * 
 * Function: 抢票成功订单详情页面
 * 
 */
public class TrainOrderSuccessActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the launching intent in initView and sent as the only body parameter of the detail
	 * query.
	 */
	private String grapOrderId;//订单编号
	private ImageView mt_tab_image_left;
	private TextView mt_tab_text_right,tv_see,tv_start,tv_starttime,tv_startdate,tv_banci,tv_traintime,tv_end,tv_endtime,tv_enddate,tv_checi,
	                 tv_seat,tv_difference;
	private Button bt_submit;
	private CustomListView lv_chengke;
	private ArrayList<Guest> showList;
	private TrainOrderSuccessAdapter adapter;
	/**
	 * Null until the first response is parsed; the tv_see and bt_submit handlers check it before
	 * using it.
	 */
	private GrapOrderDetail grapOrderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_ordersuccess_activity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// initView must run first: orderDetailQuery reads grapOrderId, and its callback uses
		// showList and adapter, all set there.
		initView();
		orderDetailQuery();
		addListener() ;
	}

	@Override
	protected void initView() {
		grapOrderId=getIntent().getStringExtra("grapOrderId");
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
		tv_see=(TextView) findViewById(R.id.tv_see);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_starttime=(TextView) findViewById(R.id.tv_starttime);
		tv_startdate=(TextView) findViewById(R.id.tv_startdate);
		tv_banci=(TextView) findViewById(R.id.tv_banci);
		tv_traintime=(TextView) findViewById(R.id.tv_traintime);
		tv_end=(TextView) findViewById(R.id.tv_end);
		tv_endtime=(TextView) findViewById(R.id.tv_endtime);
		tv_enddate=(TextView) findViewById(R.id.tv_enddate);
		tv_checi=(TextView) findViewById(R.id.tv_checi);
		tv_seat=(TextView) findViewById(R.id.tv_seat);
		tv_difference=(TextView) findViewById(R.id.tv_difference);
		bt_submit=(Button) findViewById(R.id.bt_submit);
		lv_chengke=(CustomListView) findViewById(R.id.lv_chengke);
		// The adapter holds this list instance, so later updates change its contents in place
		// rather than replacing it.
		showList=new ArrayList<Guest>();
		adapter=new TrainOrderSuccessAdapter(TrainOrderSuccessActivity.this, showList);
		lv_chengke.setAdapter(adapter);
	}

	private void addListener() {
		mt_tab_image_left.setOnClickListener(this);
		mt_tab_text_right.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		tv_traintime.setOnClickListener(this);
		tv_see.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (grapOrderDetail == null) {
					return;
				}
				Intent intent=new Intent(TrainOrderSuccessActivity.this, TrainTicketDetailsActivity.class);
				intent.putExtra("orderId", grapOrderDetail.getOrderId());
				startActivity(intent);
			}
		});
	}

	// 查询火车抢票订单详情
	private void orderDetailQuery() {
		RequestParams params = new RequestParams("https://www.ticketservice.example/trainticketapi/api/trainGrabOrder/trainTicketGrabOrderDetail");
		params.addBodyParameter("grapOrderId", grapOrderId);
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The literal "onError" marks a failed request; only an error message is shown and
				// no fields change.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					result = CommonMethod.analysisJSON1(result);
					// A null result from analysisJSON1 leaves the screen and grapOrderDetail
					// unchanged.
					if (result != null) {
						grapOrderDetail = GsonUtil.parse(result, GrapOrderDetail.class);
						// Clearing before adding replaces the guest rows instead of appending
						// duplicates on a repeated query.
						showList.clear();
						showList.addAll(grapOrderDetail.getGuestList());
						adapter.notifyDataSetChanged();
						initDate();
					}
				}
			}
		});
	}

	/**
	 * Runs only after grapOrderDetail has been set from a parsed response.
	 */
	private void initDate() {
		tv_start.setText(grapOrderDetail.getStartName());
		tv_end.setText(grapOrderDetail.getEndName());
		tv_checi.setText(grapOrderDetail.getDepartType());
		// The train number is the first comma-separated entry of departType, so "G101,G103" shows
		// "G101" here while tv_checi shows the whole string.
		tv_banci.setText(grapOrderDetail.getDepartType().split(",")[0]);
		// Each comma-separated seat code is mapped through seatType and PositionConversion, and
		// the labels are rejoined with commas, so two codes give two labels.
		String[] strs = grapOrderDetail.getSeatType().split(",");
		StringBuffer sBuffer = new StringBuffer();
		for (int i = 0; i < strs.length; i++) {
			if (i > 0) {
				sBuffer.append(",");
			}
			sBuffer.append(CommonMethod.PositionConversion(seatType.getCodeValue(strs[i])));
		}
		tv_seat.setText(sBuffer.toString());
		tv_difference.setText("此订单产生了"+grapOrderDetail.getAgio()+"元的差价，预定会在2—5工作日退回到您的原微信账户。");
		// The date strings are read by position in a "yyyy-MM-dd HH:mm" layout: indexes 11–16 give
		// HH:mm, 5–10 give MM-dd, and 0–10 give the full date passed to getToday.
		tv_starttime.setText(grapOrderDetail.getDepartDate().substring(11, 16));
		tv_endtime.setText(grapOrderDetail.getArrivalDate().substring(11, 16));
		tv_startdate.setText(grapOrderDetail.getDepartDate().substring(5, 10)+" "+commonUtils.getToday(grapOrderDetail.getDepartDate().substring(0, 10)));
		tv_enddate.setText(grapOrderDetail.getArrivalDate().substring(5, 10)+" "+commonUtils.getToday(grapOrderDetail.getArrivalDate().substring(0, 10)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mt_tab_image_left:
			finish();
			break;
		// A tap before the details have loaded is ignored.
		case R.id.bt_submit:// 以终点为出发地、起点为目的地重新预订
			if (grapOrderDetail == null) {
				break;
			}
			Intent intent = new Intent(TrainOrderSuccessActivity.this, ETrainTicketActivity.class);
			intent.putExtra("startSite", grapOrderDetail.getEndName());
			intent.putExtra("endSite", grapOrderDetail.getStartName());
			startActivity(intent);
			break;
		case R.id.mt_tab_text_right:
			intent = new Intent(TrainOrderSuccessActivity.this, UserMyOpinionActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_traintime:
			intent = new Intent(TrainOrderSuccessActivity.this, TrainStopOverMessageActivity.class);
			// The extras are the texts currently shown, so they are the values set by initDate, or
			// the layout's own text if no response has arrived yet.
			intent.putExtra("trainNo", tv_banci.getText());
			intent.putExtra("fromStation", tv_start.getText());
			intent.putExtra("toStation", tv_end.getText());
			startActivity(intent);
			break;

		}
	}
}
