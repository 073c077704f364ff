/*
 * Shows the evaluations for one order passed in the launching intent. The screen has a header with
 * the driver, car number and score, up to two highlighted tag checkboxes with a collapsible list
 * of further tags, and a pull-to-refresh list of assessment entries loaded page by page from the
 * server. onCreate inflates the layout, initView binds the views and the adapter over mLists, and
 * queryAssessDetail posts the paging state and appends the parsed entries. Pull gestures go
 * through listener2 to handler: pull-down resets the paging state and reloads, while pull-up asks
 * for the next page only while YNPULL is true.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.EvaluationListAdapter;
import com.garvemex.app.common.adapter.EvaluationListAdapter1;
import com.garvemex.app.common.bean.assessInfoList;
import com.garvemex.app.common.bean.assessList;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.bean.queryAssessDetail;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 评价列表
 *
 */
public class EvaluationListActivity extends BaseActivity implements View.OnClickListener{
	EvaluationListAdapter adapter;
	EvaluationListAdapter1 adapter1;

	private TextView tv_name,tv_cp,tv_pf;
	private CheckBox  kq_fwtdh, kq_clzj;
	private RatingBar my_pf;
	private PullToRefreshListView orderid_show;
	private ListView  tv_my_tag_list;
    private TextView tv_list_show;
	ArrayList<assessList> mArrayList;
	ArrayList<assessInfoList> mLists;
	private orderList mOrderList;
	ILoadingLayout endLabels;
	/**
	 * Holds the page number from before a pull-up, so a failed or unparsable response can roll
	 * page back and the next pull-up asks for the same page again.
	 */
	int oldPage = 1;
	int page = 1;
	/**
	 * Page size, sent as pageCount; a response with fewer entries than this is taken as the last
	 * page.
	 */
	int pageNo = 10;
	/**
	 * Whether another pull-up may request a page; it is cleared after a short page and set again
	 * by resetData.
	 */
	Boolean YNPULL = true;
	/**
	 * Starts at "0" and is replaced by the server's value after each successful parse, then sent
	 * with the next request; resetData restores "0".
	 */
	String queryDate = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluationlistactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		queryAssessDetail();
	}

	@Override
	protected void initView() {
		// The order extra is required, because the lines below dereference it and a missing extra
		// ends in a NullPointerException.
		mOrderList = (orderList) getIntent().getSerializableExtra("orderList");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_cp = (TextView) findViewById(R.id.tv_cp);
		tv_pf = (TextView) findViewById(R.id.tv_pf);
		my_pf = (RatingBar)findViewById(R.id.my_pf);
		orderid_show = (PullToRefreshListView) findViewById(R.id.orderid_show);
		tv_my_tag_list = (ListView) findViewById(R.id.tv_my_tag_list);
        tv_list_show = (TextView) findViewById(R.id.tv_list_show);
        tv_list_show.setOnClickListener(this);
		float rating;
		// When CommonMethod.judgmentString is true for the score, the header shows 5 stars.
		// Otherwise the score is parsed as a double, so "4.5" gives a rating of 4.5 and the label
		// "4.5星". A non-numeric score throws NumberFormatException.
		if (CommonMethod.judgmentString(mOrderList.getScore())){
			 rating = 5.0f;
			tv_pf.setText("5星");
		}else {
			 rating = (float) Double.parseDouble(mOrderList.getScore());
			tv_pf.setText("" + mOrderList.getScore() + "星");
		}
		my_pf.setRating(rating);
		tv_name.setText(mOrderList.getDriver());
		tv_cp.setText(mOrderList.getCarNumber());
		// Attaches listener2 and returns the loading layout that pullUp and pullUpEnd later
		// change.
		endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels,listener2);
		mLists =  new ArrayList<assessInfoList>();
		kq_fwtdh = (CheckBox) findViewById(R.id.kq_fwtdh);
		kq_clzj = (CheckBox) findViewById(R.id.kq_clzj);
		// The adapter is built over mLists itself, so adding to or clearing mLists and then
		// calling notifyDataSetChanged is enough to refresh the list.
		adapter = new EvaluationListAdapter(EvaluationListActivity.this, mLists);
		orderid_show.setAdapter(adapter);
	}
	private void queryAssessDetail() {
		RequestParams params = new RequestParams("http://api.example/guest/queryAssessDetail.action");
		params.addBodyParameter("orderType", mOrderList.getOrderType());
		params.addBodyParameter("orderId", mOrderList.getOrderId());
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pageCount", pageNo + "");
		params.addBodyParameter("queryDate", queryDate);
				post(params, false, new Net_Base.SuccessCallback() {

					@Override
					public void onSuccess(String result) {
						// "onError" marks a network failure. page is rolled back so that the
						// failed page is not skipped.
						if ("onError".equals(result)) {
							showContent(R.string.net_erro);
							showContent(R.string.net_erro);
							page = oldPage;
						} else {
							result = CommonMethod.analysisJSON1(result);
							if (result != null) {
								queryAssessDetail mAssessDetail = GsonUtil.parse(result, queryAssessDetail.class);
								// The tag section is built only while mArrayList is still null,
								// and resetData never clears it, so later pages and refreshes
								// leave the tags untouched.
								if (mArrayList == null) {
									mArrayList = mAssessDetail.getAssessList();
									setViewCheBox();
								}
								queryDate = mAssessDetail.getQueryDate();
								mLists.addAll(mAssessDetail.getAssessInfoList());
								// With pageNo 10, a page of 7 entries ends pull-up and clears
								// YNPULL. A page of exactly 10 keeps pull-up enabled, even if the
								// next page turns out to be empty.
								if (mAssessDetail.getAssessInfoList().size() < pageNo) {
									CommonMethod.pullUpEnd(endLabels);
									YNPULL = false;
								} else {
									YNPULL = true;
									CommonMethod.pullUp(endLabels);
								}
							} else {
								// A null result from analysisJSON1 is handled like a network
								// error: the page is rolled back.
								page = oldPage;
							}
						}
						// Runs on every path, so the refresh indicator stops even when the request
						// fails.
						orderid_show.onRefreshComplete();
						adapter.notifyDataSetChanged();
					}
				});
	}
	/**
	 * 根据标签数量显示标签
	 */
	@SuppressLint("WrongConstant")
	private void setViewCheBox() {

		if (mArrayList != null) {
			// More than two tags: the first two go on the checkboxes and the rest go into
			// tv_my_tag_list behind the show/hide toggle. An assessType equal to "053001" gets
			// e_pj_bj_index_selector, and any other value gets e_pj_bj_index_selector1.
			if (mArrayList.size() > 2){
				kq_fwtdh.setVisibility(View.VISIBLE);
				kq_clzj.setVisibility(View.VISIBLE);
                tv_list_show.setVisibility(View.VISIBLE);
				kq_fwtdh.setText(mArrayList.get(0).getTagName());
				kq_clzj.setText(mArrayList.get(1).getTagName());
				if("053001".equals(mArrayList.get(0).getAssessType())){
					Drawable   drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
					// setCompoundDrawables draws using the drawable's own bounds, so without
					// setBounds the icon would have no size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
				}else{
					Drawable   drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
				}
				if("053001".equals( mArrayList.get(1).getAssessType())){
					Drawable    drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_clzj.setCompoundDrawables(drawable, null, null, null);
				}else{
					Drawable    drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_clzj.setCompoundDrawables(drawable, null, null, null);
				}
				//移除第一位和第二位主要的数据
                mArrayList.remove(1);
                // Index 1 is removed before index 0 so that index 0 still points at the first tag;
                // the reverse order would drop the first and third tags. For example, five tags
                // leave three rows for adapter1.
                mArrayList.remove(0);
				adapter1 = new EvaluationListAdapter1(EvaluationListActivity.this,mArrayList);
				tv_my_tag_list.setAdapter(adapter1);

            } else if (mArrayList.size() == 2){

                kq_fwtdh.setVisibility(View.VISIBLE);
                kq_clzj.setVisibility(View.VISIBLE);
                // Exactly two tags leave no remainder, so the toggle stays hidden and adapter1 is
                // never created.
                tv_list_show.setVisibility(View.GONE);
                kq_fwtdh.setText(mArrayList.get(0).getTagName());
                kq_clzj.setText(mArrayList.get(1).getTagName());
                if("053001".equals(mArrayList.get(0).getAssessType())){
                    Drawable   drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
                }else{
                    Drawable   drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
                }
                if("053001".equals( mArrayList.get(1).getAssessType())){
                    Drawable    drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    kq_clzj.setCompoundDrawables(drawable, null, null, null);
                }else{
                    Drawable    drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    kq_clzj.setCompoundDrawables(drawable, null, null, null);
                }
			} else if (mArrayList.size() == 1) {
                // A single tag shows only kq_fwtdh; the visibility of kq_clzj is left as it is.
                tv_list_show.setVisibility(View.GONE);
                kq_fwtdh.setVisibility(View.VISIBLE);
                kq_fwtdh.setText(mArrayList.get(0).getTagName());
				if("053001".equals(mArrayList.get(0).getAssessType())){
					Drawable   drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
				}else{
					Drawable   drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
				}
            } else {
                // With an empty tag list, only the toggle is hidden.
                tv_list_show.setVisibility(View.GONE);
            }
		}

	}


		/**
		 * 刷新监听
		 */
		PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// 滚动到顶部时触发
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only posts message 1 to handler, which does the reload; message 2 below stands
				// for pull-up.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}

			// 滚动到底部时触发
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		};

		/**
		 * 刷新消息处理
		 */
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 下拉刷新
				case 1:
					// The state is reset before the query, so the request asks for page 1 with
					// queryDate "0" and the new entries fill an empty list.
					resetData();
					queryAssessDetail();
					break;
				// 上拉加载。
				case 2:
					// With page 3, oldPage becomes 3 and page becomes 4; if the request then
					// fails, page goes back to 3.
					if (YNPULL) {
						oldPage = page;
						page++;
						queryAssessDetail();
					} else {
						// No pages remain, so only the indicator is stopped and no request is
						// sent.
						orderid_show.onRefreshComplete();
					}
					break;
				} 
			}
		};

		private void resetData() {
			oldPage = 1;
			page = 1;
			queryDate = "0";
			YNPULL = true;
			// Only the entry list is cleared; mArrayList and the tag views keep their first
			// contents.
			mLists.clear();
			adapter.notifyDataSetChanged();
		}




	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_list_show:
				// Toggles the list of extra tags and switches the label between "展开" and "收起" to
				// match.
				if (tv_my_tag_list.getVisibility() == View.VISIBLE){
					tv_my_tag_list.setVisibility(View.GONE);
					tv_list_show.setText("展开");
				}else {
					tv_my_tag_list.setVisibility(View.VISIBLE);
					tv_list_show.setText("收起");
				}
				break;
			default:
				break;
		}
	}
}
