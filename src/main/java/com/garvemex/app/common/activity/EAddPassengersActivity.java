/*
 * Lets the user pick passengers from the saved passenger list, filtered by name while typing, and
 * returns the picks to the caller. The full list is fetched from the server into allLists and
 * copied into showLists. The adapter displays showLists and tracks the selection, starting from
 * the selectCommon extra and capped by ticketLimit. Adding a passenger opens a form for result,
 * and a 902 result reloads the list. Confirming hands the selection back both as result 902 and
 * through the static selectItem listener.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.AddCustomerActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.EAddPassengersAdapter;
import com.garvemex.app.common.air.ticket.activity.AddFlightPassagerActivity;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class EAddPassengersActivity extends BaseActivity{
	/**
	 * Intent extra: "1" sends the add action to the flight passenger form, and any other or
	 * missing value goes to the general customer form.
	 */
	private String type;
	private ListView lvCustomerInfo;
	private ClearEditText searchEditText;
	private MyTab myTab;
	/**
	 * allLists holds the last server response, and showLists is the filtered view the adapter
	 * reads. The adapter is built with showLists, so that list is only cleared and refilled, never
	 * replaced.
	 */
	List<passengerList> allLists;
	List<passengerList> showLists;
	EAddPassengersAdapter adapter;
	Button tv_ok;
	private List<passengerList> selectCommon;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermycustomeractivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		getUserCustomer();
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void initView() {
		type = getIntent().getStringExtra("type");
		selectCommon = getIntent().getParcelableArrayListExtra("selectCommon");
		searchEditText = (ClearEditText) findViewById(R.id.searchEditText);
		lvCustomerInfo = (ListView) findViewById(R.id.lvCustomerInfo);
		LinearLayout ll_complete = (LinearLayout) findViewById(R.id.ll_complete);
		ll_complete.setVisibility(View.VISIBLE);
		myTab = (MyTab) findViewById(R.id.myTab);
		allLists = new ArrayList<>();
		showLists = new ArrayList<>();
		tv_ok = (Button) findViewById(R.id.tv_ok);
		tv_ok.setVisibility(View.VISIBLE);
		myTab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				// parseInt runs only for a non-empty type; a non-numeric value would still throw
				// here.
				if(!TextUtils.isEmpty(type) && Integer.parseInt(type) == 1){
					Intent intent = new Intent(EAddPassengersActivity.this, AddFlightPassagerActivity.class);
					startActivityForResult(intent, 903);
				}else {
					Intent intent = new Intent(EAddPassengersActivity.this, AddCustomerActivity.class);
					intent.putExtra("title","新增乘客");
					startActivityForResult(intent, 903);
				}
			}
		});

		myTab.setOnClickTab(new MyTab.TopbarClickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				finish();
			}
		});
		// ticketLimit must be present and numeric or parseInt throws; a value of 0 is treated as a
		// limit of 5.
		int ticketLimit = Integer.parseInt(getIntent().getStringExtra("ticketLimit"));
		if (ticketLimit == 0){
			ticketLimit = 5;
		}
		adapter = new EAddPassengersAdapter(this, selectCommon,showLists,ticketLimit,type);
		lvCustomerInfo.setAdapter(adapter);

		searchEditText.addTextChangedListener(new TextFilter());
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// The selection is returned with code 902, the same code this screen expects from
				// its own child forms in onActivityResult.
				i.putParcelableArrayListExtra("selectCommon", (ArrayList) adapter.getMySelectCommon());
				setResult(902, i);
				finish();
				// finish() only schedules the close, so the listener still runs here with the
				// current selection.
				if (selectItem != null) {
					selectItem.onItem(adapter.getMySelectCommon());
				}
			}
		});
	}
	private void getUserCustomer() {
		RequestParams params = new RequestParams("http://www.service-host.example/pubserviceapi/api/tPubCommonPassenger/queryPassengeList");
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(final String result) {
				// A literal "onError" result closes the screen with a network error message.
				if("onError".equals(result)){
					showContent(R.string.net_erro);
					finish();
				} else {
					JSONObject jsonObject = CommonMethod.analysisJSON(result);
					if(jsonObject != null ){
						// allLists is reassigned to the list Gson builds, while showLists is
						// refilled in place so the adapter keeps seeing it.
						allLists.clear();
						showLists.clear();
						try {
							allLists = new Gson().fromJson(jsonObject.getString("passengerList"), new TypeToken<List<passengerList>>(){}.getType());
							showLists.addAll(allLists);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							e.printStackTrace();
							showContent(R.string.net_erro);
						}
					}else {
						showContent(R.string.net_erro);
						// A failed reload keeps the screen open if a list was already loaded, and
						// closes it only when there is nothing to show.
						if(allLists.size() == 0){
							finish();
						}
					}
				}
			}
		});

	}
	class TextFilter implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
			// Each change rebuilds the view from allLists and drops names that do not contain the
			// typed text. Matching is a case-sensitive substring test: typing "Li" keeps only
			// names containing "Li", and empty text keeps everyone.
			showLists.clear();
			showLists.addAll(allLists);
			// Non-matches are collected first and removed after the loop, because removing from
			// showLists inside the for-each would throw ConcurrentModificationException.
			List<passengerList> deleteDates = new ArrayList<passengerList>();
			for (passengerList info : showLists) {
				if (!info.getPassengerName().contains(searchEditText.getText())
						&& !"".equals(searchEditText.getText())) {
					deleteDates.add(info);
				}
			}
			showLists.removeAll(deleteDates);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 903 is the add-passenger form, and only result 902 triggers a reload.
		if(requestCode == 903 && resultCode == 902){
			getUserCustomer();
		}
	};

	/**
	 * Static, so a listener set here outlives any single instance and stays until it is replaced.
	 */
	public static onSelectItemListener selectItem;

	public onSelectItemListener getOnSelectedItemListener() {
		return selectItem;
	}

	public static void setOnSelectItemListener(onSelectItemListener listener) {
		EAddPassengersActivity.selectItem = listener;
	}

	public interface onSelectItemListener {
		void onItem(List<passengerList> passengers);
	}
}
