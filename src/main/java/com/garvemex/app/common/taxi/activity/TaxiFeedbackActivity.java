/*
 * Lists the user's feedback entries in a paged pull-to-refresh list loaded from a server. Tapping
 * an entry opens its detail, and two controls open a new-feedback screen. querySuggestList appends
 * each page to mLists, which the adapter displays. Pull gestures go through listener2 to handler,
 * which either resets to page 1 or requests the next page. Paging uses oldPage, page, queryDate
 * and YNPULL, and tvMessage serves as the placeholder whenever a failed or empty load leaves
 * mLists empty.
 */
package com.garvemex.app.common.taxi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EComplaintsActivity;
import com.garvemex.app.common.activity.EFeedbackActivity;
import com.garvemex.app.common.adapter.EMyFeedbackAdapter;
import com.garvemex.app.common.bean.questinoList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class TaxiFeedbackActivity extends BaseActivity {

	private PullToRefreshListView show_list;
	private LinearLayout tvMessage;
	private ImageView iv_fankui;
	private TextView mt_tab_text_right;
	private EMyFeedbackAdapter adapter;
	private List<questinoList> mLists;

	int oldPage = 1;
	int page = 1;
	/**
	 * Sent under the parameter name "pageNo"; a response of exactly this many entries keeps
	 * pull-up enabled.
	 */
	int pageCount = 10;
	ILoadingLayout endLabels;
	Boolean YNPULL = true;
	String queryDate = "0";

	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);

		}

	};
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Case 1 clears and reloads from page 1. Case 2 saves page in oldPage before
			// incrementing it, or just ends the refresh animation once the last page has been
			// reached.
			switch (msg.what) {
			case 1:
				resetData();
				querySuggestList(false);
				break;

			case 2:
				if (YNPULL) {
					oldPage = page;
					page++;
					querySuggestList(false);

				} else {
					show_list.onRefreshComplete();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxifeedbackactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		// Only this first load passes true as post's second argument; pull-driven loads pass
		// false.
		querySuggestList(true);
	}

	@Override
	protected void initView() {
		show_list = (PullToRefreshListView) findViewById(R.id.show_list);
		tvMessage = (LinearLayout) findViewById(R.id.tvMessage);
		iv_fankui = (ImageView) findViewById(R.id.iv_fankui);
		mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);

		mLists = new ArrayList<questinoList>();
		adapter = new EMyFeedbackAdapter(TaxiFeedbackActivity.this, mLists);
		show_list.setAdapter(adapter);
		refreshSetListView(show_list);
		// 跳转到投诉详情页
		show_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The pull-to-refresh list puts a header row at position 0, so subtracting 1 maps
				// the tapped row to its index in mLists.
				int index = arg2 - 1;
				Intent intent = new Intent(TaxiFeedbackActivity.this,
						EComplaintsActivity.class);
				intent.putExtra("questinoList", adapter.getItem(index));
				startActivity(intent);

			}
		});
		// 跳转新增反馈
		mt_tab_text_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TaxiFeedbackActivity.this,
						EFeedbackActivity.class);
				startActivity(intent);
			}
		});
		iv_fankui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TaxiFeedbackActivity.this,
						EFeedbackActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 乘客-我的反馈
	 */
	private void querySuggestList(Boolean YN) {
		// Hidden at the start of each request and shown again only if the load fails or returns
		// nothing while mLists is empty.
		tvMessage.setVisibility(View.GONE);
		RequestParams params = new RequestParams("http://app.example/com/yxd/pris/kedolaopen/"
				+ "guest/querySuggestList.action");
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pageNo", pageCount + "");
		params.addBodyParameter("queryDate", queryDate);
		post(params, YN.booleanValue(), new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// When entries are already shown, a failure shows the error text instead of the
				// placeholder.
				if ("onError".equals(result)) {
					if (mLists.size() > 0) {
						showContent(R.string.net_erro);
					} else {
						tvMessage.setVisibility(View.VISIBLE);
					}
					page = oldPage;
				} else {
					JSONObject json = CommonMethod.analysisJSON(result);
					if (json == null) {
						if (mLists.size() == 0) {
							tvMessage.setVisibility(View.VISIBLE);
						}
						page = oldPage;
					} else {
						try {
							queryDate = json.getString("queryDate");
							List<questinoList> mList = new ArrayList<questinoList>();
							Gson gson = new Gson();
							mList = gson.fromJson(json.getString("questinoList"),
									new TypeToken<List<questinoList>>() {
									}.getType());
							mLists.addAll(mList);

							// A last page is any size other than pageCount, e.g. 10 of 10 keeps
							// paging and 4 ends it.
							if (mList.size() == pageCount) {
								YNPULL = true;
								CommonMethod.pullUp(endLabels);
							} else {
								CommonMethod.pullUpEnd(endLabels);
								YNPULL = false;
							}

							if (mLists.size() == 0) {
								tvMessage.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro1);
							page = oldPage;
							if (mLists.size() == 0) {
								tvMessage.setVisibility(View.VISIBLE);
							}
						}

					}
				}
				show_list.onRefreshComplete();
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 刷新
	 * 
	 * @param listView
	 */
	private void refreshSetListView(PullToRefreshListView listView) {
		// Mode BOTH enables pull-down and pull-up. endLabels is fetched only once, so repeated
		// calls reuse the same footer proxy.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true,
				false);
		CommonMethod.pullText(startLabels);

		if (endLabels == null) {
			endLabels = listView.getLoadingLayoutProxy(false, true);
		}
		CommonMethod.pullUp(endLabels);
		listView.setOnRefreshListener(listener2);
	}

	/**
	 * Restores the first-page state and empties the visible list before the reload that handler
	 * starts next.
	 */
	private void resetData() {
		oldPage = 1;
		page = 1;
		queryDate = "0";
		mLists.clear();
		YNPULL = true;
		adapter.notifyDataSetChanged();
	}
}
