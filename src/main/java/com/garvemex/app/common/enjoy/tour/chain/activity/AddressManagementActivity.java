/*
 * Lists the user's chain addresses in a pull-to-refresh list, 50 per page, and shows the user's
 * own address and invite data from the same reply. onResume clears the list and loads page 1, so
 * coming back from AddAddressActivity (opened from the top bar's right text) reloads everything.
 * Pull gestures go through listener2 into the handler. Message 1 resets and reloads page 1, and
 * message 2 advances pageNo only while YNPULL allows more pages. Each reply appends to the list
 * the adapter shares and updates YNPULL, the end label, and the visibility of the list and its
 * title row.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.AddressListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.AddressManaagementListBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.AddressManagementBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 钱包 地址管理
 *
 */
public class AddressManagementActivity extends BaseActivity {

	private TextView tv_inviting_friends;// 邀请好友
	private TextView tv_copy;// 复制
	private TextView tv_my_address;// 我的地址
	private MyTab my_tab;


	private PullToRefreshListView lv_address_list;// 列表数据
	private AddressListAdapter adapter;
	private ILoadingLayout endLabels;// 底部加载更多的默认状态
	/**
	 * Holds the last parsed reply; it is null until the first reply arrives, and the invite button
	 * does nothing while it is null.
	 */
	private AddressManaagementListBean addressManaagementListBean;// 地址列表数据
	/**
	 * 当前页
	 */
	private int pageNo = 1;
	/**
	 * 页面数据最大条数
	 */
	private int pageCount = 50;
	/**
	 * 是否加载更多
	 */
	private Boolean YNPULL = true;
	/**
	 * This same instance is handed to AddressListAdapter, so it is changed in place (clear,
	 * addAll, remove) and each change is followed by notifyDataSetChanged, never replaced.
	 */
	private ArrayList<AddressManagementBean> addressList = new ArrayList<AddressManagementBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_management);
		initMethod();

	}

	protected void initMethod() {
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The reset runs on every resume, so the first page load on opening also happens here;
		// onCreate sends no request itself.
		resetData();
		getAddressList();
	}

	protected void initView() {
		tv_inviting_friends = (TextView) findViewById(R.id.tv_inviting_friends);
		tv_copy = (TextView) findViewById(R.id.tv_copy);
		tv_my_address = (TextView) findViewById(R.id.tv_my_address);
		// 顶部右侧按钮：添加地址
		my_tab = (MyTab) findViewById(R.id.my_tab);
		my_tab.setTopbarRight(new MyTab.TopbarRightText() {

			@Override
			public void rightTextClick() {
				Intent intent = new Intent(AddressManagementActivity.this,
						AddAddressActivity.class);
				startActivity(intent);

			}
		});
		lv_address_list = (PullToRefreshListView) findViewById(R.id.lv_address_list);
		adapter = new AddressListAdapter(AddressManagementActivity.this,
				addressList, new AddressListAdapter.deleteItem(){

					@Override
					public void deleteMyItem(int position) {
						// The adapter reports the index and the activity removes that row from the
						// shared list; no request is sent in this callback, and the list and title
						// row are hidden once the list is empty.
						addressList.remove(position);
						adapter.notifyDataSetChanged();
						if (addressList.size() <= 0) {
							lv_address_list.setVisibility(View.GONE);
							findViewById(R.id.ll_title).setVisibility(View.GONE);
						}
						
					}
					
				});
		// endLabels holds what refreshSetListView returns, and the later pullUp and pullUpEnd
		// calls are given it.
		endLabels = CommonMethod.refreshSetListView(this.lv_address_list,
				this.endLabels, listener2);
		lv_address_list.setAdapter(adapter);
		tv_inviting_friends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (addressManaagementListBean == null) {
					return;
				}
				Intent intent = new Intent(AddressManagementActivity.this,
						InvitingFriendsActivity.class);
				//邀请码
				intent.putExtra("shareCode", addressManaagementListBean.getShareCode());
				//地址链接
				intent.putExtra("priChainUrl", addressManaagementListBean.getPriChainUrl());
     			intent.putExtra("type", "tzuser");
     			startActivity(intent);

			}
		});
		tv_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commonUtils.copy(AddressManagementActivity.this, tv_my_address
						.getText().toString().trim());

			}
		});

	}
	/**
	 * 获取地址列表
	 */
	private void getAddressList() {
		String url = "https://www.chain-service.example/chainapi/api/chain/url/v1/queryChainUrlList";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("pageCount", String.valueOf(pageCount));
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		post(params,true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if (!"000000".endsWith(result)) {
					String values = CommonMethod.analysisJSON1(result);
					if (!TextUtils.isEmpty(values)) {
						GsonUtil js = new GsonUtil();
						// The parsed bean is kept for the invite button, and initViewData is
						// called with it before the null check below.
						addressManaagementListBean = GsonUtil.parse(values, AddressManaagementListBean.class);
						initViewData(addressManaagementListBean);
						if (addressManaagementListBean != null) {
							List<AddressManagementBean> addresslists = addressManaagementListBean.getPriUrlList();
							if (addresslists != null) {
								// A page shorter than pageCount is taken as the last one: 30 rows
								// with pageCount 50 sets YNPULL false, so the next pull-up only
								// ends the refresh, while exactly 50 rows keep paging on.
								if (addresslists.size() < pageCount) {
									CommonMethod.pullUpEnd(endLabels);
									YNPULL = false;
								} else {
									YNPULL = true;
									CommonMethod.pullUp(endLabels);
								}
								if (addresslists.size() > 0) {
									addressList.addAll(addresslists);

								}
							}
						}

					} else {
						// When values is empty, the page number a pull-up advanced is rolled back
						// so the next pull-up asks for that page again; pageNo never drops below
						// 1.
						if (pageNo > 1) {
							pageNo--;
						}

					}
					adapter.notifyDataSetChanged();
					lv_address_list.onRefreshComplete();
					// Visibility follows the accumulated list, not this page, so an empty reply on
					// page 3 keeps the rows already shown.
					if (addressList.size() > 0) {
						 findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
						lv_address_list.setVisibility(View.VISIBLE);
					} else {
						lv_address_list.setVisibility(View.GONE);
						findViewById(R.id.ll_title).setVisibility(View.GONE);
						CommonMethod.pullUpEnd(endLabels);
						YNPULL = false;

					}

				} else {
					if (pageNo > 1) {
						pageNo--;
					}
					lv_address_list.onRefreshComplete();
				}
			}
		});

	}

	/**
	 * Shows the user's own chain address; the copy button reads the text back from tv_my_address.
	 */
	private void initViewData(AddressManaagementListBean addressManaagementListBean2) {
		tv_my_address.setText(addressManaagementListBean2.getPriChainUrl());
	}

	/**
	 * 重置list
	 */
	private void resetData() {
		// Restarts paging at 1 and re-enables loading more. The shared list is emptied and the
		// adapter told at once, so no old rows stay on screen while the new request runs.
		pageNo = 1;
		YNPULL = true;
		addressList.clear();
		adapter.notifyDataSetChanged();

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 向下刷新
			case 1:
				resetData();
				getAddressList();
				break;
			// 向上加载更多
			case 2:
				// When YNPULL is false no request goes out, but onRefreshComplete still stops the
				// pull-up indicator.
				if (YNPULL) {
					pageNo++;
					getAddressList();
				} else {
					lv_address_list.onRefreshComplete();
				}
				break;
			}
		}
	};

	/**
	 * The pull callbacks only post messages with what 1 or 2; the work runs when the handler
	 * processes them on its looper's thread.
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
}
