/*
 * Shows a full-screen filter panel for train results, built from what the caller put in the
 * intent: three lists of TrainScreening items (start stations, end stations, seats), a status
 * string and the labels of the chosen time ranges. The station lists are shown in two list views
 * and the seats in a grid, each through its own TrainFilterConditionadapter, and the four time
 * checkboxes are pre-checked from the labels. Confirming sends back the same three list objects,
 * the status and the rebuilt label list under result code 903. Resetting clears every item's
 * yn_condition flag and all checkboxes without closing. A touch outside the panel closes it.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.TrainFilterConditionadapter;
import com.garvemex.app.common.bean.TrainScreening;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.myview.CustomListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainFilterConditionActivity extends BaseActivity {

    private static final String TAG = "TrainFilterConditionActivity";
	private CustomListView tv_customlistview;
	private CustomListView tv_customlistview1;
	private CustomGridView tv_customlistview2;
	/**
	 * The two station adapters are built with a last argument of 0 and the seat grid's adapter
	 * with 1. Each adapter wraps the list object that is later returned.
	 */
	TrainFilterConditionadapter adapter;
	TrainFilterConditionadapter adapter1;
	TrainFilterConditionadapter adapter2;
	private List<TrainScreening> all_startSite;
	private List<TrainScreening> all_endstartSite;
	// 上个页面传过来的筛选状态
	private String mStatus;
	private List<TrainScreening> all_seat;
	private CheckBox time_select1, time_select2, time_select3, time_select4;
	private ArrayList<String> TimeSelect;
	private Button bt_ok;
	private TextView tv_cz,tv_zw;
	private LinearLayout layout_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_filter_condition);
		// The window is stretched to the full screen, so closing on an outside touch also depends
		// on the onTouchEvent check below.
		setFinishOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void initView() {
		all_startSite = (List<TrainScreening>) getIntent().getSerializableExtra(
				"all_startSite");
		all_endstartSite = (List<TrainScreening>) getIntent()
				.getSerializableExtra("all_endstartSite");
		all_seat = (List<TrainScreening>) getIntent().getSerializableExtra(
				"all_seat");
		mStatus = getIntent().getStringExtra("status");
		tv_zw = (TextView) findViewById(R.id.tv_zw);
		// all_seat must be in the intent because size() is called on it directly. With no seats,
		// the tv_zw label is hidden and the grid under it stays empty.
		if (all_seat.size()==0) {
			tv_zw.setVisibility(View.GONE);
		}else {
			tv_zw.setVisibility(View.VISIBLE);
		}
		// The "TimeSelect" list must also be present. This same instance is cleared and refilled
		// when the user confirms.
		TimeSelect = getIntent().getExtras().getStringArrayList("TimeSelect");
		bt_ok = (Button) findViewById(R.id.bt_ok);
		tv_customlistview = (CustomListView) findViewById(R.id.tv_customlistview);
		tv_customlistview1 = (CustomListView) findViewById(R.id.tv_customlistview1);
		tv_customlistview2 = (CustomGridView) findViewById(R.id.tv_customlistview2);
		adapter = new TrainFilterConditionadapter(this, all_startSite, 0);
		adapter1 = new TrainFilterConditionadapter(this, all_endstartSite, 0);
		adapter2 = new TrainFilterConditionadapter(this, all_seat, 1);
		tv_customlistview.setAdapter(adapter);
		tv_customlistview1.setAdapter(adapter1);
		tv_customlistview2.setAdapter(adapter2);
		time_select1 = (CheckBox) findViewById(R.id.time_select1);
		time_select2 = (CheckBox) findViewById(R.id.time_select2);
		time_select3 = (CheckBox) findViewById(R.id.time_select3);
		time_select4 = (CheckBox) findViewById(R.id.time_select4);
		// Each checkbox whose text exactly equals a stored label gets checked. For example, if
		// TimeSelect holds the texts of boxes 2 and 4, only those two start checked. Duplicate
		// labels just check the same box again, and labels that match no box are ignored.
		for (int i = 0; i < TimeSelect.size(); i++) {
			if (TimeSelect.get(i).equals(time_select1.getText().toString())) {
				time_select1.setChecked(true);
			}
			if (TimeSelect.get(i).equals(time_select2.getText().toString())) {
				time_select2.setChecked(true);
			}
			if (TimeSelect.get(i).equals(time_select3.getText().toString())) {
				time_select3.setChecked(true);
			}
			if (TimeSelect.get(i).equals(time_select4.getText().toString())) {
				time_select4.setChecked(true);
			}
		}
		layout_width = (LinearLayout) findViewById(R.id.layout_width);
		tv_cz = (TextView) findViewById(R.id.tv_cz);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The list is cleared first so the result holds only the boxes checked right now,
				// in box order 1 to 4, with their text trimmed.
				TimeSelect.clear();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// These are the same list objects the adapters display, so any yn_condition
				// changes made on screen, including a reset, go back to the caller.
				bundle.putSerializable("all_startSite",
						(Serializable) all_startSite);
				bundle.putSerializable("all_endstartSite",
						(Serializable) all_endstartSite);
				bundle.putSerializable("all_seat",
						(Serializable) all_seat);
				if (time_select1.isChecked()) {
					TimeSelect.add(time_select1.getText().toString().trim());
				}
				if (time_select2.isChecked()) {
					TimeSelect.add(time_select2.getText().toString().trim());
				}
				if (time_select3.isChecked()) {
					TimeSelect.add(time_select3.getText().toString().trim());
				}
				if (time_select4.isChecked()) {
					TimeSelect.add(time_select4.getText().toString().trim());
				}
                // The status is forwarded only when it is non-empty; otherwise the result carries
                // no "status" extra.
                if (!TextUtils.isEmpty(mStatus)){
                    intent.putExtra("status", mStatus);
                }
				intent.putStringArrayListExtra("TimeSelect", TimeSelect);
				intent.putExtras(bundle);
				// The caller reads the extras from this intent when it sees result code 903.
				setResult(903, intent);
				finish();
			}
		});
		tv_cz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//重置
				time_select1.setChecked(false);
				time_select2.setChecked(false);
				time_select3.setChecked(false);
				time_select4.setChecked(false);
				// The flags are cleared in place on the shared lists, and each adapter is then
				// told to redraw. Nothing is returned until the user confirms.
				for (int i = 0; i < all_startSite.size(); i++) {
					all_startSite.get(i).setYn_condition(false);
				}
				for (int i = 0; i < all_endstartSite.size(); i++) {
					all_endstartSite.get(i).setYn_condition(false);
				}
				for (int i = 0; i < all_seat.size(); i++) {
					all_seat.get(i).setYn_condition(false);
				}
				adapter.notifyDataSetChanged();
				adapter1.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();
			}
		});
		tv_customlistview2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// On selection of a grid item, only its position is shown as a message; the filter
				// state is not changed here.
				showContent("position===>"+position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * 跳转后过渡动画
	 */
	public void startActivity(Intent intent) {

		super.startActivity(intent);
		// Every activity started from here slides in from the right.
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	/**
	 * 退出后过渡动画
	 */
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving with the back key slides this panel out to the right.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

			int x = (int) event.getX();// 获取手点击屏幕时，坐标的x位置
			// Example: with a screen 1080 wide (from CommonMethod.getWidth) and layout_width 800
			// wide, a touch with x below 280 closes the activity and is consumed. Any other touch
			// returns false.
			int measuredWidth = layout_width.getWidth();
			if (x < CommonMethod.getWidth(this)-measuredWidth) {
				this.finish();
				return true;
			}
		return false;
	}
}
