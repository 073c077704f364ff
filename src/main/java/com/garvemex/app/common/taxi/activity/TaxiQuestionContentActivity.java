/*
 * Shows one question's title and text, passed in the intent, and lets the user submit a feedback
 * message about it. A text watcher counts down from 500 characters as the user types. Submit
 * checks that the trimmed message has at least 6 characters and posts it with the title as theme.
 * A parsed response then opens the feedback list and closes this screen.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EMyFeedbackActivity;
import com.garvemex.app.net.Net_Base;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 问题提交详细页面
 */
public class TaxiQuestionContentActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mt_tab_image_left;// 返回键

	private TextView mt_tab_text;
	private TextView tv_content;
	private TextView tv_num;

	private EditText et_message;

	private Button bt_submit;

	private String quesTitle;
	private String quesInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_questioncontent_activity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
	}

	@Override
	protected void initView() {
		quesTitle = getIntent().getStringExtra("quesTitle");
		quesInfo = getIntent().getStringExtra("quesInfo");
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		mt_tab_text = (TextView) findViewById(R.id.mt_tab_text);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_num = (TextView) findViewById(R.id.tv_num);
		et_message = (EditText) findViewById(R.id.et_message);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		mt_tab_text.setText(quesTitle);
		tv_content.setText(quesInfo);
	}

	private void addListener() {
		mt_tab_image_left.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		et_message.addTextChangedListener(mTextWatcher);
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The counter shows the characters left: 498 typed shows 2. At 500 or more it shows 0
			// and warns on every change; this watcher only reports and does not cut the text.
			if (500 - s.length() <= 0) {
				tv_num.setText("0");
				showContent("你输入的字数已经达到了限制！");
			} else {
				tv_num.setText((500 - s.length()) + "");
			}
		}
	};

	private void addSuggestInfo() {
		String message = et_message.getText().toString().trim();
		// Length is checked after trimming, so "  abc  " counts as 3 and is refused.
		if (message.length() < 6) {
			showContent("内容不能少于6个字！");
		} else {
			RequestParams params = new RequestParams("http://www.app-server.example/com/yxd/pris/kedolaopen/guest/addSuggestInfo.action");
			params.addBodyParameter("quesContent", message);
			// The question title from the intent is sent as the theme.
			params.addBodyParameter("theme", quesTitle);
			post(params, new Net_Base.SuccessCallback() {
				@Override
				public void onSuccess(String result) {
					if ("onError".equals(result)) {
						showContent(R.string.net_erro);
					} else {
						// Only a non-null parse result moves on to the feedback list; otherwise
						// the screen stays open with nothing shown here.
						JSONObject jsonObject = CommonMethod.analysisJSON(result);
						if (jsonObject != null) {
							Intent intent = new Intent(TaxiQuestionContentActivity.this, EMyFeedbackActivity.class);
							startActivity(intent);
							finish();
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mt_tab_image_left:
			finish();
			break;
		case R.id.bt_submit:
			addSuggestInfo();
			break;
		}
	}
}
