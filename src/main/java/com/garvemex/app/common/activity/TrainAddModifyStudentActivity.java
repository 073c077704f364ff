/*
 * Lists the user's saved passengers so some can be picked, and returns the picks to the caller.
 * initView reads the caller's current selection from the "selectCommon" extra and binds an adapter
 * to showLists. Each onResume refetches the passengers, so the list also refreshes after returning
 * from the add-student screen. The fetch callback refills showLists in place and notifies the
 * adapter. Tapping the top bar's right text sends the adapter's selection back with result code
 * 903 and closes the screen.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.TrainStudentListAdapter;
import com.garvemex.app.common.train.bean.passengerList;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 添加 学生页面 查看列表用户是否选择学生
 */
public class TrainAddModifyStudentActivity extends BaseActivity implements View.OnClickListener {
	private MyTab mt_myTab;
	private RelativeLayout rl_add_student;

	private CustomListView clv_student_list;
	/**
	 * Holds the last parsed server list. It is replaced, not mutated, on each successful fetch, so
	 * only showLists is shared with the adapter.
	 */
	List<passengerList> allLists;
	ArrayList<passengerList> showLists;
	/**
	 * May be null when the caller sent no "selectCommon" extra. It is handed to the adapter as-is.
	 */
	private List<passengerList> selectCommon;
	private TrainStudentListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_add_modify_student);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the list each time the screen returns to
		// the foreground, including after adding a student.
		getUserCustomer();
	}

	@Override
	protected void initView() {
		selectCommon = (List<passengerList>) getIntent().getSerializableExtra("selectCommon");
		rl_add_student = (RelativeLayout) findViewById(R.id.rl_add_student);
		clv_student_list = (CustomListView) findViewById(R.id.clv_student_list);

		allLists = new ArrayList<passengerList>();
		showLists = new ArrayList<passengerList>();
		adapter = new TrainStudentListAdapter(this, showLists, selectCommon, 100);
		clv_student_list.setAdapter(adapter);
		
		mt_myTab = (MyTab) findViewById(R.id.mt_myTab);
		
		rl_add_student.setOnClickListener(this);
		mt_myTab.setTopbarRight(new MyTab.TopbarRightText() {

			@Override
			public void rightTextClick() {
				Intent intent = new Intent();
				// The cast requires getMySelectCommon to return an ArrayList. The caller reads the
				// extra under the same "selectCommon" key it sent.
				intent.putParcelableArrayListExtra("selectCommon", (ArrayList<passengerList>) adapter.getMySelectCommon());
				setResult(903, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_add_student:
			Intent toAddStudent = new Intent(this, TrainAddEditStudentActivity.class);
			startActivity(toAddStudent);
			break;
		}
	}

	// 乘客信息
	private void getUserCustomer(){
		String url_getUserCustomer = "https://www.booking-service.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger";
		RequestParams params = new RequestParams(url_getUserCustomer);
		params.addBodyParameter("searchType", "2");
		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// The network layer reports failure through this literal string instead of a
				// separate error callback.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					JSONObject jsonObject = CommonMethod.analysisJSON(result);

					if (jsonObject == null) {

						showContent(R.string.net_erro);
						// An unparseable response on the first load leaves nothing to show, so the
						// screen closes. On a reload, the earlier list stays visible.
						if (allLists.size() == 0) {
							finish();
						}
					} else {
						allLists.clear();
						showLists.clear();
						try {
							Gson gson = new Gson();

							allLists = gson.fromJson(
									jsonObject.getString("passengerList"),
									new TypeToken<List<passengerList>>() {
									}.getType());
							for (int i = 0; i < allLists.size(); i++) {
								// Picks each passenger's displayed document. A single document is
								// used directly. Otherwise the papers type "1" is chosen; if
								// several match, the last one wins, and if none match, idType and
								// pid stay unset. An empty papers list takes the loop branch and
								// sets nothing.
								if (allLists.get(i).getPapersList().size() == 1) {
									allLists.get(i).setIdType(allLists.get(i).getPapersList().get(0).getPapersType());
									allLists.get(i).setPid(allLists.get(i).getPapersList().get(0).getPapersNo());
								}else{
									for (int j = 0; j < allLists.get(i).getPapersList().size(); j++) {
										if(allLists.get(i).getPapersList().get(j).getPapersType().equals("1")){
											allLists.get(i).setIdType(allLists.get(i).getPapersList().get(j).getPapersType());
											allLists.get(i).setPid(allLists.get(i).getPapersList().get(j).getPapersNo());
										}
									}
								}
							}
							// Refills the list instance the adapter was built with, so
							// notifyDataSetChanged sees the new rows.
							showLists.addAll(allLists);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro);
						}

					}

				}
			}
		});
	}
	/**
	 * 获取乘车人数据
	 */
	private void getStudentListDatas() {
		// Like getUserCustomer, but it finishes the screen on "onError" and copies passengers
		// without deriving idType and pid from their papers.
		String url = "https://www.booking-service.example/pubserviceapi/api/tPubCommonPassenger/queryPassengeList";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("searchType", "2");
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					finish();
				} else {
					JSONObject jsonObject = CommonMethod.analysisJSON(result);

					if (jsonObject == null) {

						showContent(R.string.net_erro);
						if (allLists.size() == 0) {
							finish();
						}
					} else {
						allLists.clear();
						showLists.clear();
						try {
							Gson gson = new Gson();

							allLists = gson.fromJson(
									jsonObject.getString("passengerList"),
									new TypeToken<List<passengerList>>() {
									}.getType());
							
							showLists.addAll(allLists);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro);
						}

					}

				}
			}
		});
	}
}
