/*
 * Shows a list of countries and regions with a side letter bar for jumping through it, and returns
 * the entry the user taps to the caller. initMethod has to run initView first, because addListener
 * attaches to the bar and adapter it creates, and only then does loading start. Loading is
 * chained: the hot list is fetched and appended first, and its callback requests the full list, so
 * hot entries always come before the rest. A tap puts the chosen GjNumberBean in the result intent
 * and finishes the screen.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.bean.GjNumberBean;
import com.garvemex.app.common.bean.GjNumberListBean;
import com.garvemex.app.common.bean.HotNationListBean;
import com.garvemex.app.common.bean.NationalityListBean;
import com.garvemex.app.common.train.adapter.ChooseCountryAndRegionCityListAdapter;
import com.garvemex.app.common.train.view.ChooseCountryAndRegionSideLetterBar;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ChooseCountryAndRegionActivity extends BaseActivity {

	private ListView listview_all_city;// 全部城市
	private ChooseCountryAndRegionSideLetterBar side_letter_bar;
	private ChooseCountryAndRegionCityListAdapter mCityAdapter;
	/**
	 * Data shown by the adapter, cleared at the start of each load. After loading, each entry's
	 * gjPinyin holds the section label assigned here, not its value from the server.
	 */
	private ArrayList<GjNumberBean> mAllCities;

	/**
	 * Used as the result code in setResult, not as a request code, so a caller checks for 901 in
	 * its result callback.
	 */
	public static final int CHOOSE_CITY = 901;// 国家编号选择码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_choose_country_region);
		initMethod();
	}

	@Override
	protected void initMethod() {
		this.initView();
		this.addListener();
		getQueryHotNationalityList();
	}

	private void addListener() {
		// 右侧字母监听
		side_letter_bar.setOnLetterChangedListener(new ChooseCountryAndRegionSideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String firstLetter) {
				// Scrolls the list to the position the adapter reports for the touched letter.
				int selectPosition = mCityAdapter.getLetterPosition(firstLetter);
				listview_all_city.setSelection(selectPosition);// 选择到首字母出现的位置
			}
		});
		// 城市点击
		mCityAdapter.setOnCityClickListener(new ChooseCountryAndRegionCityListAdapter.OnCityClickListener() {

			@Override
			public void onCityClick(GjNumberBean gjNumberBean) {
				Intent intent = new Intent();
				// putExtra needs GjNumberBean to be Serializable or Parcelable, and the caller
				// reads it back under the key gjNumberBean.
				intent.putExtra("gjNumberBean", gjNumberBean);
				ChooseCountryAndRegionActivity.this.setResult(CHOOSE_CITY, intent);
				ChooseCountryAndRegionActivity.this.finish();
			}
		});
	}

	@Override
	protected void initView() {
		mAllCities = new ArrayList<GjNumberBean>();
		listview_all_city = (ListView) this.findViewById(R.id.listview_all_city);
		side_letter_bar = (ChooseCountryAndRegionSideLetterBar) this.findViewById(R.id.side_letter_bar);
		mCityAdapter = new ChooseCountryAndRegionCityListAdapter(this, mAllCities);
		listview_all_city.setAdapter(mCityAdapter);
	}

	// 获取热门查询
	private void getQueryHotNationalityList() {
		// Clearing first keeps a reload from adding the same entries twice.
		mAllCities.clear();
		RequestParams params = new RequestParams("http://api.ticketapp.example/pubserviceapi/api/tPubNationality/v1/queryHoteNationality");
		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if (!"000000".endsWith(result)) {
					String json = CommonMethod.analysisJSON1(result);
					if (!TextUtils.isEmpty(json)) {
						HotNationListBean bean = GsonUtil.parse(json, HotNationListBean.class);
						if (bean != null) {

							// Every hot entry is relabelled 热门 in gjPinyin, so all hot entries
							// share one section label.
							ArrayList<GjNumberBean> listNum = bean.getHoteNationalityMap();// 获取到热门国家

							for (@SuppressWarnings("unused")
							GjNumberBean numberBean : listNum) {
								for (GjNumberBean bean1 : listNum) {
									bean1.setGjPinyin("热门");
								}
							}
							mAllCities.addAll(listNum);
							// The full list is requested only from here. If the hot response is
							// empty, fails to parse or yields a null bean, the full list is never
							// loaded.
							getQueryNationalityList();
						}
					}
				}
			}
		});
	}

	/** 获取全部国家列表 */
	private void getQueryNationalityList() {
		RequestParams params = new RequestParams("http://api.ticketapp.example/pubserviceapi/api/tPubNationality/v1/queryNationalityList");
		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if (!"000000".endsWith(result)) {
					String json = CommonMethod.analysisJSON1(result);
					if (!TextUtils.isEmpty(json)) {
						NationalityListBean bean = GsonUtil.parse(json, NationalityListBean.class);
						if (bean != null) {
							List<GjNumberListBean> superListBeans = bean.getNationalityList();
							for (GjNumberListBean gjNumberListBean : superListBeans) {
								ArrayList<GjNumberBean> listNum = gjNumberListBean.getGjNumberList();
								for (GjNumberBean bean1 : listNum) {
									// Each country takes its group's nationalityNumber as
									// gjPinyin, so entries carry their group's label rather than a
									// per-entry value.
									bean1.setGjPinyin(gjNumberListBean.getNationalityNumber());
								}
								mAllCities.addAll(gjNumberListBean.getGjNumberList());
							}
						}
						// The adapter is refreshed only here, so the hot entries added earlier
						// appear in the same update as the full list. This runs whenever the JSON
						// is non-empty, even if parsing produced no bean.
						mCityAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

}
