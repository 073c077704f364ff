/*
 * Lets the user pick a city or depot and returns it to the hosting activity. There are three
 * sources: recent picks kept in a local SQL table, a grouped city list loaded from the server into
 * an expandable list, and a live name search. A pick from the search list or the grouped list is
 * first added to the history table. Every pick is then passed back as a City extra with result
 * code 902, and the activity finishes. The table field, chosen in init from
 * BtnOriginActivity.select, must be set before history is read or written.
 */
package com.garvemex.app.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.activity.BtnOriginActivity;
import com.garvemex.app.adapter.BtnOriginCityAdapter;
import com.garvemex.app.adapter.ShowCityAdapter;
import com.garvemex.app.bean.City;
import com.garvemex.app.bean.CityQueryAll;
import com.garvemex.app.bean.Tdepot;
import com.garvemex.app.bean.TwoLevel;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.CustomExpandableListView;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.SQLHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BtnOriginCityFragMent extends BaseFragment {
	private View view;
	private ClearEditText searchEditText;
	private TextView my_city;
	private CustomExpandableListView listStation1;
	private List<CityQueryAll> cityQueryAlls;
	private TextView layout_tv1, layout_tv2, layout_tv3, layout_tv4;
	private CustomListView lvCustomerInfo;
	private ShowCityAdapter adapter;
	List<Tdepot> showCity;
	List<City> historyList;
	/**
	 * Name of the history table: "city" when BtnOriginActivity.select is "start", "endcity" when
	 * it is "end". It stays null for any other value.
	 */
	private String table = null;
	/**
	 * The four history slots, in the order layout_tv1 to layout_tv4. Slot i shows the i-th most
	 * recent record.
	 */
	List<TextView> TVlist;
	/**
	 * One expanded flag per group in cityQueryAlls. It is replaced on each successful load,
	 * updated by the expand and collapse listeners, and shared with the grouped-list adapter.
	 */
	private boolean[] isOpen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.btnorigincityfragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters here. initView finds the views that init and OnClick use, and init sets
		// table before getHistoryCity queries it.
		initView();
		init();
		getHistoryCity();

		// Passing true allows one automatic retry if this first load fails.
		getAddressList(true);

		OnClick();
	}

	@Override
	protected void initView() {
		searchEditText = (ClearEditText) view.findViewById(R.id.searchEditText);
		my_city = (TextView) view.findViewById(R.id.my_city);
		listStation1 = (CustomExpandableListView) view.findViewById(R.id.listStation1);

		lvCustomerInfo = (CustomListView) view.findViewById(R.id.lvCustomerInfo);

		TVlist = new ArrayList<TextView>();

		layout_tv1 = (TextView) view.findViewById(R.id.layout_tv1);
		TVlist.add(layout_tv1);
		layout_tv2 = (TextView) view.findViewById(R.id.layout_tv2);
		TVlist.add(layout_tv2);
		layout_tv3 = (TextView) view.findViewById(R.id.layout_tv3);
		TVlist.add(layout_tv3);
		layout_tv4 = (TextView) view.findViewById(R.id.layout_tv4);
		TVlist.add(layout_tv4);

	}

	private void init() {
		new GetAddressInfo(getContext(), new GetAddressInfo.backAddressInfo() {

			@Override
			public void backAMapLocation(AMapLocation amapLocation) {
				// Shows the city of the location reported by the callback.
				my_city.setText(amapLocation.getCity());
			}
		});
		cityQueryAlls = new ArrayList<CityQueryAll>();

		showCity = new ArrayList<Tdepot>();
		// The adapter keeps this same list instance. The search callback clears and refills it in
		// place, so notifyDataSetChanged is enough to refresh the rows.
		adapter = new ShowCityAdapter(getContext(), showCity);
		lvCustomerInfo.setAdapter(adapter);

		if ("start".equals(BtnOriginActivity.select)) {
			table = "city";
		} else if ("end".equals(BtnOriginActivity.select)) {
			table = "endcity";
		}
	}

	private void OnClick() {
		lvCustomerInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				ContentValues cValues = new ContentValues();
				// A search result has only a depot, so its code fills both fcode and code and its
				// name fills both fname and name. num records the row position.
				cValues.put("num", arg2);
				cValues.put("fcode", showCity.get(arg2).getDepotCode());
				cValues.put("fname", showCity.get(arg2).getDepotName());
				cValues.put("name", showCity.get(arg2).getDepotName());
				cValues.put("code", showCity.get(arg2).getDepotCode());
				// The pick is saved to history before the activity is closed, so it appears next
				// time the screen opens.
				SQLHelp.insertData(getContext(), table, cValues);
				City city = new City(showCity.get(arg2).getDepotCode(), showCity.get(arg2).getDepotName(),
						showCity.get(arg2).getDepotName(), showCity.get(arg2).getDepotCode());
				Intent intent = new Intent();
				intent.putExtra("city", city);
				((Activity) getContext()).setResult(902, intent);
				((Activity) getContext()).finish();
			}
		});

		for (int i = 0; i < TVlist.size(); i++) {
			final int item = i;
			TVlist.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the City that getHistoryCity stored on this slot. Empty slots
					// have no tag, and those taps, like taps on a City with an empty name, do
					// nothing.
					City city = (City) TVlist.get(item).getTag();
					if (city != null && !"".equals(city.getName())) {
						Intent intent = new Intent();
						intent.putExtra("city", city);
						((Activity) getContext()).setResult(902, intent);
						((Activity) getContext()).finish();
					}

				}
			});
		}

		listStation1.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// The group supplies fcode and fname, and the tapped child supplies name and code.
				ContentValues cValues = new ContentValues();
				cValues.put("num", childPosition);
				cValues.put("fcode", cityQueryAlls.get(groupPosition).getFcode());
				cValues.put("fname", cityQueryAlls.get(groupPosition).getFname());
				cValues.put("name", cityQueryAlls.get(groupPosition).getList().get(childPosition).getName());
				cValues.put("code", cityQueryAlls.get(groupPosition).getList().get(childPosition).getCode());
				SQLHelp.insertData(getContext(), table, cValues);
				City city = new City(cityQueryAlls.get(groupPosition).getFcode(),
						cityQueryAlls.get(groupPosition).getFname(),
						cityQueryAlls.get(groupPosition).getList().get(childPosition).getName(),
						cityQueryAlls.get(groupPosition).getList().get(childPosition).getCode());
				Intent intent = new Intent();
				intent.putExtra("city", city);
				((Activity) getContext()).setResult(902, intent);
				((Activity) getContext()).finish();
				// Returning false leaves the click marked as not consumed.
				return false;
			}
		});

		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The query is trimmed, so surrounding spaces neither count toward the length
				// checks nor reach the server.
				String zjm = searchEditText.getText().toString().trim();
				// A search needs at least two characters. Shorter text clears the results list
				// instead.
				if (zjm != null && !"".equals(zjm) && zjm.length() > 1) {
					View view = getActivity().getWindow().peekDecorView();
					// The keyboard is hidden only from three characters on. For example, "ab"
					// searches with the keyboard still shown, while "abc" searches and hides it.
					if (view != null && zjm.length() >= 3) {
						InputMethodManager inputmanger = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}

					// A request is sent on every qualifying text change. Each response that
					// arrives then replaces the shown results.
					RequestParams params = new RequestParams(
							"http://203.0.113.10:8099/prisptsweb/com/yxd/pris/openapi/depotQueryByName.action");
					params.addBodyParameter("type", "1");
					params.addBodyParameter("flag", "1");
					params.addBodyParameter("InputStr", zjm);
					post(params, false, new Net_Base.SuccessCallback() {

						@Override
						public void onSuccess(String result) {
							// The callback passes the string "onError" on failure. A search
							// failure just leaves the current results on screen.
							if (!"onError".equals(result)) {
								try {
									JSONObject jsonObject = new JSONObject(result);
									JSONObject values = (JSONObject) jsonObject.get("values");
									// Matches are read from values.resultList as a JSON array of
									// Tdepot.
									String resultJson = values.get("resultList").toString();
									showCity.clear();
									List<Tdepot> showCityS = new Gson().fromJson(resultJson,
											new TypeToken<List<Tdepot>>() {
									}.getType());
									showCity.addAll(showCityS);
									adapter.notifyDataSetChanged();

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});

				} else {
					showCity.clear();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	// 获取历史记录
	private void getHistoryCity() {
		historyList = new ArrayList<City>();
		Cursor cursor = SQLHelp.queryDatas(getContext(), table);

		// Columns 1 to 4 of each row feed the City constructor in order, and column 0 is not read.
		while (cursor.moveToNext()) {
			City city = new City(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));

			historyList.add(city);
		}
		cursor.close();
		if (historyList.size() == 0) {
			// With no history, only the first slot shows the placeholder. No tags are set, so
			// every slot ignores taps.
			layout_tv1.setText("暂无记录");
		} else {
			for (int i = 0; i < historyList.size(); i++) {
				if (i < TVlist.size()) {
					// Rows are shown newest-last-first. With 6 rows, slot 0 shows index 5 and slot
					// 3 shows index 2. Indices 1 and 0 get no slot because the loop skips i of 4
					// and above.
					TVlist.get(i).setText(historyList.get(historyList.size() - 1 - i).getName());
					TVlist.get(i).setTag(historyList.get(historyList.size() - 1 - i));
				}
			}
		}
	}

	/**
	 * A server error or a JSON error shows a message and, only when YN is true, calls this method
	 * again with false. That gives at most one retry, and a second failure only shows the message.
	 */
	private void getAddressList(Boolean YN) {
		RequestParams params = new RequestParams(
				"http://203.0.113.10:8099/prisptsweb/com/yxd/pris/openapi/cityQueryAll.action");
		params.addBodyParameter("isStation", "true");
		post(params, YN, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent("获取数据失败，尝试重新获取！");
					if (YN) {
						getAddressList(false);
					}
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject values = (JSONObject) jsonObject.get("values");
						String resultList = values.get("list").toString();
						cityQueryAlls.clear();
						// The field is reassigned to a new list, so the child-click listener,
						// which reads the field, sees the fresh groups.
						cityQueryAlls = new Gson().fromJson(resultList, new TypeToken<List<CityQueryAll>>() {
						}.getType());
						// A new array of false flags sized to the group count. It is built before
						// the adapter so that the adapter and both listeners use the same array.
						isOpen = new boolean[cityQueryAlls.size()];
						listStation1.setOnGroupCollapseListener(mOnGroupCollapseListener);
						listStation1.setOnGroupExpandListener(mOnGroupExpandListener);
						listStation1.setGroupIndicator(null);
						BtnOriginCityAdapter adapter = new BtnOriginCityAdapter(getContext(), cityQueryAlls, isOpen);
						listStation1.setAdapter(adapter);

					} catch (JSONException e) {
						showContent("获取数据失败，尝试重新获取！");
						if (YN) {
							getAddressList(false);
						}
						e.printStackTrace();
					}

				}
			}
		});
	}

	ExpandableListView.OnGroupCollapseListener mOnGroupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {

		@Override
		public void onGroupCollapse(int groupPosition) {
			// Indexed by group position. The listeners are registered only after a successful load
			// has created isOpen.
			isOpen[groupPosition] = false;
		}
	};
	ExpandableListView.OnGroupExpandListener mOnGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {

		@Override
		public void onGroupExpand(int groupPosition) {
			isOpen[groupPosition] = true;
		}
	};
}
