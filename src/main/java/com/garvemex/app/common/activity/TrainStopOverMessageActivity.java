/*
 * Shows the stops of one train between two stations, fetched from the server using trainNo,
 * fromStation and toStation from the launching intent. The response is read from values.result. A
 * code of "000000" means success and its stations fill the list; any other code shows the server's
 * msg in a toast. Leaving by the title bar's left button or the hardware back key goes through
 * back(), which reopens the ticket details for the intent's orderId when type is "1".
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.TrainStopOverMsgLvAdapter;
import com.garvemex.app.common.bean.TrainStopOverMessageList;
import com.garvemex.app.common.bean.TrainStopOverMsgBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class TrainStopOverMessageActivity extends BaseActivity{

	private ListView lv_train_stop_over;
	private TrainStopOverMsgLvAdapter adapter;
	private ArrayList<TrainStopOverMsgBean> stations;
	private MyTab myTab;
	private String trainNo;
	private String fromStation;
	private String toStation;
	private TrainStopOverMessageList trainStopOverDatas;

	/**
	 * Overwritten in initView from the intent. A missing extra makes it null, which back() treats
	 * like any value other than "1".
	 */
	private String type = "0";//类型是否是从订单界面进来的
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainstopover_message);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		// initView must run first, because the request uses the fields it reads from the intent.
		getTrainTimeList();
	}

	@Override
	protected void initView() {
		myTab = (MyTab) findViewById(R.id.myTab);
		trainNo = getIntent().getStringExtra("trainNo");
		// The title is the train number with 次 appended.
		myTab.setText(trainNo+"次");
		fromStation = getIntent().getStringExtra("fromStation");
		toStation = getIntent().getStringExtra("toStation");
		lv_train_stop_over = (ListView) findViewById(R.id.lv_train_stop_over);
		type = getIntent().getStringExtra("type");

		myTab.setOnClickTab(new MyTab.TopbarClickListener() {

			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				back();
			}
		});
	}
	/**
	 * 查询列车经停
	 */
	private void getTrainTimeList() {
		RequestParams params = new RequestParams(
				"https://api.ticketing.example/trainticketapi/api/trainSearch/trainStopStationQuery");
		params.addBodyParameter("trainNo",trainNo);
		params.addBodyParameter("fromStation",fromStation);
		params.addBodyParameter("toStation",toStation);
		post(params,false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsob = new JSONObject(result);
					// A missing level or key throws JSONException and lands in the catch, which
					// shows a generic network error toast.
					JSONObject arrayJson = jsob.getJSONObject("values");
					JSONObject values = arrayJson.getJSONObject("result");

					String tourFlag = values.getString("code");

					if ("000000".equals(tourFlag)) {
						trainStopOverDatas = GsonUtil.parse(values.toString(), TrainStopOverMessageList.class);
						stations = trainStopOverDatas.getStations();
						adapter = new TrainStopOverMsgLvAdapter(stations, TrainStopOverMessageActivity.this);
						lv_train_stop_over.setAdapter(adapter);
					} else {
						ToastHelp.showToast(values.getString("msg"), 0);
					}
				} catch (JSONException e) {
					ToastHelp.showToast("网络错误!");
				}
			}
		});
	}

	private void back() {
		if("1".equals(type)){
			Intent intent = new Intent(TrainStopOverMessageActivity.this, TrainTicketDetailsActivity.class);
			intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
			startActivity(intent);
		}
		// finish runs in every case, after the details screen is started for type "1".
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// Returning true consumes the key so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
