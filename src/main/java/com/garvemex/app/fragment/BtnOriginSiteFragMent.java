/*
 * Loads a two-level list of groups and child entries from the server and shows it in an expandable
 * list. Tapping a child saves the choice as a row in the local "city" table and hands it back to
 * the hosting activity as a City. onActivityCreated runs three steps in order: initView finds the
 * list, getSiteData loads it, and onClick wires up the tap handler. The isOpen array is shared by
 * the adapter and the expand and collapse listeners, and it is rebuilt on each successful load.
 */
package com.garvemex.app.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.adapter.BtnOriginCityAdapter;
import com.garvemex.app.bean.City;
import com.garvemex.app.bean.CityQueryAll;
import com.garvemex.app.myview.CustomExpandableListView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.SQLHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BtnOriginSiteFragMent extends BaseFragment {
	private View view;
	
	private CustomExpandableListView listStation1;
	private List<CityQueryAll> allQueryAlls;
	/**
	 * One flag per group, indexed by group position. It exists only after a successful load, and
	 * the listeners that write to it are attached only at that point.
	 */
	private boolean[] isOpen;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.btnoriginsitefragment, container, false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// Passing true permits one retry if the load fails.
		getSiteData(true);
		onClick();
	}
	@Override
	protected void initView() {
		listStation1=(CustomExpandableListView)view.findViewById(R.id.listStation1);
		allQueryAlls=new ArrayList<CityQueryAll>();
	}
	/**
	 * 城市参数点击
	 */
	private void onClick(){
		listStation1.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The saved row holds the child's index, the group's fcode and fname, and the
				// child's name and code.
				ContentValues cValues = new ContentValues();
				cValues.put("num", childPosition);
				cValues.put("fcode", allQueryAlls.get(groupPosition).getFcode());
				cValues.put("fname", allQueryAlls.get(groupPosition).getFname());
				cValues.put("name", allQueryAlls.get(groupPosition).getList().get(childPosition).getName());
				cValues.put("code", allQueryAlls.get(groupPosition).getList().get(childPosition).getCode());
				SQLHelp.insertData(getContext(), "city", cValues);
				// The City carries the same four values as the saved row, minus the child index.
				City city=new City(allQueryAlls.get(groupPosition).getFcode(),allQueryAlls.get(groupPosition).getFname(),
						allQueryAlls.get(groupPosition).getList().get(childPosition).getName(),
						allQueryAlls.get(groupPosition).getList().get(childPosition).getCode());
				Intent intent = new Intent(); 
				intent.putExtra("city", city);
				((Activity) getContext()).setResult(902, intent);
				((Activity) getContext()).finish();
				return false;
			}
		});
	}
	
	/**
	 * 获取城市站点信息
	 */
	private void getSiteData(Boolean YN){
		RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/openapi/queryStartStation.action");
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The first failure, including JSON errors below, requests once more with false; a
				// failure of that request asks no more.
				if ("onError".equals(result)) {
					showContent("获取数据失败，尝试重新获取！");
					if (YN) {
						getSiteData(false);
					}
				} else {
					try {
						JSONObject jsonO=new JSONObject(result);
						// The reply must be an object whose "values" holds a "list". If either key
						// is missing, get throws JSONException, which leads to the retry path
						// below.
						JSONObject job=(JSONObject) jsonO.get("values");
						String resultList=job.get("list").toString();
						allQueryAlls.clear();
						// The field now points to the newly parsed list, so the adapter created
						// below receives that list.
						allQueryAlls = new Gson().fromJson(resultList,new TypeToken<List<CityQueryAll>>(){}.getType());
						// The array length equals the group count, so a group position is also an
						// index into isOpen. For example, 5 groups give flags 0 to 4, all starting
						// false.
						isOpen = new boolean[allQueryAlls.size()];//判断组是否被打开
						listStation1.setOnGroupCollapseListener(mOnGroupCollapseListener);
						listStation1.setOnGroupExpandListener(mOnGroupExpandListener);
						// Passing null removes the default group arrow.
						listStation1.setGroupIndicator(null);
						BtnOriginCityAdapter adapter=new BtnOriginCityAdapter(getContext(), allQueryAlls,isOpen);
						listStation1.setAdapter(adapter);
					} catch (JSONException e) {
						showContent("获取数据失败，尝试重新获取！");
						if (YN) {
							getSiteData(false);
						}
						e.printStackTrace();
					}
				}
			}
		});
	}
	//两个展开的监听
	ExpandableListView.OnGroupCollapseListener mOnGroupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {
		@Override
		public void onGroupCollapse(int groupPosition) {
			// The adapter holds this same array, so it sees the change.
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
