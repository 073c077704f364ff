/*
 * Lists the cabin selections that the calling screen passed in, and closes when the back image is
 * tapped. onCreate sets the layout and calls initMethod, which only calls initView. initView reads
 * the "selectCabinDataBeans" list and the "lineType" string from the intent and hands both, with
 * the fixed argument "1", to the list adapter before binding it to the ListView.
 */
package com.garvemex.app.common.air.ticket.international;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.air.ticket.adapter.InternationalSelectListAdapter;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalSelectCabinDataBean;

import java.util.ArrayList;

/**
 * 机票详情 查看全部
 * **/
public class EditInternationalAirDetailActivity extends BaseActivity {

	private ImageView ig_finish;   //返回

	private InternationalSelectListAdapter adapter;
	private ListView lv_see_details;//查看航班
	private ArrayList<InternationalFlightListDetailBean> multilList;

	//内部数据跳转
	private ArrayList<InternationalSelectCabinDataBean> selectCabinDataBeans;
	private String lineType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_international_air_details);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		multilList = new ArrayList<InternationalFlightListDetailBean>();
		// The unchecked cast expects the sender to have stored an ArrayList under this key; if the
		// extra is absent the adapter is given null.
		selectCabinDataBeans = (ArrayList<InternationalSelectCabinDataBean>) getIntent().getSerializableExtra("selectCabinDataBeans");
		lineType = getIntent().getStringExtra("lineType");

		ig_finish = (ImageView) findViewById(R.id.ig_finish);
		lv_see_details = (ListView) findViewById(R.id.lv_see_details);
		adapter = new InternationalSelectListAdapter(this,lineType,"1",selectCabinDataBeans);
		lv_see_details.setAdapter(adapter);


		ig_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


}
