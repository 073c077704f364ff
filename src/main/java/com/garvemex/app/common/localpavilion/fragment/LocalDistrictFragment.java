/*
 * Shows a paged, searchable list of places filtered by province, city and name, with the region
 * preset from a stored location code whenever the fragment resumes. getData derives province and
 * city codes from that code, loads the province list (and from it the city list) to set the header
 * labels, then reloads the first page through getPlaceInfoList. The province and city pop-ups, the
 * search button, clearing the search box and pull-to-refresh all change the shared filter fields,
 * call resetData and then getPlaceInfoList. The order matters because every list request reads
 * provinceCode, cityCode, placeName and page at the moment it is built. Pull-up paging goes
 * through the handler, which only advances page while YNPULL is true.
 */
package com.garvemex.app.common.localpavilion.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.localpavilion.adapter.LocalDistrictAdapter;
import com.garvemex.app.common.localpavilion.adapter.SpecialCityAdapter;
import com.garvemex.app.common.localpavilion.adapter.SpecialProvinceAdapter;
import com.garvemex.app.common.localpavilion.bean.Data;
import com.garvemex.app.common.localpavilion.bean.PlaceInfoList;
import com.garvemex.app.common.localpavilion.bean.PlaceListBean;
import com.garvemex.app.common.localpavilion.bean.ProvinceListBean;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class LocalDistrictFragment extends BaseFragment{

	private Boolean YNPULL=true;//是否还有更多数据
	private ILoadingLayout endLabels;
	private View view;
	private PullToRefreshListView lv_place;
	private RelativeLayout rl_empty_view;
	private TextView tv_message,tv_search,tv_province,tv_city;
	private ClearEditText et_search;
	private LinearLayout ll_province,ll_city;
	private SpecialProvinceAdapter provinceAdapter;
	private SpecialCityAdapter cityAdapter;

	private LocalDistrictAdapter adapter;
	/**
	 * page is 1-based and sent as pageNo; a response with fewer than pageSize rows (6) is taken as
	 * the last page.
	 */
	private int page=1,pageSize=6;
	private PopupWindow provincePopupWindow,cityPopupWindow;
	private List<Data> provinceListData,cityListData;
	private List<PlaceInfoList> localLibrary;
	/**
	 * An empty provinceCode, cityCode or placeName is sent as an empty parameter and stands for
	 * the "all" choice; areaCode is the six-character code read back from SaveData.
	 */
	private String placeName,provinceName,cityName,provinceCode,cityCode,areaCode;
	private ImageView iv_back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation, so it must be detached from its old
		// parent before being returned, since an Android view can have only one parent.
		if (view!=null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent!=null) {
				parent.removeView(view);
			}
		}else {
			view=inflater.inflate(R.layout.fragment_district_main, container, false);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs only once because the view is reused; without this guard listeners and
		// adapters would be rebuilt on an already initialised view.
		if (adapter == null) {
			initView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume discards the current search and filters and reloads from the stored
		// location, so returning to this screen always starts on page 1.
		getData();
	}

	private void getData() {
		placeName="";
		areaCode= SaveData.getString(getActivity(), "amapLocation.adCode","");
		// Example: a stored code 330106 gives provinceCode 330000 and cityCode 330100; any code
		// that is not exactly six characters falls back to the "all" labels and empty codes.
		if (!TextUtils.isEmpty(areaCode) && areaCode.length()==6){
			provinceCode=areaCode.substring(0,2)+"0000";
			cityCode=areaCode.substring(0,4)+"00";
			getProvinceList(true);
		}else{
			//若获取不到区域使全部
			tv_province.setText("全部");
			tv_city.setText("全部");
			provinceCode="";
			cityCode="";
			getProvinceList(false);
		}
		// The list request is sent at once with the derived codes, without waiting for the
		// province and city requests, which only set labels and fill the pop-up data.
		resetData();
		getPlaceInfoList(true);
	}

	/**
	 * Replaces provinceListData with the server's provinces and, when the stored area code is
	 * valid, sets the province label and provinceName from the entry whose code matches. Only when
	 * the boolean argument is true does it go on to load that province's cities.
	 */
	private void getProvinceList(final boolean YN){
		RequestParams rp=new RequestParams("http://www.app.example/placeapi/api/region/v1/getProvinceList");
		getAsJsonContent(rp, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The callback signals a network failure with the literal string "onError" instead
				// of a separate method.
				if("onError".equals(result)){
					showContent(R.string.net_erro);
				}else{
					try {
						if(result!=null){
							GsonUtil gson=new GsonUtil();
							ProvinceListBean bean=gson.parse(result, ProvinceListBean.class);
							// Any response code other than "000000" shows a generic error and
							// leaves the province list unchanged.
							if("000000".equals(bean.getCode())){
								if (provinceListData!=null){
									provinceListData.clear();
								}
								provinceListData.addAll(bean.getData());
								if (!TextUtils.isEmpty(areaCode) && areaCode.length()==6) {
									provinceCode = areaCode.substring(0, 2) + "0000";
									// The loop does not stop at the first match, so with duplicate
									// codes the last matching name wins.
									for(Data data:provinceListData){
										if (provinceCode.equals(data.getAreaCode())){
											tv_province.setText(data.getAreaName());
											provinceName=data.getAreaName();
										}
									}
									if (YN){
										getCityList(provinceCode);
									}
								}
							}else{
								showContent(R.string.net_erro2);
							}
						}else{
							showContent(R.string.net_erro2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Fills cityListData with the cities of PCode, parsed with the same bean type as provinces,
	 * and sets the city label only when cityCode still holds the value derived from the location.
	 */
	private void getCityList(String PCode){
		RequestParams rp=new RequestParams("http://www.app.example/placeapi/api/region/v1/getCityList");
		rp.addParameter("provinceCode",PCode);
		getAsJsonContent(rp, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if("onError".equals(result)){
					showContent(R.string.net_erro);
				}else{
					try {
						if(result!=null){
							GsonUtil gson=new GsonUtil();
							ProvinceListBean bean=gson.parse(result, ProvinceListBean.class);
							if("000000".equals(bean.getCode())){
								if (cityListData!=null){
									cityListData.clear();
								}
								cityListData.addAll(bean.getData());
								// After a manual province pick cityCode is "", so this check fails
								// and the city label stays "全部" set by that pick rather than being
								// overwritten by the location's city.
								if (!TextUtils.isEmpty(areaCode) && areaCode.length()==6 && (areaCode.substring(0, 4) + "00").equals(cityCode)) {
									for(Data data:cityListData){
										if (cityCode.equals(data.getAreaCode())){
											tv_city.setText(data.getAreaName());
											cityName=data.getAreaName();
										}
									}
								}
							}else{
								showContent(R.string.net_erro2);
							}
						}else{
							showContent(R.string.net_erro2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void initView() {
		provinceListData=new ArrayList<>();
		cityListData=new ArrayList<>();
		localLibrary=new ArrayList<PlaceInfoList>();
		lv_place=(PullToRefreshListView) view.findViewById(R.id.lv_place);
		rl_empty_view=(RelativeLayout)view.findViewById(R.id.rl_empty_view);
		tv_message=(TextView)view.findViewById(R.id.tv_message);
		tv_search=(TextView)view.findViewById(R.id.tv_search);
		et_search=(ClearEditText) view.findViewById(R.id.et_search);
		et_search.setHint("搜索地方馆");
		tv_message.setText("暂无数据");
		tv_province=(TextView)view.findViewById(R.id.tv_province);
		tv_city=(TextView)view.findViewById(R.id.tv_city);
		iv_back=(ImageView)view.findViewById(R.id.iv_back);

		ll_province=(LinearLayout)view.findViewById(R.id.ll_province);
		ll_city=(LinearLayout)view.findViewById(R.id.ll_city);

		iv_back.setVisibility(View.INVISIBLE);

		adapter=new LocalDistrictAdapter(getActivity(),localLibrary);
		lv_place.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// endLabels receives the loading layout that getPlaceInfoList relabels once no more pages
		// remain; listener2 sends the pull gestures to the handler.
		endLabels= CommonMethod.refreshSetListView(lv_place, endLabels, listener2);

		ll_province.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectProvincePop();
			}
		});
		ll_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The city picker needs a chosen province because its list comes from getCityList
				// for that province.
				if (!TextUtils.isEmpty(provinceCode)) {
					selectCityPop();
				}else{
					showContent("请选择省");
				}
			}
		});
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A search clears both region codes so it covers all regions, though the province
				// and city labels are not changed here.
				placeName=et_search.getText().toString();
				provinceCode="";
				cityCode="";
				// An empty query only shows a prompt; the current list and page stay as they are.
				if (TextUtils.isEmpty(placeName)){
					showContent("请输入地方馆名称");
				}else{
					resetData();
					getPlaceInfoList(true);
				}
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// This runs on every edit but acts only when the box becomes empty (after
				// trimming), then calls getData to restore the location filters and reload.
				placeName=s.toString().trim();
				if (TextUtils.isEmpty(placeName)){
					getData();
				}
			}
		});
	}

	/**
	 * Puts paging back to page 1 and empties the shown list, so the next request's rows replace
	 * rather than append; call it before any first-page load.
	 */
	private void resetData() {
		page=1;
		if(localLibrary!=null){
			localLibrary.clear();
		}
		if (adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a full-screen pop-up listing provinceListData; picking a province resets the city to
	 * all, reloads cities and reloads the place list.
	 */
	public void selectProvincePop() {
		View view = LayoutInflater.from(context).inflate(R.layout.item_select_province_popup, null);
		TextView tvCancel= (TextView) view.findViewById(R.id.tv_cancel);
		TextView tvConfirm= (TextView) view.findViewById(R.id.tv_confirm);
		TextView tvAll= (TextView) view.findViewById(R.id.tv_all);
		TextView tvProvince= (TextView) view.findViewById(R.id.tv_province);
		TextView tvCity= (TextView) view.findViewById(R.id.tv_city);
		TextView tvArea= (TextView) view.findViewById(R.id.tv_area);
		tvArea.setVisibility(View.GONE);
		tvProvince.setText(provinceName);
		tvCity.setText(cityName);
		ListView list_area = (ListView) view.findViewById(R.id.lv_area);

		provinceAdapter=new SpecialProvinceAdapter(context,provinceListData);
		list_area.setAdapter(provinceAdapter);

		provincePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		provincePopupWindow.setOutsideTouchable(true);
		provincePopupWindow.setFocusable(true);
		provincePopupWindow.update();
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.alpha_40_black));
		provincePopupWindow.setBackgroundDrawable(dw);
		provincePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (provincePopupWindow != null && provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
				}
			}
		});
		// Clearing the field on dismiss keeps the isShowing checks from acting on a closed window.
		provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				provincePopupWindow = null;
			}
		});
		list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Tapping the already highlighted row does nothing, so it sends no duplicate
				// requests.
				if(provinceAdapter.getmClickPosition()==position){
					return;
				}
				provinceAdapter.setClickPosition(position);
				provinceAdapter.notifyDataSetChanged();
				// The highlight changes before the login check; when the check fails the user is
				// sent to login and the filters and list stay unchanged.
				if(CommonMethod.YNUserBackBoolean(getActivity())) {
					provinceCode=provinceAdapter.getItem(position).getAreaCode();
					// Clearing cityCode widens the list to the whole province; getCityList then
					// refills the cities so the city pop-up matches the new province.
					cityCode="";
					tv_province.setText(provinceAdapter.getItem(position).getAreaName());
					provinceName=provinceAdapter.getItem(position).getAreaName();
					cityName="全部";
					tv_city.setText("全部");
					getCityList(provinceCode);
					resetData();
					getPlaceInfoList(true);
					if (provincePopupWindow != null && provincePopupWindow.isShowing()) {
						provincePopupWindow.dismiss();
					}
				}else{
					CommonMethod.toLogin(getActivity());
				}
			}
		});
		tvAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing all in the province pop-up clears both codes and both labels, then
				// loads page 1 with no region filter.
				provinceCode="";
				cityCode="";
				provinceName="全部";
				cityName="全部";
				tv_province.setText("全部");
				tv_city.setText("全部");
				resetData();
				getPlaceInfoList(true);
				if (provincePopupWindow != null && provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * Same pop-up pattern as selectProvincePop, but over cityListData and changing only the city
	 * filter; provinceCode is left as it is.
	 */
	public void selectCityPop() {
		View view = LayoutInflater.from(context).inflate(R.layout.item_select_city_popup, null);
		TextView tvCancel= (TextView) view.findViewById(R.id.tv_cancel);
		TextView tvConfirm= (TextView) view.findViewById(R.id.tv_confirm);
		TextView tvAll= (TextView) view.findViewById(R.id.tv_all);

		TextView tvProvince= (TextView) view.findViewById(R.id.tv_province);
		TextView tvCity= (TextView) view.findViewById(R.id.tv_city);
		TextView tvArea= (TextView) view.findViewById(R.id.tv_area);
		tvArea.setVisibility(View.GONE);
		tvProvince.setText(provinceName);
		tvCity.setText(cityName);
		ListView lvArea = (ListView) view.findViewById(R.id.lv_area);

		cityAdapter=new SpecialCityAdapter(context,cityListData);
		lvArea.setAdapter(cityAdapter);

		cityPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		cityPopupWindow.setOutsideTouchable(true);
		cityPopupWindow.setFocusable(true);
		cityPopupWindow.update();
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.alpha_40_black));
		cityPopupWindow.setBackgroundDrawable(dw);
		cityPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cityPopupWindow != null && cityPopupWindow.isShowing()) {
					cityPopupWindow.dismiss();
				}
			}
		});
		cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cityPopupWindow = null;
			}
		});
		lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// A repeat tap on the selected city is ignored, as in the province pop-up.
				if(cityAdapter.getmClickPosition()==position){
					return;
				}
				cityAdapter.setClickPosition(position);
				cityAdapter.notifyDataSetChanged();
				if(CommonMethod.YNUserBackBoolean(getActivity())) {
					cityCode=cityAdapter.getItem(position).getAreaCode();
					tv_city.setText(cityAdapter.getItem(position).getAreaName());
					cityName=cityAdapter.getItem(position).getAreaName();
					resetData();
					getPlaceInfoList(true);
					if (cityPopupWindow != null && cityPopupWindow.isShowing()) {
						cityPopupWindow.dismiss();
					}
				}else{
					CommonMethod.toLogin(getActivity());
				}
			}
		});
		tvAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All in the city pop-up keeps the province filter and drops only the city.
				cityCode="";
				cityName="全部";
				tv_city.setText("全部");
				resetData();
				getPlaceInfoList(true);
				if (cityPopupWindow != null && cityPopupWindow.isShowing()) {
					cityPopupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * 分页获取地方馆列表
	 * */
	private void getPlaceInfoList(final boolean YN) {
		// Sends the current filter fields and page; rows are appended to localLibrary, so callers
		// reset first for a fresh list or increment page for the next one.
		RequestParams rp=new RequestParams("http://www.app.example/placeapi/api/placeInfo/v1/getPlaceInfoProductPage");
		rp.addParameter("provinceCode",provinceCode);
		rp.addParameter("cityCode",cityCode);
		rp.addParameter("name",placeName);
		rp.addParameter("pageNo",page+"");
		rp.addParameter("pageSize",pageSize+"");
		getAsJsonContent(rp, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if("onError".equals(result)){
					// A pull-up increments page before the request, so on failure it is stepped
					// back and the next pull asks for the same page again; page 1 is never
					// decremented.
					if(page>1){
						page--;
					}
					lv_place.onRefreshComplete();
					showContent(R.string.net_erro);
				}else{
					try {
						// The raw result goes through analysisJSON1New first; a null there is
						// treated as a bad response and only an error is shown.
						String jsonFinal =CommonMethod.analysisJSON1New(result);
						if(jsonFinal!=null){
							GsonUtil gson=new GsonUtil();
							PlaceListBean listBean=gson.parse(jsonFinal, PlaceListBean.class);
							if(listBean != null){
								// Example with pageSize 6: six rows keep YNPULL true, while four
								// rows set it false and change all three footer labels to "no more
								// data".
								if(listBean.getRows().size()>=pageSize){
									YNPULL=true;
								}else{
									YNPULL=false;
									endLabels.setPullLabel("没有更多数据了！");
									endLabels.setRefreshingLabel("没有更多数据了！");
									endLabels.setReleaseLabel("没有更多数据了！");
								}
								if(listBean.getRows().size()>0){
									localLibrary.addAll(listBean.getRows());
								}
							}else{
								// A response that parses to null also rolls back the page
								// increment, as a network failure does.
								if(page>1){
									page--;
								}
							}
							// The empty view is chosen from the whole accumulated list, so a short
							// last page never hides rows already loaded.
							if(localLibrary.size()>0){
								rl_empty_view.setVisibility(View.GONE);
								lv_place.setVisibility(View.VISIBLE);
							} else {
								rl_empty_view.setVisibility(View.VISIBLE);
								lv_place.setVisibility(View.GONE);
							}
							adapter.notifyDataSetChanged();
							// onRefreshComplete is called on both the failure and the success
							// paths so the pull indicator stops; a parse exception skips it.
							lv_place.onRefreshComplete();
						}else{
							showContent(R.string.net_erro2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	// 刷新加载
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down posts what=1 (full reload from page 1) and pull-up posts what=2 (next
			// page), and the handler acts on both later, not inside the gesture callback.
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
			switch (msg.what) {
				case 1:
					resetData();
					getPlaceInfoList(true);
					break;
				case 2:
					// With no more pages the request is skipped, but the refresh must still be
					// completed or the footer would keep spinning.
					if(YNPULL){
						page++;
						// The page increment happens before the request and is undone in
						// getPlaceInfoList if the request fails.
						getPlaceInfoList(false);
					}else{
						lv_place.onRefreshComplete();
					}
					break;
			}
		}
	};
}
