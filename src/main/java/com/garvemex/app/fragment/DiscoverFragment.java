/*
 * Shows a discovery screen with links to air, bus and train booking and two lists filled from the
 * server: passenger footprints for a city, shown in a gallery, and guessed shifts, shown in a
 * carpool list. onActivityCreated reads the saved train flag, builds the views and adapters and
 * wires the clicks. Each time the fragment becomes visible, onHiddenChanged picks a city code,
 * clears both lists and sends both queries, whose callbacks add rows to the lists the adapters
 * already hold. The lists are created once in initView and are only ever cleared and refilled, so
 * the adapters stay bound to the same objects.
 */
package com.garvemex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.activity.LikeShiftAllListActivity;
import com.garvemex.app.adapter.DiscoverAdapter;
import com.garvemex.app.adapter.DiscoverGalleryAdapter;
import com.garvemex.app.bean.LocationList;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.MainTicketActivity1;
import com.garvemex.app.common.characteristicline.activity.CharacteristicLineDetailActivity;
import com.garvemex.app.common.characteristicline.bean.LikeShiftDataList;
import com.garvemex.app.common.characteristicline.bean.LocationListByCityBean;
import com.garvemex.app.common.characteristicline.bean.ShiftList;
import com.garvemex.app.common.train.activity.ETrainTicketActivity;
import com.garvemex.app.myview.MyListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 发现页面
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
    /**
     * COUNT sets the page size for the guessed-shifts request; the footprint request uses a fixed
     * 5 instead.
     */
    private static final int COUNT = 3;
    private View view;
    private LinearLayout mLlAir;
    private RelativeLayout mRlTrain;
    private LinearLayout mLlBus;
    private TextView mTvLockAll;
    private LinearLayout mLlJoin;
    private List<ShiftList> mShiftList;
    private List<LocationList> mLocationList;
    private LocationListByCityBean mLocationListByCityBean;
    private LikeShiftDataList mLikeShiftDataList;
    /**
     * queryDate stays "0" and page stays 1 in this class, so both requests always ask for the
     * first page.
     */
    private String queryDate = "0";// 日期
    private int page = 1;// 第几页
    private int pageNo = COUNT;// 每页记录条数
    protected MyListView mLvJoinCarPool;
    private DiscoverAdapter mAdapter;
    protected MyListView mGalleryView;
    private DiscoverGalleryAdapter mGalleryAdapter;
    private TextView mTvRecommendCompact;
    private String mCityCode;
    /**
     * isFirst is passed to post as its second argument for both requests. It starts true, reSet
     * turns it false once an earlier load produced footprints, and nothing sets it back.
     */
    private boolean isFirst = true;
    private TextView mTvGrabTicket;
    /**
     * "1" hides the grab-ticket label in initView; any other value, or an empty one, shows it.
     * Tapping the train row stores "1", so the label stays hidden on later launches.
     */
    private String mShowTrain = String.valueOf(0);//判断是否显示抢票 0显示1不显示
    /**
     * Holds the last judgeGps result, which decides the city code that is sent.
     */
    private boolean mGpsFile=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_discover, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before initView because initView uses it to set the grab-ticket visibility.
        mShowTrain=SaveData.getString(getActivity(),"SHOWTRAIN","0");
        initView(); // 初始化视图
        addListener(); // 设置监听器
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // With GPS off, judgeGps returns false and the fixed code "440300" is sent in place of
            // the saved city. With GPS on, the saved "cityCode" is used, or "0" if none was saved.
            mGpsFile=judgeGps();
            if (!mGpsFile) {//没打开定位时默认深圳
                mCityCode="440300";
            }else {
                mCityCode = SaveData.getString(getActivity(), "cityCode", "0");
            }
            // Clearing first matters: both callbacks only add rows, so without reSet each show
            // would stack another copy of the results.
            reSet();// 重置
            queryLocationListByCity();// 获取乘客同行足迹
            queryLikeShiftDataList();// 获取猜你想去
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only refreshes mCityCode and sends no query, so a new code takes effect on the next
        // onHiddenChanged call with hidden false.
        mGpsFile=judgeGps();
        if (!mGpsFile) {
            mCityCode="440300";
        }else {
            mCityCode = SaveData.getString(getActivity(), "cityCode", "0");
        }
    }
    /**
     * 重置
     */
    private void reSet() {
        // Runs before clearing, so isFirst reflects whether the previous load had footprints.
        if (mLocationList != null && mLocationList.size() > 0) {
            isFirst = false;
        }
        mLocationList.clear();
        mShiftList.clear();
        // Notifies right after clearing so the lists never show rows whose backing data is gone.
        mGalleryAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        mLlAir = (LinearLayout) view.findViewById(R.id.ll_air);
        mRlTrain = (RelativeLayout) view.findViewById(R.id.rl_train);
        mLlBus = (LinearLayout) view.findViewById(R.id.ll_bus);
        mTvGrabTicket = (TextView) view.findViewById(R.id.tv_grab_ticket);

        mTvLockAll = (TextView) view.findViewById(R.id.tv_lock_all);
        mLlJoin = (LinearLayout) view.findViewById(R.id.ll_join);
        mTvRecommendCompact = (TextView) view.findViewById(R.id.tv_recommend_compact);
        mLvJoinCarPool = (MyListView) view.findViewById(R.id.lv_join_carpool);
        mGalleryView = (MyListView) view.findViewById(R.id.discover_gallery);

        mLvJoinCarPool.setFocusable(false);
        mGalleryView.setFocusable(false);

        // Both lists are handed to the adapters by reference. The query callbacks fill them in
        // place and then notify, so they must never be replaced with new instances.
        mLocationList = new ArrayList<LocationList>();
        mShiftList = new ArrayList<ShiftList>();
        mAdapter = new DiscoverAdapter(getActivity(), mShiftList);
        mLvJoinCarPool.setAdapter(mAdapter);

        mGalleryAdapter = new DiscoverGalleryAdapter(mLocationList, getActivity(), DiscoverGalleryAdapter.Type.TYPE_PATH);
        mGalleryView.setAdapter(mGalleryAdapter);

        // A saved "1" gives GONE; "0" or an empty value gives VISIBLE.
        if(!TextUtils.isEmpty(mShowTrain)){
            if (mShowTrain.equals("1")){
                mTvGrabTicket.setVisibility(View.GONE);
            }else {
                mTvGrabTicket.setVisibility(View.VISIBLE);
            }

        }else {
            mTvGrabTicket.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置监听器
     */
    private void addListener() {
        mLlAir.setOnClickListener(this);
        mRlTrain.setOnClickListener(this);
        mLlBus.setOnClickListener(this);
        mTvLockAll.setOnClickListener(this);

        mGalleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CharacteristicLineDetailActivity.class);
                // position indexes mLocationList directly, which holds because the gallery adapter
                // is built over that same list.
                intent.putExtra("locationUnique", mLocationList.get(position).getLocationUnique());
                intent.putExtra("price", mLocationList.get(position).getMinPrice());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_air:// 机票预订
                Intent intent = new Intent();
                // Opens the booking site through a system chooser rather than through a screen in
                // the app.
                intent.setAction("android.intent.action.VIEW");

                Uri content_url = Uri.parse("https://shop.ticketapp.example/");
                intent.setData(content_url);
                startActivity(Intent.createChooser(intent,"请选择浏览器(暂不支持华为浏览器)"));
                break;
            case R.id.ll_bus:// 汽车票预订
                Intent intent2 = new Intent(getActivity(), MainTicketActivity1.class);
                // These extras set up MainTicketActivity1 for bus tickets; the codes are passed as
                // given.
                intent2.putExtra("szhkExpress", "080002");
                intent2.putExtra("title", "汽车票");
                intent2.putExtra("isExecBusCode", "080001");
                intent2.putExtra("isUpdownBus", "080002");
                startActivity(intent2);
                break;
            case R.id.rl_train:
                // Hides the label at once and saves the flag so that initView keeps it hidden next
                // time.
                mTvGrabTicket.setVisibility(View.GONE);
                SaveData.putString(getActivity(), "SHOWTRAIN", "1");
                Intent intentPlace = new Intent(getActivity(), ETrainTicketActivity.class);
                startActivity(intentPlace);
                break;
            case R.id.tv_lock_all:// 全部
                Intent intent1 = new Intent(getActivity(), LikeShiftAllListActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 猜你想去
     */
    private void queryLikeShiftDataList() {
        RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/special/guest/queryLikeShiftDataList.action");
        // Coordinates come from saved data and default to "0" when none are stored.
        params.addBodyParameter("userLong", SaveData.getString(getActivity(), "passengerLongitude", "0"));
        params.addBodyParameter("userLat", SaveData.getString(getActivity(), "passengerLatitude", "0"));
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        post(params, isFirst, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the string the post callback passes on failure; any other result is
                // parsed as JSON.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The expected shape is values.result holding code, msg and the data. A
                        // missing key throws JSONException, which is only logged, and the list
                        // stays as it was.
                        JSONObject values = obj.getJSONObject("values");
                        JSONObject res = values.getJSONObject("result");
                        String code = res.getString("code");
                        String msg = res.getString("msg");
                        // 查询成功
                        if ("000000".equals(code)) {
                            // 猜你想去
                            mLikeShiftDataList = new Gson().fromJson(res.toString(), new TypeToken<LikeShiftDataList>() {
                            }.getType());
                            // 判断有没有班次数据
                            if (mLikeShiftDataList != null && mLikeShiftDataList.getShiftList().size() > 0) {
                                mShiftList.addAll(mLikeShiftDataList.getShiftList());
                                // 显示
                                mLlJoin.setVisibility(View.VISIBLE);

                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty shift list hides the whole block instead of showing an
                                // empty list.
                                mLlJoin.setVisibility(View.GONE);
                            }
                        } else {
                            // 查询错误
                            mLlJoin.setVisibility(View.GONE);
                            // On a code other than success, the server's msg is shown to the user.
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 获取乘客同行足迹
     */
    private void queryLocationListByCity() {
        RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/special/guest/queryLocationListByCityCode.action");
        params.addBodyParameter("cityCode", mCityCode);
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("page", String.valueOf(page));
        // Asks for five footprints per page, unlike the pageNo used for shifts.
        params.addBodyParameter("pageNo", String.valueOf(5));

        post(params, isFirst, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject values = obj.getJSONObject("values");
                        JSONObject res = values.getJSONObject("result");
                        String code = res.getString("code");
                        String msg = res.getString("msg");
                        // 查询成功
                        if ("000000".equals(code)) {
                            // 乘客足迹
                            mLocationListByCityBean = new Gson().fromJson(res.toString(), new TypeToken<LocationListByCityBean>() {
                            }.getType());
                            // 判断乘客足迹里面有没有东西
                            if (mLocationListByCityBean != null && mLocationListByCityBean.getLocationList().size() > 0) {
                                // 显示
                                mLocationList.addAll(mLocationListByCityBean.getLocationList());
                                mTvRecommendCompact.setVisibility(View.VISIBLE);
                            } else {
                                mTvRecommendCompact.setVisibility(View.GONE);
                            }
                            // Notifies even when nothing was added, so the gallery matches the
                            // cleared list.
                            mGalleryAdapter.notifyDataSetChanged();
                        } else {
                            // 查询错误
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 判断是否开启定位
     */
    private boolean judgeGps() {
        // If the service is unavailable, this returns true and the caller falls back to the saved
        // city code. Otherwise the result follows only whether the GPS provider is enabled, so
        // network location is not counted.
        LocationManager alm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (alm == null) {
            return true;
        } else if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

}
