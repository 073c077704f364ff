/*
 * Shows a paged grid of special-sale products fetched from a remote endpoint, with three sort tabs
 * and pull-to-refresh at both ends. onCreate runs initMethod, which builds the views, resets
 * paging state, requests page one and then wires the listeners. Each sort change and each
 * pull-down clears the shared list and asks again for page 1, while a pull-up moves to the next
 * page only if the last response reported one. The response callback appends parsed products to
 * the list the adapter is bound to, steps the page back when a load fails, and ends the refresh
 * animation.
 */
package com.garvemex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.bean.ProList;
import com.garvemex.app.bean.ZoneListBean;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.adapter.ZoneListAdapter;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ZoneActivity extends BaseActivity {

	private TextView tv_comprehensive_sorting, tv_hot_sales, tv_price_ranking;
	private ImageView iv_up_down;
	private PullToRefreshGridView lv_zone_gridView;
	private ZoneListAdapter adapter;
	private ArrayList<ProList> mZoneList;
	private ILoadingLayout endLabels;
	/**
	 * Whether another page may be requested; set from the server's next-page flag and put back to
	 * true by resetData.
	 */
	private Boolean YNPULL = true;
	// 排序方式,0:综合排序，1:热销排序，2:价格升序，3:价格降序，默认使用0、综合排序
	private String orderType = "0";
	/**
	 * One-based page sent as curPage; pageCount is sent as pageSize, so each request asks for up
	 * to 200 items.
	 */
	private int page = 1;
	private int pageCount = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zone_activity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		// initView has already bound the adapter to mZoneList, so this reset clears the list and
		// refreshes the empty grid before the first request.
		resetData();
		querySpecialSaleAreaProList(true);
		addListener();
	}

	private void addListener() {
		tv_comprehensive_sorting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_comprehensive_sorting.setTextColor(getResources().getColor(
						R.color.kq_ff6400));
				tv_hot_sales.setTextColor(getResources().getColor(
						R.color.kq_999999));
				tv_price_ranking.setTextColor(getResources().getColor(
						R.color.kq_999999));
				orderType = "0";
				resetData();
				querySpecialSaleAreaProList(true);
			}
		});
		tv_hot_sales.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_hot_sales.setTextColor(getResources().getColor(
						R.color.kq_ff6400));
				tv_comprehensive_sorting.setTextColor(getResources().getColor(
						R.color.kq_999999));
				tv_price_ranking.setTextColor(getResources().getColor(
						R.color.kq_999999));
				orderType = "1";
				resetData();
				querySpecialSaleAreaProList(true);
			}
		});
		tv_price_ranking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_price_ranking.setTextColor(getResources().getColor(
						R.color.kq_ff6400));
				tv_hot_sales.setTextColor(getResources().getColor(
						R.color.kq_999999));
				tv_comprehensive_sorting.setTextColor(getResources().getColor(
						R.color.kq_999999));
				// The price tab toggles direction: a tap while "2" is active switches to "3"
				// (descending); a tap from "3" or from any other tab selects "2" (ascending), so
				// tapping three times gives 2, 3, 2.
				if ("2".equals(orderType)) {
					orderType = "3";
					iv_up_down.setImageResource(R.drawable.ic_price_down);
				} else {
					iv_up_down.setImageResource(R.drawable.ic_price_up);
					orderType = "2";
				}
				resetData();
				querySpecialSaleAreaProList(true);
			}
		});
		lv_zone_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ProList bean = adapter.getItem(position);
				Intent intent = new Intent(context, PlaneTicketActivity.class);
				String token = SaveData.getString(context, "token", "");// token
				// Each parameter follows a "?" rather than "&", and the saved token goes last; if
				// no token is stored, the URL ends with an empty token value.
				String url = "https://www.service-host.example/html5/shopping-mall/page/index.html?#home/nine_nine_details?proId="
						+ bean.getPro_id()
						+ "?pspId="
						+ bean.getPro_spe_price_id()
						+ "?isCommonPro=1?shopType=1?source=5?token="
						+ token;
				intent.putExtra("URL", url);
				intent.putExtra("title", getResources().getString(R.string.shop));
				intent.putExtra("type", "7");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initView() {
		mZoneList = new ArrayList<ProList>();
		tv_comprehensive_sorting = (TextView) findViewById(R.id.tv_comprehensive_sorting);
		tv_hot_sales = (TextView) findViewById(R.id.tv_hot_sales);
		tv_price_ranking = (TextView) findViewById(R.id.tv_price_ranking);
		iv_up_down = (ImageView) findViewById(R.id.iv_up_down);
		lv_zone_gridView = (PullToRefreshGridView) findViewById(R.id.lv_zone_gridView);

		adapter = new ZoneListAdapter(this, mZoneList);
		lv_zone_gridView.setAdapter(adapter);

		// BOTH enables the pull-down and pull-up gestures that the OnRefreshListener2 below
		// handles separately.
		lv_zone_gridView.setMode(PullToRefreshBase.Mode.BOTH);

		ILoadingLayout startLabels = lv_zone_gridView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
		// Kept as a field so the response callback can replace these footer texts once the server
		// reports no further page.
		endLabels = lv_zone_gridView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示

		lv_zone_gridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						resetData();
						querySpecialSaleAreaProList(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// With no further page, no request is sent and onRefreshComplete only
						// hides the loading footer.
						if (YNPULL) {
							page += 1;
							querySpecialSaleAreaProList(false);
						} else {
							lv_zone_gridView.onRefreshComplete();
						}
					}
				});
	}

	private void resetData() {
		// The list is cleared in place because the adapter holds this same list object; a new list
		// would leave the adapter showing the old items.
		page = 1;
		YNPULL = true;
		if (mZoneList != null) {
			mZoneList.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 查询专区商品列表
	 */
	private void querySpecialSaleAreaProList(boolean isProgress) {
		// The JSON goes as one form field named paramStr; page 3 sorted by price descending sends
		// {"curPage":"3","pageSize":"200","orderType":"3"}.
		RequestParams params = new RequestParams(
				"http://www.service-host.example/mallonlineapi/activity/querySpecialSaleAreaProList");
		JSONObject jo = new JSONObject();

		try {
			jo.put("curPage", String.valueOf(page));
			jo.put("pageSize", String.valueOf(pageCount));
			jo.put("orderType", String.valueOf(orderType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("paramStr", jo.toString());
		// 添加访问网络请求
		post(params, isProgress, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The literal "onError" marks a failed request; the page is stepped back so the
				// next pull-up asks for the same page again, and page 1 is never lowered below 1.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					if (page > 1)
						page -= 1;
					lv_zone_gridView.onRefreshComplete();
				} else { // 解析JSON数据
					// The parsed payload is empty when the response holds no usable data; that
					// case shows net_erro2 and rolls the page back, as on a network error.
					String dataContent = CommonMethod.analysisJSON1New(result);
					// 判断json数据是否为空
					if (!TextUtils.isEmpty(dataContent)) {
						GsonUtil gson = new GsonUtil();
						ZoneListBean bean = gson.parse(dataContent,
								ZoneListBean.class);

						if (bean != null) {
							// Once this flag is false, pull-ups stop sending requests until
							// resetData sets YNPULL back to true.
							if (bean.getPage().getNextPage()) {
								YNPULL = true;
							} else {
								endLabels.setPullLabel("没有更多数据了！");
								endLabels.setRefreshingLabel("没有更多数据了！");
								endLabels.setReleaseLabel("没有更多数据了！");
								YNPULL = false;
							}
							// New items are appended rather than replacing the list, so pages
							// loaded by pull-up add to what is already shown.
							if (bean.getProList().size() > 0) {
								// 保存数据源
								mZoneList.addAll(bean.getProList());
							}
						} else {
							// When parsing yields no bean, the page is stepped back so that a
							// later pull-up retries it instead of skipping it.
							if (page > 1)
								page -= 1;
						}
						// 刷新数据列表
						adapter.notifyDataSetChanged();
						// 停止刷新
						lv_zone_gridView.onRefreshComplete();
					} else { // 没有检测到数据时，弹出提示
						showContent(R.string.net_erro2);
						if (page > 1)
							page -= 1;
						lv_zone_gridView.onRefreshComplete();
					}
				}
			}
		});
	}
}
