/*
 * Shows the answers a server returns for the customer named by the "cusUnique" intent extra.
 * onCreate sets the layout and then calls initMethod, which builds the views and adapter before it
 * starts the request, so the list and tvMessage already exist when the callback fills them. The
 * callback adds the parsed items to the list the adapter holds and refreshes it. On a network
 * error or a bad reply it shows net_erro and closes the screen.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.ResponseListAdapter;
import com.garvemex.app.common.bean.customAnswerList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ResponseListActivity extends BaseActivity{
	
	ResponseListAdapter adapter;
	ListView list_show;
	
	TextView tvMessage;
	/**
	 * The adapter holds this same list object, so it must be changed in place with clear and
	 * addAll; assigning a new list would leave the adapter showing the old one.
	 */
	List<customAnswerList> mCustomAnswerLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.responselistactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		queryCustomAnswerList();
	}

	@Override
	protected void initView() {
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		list_show = (ListView) findViewById(R.id.list_show);
		
		mCustomAnswerLists = new ArrayList<customAnswerList>();
		
		adapter = new ResponseListAdapter(this, mCustomAnswerLists);
		list_show.setAdapter(adapter);
	}

	/*
	 * 查询我的留言详细
	 */
	private void queryCustomAnswerList(){
		// Each request starts with the empty message hidden and the list cleared, and the message
		// comes back only if the reply holds no items.
		tvMessage.setVisibility(View.GONE);
		mCustomAnswerLists.clear();
		
		RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/queryCustomAnswerList.action");
		params.addBodyParameter("cusUnique", getIntent().getStringExtra("cusUnique"));
		post(params, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				// A result equal to "onError" counts as a failed request: the user sees net_erro
				// and the activity finishes.
				if("onError".equals(result)){
					showContent(R.string.net_erro);
					finish();
				}else{
					JSONObject result1 = CommonMethod.analysisJSON(result);
					
					try {
						List<customAnswerList> myUpList = new ArrayList<customAnswerList>();
						Gson mGson = new Gson();
						// getString throws JSONException if the key is missing, and that path ends
						// in the catch block, which also shows net_erro and finishes.
						String need = result1.getString("customAnswerList");
						myUpList = mGson.fromJson(need, new TypeToken<List<customAnswerList>>() {
						}.getType());
						
						mCustomAnswerLists.addAll(myUpList);
						adapter.notifyDataSetChanged();
						
						// This is true only when the reply had an empty array, because the list
						// was cleared before the request.
						if(mCustomAnswerLists.size() == 0){
							tvMessage.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro);
						finish();
					}
				}
			}
		});
	}
	
}
