/*
 * Shows the state and details of one carpool, queried by the carpPoolUnique id in the intent, and
 * offers joining or sharing it. initMethod binds the views, posts the query, then attaches click
 * listeners. The query callback stores the parsed detail, and initDate maps its state code to a
 * label and to which controls are visible, then fills in the route, times, seat counts and prices.
 * Joining opens CarSharingWriteActivity with the same id unless no seats remain. The share label
 * and the submit button both build a CarpoolingShareAward from the route and departure.
 */
package com.garvemex.app.common.carpooling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.carpooling.bean.CarpoolingDetail;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

public class CarpoolingDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Null until a successful query is parsed. The join, share and submit handlers read it, so
	 * they assume the detail has already loaded.
	 */
	private CarpoolingDetail carpoolingDetail;
	private String carpPoolUnique;
	private TextView tv_state;
	private TextView tv_time;
	private TextView tv_start;
	private TextView tv_end;
	private TextView tv_allnum;
	private TextView tv_nownum;
	private TextView tv_differencenum;
	private TextView tv_deposit;
	private TextView tv_carmoney;
	private TextView tv_ordertime;
	private TextView tv_daojishi;
	private TextView tv_share;
	private TextView tv_carpooling;
	private Button bt_submit;
	/**
	 * Countdown row, made visible only for state 238001 together with rl_doublebottom.
	 */
	private LinearLayout ll_daojishi;
	private RelativeLayout rl_doublebottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpooling_detail_activity);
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
		carpPoolUnique = getIntent().getStringExtra("carpPoolUnique");
		ll_daojishi = (LinearLayout) findViewById(R.id.ll_daojishi);
		rl_doublebottom = (RelativeLayout) findViewById(R.id.rl_doublebottom);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_allnum = (TextView) findViewById(R.id.tv_allnum);
		tv_nownum = (TextView) findViewById(R.id.tv_nownum);
		tv_differencenum = (TextView) findViewById(R.id.tv_differencenum);
		tv_deposit = (TextView) findViewById(R.id.tv_deposit);
		tv_carmoney = (TextView) findViewById(R.id.tv_carmoney);
		tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
		tv_daojishi = (TextView) findViewById(R.id.tv_daojishi);
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_carpooling = (TextView) findViewById(R.id.tv_carpooling);
		bt_submit = (Button) findViewById(R.id.bt_submit);
	}

	private void addListener() {
		tv_deposit.setOnClickListener(this);
		tv_share.setOnClickListener(this);
		tv_carpooling.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	/**
	 * Same request and error handling as the detail query in CarSharingWriteActivity: "onError"
	 * shows a network message, and a null unwrapped result is ignored.
	 */
	private void orderDetailQuery() {
		RequestParams params = new RequestParams("https://www.carpool.example/com/yxd/pris/kedolaopen/guest/"
				+ "queryCarpoolDetail.action");
		params.addBodyParameter("carpPoolUnique", carpPoolUnique);
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					result = CommonMethod.analysisJSON1(result);
					if (result != null) {
						carpoolingDetail = GsonUtil.parse(result,
								CarpoolingDetail.class);
						initDate();
					}
				}
			}
		});
	}

	@SuppressLint("WrongConstant")
	protected void initDate() {
		// Each state code is checked on its own. A code that matches none of the four keeps the
		// label text and visibility from the layout.
		if (carpoolingDetail.getCarPoolState().equals("238001")) {
			tv_state.setText("拼车中");
			ll_daojishi.setVisibility(View.VISIBLE);
			tv_daojishi.setText("拼车截止时间" + carpoolingDetail.getCarpoolEndDate());
			rl_doublebottom.setVisibility(View.VISIBLE);
		}
		// bt_submit becomes visible for 238002 and 238004. Only 238004 also changes its text to
		// the share-invite wording.
		if (carpoolingDetail.getCarPoolState().equals("238002")) {
			tv_state.setText("拼车成功");
			bt_submit.setVisibility(View.VISIBLE);
		}
		if (carpoolingDetail.getCarPoolState().equals("238003")) {
			tv_state.setText("拼车失败");
		}
	
			if (carpoolingDetail.getCarPoolState().equals("238004")) {
				tv_state.setText("推送中");
				bt_submit.setVisibility(View.VISIBLE);
				bt_submit.setText("分享邀请");
			}
		
		tv_ordertime.setText(carpoolingDetail.getOrderTime());
		tv_time.setText(carpoolingDetail.getDepartDate() + " "
				+ carpoolingDetail.getDepartTime());
		tv_start.setText(carpoolingDetail.getStartDepot());
		tv_end.setText(carpoolingDetail.getEndDepot());
		tv_allnum.setText(carpoolingDetail.getMaxSum() + "人");
		tv_nownum.setText(carpoolingDetail.getFactSum() + "人");
		// personSum is shown as the number still needed. The same value, "0", also blocks joining
		// in onClick.
		tv_differencenum.setText("还差" + carpoolingDetail.getPersonSum() + "人");
		// The deposit is shown without the "/人" suffix used on the fare line and on the booking
		// screen.
		tv_deposit.setText("¥" + carpoolingDetail.getDepositPrice());
		tv_carmoney.setText("¥" + carpoolingDetail.getReckonPrice()+"/人");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_deposit:
			CommonMethod.showDialog(CarpoolingDetailActivity.this);
			break;
		case R.id.tv_carpooling:
			// Refuses to open the booking form when no seats remain, with the same message the
			// booking screen uses.
			if (carpoolingDetail.getPersonSum().equals("0")){
				showContent("该拼车人数已满,请选择其它车辆！");
			}else {
				Intent intent = new Intent(this,
						CarSharingWriteActivity.class);
				intent.putExtra("carpPoolUnique", carpPoolUnique);
				startActivity(intent);
			}
			break;
		case R.id.bt_submit:
			// bt_submit and tv_share run the same code, only constructing CarpoolingShareAward
			// with the context, carpool id, both depots, departure date and time. Whatever sharing
			// happens is done by that constructor.
			new CarpoolingShareAward(context, carpPoolUnique,
					carpoolingDetail.getStartDepot(),
					carpoolingDetail.getEndDepot(),
					carpoolingDetail.getDepartDate(),
					carpoolingDetail.getDepartTime());
			break;
		case R.id.tv_share:
			new CarpoolingShareAward(context, carpPoolUnique,
					carpoolingDetail.getStartDepot(),
					carpoolingDetail.getEndDepot(),
					carpoolingDetail.getDepartDate(),
					carpoolingDetail.getDepartTime());
			break;
		}
	}
}
