/*
 * Lists broadcast notices taken from a serialized HomeBroadcastListBean passed in the intent, and
 * opens NotificationShowActivity for a tapped row with that notice's text as the "content" extra.
 * onCreate sets the layout and calls initView directly; initMethod does nothing.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.adapter.BrodcastListAdapter;
import com.garvemex.app.common.bean.HomeBroadcastBean;
import com.garvemex.app.common.bean.HomeBroadcastListBean;

public class NotificationShowListActivity  extends BaseActivity {



	private ListView lv_brodcast;
	private HomeBroadcastListBean homeBroadcastListBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_list);
		initView();
	}
	
	@Override
	protected void initMethod() {
		
	}

	@Override
	protected void initView() {
		lv_brodcast=(ListView)findViewById(R.id.lv_brodcast);
		homeBroadcastListBean=(HomeBroadcastListBean)getIntent().getSerializableExtra("homeBroadcastListBean");
		// Without the extra no adapter is set, so the list stays empty and no rows can be tapped.
		if(homeBroadcastListBean!=null){
			BrodcastListAdapter brodcastListAdapter=new BrodcastListAdapter(homeBroadcastListBean.getBuletinList(),this);
			lv_brodcast.setAdapter(brodcastListAdapter);
		}
		lv_brodcast.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
				Intent intent=new Intent(NotificationShowListActivity.this,NotificationShowActivity.class);
				// The position indexes the same list the adapter was built from, so tapping the
				// third row reads get(2) and passes that bean's text.
				intent.putExtra("content",((HomeBroadcastBean)homeBroadcastListBean.getBuletinList().get(postion)).getText());
				startActivity(intent);
			}
		});
	}

}
