/*
 * Builds a full-screen filter panel for a list of international flights passed in the launching
 * Intent. It shows three single-choice lists: plane types (duplicates removed), airline names
 * (unique name/code pairs) and fixed departure-time ranges. Each list begins with a "不限" row,
 * which is selected at start. A row tap stores that list's value in a field and moves the
 * adapter's checkmark. Tapping tv_cz returns the three stored values with result code 903. A touch
 * left of the panel closes the screen without a result.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.myview.CustomListView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 国际机票筛选条件
 */
public class InternationalFlightFilterConditionActivity extends BaseActivity {
	/**
	 * Company names and company codes are collected and de-duplicated together as pairs. A tap on
	 * row N of the company list returns entry N of the code list.
	 */
	private ArrayList<String> mPlaneCompany,mPlaneType,mPlaneCompanyCode,mFlyTime;
	/**
	 * Each selection starts as "不限", the value at index 0 of its list, so confirming without any
	 * taps sends "不限" for all three.
	 */
	private String flyTime="不限";// 飞行时段
	private String planeCompanyCode="不限";// 航空公司编码
	private String planeType="不限";// 机型
	private TextView tv_cz;
	/**
	 * adapter serves the plane types, adapter1 the airline names and adapter2 the time ranges;
	 * each keeps its own checked row.
	 */
	private MyAdatper adapter1;
	private MyAdatper adapter2;
	private MyAdatper adapter;
	private CustomListView tv_customlistview,tv_customlistview1,tv_customlistview2;
	private ArrayList<InternationalFlightListDetailBean> mList;
	private LinearLayout layout_width;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_flight_fliter_confition);
		setFinishOnTouchOutside(true);
		// The window is stretched to fill the screen, so a tap beside the panel is still inside
		// the window and is handled by the x test in onTouchEvent.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		// The loop below iterates this list directly, so the caller must supply it under the
		// "mList" extra.
		mList = (ArrayList<InternationalFlightListDetailBean>) getIntent().getSerializableExtra("mList");
		mPlaneType = new ArrayList<String>();// 机型
		mPlaneCompany = new ArrayList<String>();// 航空公司
		mPlaneCompanyCode = new ArrayList<String>();// 航空公司编码
		mFlyTime= new ArrayList<String>();// 时间段
		layout_width=(LinearLayout) findViewById(R.id.layout_width);
		tv_cz=(TextView) findViewById(R.id.tv_cz);
		tv_customlistview=(CustomListView) findViewById(R.id.tv_customlistview);
		tv_customlistview1=(CustomListView) findViewById(R.id.tv_customlistview1);
		tv_customlistview2=(CustomListView) findViewById(R.id.tv_customlistview2);
		//设置listview为单选
		tv_customlistview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		tv_customlistview1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		tv_customlistview2.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// 收集所有航班的机型和航空公司
		for (InternationalFlightListDetailBean bean : mList) {
			// Plane types are added for every flight and have their duplicates removed afterwards
			// by getSingle.
			mPlaneType.add(bean.getFlightModel());
			// The linear scan compares name and code together: flights carrying (nameA, C1),
			// (nameA, C1) and (nameA, C2) yield two rows, both showing nameA.
			boolean exists = false;
			for (int i = 0; i < mPlaneCompany.size(); i++) {
				if (TextUtils.equals(mPlaneCompany.get(i), bean.getAirWaysName())
						&& TextUtils.equals(mPlaneCompanyCode.get(i), bean.getAirWaysCode())) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				mPlaneCompany.add(bean.getAirWaysName());
				mPlaneCompanyCode.add(bean.getAirWaysCode());
			}
		}
		// 去除集合中重复的元素
		mPlaneType = getSingle(mPlaneType);
		// 在集合的第一个添加表示默认选中的元素
		mPlaneType.add(0, "不限");
		// Inserting "不限" into the name list and the code list together keeps them the same length;
		// inserting into only one would shift every code by one row.
		mPlaneCompany.add(0, "不限");
		mFlyTime.add(0, "不限");
		mPlaneCompanyCode.add(0, "不限");
		// Appended after "不限", these give four time rows, indexes 0 to 3.
		mFlyTime.add("06:00-12:00");
		mFlyTime.add("12:00-18:00");
		mFlyTime.add("18:00-24:00");
		adapter=new MyAdatper(mPlaneType);
		adapter1=new MyAdatper(mPlaneCompany);
		adapter2=new MyAdatper(mFlyTime);
		// Position 0 is checked so the list matches the "不限" values the fields start with.
		adapter.setPostion(0);
		adapter1.setPostion(0);
		adapter2.setPostion(0);
		tv_customlistview.setAdapter(adapter);
		tv_customlistview1.setAdapter(adapter1);
		tv_customlistview2.setAdapter(adapter2);
		addListener();
	}
	public void addListener(){
		tv_cz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flyTime", flyTime);//飞行时间
				intent.putExtra("planeType", planeType);//飞机类型
				intent.putExtra("planeCompanyCode", planeCompanyCode);//航空公司编码
				// Result code 903 carries the three chosen values under the keys flyTime,
				// planeType and planeCompanyCode.
				setResult(903, intent);
				finish();
			}
		});
		tv_customlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					planeType=mPlaneType.get(position);
					// notifyDataSetChanged makes getView rebuild the rows, so only the newly
					// tapped row shows as checked.
					adapter.setPostion(position);
					adapter.notifyDataSetChanged();
			}
		});
		
		tv_customlistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The value stored is the airline code at the tapped position, not the
					// displayed name.
					planeCompanyCode=mPlaneCompanyCode.get(position);
					adapter1.setPostion(position);
					adapter1.notifyDataSetChanged();
			}
		});
		tv_customlistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				flyTime=mFlyTime.get(position);
				adapter2.setPostion(position);
				adapter2.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 去除集合中的重复元素
	 * @param arrlist
	 * @return
	 */
	public ArrayList<String> getSingle(ArrayList<String> arrlist){
		// Keeps the first occurrence of each value in its original order: ["A","B","A"] becomes
		// ["A","B"]. contains() matches by equals(), so a repeated null is also dropped.
		ArrayList<String> list=new ArrayList<>();
		Iterator<String> it=arrlist.iterator();
		while(it.hasNext()){
		    Object obj=it.next();
		    if(!list.contains(obj)){
		          list.add((String) obj);
		    }
		}
		return list;
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Swaps the default exit animation for base_slide_remain after the activity finishes.
		overridePendingTransition(0, R.anim.base_slide_remain);
	}
	class MyAdatper extends BaseAdapter{

		private ArrayList<String> list;
		/**
		 * Defaults to 0, so the first row is checked until setPostion says otherwise.
		 */
		private int clickPosition;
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
		public void setPostion(int clickPosition){
			this.clickPosition = clickPosition;
		}
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is ignored.
			View view = View.inflate(InternationalFlightFilterConditionActivity.this, R.layout.flight_filter_condition_item, null);
			CheckBox mCheckbox = (CheckBox) view.findViewById(R.id.cb_item_select);
			mCheckbox.setText(list.get(position));
			// Exactly one row, the one at clickPosition, is checked; the rest are explicitly
			// unchecked because each view is freshly inflated.
			if (clickPosition == position) {
				mCheckbox.setChecked(true);
			} else {
				mCheckbox.setChecked(false);
			}
			return view;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x=(int)event.getX();
		// 点击筛选面板左侧的空白区域时关闭
		if(x<CommonMethod.getWidth(this)-layout_width.getWidth()){
			finish();
			return true;
		}
		// Touches on or right of the boundary are not consumed here.
		return false;
	}
	
	
	
}
