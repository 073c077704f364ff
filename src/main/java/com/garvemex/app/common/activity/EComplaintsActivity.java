/*
 * Shows one submitted complaint: its question text and time from the serializable "questinoList"
 * extra, and then either the reply with its time or, when judgmentString is true for the answer
 * content, the tvMessage view in place of the reply block.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.questinoList;

/**
 * 投诉详情
 *
 */
public class EComplaintsActivity extends BaseActivity {

	private TextView my_content;
	private TextView my_time;
	private TextView tvMessage;
	private RelativeLayout my_hf_you;
	private TextView my_time1;
	private TextView you_content;
	private questinoList mQuestinoList;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecomplaintsactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void initView() {
		// The extra has to be present, since its fields are read right away without a null check.
		mQuestinoList =(questinoList) getIntent().getSerializableExtra("questinoList");
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		my_time = (TextView) findViewById(R.id.my_time);
		my_content = (TextView) findViewById(R.id.my_content);
		my_hf_you=(RelativeLayout) findViewById(R.id.my_hf_you);
		my_time1 = (TextView) findViewById(R.id.my_time1);
		you_content = (TextView) findViewById(R.id.you_content);
		
		// 设置问题内容和时间
		my_content.setText(mQuestinoList.getQuesContent());
		my_time.setText(CommonMethod.timeTurn(mQuestinoList.getQuesTime()));
		
		// When judgmentString returns true, the reply block keeps its layout visibility and only
		// tvMessage is shown.
		if (CommonMethod.judgmentString(mQuestinoList.getAnswContent())) {
			tvMessage.setVisibility(View.VISIBLE);
		} else {
			my_hf_you.setVisibility(View.VISIBLE);
			you_content.setText(mQuestinoList.getAnswContent());
			my_time1.setText(CommonMethod.timeTurn(mQuestinoList.getAnswTime()));
		}
	}
	

}
