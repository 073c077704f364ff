/*
 * Lets a logged-in user choose passengers for one carpool and submit a deposit order for them. On
 * start it binds the views, sends a detail query for the carpool id passed in the intent, and
 * fills in the route, departure, estimated fare and per-person deposit. If the user is not logged
 * in it goes to login. If the saved flag "isDataComplata" is "1", a blocking dialog sends the user
 * to the profile screen or closes this screen. Passengers are picked in EAddPassengersActivity
 * under code 902, and the returned list becomes selectCommon. The total shown is the deposit times
 * the passenger count. Submitting posts each passenger id and moves on to the payment screen with
 * the returned order id.
 */
package com.garvemex.app.common.carpooling.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EAddPassengersActivity;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.common.carpooling.adapter.CarSharingWriteAdapter;
import com.garvemex.app.common.carpooling.bean.CarpoolingDetail;
import com.garvemex.app.common.carpooling.bean.SumbitDeposit;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class CarSharingWriteActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_start_address;
	private TextView tv_end_address;
	private TextView tv_edord_end;
	private TextView tv_deposit;
	private TextView tv_allmoney;
	private TextView tv_submit_order;
	/**
	 * Set true when a passenger list comes back from the picker, and reset to false when removals
	 * empty the adapter.
	 */
	boolean isAdd = false;
	private TextView tv_carsharing_predict_price;
	private CarpoolingDetail carpoolingDetail;
	private String carpPoolUnique;
	/**
	 * Per-person deposit rounded to two decimals by initDate. It stays 0.0 until the detail
	 * response arrives, so any total computed before then shows 0.
	 */
	private Double deposit = 0.0;
	/**
	 * Passengers currently chosen. Their list order fixes the index i of each guestInfo[i]
	 * parameter on submit.
	 */
	private List<passengerList> selectCommon;
	private SumbitDeposit sumbitDeposit;
	private TextView tv_add_modify_passenger;
	private CustomListView clv_passenger;
	private CarSharingWriteAdapter adapter;
	/**
	 * Kept equal to selectCommon.size() after every add or remove, and used for the total and the
	 * "(共N人)" count.
	 */
	private int passengerCount = 0;
	private Context context;
	private String isDataComplata;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carsharing_write);
		initMethod();
		// This check runs after initMethod, so the detail request has already been posted even
		// when the user is sent to login.
		boolean isLogin = CommonMethod.YNUserBackBoolean(this);
		if (isLogin ) {
			isDataComplata = SaveData.getName2(this, "isDataComplata");
			if ("1".equals(isDataComplata)) {
				btnSubmit();
			}
		} else {
			CommonMethod.toLogin(CarSharingWriteActivity.this);
		}
	}
	  /**
	   * The dialog cannot be cancelled by back or outside taps. Confirm opens the profile screen
	   * and leaves this activity on the stack, while cancel finishes this activity.
	   */
	  private void btnSubmit() {
			new AlertDialog.Builder(CarSharingWriteActivity.this)
			.setTitle("需完善个人信息，才能提交拼车订单！")
			.setCancelable(false)
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog, int which) {
							Intent intent = new Intent(CarSharingWriteActivity.this, UserMyDataActivity.class);
							startActivity(intent);
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog, int which) {
							finish();
						}
					})
					.show();
			
	 }
	@Override
	protected void initMethod() {
		// Views must be bound before the query is posted, because its callback writes straight
		// into them. addListener also needs tv_deposit to be set.
		initView();
		orderDetailQuery();
		addListener();
	}
	private void addListener(){
		tv_deposit.setOnClickListener(this);
	}
	private Context getContext(){
		return context;
	}
	@Override
	protected void initView() {
		// The carpool id from the caller, sent with both the detail query and the deposit order.
		carpPoolUnique = getIntent().getStringExtra("carpPoolUnique");
		context = CarSharingWriteActivity.this;
		getContext();
		selectCommon = new ArrayList<passengerList>() ;
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		tv_end_address = (TextView) findViewById(R.id.tv_end_address);
		tv_edord_end = (TextView) findViewById(R.id.tv_edord_end);
		tv_deposit = (TextView) findViewById(R.id.tv_deposit);
		tv_allmoney = (TextView) findViewById(R.id.tv_allmoney);
		tv_submit_order = (TextView) findViewById(R.id.tv_submit_order);
		tv_carsharing_predict_price = (TextView) findViewById(R.id.tv_carsharing_predict_price);

		tv_add_modify_passenger = (TextView) findViewById(R.id.tv_add_modify_passengers);
		clv_passenger = (CustomListView) findViewById(R.id.clv_passengers);
		tv_add_modify_passenger.setOnClickListener(this);
		tv_submit_order.setOnClickListener(this);
		// Starting total before any passengers are chosen: ¥0 for 0 people.
		tv_allmoney.setText(Html.fromHtml("<FONT COLOR='#ffb400'>¥ </FONT><big><FONT COLOR='#ffb400'>0</FONT></big> (共"+0+"人)"));
	}
	/**
	 * A result of "onError" signals a network failure and shows a toast-style message. Otherwise
	 * analysisJSON1 unwraps the payload, and a null from it is ignored without any message,
	 * leaving carpoolingDetail unchanged.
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
	/**
	 * Fills the labels from carpoolingDetail, then derives deposit from the deposit price string.
	 * Double.parseDouble throws on a non-numeric price.
	 */
	protected void initDate() {
		tv_start_address.setText(carpoolingDetail.getStartDepot());
		tv_end_address.setText(carpoolingDetail.getEndDepot());
		tv_edord_end.setText(carpoolingDetail.getDepartDate() + " "
				+ carpoolingDetail.getDepartTime());
		tv_carsharing_predict_price.setText(Html.fromHtml("¥<big><FONT COLOR='#ffb400'>"+carpoolingDetail.getReckonPrice()+"/人</FONT></big>(预估车费)"));
		tv_deposit.setText("¥" + carpoolingDetail.getDepositPrice()+"/人");
		
		 double f = Double.parseDouble(carpoolingDetail.getDepositPrice()); 
		 // Rounds half-up to two places through BigDecimal. For example, a price of "8.126"
		 // becomes 8.13.
		 deposit = (new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
		
	}
	/**
	 * Posts the carpool id plus guestInfo[0], guestInfo[1] and so on, one passenger id each, in
	 * selectCommon order.
	 */
	private void orderDepositTicket() {
		RequestParams params = new RequestParams("https://www.carpool.example/com/yxd/pris/kedolaopen/guest/"
				+ "orderDepositTicket.action");
		params.addBodyParameter("carpPoolUnique", carpPoolUnique);
		for (int i = 0; i < selectCommon.size(); i++) {
			params.addBodyParameter("guestInfo["+i+"]", selectCommon.get(i).getPassengerUniquer());
		}
		
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					result = CommonMethod.analysisJSON1(result);
					if (result != null) {
						sumbitDeposit = GsonUtil.parse(result,
								SumbitDeposit.class);
						Intent intent = new Intent(CarSharingWriteActivity.this,
								CarpoolingPayWayActivity.class);
						// The payment screen gets only the order id from the response. Finishing
						// here means back does not return to this form.
						intent.putExtra("orderId", sumbitDeposit.getOrderId());
						startActivity(intent);
						finish();
					}
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_deposit:
			// The deposit label opens a dialog supplied by CommonMethod.
			CommonMethod.showDialog(CarSharingWriteActivity.this);
			break;
		case R.id.tv_add_modify_passengers:
			// If the detail has not loaded yet, tapping add re-sends the query instead of opening
			// the picker.
			if (carpoolingDetail == null) {
				orderDetailQuery();
			} else if (carpoolingDetail.getPersonSum().equals("0")){
				showContent("该拼车人数已满,请选择其它车辆！");
			}else {
				Intent intent = new Intent(this, EAddPassengersActivity.class);
				intent.putParcelableArrayListExtra("selectCommon", (ArrayList) selectCommon);
				intent.putExtra("ticketLimit", carpoolingDetail.getPersonSum());
				// 902 is used as the request code, and onActivityResult also expects 902 as the
				// result code.
				startActivityForResult(intent, 902);
			}
			break;
		case R.id.tv_submit_order:
			// At least one passenger is required before the deposit order is sent.
			if (selectCommon.size() == 0) {
				showContent("请添加乘客");
			} else {
				orderDepositTicket();
			}
			break;
		default:
			break;
		}
	}
	
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch (requestCode) {
			
			case 902:
				// Only result code 902 replaces the selection. Any other result, such as backing
				// out of the picker, leaves the current list and total unchanged.
				if (resultCode == 902) {
					selectCommon.clear();
					// The field now points at the list returned by the picker. The adapter and the
					// removal callback below both work on this new list.
					selectCommon = (List<passengerList>) data
							.getSerializableExtra("selectCommon");
					// Each removal drops index i, refreshes the list and recomputes the total from
					// the same deposit. For example, with a deposit of 15.0 and 3 passengers,
					// removing one shows ¥30.0 for 2 people.
					adapter = new CarSharingWriteAdapter(
							selectCommon, context,new CarSharingWriteAdapter.delItem() {
								@Override
								public void item(int i) {   
									selectCommon.remove(i);
									adapter.notifyDataSetChanged();
									passengerCount = selectCommon.size();
									double f = passengerCount*deposit;
									double allmoney = (new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
									tv_allmoney.setText(Html.fromHtml("<FONT COLOR='#ffb400'>¥ </FONT><big><FONT COLOR='#ffb400'>"+allmoney+"</FONT></big> (共"+passengerCount+"人)"));
									if (adapter.getCount()==0){
										isAdd = false;
									}
								}
							});
					clv_passenger.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					passengerCount = selectCommon.size();
					// Same total formula as in the removal callback. For example, 3 passengers at
					// 12.5 each gives 37.5.
					double f = passengerCount*deposit;
					double allmoney = (new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
					tv_allmoney.setText(Html.fromHtml("<FONT COLOR='#ffb400'>¥ </FONT><big><FONT COLOR='#ffb400'>"+allmoney+"</FONT></big> (共"+passengerCount+"人)"));
					isAdd = true;
				}
				break;

			default:
				break;
			}
		}
	


}
