/*
 * Shows the flight list for the third leg of an international multi-leg trip and hands the chosen
 * flight on to the next screen. It queries flights one page at a time, and refresh, sort,
 * direct-flight and filter changes all go through resetData and then
 * getThirdlyInternationalTicketListData. Tapping a flight checks login and profile, then fetches
 * cabins with searchCabinData. With several cabins the row expands; with a single cabin the flight
 * is attached to the trip and jumpActivity opens the fourth-leg list or the cabin-selection
 * screen. mList, mCabinList and addMultilList are shared between the requests, the adapter and the
 * next screen.
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.activity.InternationalFlightFilterConditionActivity;
import com.garvemex.app.common.air.ticket.adapter.InternationaMultilListAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalFlightListAdapter;
import com.garvemex.app.common.air.ticket.bean.AirInternationalTicketBean;
import com.garvemex.app.common.air.ticket.bean.InternationalCabinDataBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/** 国际多程第3程的机票列表 */
public class ThirdlyInternationalTicketListActivity extends BaseActivity
		implements View.OnClickListener, ExpandableListView.OnGroupClickListener {

	private ImageView mt_tab_image_left; // 头部左边的控件
	private TextView tv_end;
	private TextView tv_start;
	private TextView tv_multipass_date;
	private TextView tv_multipass_week;
	private TextView mt_tab_text_right;

	private PullToRefreshExpandableListView pelv_flight_list;
	private CheckBox cb_time;
	private CheckBox cb_price;
	private CheckBox cb_direct;
	private CustomListView lv_multipass_flight;
	private LinearLayout ll_no_order;

	private InternationalFlightListAdapter adapter; // 适配器
	private ArrayList<InternationalFlightListDetailBean> mList; // 机票列表数据
	/**
	 * Holds the cabins of the one group being expanded; it is cleared on every new cabin query and
	 * every reset.
	 */
	private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList; // 查舱位数

	/**
	 * Set to false by noLoadData when a page comes back empty, so later pull-ups close the footer
	 * without a request; resetData and yesLoadData set it back to true.
	 */
	private Boolean YNPULL = true; // 是否可以加载更多
	/**
	 * Allows a single automatic retry after the first network error; it is set to false after that
	 * error and nothing here sets it back.
	 */
	private Boolean YN_REREQUEST = true;
	private String sortType = "0"; // 0价格排序/1时间排序
	private String startTime = ""; // 起飞时间范围_开始
	private String endTime = ""; // 起飞时间范围_结束
	private String flightModel = ""; // 航班型号
	private String airWaysCode = ""; // 航司代码
	private String isDirect = "037002"; // 是否直飞，037001直飞，037002中转
	private String isUp = "1"; // 升降序
	private String adultAndChild; // 乘机人
	private String selectTime;
	private String backTime;
	private int page = 1;
	/**
	 * Each request asks for 5 flights, and page is the 1-based page number sent as pageNo.
	 */
	private int pageCount = 5;

	private ArrayList<InternationalFlightListDetailBean> multilList;
	private ArrayList<AirInternationalTicketBean> selectTripList;
	private InternationaMultilListAdapter multilListAdapter; // 多程列表适配器
	private ArrayList<InternationalFlightListDetailBean> addMultilList; // 多程列表添加当前行程数据
	private String lineType, airSpace; // 线路类型，舱位信息
	private String isChildCarry = "037002"; // 是否属于允许携带小孩编码
	/**
	 * Every trip lookup uses this value: selectTripList.get(indexof - 1), index 2, is this leg and
	 * indexof - 2, index 1, is the leg before it.
	 */
	private int indexof = 3; // 当前为第3程

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multipassflight_list);
		commonUtils.setStatusBarColor(this);
		commonUtils.changeStatusBarTextColor(true, ThirdlyInternationalTicketListActivity.this);
		// initMethod reads the intent extras, builds the views and adapters, then resets paging
		// and loads page 1.
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		resetData();

		getThirdlyInternationalTicketListData(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		adultAndChild = getIntent().getStringExtra("adultAndChild");
		lineType = getIntent().getStringExtra("lineType");
		selectTripList = (ArrayList<AirInternationalTicketBean>) getIntent().getSerializableExtra("selectTripList");
		multilList = (ArrayList<InternationalFlightListDetailBean>) getIntent().getSerializableExtra("multilList");
		// Needs multilList to be non-empty and selectTripList to hold at least three legs. The
		// last flight chosen earlier gets its display addresses from the second leg's depots.
		multilList.get(multilList.size() - 1).setStartAddress(selectTripList.get(indexof - 2).getStartListBean().getDepotName());
		multilList.get(multilList.size() - 1).setEndAddress(selectTripList.get(indexof - 2).getEndListBean().getDepotName());
		isChildCarry = getIntent().getStringExtra("isChildCarry");
		airSpace = getIntent().getStringExtra("airSpace");

		pelv_flight_list = (PullToRefreshExpandableListView) findViewById(R.id.pelv_flight_list);
		// BOTH turns on pull-down refresh and pull-up load-more, and onRefresh tells them apart by
		// the current mode.
		pelv_flight_list.setMode(PullToRefreshBase.Mode.BOTH);
		pelv_flight_list.getRefreshableView().setChildDivider(new ColorDrawable(getResources().getColor(R.color.white)));
		lv_multipass_flight = (CustomListView) findViewById(R.id.lv_multipass_flight);
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_multipass_date = (TextView) findViewById(R.id.tv_multipass_date);
		tv_multipass_week = (TextView) findViewById(R.id.tv_multipass_week);

		cb_time = (CheckBox) findViewById(R.id.cb_time);
		cb_price = (CheckBox) findViewById(R.id.cb_price);
		cb_direct = (CheckBox) findViewById(R.id.cb_direct);
		ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);

		mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);

		mList = new ArrayList<>();
		mCabinList = new ArrayList<>();
		addMultilList = new ArrayList<>();
		adapter = new InternationalFlightListAdapter(ThirdlyInternationalTicketListActivity.this, mList, mCabinList);
		pelv_flight_list.getRefreshableView().setAdapter(adapter);
		addListener();

		// The upper list shows the flights already chosen for earlier legs, with index set so the
		// adapter knows which leg is current.
		multilListAdapter = new InternationaMultilListAdapter(multilList, ThirdlyInternationalTicketListActivity.this);
		multilListAdapter.setLineType(lineType); // 设置线路的类型
		multilListAdapter.setIndex(indexof); // index设置为当前的选择的行程
		multilListAdapter.setData(selectTripList);
		lv_multipass_flight.setAdapter(multilListAdapter);

		// 设置初始化状态
		String hhmm = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTripList.get(indexof - 1).getDate()));
		// Price sorting starts checked to match the initial sortType of "0". The header shows this
		// leg's depots, date and weekday.
		cb_price.setChecked(true);
		tv_end.setText(selectTripList.get(indexof-1).getEndListBean().getDepotName());
		tv_start.setText(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
		tv_multipass_date.setText(hhmm);
		tv_multipass_week.setText(commonUtils.getWeek1(selectTripList.get(indexof - 1).getDate()));
	}

	// 添加监听器
	public void addListener() {
		mt_tab_text_right.setOnClickListener(this);
		mt_tab_image_left.setOnClickListener(this);

		// expandableList的其他设置
		pelv_flight_list.getRefreshableView().setSelector(android.R.color.transparent); // 设置列表的selector
		pelv_flight_list.getRefreshableView().setOnGroupClickListener(this);
		pelv_flight_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				// Pull-down refresh clears the list and reloads page 1 with the loading dialog
				// shown.
				if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) { // 当前是下拉刷新
					resetData(); // 初始化数据// 刷新默认展示为第1页
					getThirdlyInternationalTicketListData(true);
				} else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) { // 当前是加载更多
					// Pull-up moves to the next page and appends to it without the dialog. If page
					// 2 fails, the request callback steps page back to 1 so the next pull asks for
					// page 2 again.
					if (YNPULL) { // 判断是否可以加载更多
						page++;
						getThirdlyInternationalTicketListData(false);
					} else {
						pelv_flight_list.onRefreshComplete(); // 如果不能加载更多了，就直接关闭加载框
					}
				}
			}
		});
		pelv_flight_list.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Keeps at most one flight group open, because all groups share the single
				// mCabinList.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						((ExpandableListView) pelv_flight_list.getRefreshableView()).collapseGroup(i);
					}
				}
			}
		});

		// 时间筛选按钮
		cb_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_time.setChecked(true);
				resetData(); // 时间刷新默认展示为第1页
				// Tapping the active sort again flips isUp between "1" and "0". Switching from
				// price to time resets isUp to "1". Example: sortType "0" and isUp "1", tap time
				// gives sortType "1" and isUp "1", tap time again gives isUp "0".
				if ("1".equals(sortType)) { // 当前条件是按时间排序
					if ("1".equals(isUp)) {
						isUp = "0";
					} else if ("0".equals(isUp)) {
						isUp = "1";
					}
				} else if ("0".equals(sortType)) {
					isUp = "1";
				}
				sortType = "1";
				cb_price.setChecked(false);
				resetData(); // 初始化数据// 时间刷新默认展示为第1页
				getThirdlyInternationalTicketListData(true);
			}
		});

		// 价格筛选按钮
		cb_price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_price.setChecked(true);
				resetData(); // 价格刷新默认展示为第1页
				// Same toggle as the time button, mirrored. Repeated taps on price flip isUp,
				// while coming from time sorting starts again at isUp "1".
				if ("0".equals(sortType)) { // 当前条件是按价格排序
					if ("1".equals(isUp)) {
						isUp = "0";
					} else if ("0".equals(isUp)) {
						isUp = "1";
					}
				} else if ("1".equals(sortType)) {
					isUp = "1";
				}
				sortType = "0";
				cb_time.setChecked(false);
				resetData(); // 初始化数据// 价格刷新默认展示为第1页
				getThirdlyInternationalTicketListData(true);
			}
		});

		// 直飞按钮
		cb_direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each change of the check box reloads from page 1 with the new isDirect code.
				if (isChecked) {
					isDirect = "037001"; // 直飞
				} else {
					isDirect = "037002"; // 中转
				}
				resetData(); // 直飞刷新默认展示为第1页
				getThirdlyInternationalTicketListData(true);
			}
		});
	}

	// 前往下一个页面
	private void jumpActivity(){
		// Needs addMultilList to be filled first by searchCabinData. The flight just chosen, at
		// the end of the list, gets this leg's depot names.
		addMultilList.get(addMultilList.size()-1).setStartAddress(selectTripList.get(indexof-1).getStartListBean().getDepotName());
		addMultilList.get(addMultilList.size()-1).setEndAddress(selectTripList.get(indexof-1).getEndListBean().getDepotName());

		Intent intent = null;
		// With more than three legs the fourth-leg list comes next, otherwise cabin selection. The
		// next screen gets addMultilList under the "multilList" key, so it holds every chosen
		// flight including this one.
		if (selectTripList.size() > indexof) {
			// 进入下一程度的列表查询
			intent = new Intent(ThirdlyInternationalTicketListActivity.this, FourthInternationalTicketListActivity.class);
		} else {
			// 进入选择舱位的页面
			intent = new Intent(ThirdlyInternationalTicketListActivity.this, SelectSpaceInternationalActivity.class);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("selectTripList", selectTripList);
		bundle.putSerializable("multilList", addMultilList);
		intent.putExtra("isChildCarry", isChildCarry);
		intent.putExtra("lineType", lineType);
		intent.putExtra("airSpace", airSpace);
		intent.putExtra("adultAndChild", adultAndChild);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 获取第3程的机票列表数据
	private void getThirdlyInternationalTicketListData(Boolean YN_SHOW_LOADING) {
		// Shows the list and hides the empty view before each request, and the response corrects
		// this afterwards.
		ll_no_order.setVisibility(View.GONE);
		pelv_flight_list.setVisibility(View.VISIBLE);
		String url = "http://www.flights.example/airticketapi/api/airTicketQuery/v2/searchFlightList";
		RequestParams params = new RequestParams(url);

		// 出发城市三字码
		String startCityCode3 = selectTripList.get(indexof - 1).getStartListBean().getThreeCityCode();
		// 到达城市三字码
		String arrCityCode3 = selectTripList.get(indexof - 1).getEndListBean().getThreeCityCode();
		// 出发城市编码
		String startCityCode = TextUtils.isEmpty(startCityCode3) ? selectTripList.get(indexof - 1).getStartListBean().getSixCityCode() : startCityCode3;
		// 到达城市编码
		String arrCityCode = TextUtils.isEmpty(arrCityCode3) ? selectTripList.get(indexof - 1).getEndListBean().getSixCityCode() : arrCityCode3;

		// Each city is sent as its three-letter code, or as its six-character code when the
		// three-letter code is empty.
		params.addBodyParameter("startCityCode", startCityCode); // 出发城市代码
		params.addBodyParameter("arrCityCode", arrCityCode); // 到达城市代码
		params.addBodyParameter("date", selectTripList.get(indexof - 1).getDate()); // 起飞时间
		params.addBodyParameter("sortType", sortType); // 排序类型，时间或价格，0价格、1时间
		params.addBodyParameter("isUp", isUp); // 升降序
		params.addBodyParameter("startTime", startTime); // 起飞时间范围_开始
		params.addBodyParameter("endTime", endTime); // 起飞时间范围_结束
		params.addBodyParameter("airWaysCode", airWaysCode); // 航司代码
		params.addBodyParameter("flightModel", flightModel); // 航班型号
		params.addBodyParameter("isDirect", isDirect); // 是否直飞，037001直飞，037002中转
		params.addBodyParameter("pageNo", "" + page); // 第几页
		params.addBodyParameter("pageCount", String.valueOf(pageCount)); // 每页条数
		// Reads the same "airSpace" extra that initView stored in airSpace.
		params.addBodyParameter("cabinClass", getIntent().getStringExtra("airSpace")); // 舱位等级
		// adultAndChild must have the form "adults-children": "2-1" sends adtNum "2" and chdNum
		// "1".
		params.addBodyParameter("adtNum", adultAndChild.split("-")[0]); // 成人数
		params.addBodyParameter("chdNum", adultAndChild.split("-")[1]); // 儿童数
		post("1", params, YN_SHOW_LOADING, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				commonUtils.stopLoadingRing();
				// The first "onError" result reloads page 1 once. Later errors step a load-more
				// page back, end the refresh animation and show the network message.
				if ("onError".equals(result)) { // 网络异常
					if (YN_REREQUEST) {
						resetData(); // 初始化数据
						getThirdlyInternationalTicketListData(true); // 异常只自动请求1次
					} else {
						// Page 1 is never stepped below, so a failed first load stays on page 1.
						if (page > 1) {
							page--;
						}
						pelv_flight_list.onRefreshComplete(); // 数据加载完成
						showContent(R.string.net_erro1);
					}
					YN_REREQUEST = false;
				} else {
					// When CommonMethod.judgmentString flags the extracted string, nothing is
					// added and a load-more page is stepped back.
					String jsonArrayString = CommonMethod.analysisJSON1(result);
					if (!CommonMethod.judgmentString(jsonArrayString)) {
						InternationalFlightListBean bean = GsonUtil.parse(jsonArrayString, InternationalFlightListBean.class);
						if (bean != null) {
							ArrayList<InternationalFlightListDetailBean> mNewList = bean.getFlightList();
							if (mNewList != null) {
								// An empty page marks the end of the results for load-more, while
								// a non-empty page keeps load-more on.
								if (mNewList.size() > 0) { // 有加载到数据
									yesLoadData(); // 刷新有数据
								} else { // 没有加载到数据
									noLoadData(); // 刷新无数据
								}
								// New flights are appended, because refreshes have already emptied
								// mList through resetData.
								mList.addAll(mNewList);
							} else {
								if (page > 1) {
									page--;
								}
							}
						}
					} else {
						if (page > 1) {
							page--;
						}
					}

					// The empty view depends on the whole accumulated list, so an empty later page
					// still leaves earlier results on screen.
					if (mList.size() > 0) {
						ll_no_order.setVisibility(View.GONE);
						pelv_flight_list.setVisibility(View.VISIBLE);
					} else {
						pelv_flight_list.setVisibility(View.GONE);
						ll_no_order.setVisibility(View.VISIBLE);
					}

					adapter.notifyDataSetChanged(); // 刷新adapter
					pelv_flight_list.onRefreshComplete(); // 数据加载完成
				}
			}
		});
	}

	// 查舱位数
	@SuppressLint("NewApi")
	private void searchCabinData(final int groupPosition) {
		// Clears the cabins first so the adapter never shows another flight's cabins while this
		// request is pending.
		mCabinList.clear();

		String url = "http://www.flights.example/airticketapi/api/airTicketQuery/v1/searchCabinPriceList";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("segmentId", mList.get(groupPosition).getSegmentId()); // 航段标识
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String resultString) {
				try {
					// The response nests a JSON string under values.result, so it is parsed a
					// second time for code and msg and mapped to the bean with Gson.
					JSONObject jbo = new JSONObject(resultString).getJSONObject("values");
					String result = jbo.getString("result");
					JSONObject jobj = new JSONObject(result);
					String code = jobj.getString("code");
					InternationalCabinDataBean bean = GsonUtil.parse(result, InternationalCabinDataBean.class);
					if ("000000".equals(code)) {
						// 数据填充到当前的多程列表最后1个
						addMultilList.clear();
						addMultilList.addAll(multilList);
						addMultilList.add(mList.get(groupPosition));
						if (bean != null) {
							int size = bean.getCabinList().size();
							// More than one cabin gives the adapter the trip context and expands
							// the row so the user can pick. Exactly one cabin skips that step.
							if (size > 1) {
								mCabinList.addAll(bean.getCabinList());
								adapter.setData(selectTripList, addMultilList, isChildCarry, lineType, airSpace, groupPosition, indexof, selectTime, backTime,adultAndChild);
								adapter.notifyDataSetChanged();
								((ExpandableListView) pelv_flight_list.getRefreshableView()).expandGroup(groupPosition, true);
							} else if (size == 1) {
								// Index indexof - 1 is 2, which is the flight appended above when
								// multilList holds the two earlier legs. The order type is set
								// from lineType before moving on.
								addMultilList.get(indexof - 1).setCabin(bean.getCabinList().get(size - 1));
								if ("goAndBackInternational".equals(lineType)) {
									addMultilList.get(indexof - 1).setOrderType("A08002");
								}else if("internationalMultiPath".equals(lineType)){
									addMultilList.get(indexof - 1).setOrderType("A08004");
								}
								jumpActivity();
							} else {
								showContent("暂无可提供舱位");// error
							}
						} else {
							showContent(jobj.getString("msg"));// error
						}
					} else {
						showContent(jobj.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(R.string.net_erro1);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 903 is both the request code used for the filter screen and the result code that screen
		// must return.
		if (requestCode == 903 && resultCode == 903) {
			String flyTime = data.getStringExtra("flyTime");
			// The value "不限" clears the range. Any other value must be a hyphen-separated pair,
			// split into startTime and endTime.
			if ("不限".equals(flyTime)) {
				startTime = "";
				endTime = "";
			} else {
				startTime = flyTime.split("-")[0];
				endTime = flyTime.split("-")[1];
			}

			// The plane type and airline code also map "不限" to an empty string, so no filter is
			// sent for that field.
			flightModel = data.getStringExtra("planeType"); // 机型名称
			if ("不限".equals(flightModel)) {
				flightModel = "";
			}
			airWaysCode = data.getStringExtra("planeCompanyCode"); // 航司代码
			if ("不限".equals(airWaysCode)) {
				airWaysCode = "";
			}
			// Every filter change reloads from page 1.
			resetData();
			getThirdlyInternationalTicketListData(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mt_tab_image_left:
			finish();
			break;
		case R.id.mt_tab_text_right:
			Intent intent = new Intent(ThirdlyInternationalTicketListActivity.this, InternationalFlightFilterConditionActivity.class);
			Bundle bundle = new Bundle();// 创建Bundle对象
			// Hands the flights loaded so far to the filter screen.
			bundle.putSerializable("mList", mList);
			intent.putExtras(bundle);// 装入数据
			startActivityForResult(intent, 903);
			break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// The tap is consumed and nothing is fetched until the user is logged in.
		if (!CommonMethod.YNUserBackBoolean(context)) { // 判断用户是否已经登录
			CommonMethod.toLogin1(this);
			return true;
		} else {
			// When the stored "isDataComplata" value is "1", the user is sent to the profile
			// screen instead of opening cabins.
			if ("1".equals(SaveData.getName2(context, "isDataComplata"))) {
				showContent(getResources().getString(R.string.ws_data));
				startActivity(new Intent(context, UserMyDataActivity.class));
				return true;
			}
		}

		// Returning true stops the list from expanding on its own. An open row collapses, and a
		// closed one only expands after searchCabinData gets more than one cabin.
		if (parent.isGroupExpanded(groupPosition)) {
			parent.collapseGroup(groupPosition);
		} else {
			adapter.setPosition(groupPosition);
			searchCabinData(groupPosition);
		}
		return true;
	}

	private void resetData() {
		// Returns to page 1, turns load-more back on, empties both lists and refreshes the
		// adapter, so the next request starts from an empty list.
		page = 1;
		YNPULL = true;
		if (mList != null) {
			mList.clear();
		}
		if (mCabinList != null) {
			mCabinList.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void yesLoadData() {
		YNPULL = true;
		// Only the bottom (load-more) labels change, and the proxy takes false for the start
		// layouts and true for the end layouts.
		pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_header_hint_pull_to_load));
		pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_header_hint_loading));
		pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_ready));
	}

	private void noLoadData() {
		// Turns off load-more and sets every bottom label to the end-of-list text, so a pull-up
		// only shows that text and closes.
		YNPULL = false;
		pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
		pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
		pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
	}
}
