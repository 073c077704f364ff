/*
 * Shows a list of question types fetched from the server and routes taps to the detail and
 * feedback screens. onCreate calls initMethod, which wires the views, registers the row listener
 * and then requests the list. The "type" intent extra chooses the productType both for the request
 * and for the detail screen. The list adapter is created only when the response arrives. The two
 * header buttons open the feedback screens, and only for a logged-in user.
 */
package com.garvemex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.EFeedbackActivity;
import com.garvemex.app.common.activity.EMyFeedbackActivity;
import com.garvemex.app.common.adapter.UserMyOpinionAdapter;
import com.garvemex.app.common.bean.queryQuestionTypeList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserMyOpinionActivity extends BaseActivity implements View.OnClickListener {

	private ListView show_list;// 显示数据

	TextView tv_t1, tv_t2;// 头部按钮
	TextView tvMessage;// 没信息

	UserMyOpinionAdapter adapter;// 适配器
	/**
	 * Rows for the list; getDate replaces this wholesale with the parsed response, so the adapter
	 * always wraps the latest parsed list.
	 */
	List<queryQuestionTypeList> muLists;// 适配器数据

	/**
	 * Raw "type" intent extra, null when the extra is absent; it selects the productType value in
	 * both getDate and the item click.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermyopinionactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// 初始化控件
		initView();
		// The item listener reads adapter, which stays null until getDate succeeds; rows only
		// exist once an adapter is set, so clicks cannot arrive before it.
		UserMyviewAOnClick();
		getDate();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {

		tv_t1 = (TextView) findViewById(R.id.tv_t1);
		tv_t2 = (TextView) findViewById(R.id.tv_t2);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		show_list = (ListView) findViewById(R.id.show_list);

		type = getIntent().getStringExtra("type");

		tv_t1.setText("吐槽&建议");
		tv_t2.setText("我的反馈");

		tv_t1.setOnClickListener(this);
		tv_t2.setOnClickListener(this);

		// Starts empty so the field is non-null before the response replaces it.
		muLists = new ArrayList<queryQuestionTypeList>();

	}

	/**
	 * listview点击事件
	 */
	private void UserMyviewAOnClick() {

		show_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = null;

				// position indexes the adapter built from muLists in getDate.
				String title = adapter.getItem(position).getQuesName();

				intent = new Intent(UserMyOpinionActivity.this,
						EDetailsfProblemActivity.class);
				// Same branch as getDate: one product code when CommonMethod.judgmentString(type)
				// holds, another when type is "1"; any other type adds neither extra, so only
				// title reaches the detail screen.
				if (CommonMethod.judgmentString(type)) {

					intent.putExtra("productType", "001007");
					intent.putExtra("quesUnique",
							adapter.getItem(position).getQuesUnique());

				} else {
					if ("1".equals(type)) {

						intent.putExtra("productType", "000000");
						intent.putExtra("quesUnique",
								adapter.getItem(position).getQuesUnique());
					}
				}

				intent.putExtra("title", title);
				startActivity(intent);

			}

		});

	}

	/**
	 * 获取接口数据
	 */
	private void getDate() {

		RequestParams params = new RequestParams(
				"http://www.service-host.example/pubserviceapi/api/tBizEQuestion/queryQuestionTypeList");
		// Mirrors the item-click branch; for any other type the request goes out without
		// productType.
		if (CommonMethod.judgmentString(type)) {

			params.addBodyParameter("productType", "001007");

		} else {
			if ("1".equals(type)) {

				params.addBodyParameter("productType", "000000");

			}
		}
		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {

				// The callback hands back the literal "onError" on failure; the screen reports it
				// and closes rather than staying empty.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					finish();
				} else {
					JSONObject jo = CommonMethod.analysisJSON(result);
					try {

						// 列表的数据

						muLists = new Gson().fromJson(
								jo.getString("questionTypeList"),
								new TypeToken<List<queryQuestionTypeList>>() {
								}.getType());
						// An empty list still gets an adapter; the no-data message is shown in
						// addition.
						if (muLists.size() == 0) {
							tvMessage.setVisibility(View.VISIBLE);
						}

						adapter = new UserMyOpinionAdapter(
								UserMyOpinionActivity.this, muLists);
						show_list.setAdapter(adapter);
					} catch (JSONException e) {
						showContent(R.string.net_erro);
						finish();
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {

		// Both header buttons need a login; without one the user is sent to login and neither
		// feedback screen opens.
		if (!CommonMethod.YNUserBackBoolean(context)) {// 如果没有登陆
			CommonMethod.toLogin(context);
		} else {
			Intent intent = null;
			switch (v.getId()) {

			case R.id.tv_t1:// 吐槽建议
				intent = new Intent(UserMyOpinionActivity.this,
						EFeedbackActivity.class);
				break;
			case R.id.tv_t2:// 我的反馈
				intent = new Intent(UserMyOpinionActivity.this,
						EMyFeedbackActivity.class);
				break;
			}
			startActivity(intent);
		}
	}

}
