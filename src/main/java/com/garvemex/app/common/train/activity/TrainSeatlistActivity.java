/*
 * Lets the user pick several seat classes from a list supplied by the caller, and returns the
 * chosen names plus the highest price among them. The intent provides seatList and, optionally,
 * weizhi, the earlier choice as names joined by "、", which pre-checks the matching rows. On
 * submit, the checked positions are read from the ListView, the names are collected into seatType,
 * and the largest ticketPrice is kept as a string. Both go back with result code 2.
 */
package com.garvemex.app.common.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.common.bean.seatList;
import com.garvemex.app.common.train.adapter.TrainSeatAdapter;

import java.util.ArrayList;

/**
 * 选择座位
 * 
 */
public class TrainSeatlistActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mt_tab_image_left;
	private TextView mt_tab_text_right;

	private Button bt_submit;

	private ListView lv_seat;
	private ArrayList<seatList> showList;
	private TrainSeatAdapter adapter;
	private ArrayList<String> seatType;
	private String weizhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_seatlist_activity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
	}

	@Override
	protected void initView() {
		weizhi = getIntent().getStringExtra("weizhi");
		// seatList must be present in the intent, since the adapter, the pre-check loop and
		// onClick all use showList directly.
		showList = (ArrayList<seatList>) getIntent().getSerializableExtra("seatList");

		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);

		lv_seat = (ListView) findViewById(R.id.lv_seat);
		bt_submit = (Button) findViewById(R.id.bt_submit);

		seatType = new ArrayList<>();

		adapter = new TrainSeatAdapter(this, showList);
		lv_seat.setAdapter(adapter);
		// Multiple-choice mode makes the ListView itself track checked rows, which onClick reads
		// back.
		lv_seat.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		if (weizhi != null && !weizhi.equals("")) {
			// For example, weizhi "A、B" splits into two names, and each row whose seat name equals
			// either one is checked; names with no matching row are skipped.
			String[] str = weizhi.split("、");

			for (int i = 0; i < str.length; i++) {
				for (int j = 0; j < showList.size(); j++) {
					if (str[i].equals(showList.get(j).getSeatName())) {
						lv_seat.setItemChecked(j, true);
					}
				}
			}
		}

	}

	private void addListener() {
		mt_tab_image_left.setOnClickListener(this);
		mt_tab_text_right.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mt_tab_image_left:
			finish();
			break;
		case R.id.mt_tab_text_right:
			startActivity(new Intent(this,UserMyOpinionActivity.class));
			break;
		case R.id.bt_submit:
			// The array can also hold false entries for rows that were checked and then cleared,
			// so each entry's value is checked below.
			SparseBooleanArray array = lv_seat.getCheckedItemPositions();
			String s = "";
			for (int i = 0; i < array.size(); i++) {
				int key = array.keyAt(i);
				showList.get(key).getTicketPrice();

				// Prices are compared as doubles but kept as strings. With checked prices "120.5"
				// and "98", s takes "120.5", then 98 > 120.5 fails, so "120.5" is returned. If
				// nothing is checked, s stays "".
				if (array.valueAt(i) && (s.equals("") || Double.parseDouble(showList.get(key).getTicketPrice()) > Double.parseDouble(s))) {
					s = showList.get(key).getTicketPrice();
				}

				// array.get(key) reads the same entry as valueAt(i), so only rows that are still
				// checked are added.
				if (array.get(key)) {
					seatType.add(showList.get(key).getSeatName());
				}
			}
			Intent intent = new Intent();
			intent.putExtra("seatType", seatType);
			intent.putExtra("ticketPrice", s);
			// The caller receives result code 2 with the seat names under "seatType" and the
			// highest price under "ticketPrice".
			setResult(2, intent);
			finish();
			break;
		default:
			break;
		}

	}
}
