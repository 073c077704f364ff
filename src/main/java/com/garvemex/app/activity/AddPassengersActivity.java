/*
 * Shows a paged list of common passengers fetched from a server, lets the user filter it by name
 * and pick passengers, and returns the picks to the caller. initView wires the views and
 * listeners, then getUserCustomer posts the current page and appends the results to both the full
 * list and the displayed list. The text filter rebuilds the displayed list from the full list on
 * each change. A sideways swipe near the end of the list loads the next page, and returning from
 * the add-passenger screen resets paging and reloads.
 */
package com.garvemex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.AddPassengersAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class AddPassengersActivity extends BaseActivity{
	private ClearEditText searchEditText;
	private ListView lvCustomerInfo;
	private AddPassengersAdapter adapter;
	/**
	 * data holds every loaded passenger; showDate is the filtered subset that the adapter
	 * displays.
	 */
	private List<passengerList> data,showDate;
	private MyTab myTab;
	private List<passengerList> selectCommon;
	private int page = 1;
	/**
	 * Blocks a second page request while one is pending; it is cleared only when a reply is
	 * parsed.
	 */
	private boolean isLoading = false;
	private Button tv_ok;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermycustomeractivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		getUserCustomer();
	}

	@Override
	protected void initView() {
		// The caller's selection is handed to the adapter along with showDate.
		selectCommon = (List<passengerList>) getIntent().getSerializableExtra("selectCommon");
		searchEditText = (ClearEditText) findViewById(R.id.searchEditText);
		lvCustomerInfo = (ListView) findViewById(R.id.lvCustomerInfo);
		myTab = (MyTab) findViewById(R.id.myTab);
		showDate = new ArrayList<passengerList>();
		data = new ArrayList<passengerList>();

		findViewById(R.id.ll_complete).setVisibility(View.VISIBLE);
		tv_ok = (Button)findViewById(R.id.tv_ok);
		tv_ok.setVisibility(View.VISIBLE);
		
		
		myTab.setTopbarRight(new MyTab.TopbarRightText() {
			
			@Override
			public void rightTextClick() {
				Intent intent = new Intent(AddPassengersActivity.this, AddCustomerActivity.class);
				intent.putExtra("title", "新增乘客");
				// Request code 903 is matched in onActivityResult together with result code 902.
				startActivityForResult(intent, 903);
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
		adapter = new AddPassengersAdapter(showDate,this,selectCommon);
		lvCustomerInfo.setAdapter(adapter);
		searchEditText.addTextChangedListener(new TextFilter());
		tv_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent resultIntent = new Intent(); 
				List<passengerList> list = adapter.getMySelectCommon();
				// Returns the adapter's selection under the same "selectCommon" key it arrived
				// with, using result code 902.
				resultIntent.putParcelableArrayListExtra("selectCommon",(ArrayList<? extends Parcelable>) list); 
				setResult(902,resultIntent);
				finish();
			}
		});
		lvCustomerInfo.setOnTouchListener(new View.OnTouchListener() {
			private float moveX,moveY;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					moveX  = event.getX();
					moveY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					// Down x minus up x, so a negative value means the finger moved right; for
					// example, down at 100 and up at 300 gives -200, which passes the 150
					// threshold.
					moveX = moveX - event.getX();
					moveY = moveY - event.getY();
					if (moveX < 0 && Math.abs(moveX) > 150) {
						// Loads only near the end of the list: with 20 rows, the last visible
						// position must be 16 or more.
						if (lvCustomerInfo.getLastVisiblePosition() > (showDate.size()-5) && !isLoading) {
							isLoading = true;
							page++;
							getUserCustomer();
						}
					}
					break;

				default:
					break;
				}
				// Returning false leaves normal scrolling and item clicks to the ListView.
				return false;
			}
		});
	}


	private void getUserCustomer() {
		RequestParams rp = new RequestParams("http://www.coachtickets.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger");
		rp.addBodyParameter("page", page + "");
		post(rp,true,new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				// A reply of "onError" marks a failed request; the screen shows an error and
				// closes.
				if("onError".equals(result)){
					showContent(getString(R.string.net_erro));
					finish();
				}else{
					try {
						isLoading = false;
						JSONObject ob = CommonMethod.analysisJSON(result);
						if(ob != null){
							// New rows go into both lists so the filter source and the display
							// stay in step.
							List<passengerList> list = new Gson().fromJson(ob.getString("passengerList"), new TypeToken<List<passengerList>>(){}.getType());
							data.addAll(list);
							showDate.addAll(list);
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(getString(R.string.net_erro));
						finish();
					}
				}
			}
		});
	}
	
	
	class TextFilter implements TextWatcher{

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Rebuilding from data on each change lets deleted characters bring rows back.
			showDate.clear();
			showDate.addAll(data);
			List<passengerList> c = new ArrayList<passengerList>();
			for(passengerList item : showDate){
				// Non-matching rows are collected and removed after the loop, because removing
				// inside the for-each would throw ConcurrentModificationException.
				if(!item.getPassengerName().contains(searchEditText.getText()) && !"".equals(searchEditText.getText())){
					c.add(item);
				}
			}
			showDate.removeAll(c);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a passenger is added, both lists are cleared and paging restarts at 1; this.data
		// is needed because the parameter shadows the field.
		if(requestCode == 903 && resultCode == 902){
			page = 1;
			showDate.clear();
			this.data.clear();
			getUserCustomer();
		}
	};

}
