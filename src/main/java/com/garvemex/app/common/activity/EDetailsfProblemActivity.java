/*
 * Lists the help questions of one category: the title comes from the intent, and the questions
 * come from a server request keyed by the "quesUnique" and "productType" extras. getDate builds a
 * new adapter inside its response callback, and tapping a row opens EProblemInfoActivity with that
 * row's item and the same productType.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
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
import com.garvemex.app.common.adapter.EDetailsfProblemAdapter;
import com.garvemex.app.common.bean.queryTypeQuestionList;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 帮助列表页
 *
 */
public class EDetailsfProblemActivity extends BaseActivity {

	private EDetailsfProblemAdapter mAdapter;
	/**
	 * Replaced by the parsed response, so the empty list from initView only matters until the
	 * first response.
	 */
	List<queryTypeQuestionList> mLists;

	private MyTab myTab;
	TextView tvMessage;
	private ListView show_list;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edetailsfproblemactivity);
		initMethod();

	}

	@Override
	protected void initMethod() {
		initView();
		problemInfo();
		// The click listener is registered before the data request, but the list has no adapter
		// and so no rows until getDate's callback sets mAdapter.
		getDate();
	}

	@Override
	protected void initView() {
		myTab = (MyTab) findViewById(R.id.myTab);
		show_list = (ListView) findViewById(R.id.show_list);
		String title = getIntent().getStringExtra("title");
		myTab.setText(title);
		mLists = new ArrayList<>();
		tvMessage = (TextView) findViewById(R.id.tvMessage);
	}

	private void problemInfo() {
		show_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent(EDetailsfProblemActivity.this, EProblemInfoActivity.class);
				mIntent.putExtra("queryTypeQuestionList", mAdapter.getItem(position));
				// productType is forwarded unchanged from this screen's own intent.
				mIntent.putExtra("productType", getIntent().getStringExtra("productType"));
				startActivity(mIntent);
			}
		});
		
	}


	private void getDate() {
		RequestParams rp = new RequestParams("https://www.travelbooking.example/pubserviceapi/api/tBizEQuestion/queryTypeQuestionList");
		rp.addBodyParameter("quesUnique", getIntent().getStringExtra("quesUnique"));
		rp.addBodyParameter("productType", getIntent().getStringExtra("productType"));
		post(rp, new Net_Base.SuccessCallback() {

			@SuppressLint("WrongConstant")
			@Override
			public void onSuccess(String result) {
				// Any network failure shows an error and closes the screen instead of leaving an
				// empty list.
				if("onError".equals(result)) {
					showContent(R.string.net_erro);
					finish();
				} else {
					JSONObject jsonObject = CommonMethod.analysisJSON(result);
					try {
						mLists = new Gson().fromJson(jsonObject.getString("quesList"), new TypeToken<List<queryTypeQuestionList>>() {
						}.getType());

						// 判断列表中是否存在数据
						if (mLists.size() == 0) {
							tvMessage.setVisibility(View.VISIBLE);
						}

						// 设置适配器
						mAdapter = new EDetailsfProblemAdapter(EDetailsfProblemActivity.this, mLists);
						show_list.setAdapter(mAdapter);
					} catch (JSONException e) {
						// A missing "quesList" key raises JSONException, which is handled like a
						// network failure by closing the screen.
						showContent(R.string.net_erro);
						finish();
						e.printStackTrace();
					}
				}
			}
		});
		
	}

}
