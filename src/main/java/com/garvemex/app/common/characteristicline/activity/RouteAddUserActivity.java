/*
 * Lets the user pick passengers from the common-passenger list fetched from the server and returns
 * the choice to the caller. initView binds the views and reads the "selectCommon" and
 * "ticketLimit" extras. It then builds RouteAddUserAdapter over mShowList before getUserCustomer
 * posts the request, because the response fills that same list and calls notifyDataSetChanged. The
 * top-bar right text returns the adapter's selection with result code 900. The add icon opens
 * AddCustomerActivity with request code 903, and a 902 result triggers a reload.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.AddCustomerActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.common.characteristicline.adapter.RouteAddUserAdapter;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RouteAddUserActivity extends BaseActivity implements View.OnClickListener {

	private MyTab mTab;
	private ImageView mIvAddUser;
	private ListView mLvAddUser;
	/**
	 * Full list from the latest response. Each successful parse replaces it with a new list
	 * object.
	 */
	private List<passengerList> mAllList;
	/**
	 * The adapter holds this exact list, so it is cleared and refilled in place rather than
	 * reassigned; a new object would leave the adapter showing stale rows.
	 */
	private List<passengerList> mShowList;
	private List<passengerList> mSelectCommon;
	private RouteAddUserAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		getUserCustomer();
	}

	@Override
	protected void initView() {

		mSelectCommon = getIntent().getParcelableArrayListExtra("selectCommon");
		mLvAddUser = (ListView) findViewById(R.id.lvCustomerInfo);
		mIvAddUser = (ImageView) findViewById(R.id.iv_add_user);
		mIvAddUser.setOnClickListener(this);
		mTab = (MyTab) findViewById(R.id.myTab);

		mAllList = new ArrayList<passengerList>();
		mShowList = new ArrayList<passengerList>();
		mTab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				// An empty selection only shows a toast and keeps the screen open, so the caller
				// never receives an empty list.
				if (mAdapter.getMySelectCommon().size() > 0) {
					Intent intent = new Intent();
					intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) mAdapter.getMySelectCommon());
					// The selection goes back under the same key "selectCommon" that the earlier
					// choice arrived with, using result code 900.
					setResult(900, intent);
					finish();
				} else {
					ToastHelp.showToast(getString(R.string.rob_select_ck));
				}
			}
		});
		mTab.setOnClickTab(new MyTab.TopbarClickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				finish();
			}
		});
		// The limit arrives as a String and is parsed. A value of 0 means no limit was given and
		// becomes 5, so "0" gives 5 while "3" stays 3.
		int ticketLimit = Integer.parseInt(getIntent().getStringExtra("ticketLimit"));
		if(ticketLimit == 0) {
			ticketLimit = 5;
		}
		mAdapter = new RouteAddUserAdapter(this, mSelectCommon, mShowList, ticketLimit);
		mLvAddUser.setAdapter(mAdapter);
	}

	private void getUserCustomer() {
		String url = "http://www.ticket-service.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("searchType", "0");
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// "onError" is the failure marker the callback receives. The screen shows a
				// network error and closes.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					finish();
				} else {
					JSONObject jsonObject = CommonMethod.analysisJSON(result);
					if (jsonObject != null) {
						mAllList.clear();
						mShowList.clear();
						try {
							Type type = new TypeToken<List<passengerList>>() {
							}.getType();
							// The "passengerList" field is read as a JSON string and Gson turns it
							// into the typed list through the TypeToken.
							mAllList = new Gson().fromJson(jsonObject.getString("passengerList"), type);
							mShowList.addAll(mAllList);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro);
						}
					} else {
						showContent(R.string.net_erro);
						// When the reply cannot be analysed, the screen closes only if nothing has
						// been loaded yet. A failed reload after adding a passenger keeps the list
						// already shown.
						if (mAllList.size() == 0) {
							finish();
						}
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 903 is this screen's add-passenger request and 902 is the result the add screen returns
		// on success; only that pair refetches the list.
		if (requestCode == 903 && resultCode == 902) {
			getUserCustomer();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add_user:
			Intent intent = new Intent(this, AddCustomerActivity.class);// 添加乘客
			intent.putExtra("title", "新增乘客");
			startActivityForResult(intent, 903);
			break;
		}
	}
}
