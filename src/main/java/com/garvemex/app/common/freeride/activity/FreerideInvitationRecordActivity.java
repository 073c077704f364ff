/*
 * Shows a paged list of invitation records with pull-to-refresh and a type filter. onCreate sets
 * the layout, then initMethod wires the views, loads page 1 and sets click handlers.
 * queryInviteList appends each page to the shared inviteList, which the adapter displays. Pulls go
 * through listener2 to handler: a pull down resets and reloads, and a pull up fetches the next
 * page while YNPULL allows. The filter index item picks the type code sent to the server.
 * queryDate returned by the server is sent again on later pages until resetData clears it.
 */
package com.garvemex.app.common.freeride.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.freeride.adapter.FreerideInvitationRecordAdapter;
import com.garvemex.app.common.freeride.bean.inviteList;
import com.garvemex.app.common.freeride.bean.queryInviteListBean;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * Description:接口描述：邀请记录
 */
public class FreerideInvitationRecordActivity extends BaseActivity {
	/** 响应listview */
	private PullToRefreshListView refresh_listview;
	/** title */
	private MyTab my_tab;
	/** 没有数据的线性布局 */
	private LinearLayout ll_no_order;
	/** 没有数据显示文本 */
	private TextView no_data_toast;
	/** 页码 */
	private int page = 1;
	/** 底部刷新 */
	private ILoadingLayout endLabels;
	/** 是否还能上拉加载下一页 */
	private Boolean YNPULL = true;
	/**
	 * inviteType holds the popup labels, and inviteType_code holds the code sent to the server at
	 * the same index.
	 */
	private String[] inviteType;
	private String[] inviteType_code;
	/** 自定义适配器 */
	FreerideInvitationRecordAdapter adapter;
	/** 修改查询时间 */
	private String queryDate = "";
	/** 返回存放对象 */
	ArrayList<inviteList> inviteList;
	private TextView rightTv;
	/**
	 * Selected filter index, starting at 0; it indexes both arrays.
	 */
	private int item = 0;
	/** 查询弹出框 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_ride_order);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// initView must run first, because the request reads inviteType_code and recolors rightTv.
		initView();
		queryInviteList(true);
		click();
	}

	protected void initView() {
		refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		my_tab = (MyTab) findViewById(R.id.my_tab);
		rightTv = my_tab.getMt_tab_text_right();
		ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
		no_data_toast = (TextView) findViewById(R.id.no_data_toast);
		no_data_toast.setText(R.string.sf_no_order1);
		
		my_tab.setText(getString(R.string.sfc_yqjl));
		inviteType = getResources().getStringArray(R.array.sfc_invitetype);
		inviteType_code = getResources().getStringArray(R.array.sfc_invitetype_code);
		// The returned footer layout is what pullUp and pullUpEnd switch between "more" and "end".
		endLabels = CommonMethod.refreshSetListView(refresh_listview, endLabels,
				listener2);
		inviteList = new ArrayList<inviteList>();
		// The adapter shares this list instance, so addAll and clear followed by
		// notifyDataSetChanged update the rows.
		adapter = new FreerideInvitationRecordAdapter(context,
				inviteList);
		refresh_listview.setAdapter(adapter);
	}

	private void click() {
		/**筛选类型*/
		my_tab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				popupWindow = PopupUtils.showOrderPopFilter(FreerideInvitationRecordActivity.this, inviteType,
						my_tab, item, new PopupUtils.selectIten() {
							@Override
							public void select(int item1) {
								// Re-selecting the current filter does nothing; a new choice
								// clears paging and reloads from page 1.
								if (item != item1) {
									item = item1;
									resetData();
									queryInviteList(true);
								}
							}
						});
				if (popupWindow != null) {
					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							PopupUtils.setWindow(FreerideInvitationRecordActivity.this, 1.0f);
						}
					});
				}
			}
		});

		/** 点击 ：某个item */
		refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// The pull-to-refresh list puts a header at position 0, so tapping the first
				// record gives position 1 and index 0.
				int item = position - 1;
				inviteList mInvite = adapter.getItem(item);
				// Only records in states H14001, H14002 or H14004 respond to taps.
				if ("H14001".equals(mInvite.getState())||"H14002".equals(mInvite.getState())||"H14004".equals(mInvite.getState())) {
					// This is the same check that rejects a response at the query step. When it
					// holds for orderId, the record opens by inviteId with request code 902;
					// otherwise the trip page opens by orderId.
					if (CommonMethod.judgmentString(mInvite.getOrderId())) {
						Intent intent = new Intent(context, InvitationOrderActivity.class);
						intent.putExtra("inviteId", mInvite.getInviteId());
						startActivityForResult(intent, 902);
					}else {
						Intent intent = new Intent(context, FreeRideDriverTripInfoActivity.class);
						intent.putExtra("orderId", mInvite.getOrderId());
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Description:网络请求：请求邀请记录
	 */
	private void queryInviteList(Boolean YN) {
		RequestParams params = new RequestParams("https://www.rideapp.example/com/yxd/pris/kedolaopen/hitch/guest/queryInviteList.action");
		params.addBodyParameter("page", page + "");
		// The page size is 10, which matches the check for fewer than 10 rows below.
		params.addBodyParameter("pageNo", 10 + "");
		params.addBodyParameter("queryDate", queryDate);
		params.addBodyParameter("inviteType", inviteType_code[item]);
		/** 右上角筛选文字颜色 */
		if (TextUtils.isEmpty(inviteType_code[item])) {
			/**所有*/
			rightTv.setTextColor(getResources().getColor(R.color.white));
		} else {
			/**非所有不等于null*/
			rightTv.setTextColor(getResources().getColor(R.color.kq_ffb400));
		}
		post(params,YN,new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				String result1 = CommonMethod.analysisJSON3(result);
				if (!CommonMethod.judgmentString(result1)) {
					queryInviteListBean mBean = GsonUtil.parse(result1, queryInviteListBean.class);
					// The server's queryDate is kept and sent with later page requests.
					queryDate = mBean.getQueryDate();
					ArrayList<inviteList> inviteList1 = mBean.getInviteList();
					// Fewer than 10 rows means this is the last page. For example, 7 rows set
					// YNPULL false and the footer shows the end.
					if (inviteList1.size() < 10) {
						/**提示这是最后一页了*/
						CommonMethod.pullUpEnd(endLabels);
						YNPULL = false;
					} else {
						YNPULL = true;
						/**可继续上拉*/
						CommonMethod.pullUp(endLabels);
					}
					FreerideInvitationRecordActivity.this.inviteList.addAll(inviteList1);
				} else if (page > 1) {
					// After a rejected response the page is rolled back, so the next pull up
					// retries it. For example, page 3 failing drops page to 2, and the next pull
					// up asks for 3 again.
					page--;
				}
				adapter.notifyDataSetChanged();
				refresh_listview.onRefreshComplete();
				// An empty list shows the no-data layout and disables pull up.
				if (inviteList.size() > 0) {
					ll_no_order.setVisibility(View.GONE);
				} else {
					ll_no_order.setVisibility(View.VISIBLE);
					/**提示这是最后一页了*/
					CommonMethod.pullUpEnd(endLabels);
					YNPULL = false;
				}
			}
		});
	}

	/**
	 * Description:重置变量
	 */
	private void resetData() {
		page = 1;
		queryDate = "";
		YNPULL = true;
		inviteList.clear();
		adapter.notifyDataSetChanged();
	}

	PullToRefreshBase.OnRefreshListener2<ListView> listener2=new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 下拉
				// A pull down clears the list and paging, then reloads page 1 with YN false.
				resetData();
				queryInviteList(false);
				break;
			case 2:// 上拉
				if (YNPULL) {
					page++;
					queryInviteList(false);
				} else {
					// With no more pages, no request is sent and the pull indicator is just
					// stopped.
					refresh_listview.onRefreshComplete();
				}
				break;
				default:
				break;
			}
		};
	};
}
