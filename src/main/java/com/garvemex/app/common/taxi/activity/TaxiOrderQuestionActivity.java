/*
 * Lists supplementary-information questions for one order, along with the trip's departure time
 * and start and end addresses. initView reads the orderId extra and builds an empty
 * questionTypeList and its adapter before questionQuery posts the id, so the reply has a list to
 * be appended to. The callback parses a TaxiQuestions, and initDate fills the header views and
 * adds the questions. Tapping a row opens the question-content screen with that row's title and
 * info; tv_customerservice opens the feedback screen with the orderId.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.taxi.adapter.TaxiOrderQuestionAdapter;
import com.garvemex.app.common.taxi.bean.Question;
import com.garvemex.app.common.taxi.bean.TaxiQuestions;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 信息补充列表
 */
public class TaxiOrderQuestionActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mt_tab_image_left;
	private TextView tv_time;
	private TextView tv_start;
	private TextView tv_end;
	private TextView tv_customerservice;
	private CustomListView lv_question;

	private String orderId;
	/**
	 * Filled only by initDate, from the query reply.
	 */
	private ArrayList<Question> questionTypeList;
	private TaxiOrderQuestionAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_orderquestion_activity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		questionQuery();
		addListener();
	}

	@Override
	protected void initView() {
		orderId = getIntent().getStringExtra("orderId");
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_customerservice = (TextView) findViewById(R.id.tv_customerservice);
		lv_question = (CustomListView) findViewById(R.id.lv_question);
		
		questionTypeList = new ArrayList<Question>();
		// The adapter is given questionTypeList here, so later updates go through this same list
		// followed by notifyDataSetChanged.
		adapter = new TaxiOrderQuestionAdapter(TaxiOrderQuestionActivity.this, questionTypeList);
		lv_question.setAdapter(adapter);;
	}

	private void addListener() {
		mt_tab_image_left.setOnClickListener(this);
		tv_customerservice.setOnClickListener(this);
		lv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TaxiOrderQuestionActivity.this,
						TaxiQuestionContentActivity.class);
				// Only the title and info strings are passed, not the Question object, so the
				// content screen reads them as two string extras.
				intent.putExtra("quesTitle", questionTypeList.get(position).getQuesTitle());
				intent.putExtra("quesInfo", questionTypeList.get(position).getQuesInfo());
				startActivity(intent);
			}
			
		});
	}

	/**
	 * 信息补充列表查询
	 */
	private void questionQuery() {
		RequestParams params = new RequestParams("https://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/queryStewinfo.action");
		params.addBodyParameter("orderId", orderId);
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// "onError" marks a failed request; the network error message is shown and the
				// list stays empty.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String result1 = CommonMethod.analysisJSON1(result);
					// A null from analysisJSON1 skips parsing, so the header keeps its layout text
					// and the list stays empty.
					if (result1 != null) {
						taxiQuestions = GsonUtil.parse(result1,
								TaxiQuestions.class);
						initDate();
					}
				}
			}
		});

	}

	/**
	 * Assigned in questionQuery's callback just before initDate reads it; because it is a field,
	 * the anonymous callback can write to it.
	 */
	private TaxiQuestions taxiQuestions;
	protected void initDate() {
		// substring(5, 16) keeps the 11 characters at indexes 5 to 15, so departTime must be at
		// least 16 characters long or this throws StringIndexOutOfBoundsException.
		tv_time.setText(taxiQuestions.getDepartTime().substring(5, 16));;
		tv_start.setText(taxiQuestions.getStatrAdd());
		tv_end.setText(taxiQuestions.getEndAdd());
		// addAll appends without clearing, so each call to initDate adds the returned questions
		// after any already present.
		questionTypeList.addAll(taxiQuestions.getQuesList());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.mt_tab_image_left:
			finish();
			break;
		// 跳转客服
		case R.id.tv_customerservice:
			Intent intent = new Intent(TaxiOrderQuestionActivity.this,
					TaxiFeedbackActivity.class);
			// The feedback screen receives the same orderId.
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
