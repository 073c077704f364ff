/*
 * Shows a filter panel for a flight list passed in the "mList" intent extra. The user picks one
 * aircraft model, one airline and one departure time band, and the picks are sent back to the
 * caller. initView builds three option lists, each headed by a "不限" entry, and binds each one to a
 * single-choice list with its own adapter. Click listeners store the picked value in planeType,
 * planeCompanyCode or flyTime and move that adapter's checked row. Tapping tv_cz returns the three
 * values with result code 903, while a touch left of layout_width closes the panel without setting
 * a result.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.air.ticket.bean.FlightListDetailBean;
import com.garvemex.app.myview.CustomListView;

import java.util.ArrayList;

public class FlightFilterConditionActivity extends BaseActivity {

	private TextView tv_cz;
	private LinearLayout layout_width;
	private CustomListView tv_customlistview,tv_customlistview1,tv_customlistview2;
	private MyAdatper adapter,adapter1,adapter2;
	private ArrayList<String>mPlaneType,mPlaneCompany,mPlaneCompanyCode,mFlyTime;
	private ArrayList<FlightListDetailBean>mList;
	/**
	 * Each filter starts at "不限", matching row 0 being pre-checked in every adapter, so confirming
	 * without any taps returns "不限" for all three.
	 */
	private String flyTime = "不限",planeCompanyCode = "不限",planeType = "不限";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_fliter_confition);
		setFinishOnTouchOutside(true);
		Window dialogWindow = this.getWindow();
		// The window fills the screen, so touches outside the visible panel still reach this
		// activity's onTouchEvent.
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,  
				LayoutParams.MATCH_PARENT); 
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		// An absent extra gives null here, and the loop below would then throw.
		mList = (ArrayList<FlightListDetailBean>) getIntent().getSerializableExtra("mList");
		mPlaneType = new ArrayList<>();
		mPlaneCompany = new ArrayList<>();
		mPlaneCompanyCode = new ArrayList<>();
		mFlyTime = new ArrayList<>();
		layout_width = (LinearLayout) findViewById(R.id.layout_width);
		tv_cz = (TextView) findViewById(R.id.tv_cz);
		tv_customlistview = (CustomListView) findViewById(R.id.tv_customlistview);
		tv_customlistview1 = (CustomListView) findViewById(R.id.tv_customlistview1);
		tv_customlistview2 = (CustomListView) findViewById(R.id.tv_customlistview2);
		tv_customlistview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		tv_customlistview1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		tv_customlistview2.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		for(FlightListDetailBean listDetailBean : mList){
			// Models are collected with duplicates and reduced by getSingle below.
			mPlaneType.add(listDetailBean.getFlightModel());
			boolean exists = false;
			// Airlines are matched on name and code together, so ("A","X") followed by ("A","Y")
			// gives two rows with the same name.
			for (int i = 0; i < mPlaneCompany.size(); i++) {
				if (TextUtils.equals(mPlaneCompany.get(i), listDetailBean.getAirWaysName())
						&& TextUtils.equals(mPlaneCompanyCode.get(i), listDetailBean.getAirWaysCode())) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				mPlaneCompany.add(listDetailBean.getAirWaysName());
				mPlaneCompanyCode.add(listDetailBean.getAirWaysCode());
			}
		}
		mPlaneType = getSingle(mPlaneType);
		// Each list gets its own entry at index 0. mPlaneCompanyCode needs one too, so that
		// position p in the airline list still maps to the code at position p.
		mPlaneType.add(0,"不限");
		mPlaneCompany.add(0,"不限");
		mFlyTime.add(0,"不限");
		// Names and codes are de-duplicated together as pairs, so a position in mPlaneCompany
		// matches the same position in mPlaneCompanyCode.
		mPlaneCompanyCode.add(0,"不限");
		// The time bands are fixed and do not come from mList.
		mFlyTime.add("06:00-12:00");
		mFlyTime.add("12:00-18:00");
		mFlyTime.add("18:00-24:00");
		adapter = new MyAdatper(mPlaneType);
		adapter1 = new MyAdatper(mPlaneCompany);
		adapter2 = new MyAdatper(mFlyTime);
		// Row 0, the "不限" entry, starts checked, in step with the initial field values.
		adapter.setPostion(0);
		adapter1.setPostion(0);
		adapter2.setPostion(0);
		tv_customlistview.setAdapter(adapter);
		tv_customlistview1.setAdapter(adapter1);
		tv_customlistview2.setAdapter(adapter2);
		addListener();
	}

	public void addListener() {
		tv_cz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				/*******************处理筛选数据*********************/
				Intent intent = new Intent();
				intent.putExtra("flyTime", flyTime);
				intent.putExtra("planeType", planeType);
				intent.putExtra("planeCompanyCode", planeCompanyCode);
				// The starting activity receives result code 903 with these three string extras in
				// its onActivityResult.
				setResult(903, intent);
				finish();
			}
		});
		tv_customlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position,
					long id) {
				// The tapped position indexes the same list the adapter displays, so it maps
				// straight to a value.
				planeType = mPlaneType.get(position);
				adapter.setPostion(position);
				adapter.notifyDataSetChanged();
			}
		});
		tv_customlistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position,
					long id) {
				// The code, not the displayed name, is kept; the two lists share positions.
				planeCompanyCode = mPlaneCompanyCode.get(position);
				adapter1.setPostion(position);
				adapter1.notifyDataSetChanged();
			}
		});
		tv_customlistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position,
					long id) {
				flyTime = mFlyTime.get(position);
				adapter2.setPostion(position);
				// The redraw makes getView re-check only the new clickPosition, clearing the
				// previous checked row.
				adapter2.notifyDataSetChanged();
			}
		});
	}

	class MyAdatper extends BaseAdapter{
		/**
		 * Defaults to 0, and only the row at this index is drawn checked.
		 */
		private int clickPosition;
		private ArrayList<String> list;
		private MyAdatper(ArrayList<String> list){
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		public void setPostion(int poistion){
			this.clickPosition = poistion;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView.
			View item = View.inflate(FlightFilterConditionActivity.this, R.layout.flight_filter_condition_item, null);
			CheckBox cb_item = (CheckBox) item.findViewById(R.id.cb_item_select);
			cb_item.setText(list.get(position));
			// The check state is set in both branches, so each row reflects clickPosition alone.
			if(clickPosition == position){
				cb_item.setChecked(true);
			}else{
				cb_item.setChecked(false);
			}
			return item;
		}
	}


	/**
	 * Keeps the first occurrence of each value in its original order, so ["A320","737","A320"]
	 * becomes ["A320","737"].
	 */
	public ArrayList<String> getSingle(ArrayList<String> list) {
		ArrayList<String> al = new ArrayList<String>();
		for (String str : list) {
			if (!al.contains(str)) {
				al.add(str);
			}
		}
		return al;
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0,R.anim.base_slide_remain);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();  
		// On a 1080-pixel-wide screen with layout_width 800 wide, a touch at x below 280 closes
		// the panel. Other touches return false, leaving them unconsumed.
		if( x < CommonMethod.getWidth(this)-layout_width.getWidth() ){
			finish();
			return true;
		}else{
			return false;
		}
	}
}
