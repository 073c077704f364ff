/*
 * Shows the user's coupons in a pull-to-refresh list with three status tabs, loaded from the
 * server one page at a time. Tab clicks, pull-down and reload each reset the paging state and
 * request page 1. Pull-up advances the page only while the last reply was full. The fields page,
 * oldPage, queryDate and YNPULL are shared by the handler, getMyCoupon and resetData. On failure,
 * page is rolled back to oldPage so the next pull-up asks for the same page again.
 */
package com.garvemex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.adapter.EMyCouponsAdapter;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class FavorableFragment extends BaseFragment implements View.OnClickListener{
	private View view;
	private MyTab myTab;
	
	/**
	 * This flag is static, so it is shared by every instance. reload acts only while it is true
	 * and clears it, so the load happens once until other code sets it back to true.
	 */
	public static Boolean YN=true;
	ImageView tvMessage;
	
	RelativeLayout rl_layout1;
	RelativeLayout rl_layout2;
	RelativeLayout rl_layout3;
	View rl_view1;
	View rl_view2;
	View rl_view3;
	
	PullToRefreshListView my_coupons_show;
	EMyCouponsAdapter adapter;
	List<couponList> mYCouponLists;

	/**
	 * productType is sent unchanged with every request. userStatus is switched by the selected
	 * tab.
	 */
	private String productType="052001";
	private String userStatus = "058001";
	/**
	 * oldPage is the page before the latest pull-up, kept so it can be restored on failure. For
	 * example, if page 3 fails, page returns to 2.
	 */
	int oldPage=1;
	int page=1;
	/**
	 * pageNo is the page size. A reply with fewer rows than this marks the last page.
	 */
	int pageNo=10;
	/**
	 * YNPULL is true while more pages may exist.
	 */
	Boolean YNPULL=true;
	/**
	 * queryDate starts at "0" after each reset. It is then replaced by the value in each reply and
	 * sent back with the next request.
	 */
	String queryDate="0";
	ILoadingLayout endLabels;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.favorablefragment, container, false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		myTabOnClick();
	}
	@Override
	public void onStart() {
		super.onStart();
		if(MainActivity.i==2){
			reload();
		}
	}
	/**
	 * 判断是否需要重新加载
	 */
	public void reload(){
		// A non-null rl_layout1 shows that initView has run, so the list and adapter that
		// resetData uses exist.
		if(YN&&rl_layout1!=null){
			YN=false;
			resetData();
			getMyCoupon(true);
		}
	}
	
	@Override
	protected void initView() {
		myTab=(MyTab)view.findViewById(R.id.myTab);
		tvMessage=(ImageView)view.findViewById(R.id.tvMessage);
		
		rl_layout1=(RelativeLayout)view.findViewById(R.id.rl_layout1);
		rl_layout2=(RelativeLayout)view.findViewById(R.id.rl_layout2);
		rl_layout3=(RelativeLayout)view.findViewById(R.id.rl_layout3);
		rl_view1=(View)view.findViewById(R.id.rl_view1);
		rl_view2=(View)view.findViewById(R.id.rl_view2);
		rl_view3=(View)view.findViewById(R.id.rl_view3);
		
		my_coupons_show=(PullToRefreshListView)view.findViewById(R.id.my_coupons_show);
		// This configures both pull directions and caches endLabels, which later mark whether more
		// pages exist.
		refreshSetListView(my_coupons_show);
		mYCouponLists=new ArrayList<couponList>();
		adapter=new EMyCouponsAdapter(getContext(), mYCouponLists);
		my_coupons_show.setAdapter(adapter);
		
		rl_layout1.setOnClickListener(this);
		rl_layout2.setOnClickListener(this);
		rl_layout3.setOnClickListener(this);
	}
	
	/**
	 * 标题文字的点击
	 */
	private void myTabOnClick(){
		//说明入口
		myTab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				Intent intent=new Intent(getActivity(), CouponInstructionsActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_layout1:
			setBackGround(0);
			break;
		case R.id.rl_layout2:
			setBackGround(1);
			break;
		case R.id.rl_layout3:
			setBackGround(2);
			break;
		}
	}
	/**
	 * 设置颜色背景
	 * @param position
	 */
	private void setBackGround(int position){
		switch (position) {
		case 0:
			rl_view1.setBackgroundColor(getResources().getColor(R.color.e_orderid_price));
			rl_view2.setBackgroundColor(getResources().getColor(R.color.bg_color));
			rl_view3.setBackgroundColor(getResources().getColor(R.color.bg_color));
			userStatus = "058001";
			break;
		case 1:
			rl_view1.setBackgroundColor(getResources().getColor(R.color.bg_color));
			rl_view2.setBackgroundColor(getResources().getColor(R.color.e_orderid_price));
			rl_view3.setBackgroundColor(getResources().getColor(R.color.bg_color));
			userStatus = "058002";
			break;
		case 2:
			rl_view1.setBackgroundColor(getResources().getColor(R.color.bg_color));
			rl_view2.setBackgroundColor(getResources().getColor(R.color.bg_color));
			rl_view3.setBackgroundColor(getResources().getColor(R.color.e_orderid_price));
			userStatus = "058003";
			break;
		default:
			break;
		}
		
		resetData();
		getMyCoupon(true);
	}
	
	/**
	 * 获取我的优惠券
	 */
	private void getMyCoupon(Boolean YN){
		// The empty-state image is hidden first. Each path below that ends with no rows shows it
		// again.
		tvMessage.setVisibility(View.GONE);
		RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/queryCouponList.action");

		params.addBodyParameter("productType", productType);
		params.addBodyParameter("userStatus", userStatus);
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("pageNo", pageNo+"");
		params.addBodyParameter("queryDate", queryDate);
		
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					// On a network error, rows already loaded stay on screen and a message is
					// shown. With no rows, the empty-state image appears instead.
					if (mYCouponLists.size() > 0) {
						showContent(R.string.net_erro2);
					} else {
					    tvMessage.setVisibility(View.VISIBLE);
					}
					page=oldPage;
				} else {
					JSONObject jsonResult = CommonMethod.analysisJSON(result);
					if (jsonResult != null) {
						List<couponList> mCouponLists=new ArrayList<couponList>();
						try {
							queryDate=jsonResult.getString("queryDate");
							mCouponLists = new Gson().fromJson(jsonResult.getString("couponList"),new TypeToken<List<couponList>>(){}.getType());

							// For example, with a page size of 10, a reply of 7 rows sets the end
							// labels and clears YNPULL. Later pull-ups then only stop the refresh
							// animation.
							if (mCouponLists.size() < pageNo) {
								CommonMethod.pullUpEnd(endLabels);
								YNPULL=false;
							} else {
								YNPULL=true;
								CommonMethod.pullUp(endLabels);
							}
							// Rows are appended here. Fresh loads start from an empty list because
							// resetData runs first, so only pull-ups accumulate rows.
							mYCouponLists.addAll(mCouponLists);
							if(mYCouponLists.size()==0) {
								tvMessage.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							page=oldPage;
							if (mYCouponLists.size() > 0) {
								showContent(R.string.net_erro1);
							} else {
							    tvMessage.setVisibility(View.VISIBLE);
							}
						}
					} else {
						// When analysisJSON returns null, page is rolled back only if rows are
						// already shown.
						if (mYCouponLists.size() > 0) {
							page=oldPage;
						} else {
						    tvMessage.setVisibility(View.VISIBLE);
						}
					}
				}
				// This runs on every path, so the list is redrawn and the refresh indicator always
				// stops.
				adapter.notifyDataSetChanged();
				my_coupons_show.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 设置list_view的形状
	 * @param myListView
	 */
	private void refreshSetListView(PullToRefreshListView myListView){
		myListView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = myListView.getLoadingLayoutProxy(true, false);
		CommonMethod.pullText(startLabels);
		if(endLabels==null){
			endLabels = myListView.getLoadingLayoutProxy(false, true);
		}		
		CommonMethod.pullUp(endLabels);
		myListView.setOnRefreshListener(listener2);
	}
	
	PullToRefreshBase.OnRefreshListener2<ListView> listener2=new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull events are queued to the handler, which was created on the fragment's thread,
			// rather than loading directly inside the callback.
			Message msg=new Message();
			msg.what=1;
			handler.sendMessage(msg);
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message msg=new Message();
			msg.what=2;
			handler.sendMessage(msg);
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A pull-down resets to page 1 and loads again, passing false to the request.
				resetData();
				getMyCoupon(false);
				break;
			case 2:
				if (YNPULL) {
					// For example, moving from page 2 to page 3 leaves oldPage at 2, which is
					// restored if page 3 fails.
					oldPage=page;
					page++;
					getMyCoupon(false);
				}else {
					// With no more pages, only the pull-up animation is ended.
					my_coupons_show.onRefreshComplete();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 重置数据
	 */
	private void resetData(){
		// Clearing the list and notifying the adapter removes the old rows at once, before the new
		// request returns.
		oldPage=1;
		page=1;
		queryDate="0";
		YNPULL=true;
		mYCouponLists.clear();
		adapter.notifyDataSetChanged();
	}
}
