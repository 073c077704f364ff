/*
 * Offers a fixed list of five remark choices, each a display name with a code, and returns the
 * chosen one to the caller. A tap stores the item and tells the adapter which position to mark.
 * The complete button puts the selected bean into the result Intent under "selectRemarkBean" with
 * result code 902 and finishes, or shows a prompt when nothing has been chosen yet.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.lifepayment.adapter.LifePayMentRemarksAdapter;
import com.garvemex.app.common.lifepayment.bean.LifePayRemarkBean;

import java.util.ArrayList;

/**
 * 类描述：便民缴费--备注列表
 */
public class LifePayMentRemarksActivity extends BaseActivity {
	private ListView lv_remarks;	//备注列表
	private TextView tv_complete;	//完成
	private ArrayList<LifePayRemarkBean> remarkList;	//备注内容
	private LifePayMentRemarksAdapter adapter;	//备注适配器
	/**
	 * Stays null until a row is tapped; each later tap replaces it.
	 */
	private LifePayRemarkBean selectRemarkBean;	//选择的bean
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_pay_ment_remarks);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
	}

	@Override
	protected void initView() {
		// The list must exist before initRemarksData fills it, and is filled before the adapter is
		// built over it, so the first draw already shows all five entries.
		remarkList = new ArrayList<LifePayRemarkBean>();
		initRemarksData();
		lv_remarks = (ListView) findViewById(R.id.lv_remarks);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		adapter = new LifePayMentRemarksAdapter(this, remarkList);
		lv_remarks.setAdapter(adapter);
	}
	
	/**
	 * The order of the adds sets the display order, pairing each name with codes A02001 to A02005
	 * in turn.
	 */
	private void initRemarksData() {
		LifePayRemarkBean remarkBean = new LifePayRemarkBean();
		remarkBean.setRemarkName("房东");
		remarkBean.setRemarkCode("A02001");
		
		LifePayRemarkBean remarkBean1 = new LifePayRemarkBean();
		remarkBean1.setRemarkName("父母");
		remarkBean1.setRemarkCode("A02002");
		
		LifePayRemarkBean remarkBean2 = new LifePayRemarkBean();
		remarkBean2.setRemarkName("自家");
		remarkBean2.setRemarkCode("A02003");
		
		LifePayRemarkBean remarkBean3 = new LifePayRemarkBean();
		remarkBean3.setRemarkName("朋友");
		remarkBean3.setRemarkCode("A02004");
		
		LifePayRemarkBean remarkBean4 = new LifePayRemarkBean();
		remarkBean4.setRemarkName("兄弟");
		remarkBean4.setRemarkCode("A02005");
		
		remarkList.add(remarkBean);
		remarkList.add(remarkBean1);
		remarkList.add(remarkBean2);
		remarkList.add(remarkBean3);
		remarkList.add(remarkBean4);
	}

	private void addListener() {
		lv_remarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectRemarkBean = adapter.getItem(position);
				// Passing "click" with the position lets the adapter mark the tapped row, and
				// notifyDataSetChanged redraws so the mark moves to it.
				adapter.setClickPositon("click", position);
				adapter.notifyDataSetChanged();
			}
		});
		tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectRemarkBean != null) {
					Intent intent = new Intent();
					intent.putExtra("selectRemarkBean", selectRemarkBean);
					// The result code is 902 rather than RESULT_OK, so the caller has to match 902
					// to read the bean.
					setResult(902, intent);
					finish();
				} else {
					showContent("请选择备注");
				}
			}
		});
	}

}
