/*
 * Shows the name, code and rating of the order passed in by the launching Intent, plus a paged
 * pull-to-refresh list of evaluation entries loaded from a server. initView fills the header from
 * the Intent data. queryAssessDetail then appends each page of results to mLists, which the list
 * adapter displays. Pull gestures travel through listener2 to handler, which either resets the
 * paging state and reloads page 1 or advances page and fetches the next batch. The first
 * successful response also supplies the tag list that setViewCheBox lays out, and a rating-prompt
 * dialog appears on entry until the user opts out through a stored preference.
 */
package com.garvemex.app.common.taxi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.EvaluationListAdapter;
import com.garvemex.app.common.adapter.EvaluationListAdapter1;
import com.garvemex.app.common.bean.assessInfoList;
import com.garvemex.app.common.bean.assessList;
import com.garvemex.app.common.bean.queryAssessDetail;
import com.garvemex.app.common.taxi.bean.queryExecOrderInfo;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class TaxiEvaluationListActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mt_tab_image_left;
	private TextView tv_name;
	private RatingBar my_pf;
	private TextView tv_cp;
	private TextView tv_pf;
	private PullToRefreshListView orderid_show;
	private TextView tv_list_show;
	private CheckBox kq_fwtdh;
	private CheckBox kq_clzj;
	private ListView tv_my_tag_list;
	/**
	 * Tag list from the first successful response; it stays null until then, which is how
	 * queryAssessDetail knows to build the tag views only once.
	 */
	ArrayList<assessList> mArrayList;

	/**
	 * Page to roll back to when a request fails, so that a failed pull-up does not skip a page.
	 */
	int oldPage = 1;
	int page = 1;
	/**
	 * Page size sent as pageCount; a response with fewer entries than this marks the last page.
	 */
	int pageNo = 10;
	ILoadingLayout endLabels;
	/**
	 * Whether pull-up may load more; it turns false once a short page arrives and true again after
	 * a reset.
	 */
	Boolean YNPULL = true;
	/**
	 * "0" for a fresh query; after that it holds the value from each response, which is sent back
	 * with the next page request.
	 */
	String queryDate = "0";
	EvaluationListAdapter1 adapter1;
	EvaluationListAdapter adapter;
	ArrayList<assessInfoList> mLists;
	private queryExecOrderInfo mQueryExecOrderInfo;
	private String orderId;

	/**
	 * Turns each pull gesture into a handler message: what 1 for pull-down, 2 for pull-up.
	 */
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
			// Case 2 copies page into oldPage before incrementing it, so that a failed response
			// can restore it, e.g. 3 becomes 4 and a failure sets it back to 3. When YNPULL is
			// false, the handler only ends the refresh animation so the footer does not keep
			// spinning.
			switch (msg.what) {
			case 1:
				resetData();
				queryAssessDetail();
				break;

			case 2:
				if (YNPULL) {
					oldPage = page;
					page++;
					queryAssessDetail();
				} else {
					orderid_show.onRefreshComplete();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluationlistactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		// The first fetch starts before the dialog is shown. The "pingjia" flag defaults to true,
		// so the dialog appears until the opt-out button stores false.
		queryAssessDetail();
		SharedPreferences mSharedPreferences = getSharedPreferences("app_cache_garvemex", MODE_PRIVATE);
		boolean fiexd = mSharedPreferences.getBoolean("pingjia", true);
		if (fiexd == true) {
			showpraiseDialog();
		}
	}

	@Override
	protected void initView() {
		// The launching Intent must carry queryExecOrderInfo, because its fields are read below
		// without a check.
		orderId = getIntent().getStringExtra("orderId");
		mQueryExecOrderInfo = (queryExecOrderInfo) getIntent().getSerializableExtra("queryExecOrderInfo");
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_cp = (TextView) findViewById(R.id.tv_cp);
		tv_pf = (TextView) findViewById(R.id.tv_pf);
		my_pf = (RatingBar) findViewById(R.id.my_pf);
		orderid_show = (PullToRefreshListView) findViewById(R.id.orderid_show);
		tv_my_tag_list = (ListView) findViewById(R.id.tv_my_tag_list);
		tv_list_show = (TextView) findViewById(R.id.tv_list_show);
		tv_list_show.setOnClickListener(this);
		mt_tab_image_left.setOnClickListener(this);
		// The bar defaults to 5. When judgmentString accepts the access string, the 5-star label
		// is used; otherwise the string is parsed as a number, e.g. "4.5" gives a 4.5 rating and
		// the label "4.5星".
		float xml_my_pf = 5;
		if (CommonMethod.judgmentString(mQueryExecOrderInfo.getAccess())) {
			// 5星
			tv_pf.setText("5星");
		} else {
			xml_my_pf = (float) Double.parseDouble(mQueryExecOrderInfo.getAccess());
			tv_pf.setText(mQueryExecOrderInfo.getAccess() + "星");
		}
		my_pf.setRating(xml_my_pf);
		tv_name.setText(mQueryExecOrderInfo.getTrueName());
		tv_cp.setText(mQueryExecOrderInfo.getBusCode());
		// ---------------上拉下加刷新--------------//
		endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);

		// mLists and adapter must exist before any response arrives, since onSuccess appends to
		// mLists and notifies adapter.
		mLists = new ArrayList<assessInfoList>();
		kq_fwtdh = (CheckBox) findViewById(R.id.kq_fwtdh);
		kq_clzj = (CheckBox) findViewById(R.id.kq_clzj);
		adapter = new EvaluationListAdapter(this, mLists);
		orderid_show.setAdapter(adapter);

	}

	private void queryAssessDetail() {
		// orderType is fixed; page, pageCount and queryDate come from the paging fields.
		RequestParams params = new RequestParams("http://app.example/com/yxd/pris/kedolaopen/guest/queryAssessDetail.action");
		params.addBodyParameter("orderType", "052011");
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pageCount", pageNo + "");
		params.addBodyParameter("queryDate", queryDate);
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// "onError" is the callback's marker for a failed request; page rolls back to
				// oldPage.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					showContent(R.string.net_erro);
					page = oldPage;
				} else {
					// A null result from analysisJSON1 is treated like a failure and rolls page
					// back.
					String detailJson = CommonMethod.analysisJSON1(result);
					if (detailJson != null) {
						queryAssessDetail mAssessDetail = GsonUtil.parse(detailJson, queryAssessDetail.class);
						if (mArrayList == null) {
							mArrayList = mAssessDetail.getAssessList();
							setViewCheBox();
						}
						queryDate = mAssessDetail.getQueryDate();
						mLists.addAll(mAssessDetail.getAssessInfoList());
						// A short page ends paging. For example, 7 entries against pageNo 10 sets
						// YNPULL false and switches the footer to its end label. Exactly 10
						// entries keeps pull-up on, so an exact multiple needs one more, empty
						// request before paging ends.
						if (mAssessDetail.getAssessInfoList().size() < pageNo) {
							CommonMethod.pullUpEnd(endLabels);
							YNPULL = false;
						} else {
							YNPULL = true;
							CommonMethod.pullUp(endLabels);
						}
					} else {
						page = oldPage;
					}
				}
				// Runs on every path, so the refresh indicator always stops and the list redraws.
				orderid_show.onRefreshComplete();
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Puts the first two tags on the two check boxes and the rest into tv_my_tag_list. Each box
	 * gets one of two selector drawables, depending on whether its assessType equals "053001".
	 * setBounds is needed because setCompoundDrawables draws nothing without bounds.
	 */
	private void setViewCheBox() {
		if (mArrayList != null) {
			if (mArrayList.size() > 2) {
				kq_fwtdh.setVisibility(View.VISIBLE);
				kq_clzj.setVisibility(View.VISIBLE);
				tv_list_show.setVisibility(View.VISIBLE);
				kq_fwtdh.setText(mArrayList.get(0).getTagName());
				kq_clzj.setText(mArrayList.get(1).getTagName());
				Drawable drawable;
				if ("053001".equals(mArrayList.get(0).getAssessType())) {
					drawable = this.getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
				} else {
					drawable = this.getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
				}
				if ("053001".equals(mArrayList.get(1).getAssessType())) {
					drawable = this.getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_clzj.setCompoundDrawables(drawable, null, null, null);
				} else {
					drawable = this.getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_clzj.setCompoundDrawables(drawable, null, null, null);
				}
				// Index 1 is removed before index 0 so that both original first entries go, e.g.
				// [A,B,C,D] becomes [C,D] for adapter1. Removing index 0 first would shift the
				// list and drop C.
				mArrayList.remove(1);
				mArrayList.remove(0);
				adapter1 = new EvaluationListAdapter1(TaxiEvaluationListActivity.this, mArrayList);
				tv_my_tag_list.setAdapter(adapter1);

			} else if (mArrayList.size() == 2) {
				kq_fwtdh.setVisibility(View.VISIBLE);
				kq_clzj.setVisibility(View.VISIBLE);
				tv_list_show.setVisibility(View.GONE);
				kq_fwtdh.setText(mArrayList.get(0).getTagName());
				kq_clzj.setText(mArrayList.get(1).getTagName());
				Drawable drawable;
				if ("053001".equals(mArrayList.get(0).getAssessType())) {
					drawable = this.getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
				} else {
					drawable = this.getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
				}
				if ("053001".equals(mArrayList.get(1).getAssessType())) {
					drawable = this.getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_clzj.setCompoundDrawables(drawable, null, null, null);
				} else {
					drawable = this.getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_clzj.setCompoundDrawables(drawable, null, null, null);
				}
			} else if (mArrayList.size() == 1) {
				kq_fwtdh.setVisibility(View.VISIBLE);
				kq_fwtdh.setText(mArrayList.get(0).getTagName());
				tv_list_show.setVisibility(View.GONE);
				Drawable drawable;
				if ("053001".equals(mArrayList.get(0).getAssessType())) {
					drawable = this.getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
				} else {
					drawable = this.getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
				}
			} else {
				// An empty tag list only hides the toggle.
				tv_list_show.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Resets paging to a fresh query with queryDate "0". Notifying the adapter empties the visible
	 * list before the reload fills it again.
	 */
	private void resetData() {
		oldPage = 1;
		page = 1;
		queryDate = "0";
		YNPULL = true;
		mLists.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mt_tab_image_left:
			// Same exit path as the back key in onKeyDown: sets MainActivity.YN, starts
			// MainActivity and finishes this screen.
			MainActivity.YN = true;
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_list_show:
			// Shows or hides the overflow tag list and flips the toggle between its expand and
			// collapse labels.
			if (tv_my_tag_list.getVisibility() == View.VISIBLE) {
				tv_my_tag_list.setVisibility(View.GONE);
				tv_list_show.setText("展开");
			} else {
				tv_my_tag_list.setVisibility(View.VISIBLE);
				tv_list_show.setText("收起");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Three buttons: one opens the app market through goToMarket, one only dismisses, and one
	 * stores pingjia as false so that initMethod stops showing the dialog.
	 */
	private void showpraiseDialog() {
		View dialogView = View.inflate(TaxiEvaluationListActivity.this, R.layout.taxi_praise_dialog, null);
		final Dialog praiseDialog = new Dialog(TaxiEvaluationListActivity.this, R.style.taxi_dialog_one);
		praiseDialog.setContentView(dialogView);
		praiseDialog.show();
		TextView tv_haoping = (TextView) dialogView.findViewById(R.id.tv_haoping);
		TextView tv_xiaci = (TextView) dialogView.findViewById(R.id.tv_xiaci);
		TextView tv_buziatishi = (TextView) dialogView.findViewById(R.id.tv_buziatishi);
		tv_haoping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToMarket(TaxiEvaluationListActivity.this);
				praiseDialog.dismiss();

			}
		});
		tv_xiaci.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				praiseDialog.dismiss();

			}
		});
		tv_buziatishi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences mSharedPreferences = getSharedPreferences("app_cache_garvemex",
						MODE_PRIVATE);
				SharedPreferences.Editor mEdit = mSharedPreferences.edit();
				mEdit.putBoolean("pingjia", false);
				mEdit.commit();
				praiseDialog.dismiss();
			}
		});
	}

	public static void goToMarket(Context context) {

		// The market URI is built from this app's package name, and a chooser lets the user pick
		// which installed app handles it.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(Intent.createChooser(goToMarket, "请选择市场软件"));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true after switching to MainActivity; every other
		// key gets the default handling.
		boolean k = true;
		if ( keyCode==KeyEvent.KEYCODE_BACK) {
			MainActivity.YN = true;
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			finish();
		}else{
			k =super.onKeyDown(keyCode, event);
		}
		return k;
	}
}
