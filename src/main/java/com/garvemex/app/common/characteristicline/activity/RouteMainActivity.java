/*
 * Runs a route search screen where the user picks a start place, an end place and a time, browses
 * server-sent topics and recommendations, and reuses recent searches. onCreate builds the views
 * and listeners first. It then fills the start place from a saved location, opens the local
 * history table and loads recent routes into a horizontal list. getData clears the shared lists
 * and fires two requests: queryHomeDataList fills the carousel and up to three recommendation
 * galleries, and getBanner feeds initViewPager, whose pager the handler auto-advances. The chosen
 * places live in mStartBean and mEndBean plus two derived region codes that showTime reads, and a
 * valid search is stored in SQLite before RouteShiftListActivity opens with request code 906.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.GalleryAdapter;
import com.garvemex.app.adapter.HomeGalleryAdapter;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.adapter.HomeRommendGalleryAdapter;
import com.garvemex.app.bean.HomeDataListBean;
import com.garvemex.app.bean.LocationList;
import com.garvemex.app.bean.RecommendList;
import com.garvemex.app.bean.TopicList;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EMyNewsActivity;
import com.garvemex.app.common.bean.CarRecentQueryBean;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.infoListBean;
import com.garvemex.app.common.bean.queryAppHomeListBean;
import com.garvemex.app.common.bean.typeListBean;
import com.garvemex.app.common.characteristicline.adapter.HorizontalListViewAdapter;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.GalleryView;
import com.garvemex.app.myview.HorizontalListView;
import com.garvemex.app.myview.ShowPickView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.sql.MySQLHelper;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 包车路线主页面
 */
public class RouteMainActivity extends BaseActivity implements View.OnClickListener {
    private static final int REFRESH_TIME = 1;      //刷新时间
    private static final int REFRESH_PAGER = 2;     //更新广告位
    /**
     * The handler posts this message once the pager sits on its last page; it jumps back to page 0
     * and restarts the REFRESH_PAGER cycle.
     */
    private static final int REFRESH_PAGERS = 5;    //休息五秒钟刷新轮播图
    private static final int DELAY_MILLIS = 5000;   //时间5秒
    private static final String MO = "820000";  // 澳门行政区划代码
    private static final String HK = "810000";  // 香港行政区划代码

    private ImageView mIvBack, mIvChanged, mIvSearch;
    private TextView mTvStartPlace, mTvEndPlace, mTvTabTime, mTvType1, mTvType2, mTvType3,
            mTvCompact1, mTvCompact2, mTvCompact3;
    private RelativeLayout mRlType1, mRlType2, mRlType3, rl_view_pager;
    private LinearLayout mLlTime, mLlHistory;
    protected GalleryView mGalleryView, mGalleryView1, mGalleryView2, mGalleryView3;
    protected List<LocationList> mList1;
    private List<LocationList> mList2, mList3;
    private List<TopicList> mHomeGalleryList;
    private List<RecommendList> mRecommendList;
    private String mCityCode,  mSelectAddress;
    protected String mCity;
    private ViewPager mViewPager;
    protected HomeGalleryAdapter mHomeGalleryAdapter;
    protected HomeRommendGalleryAdapter mAdapter1, mAdapter2, mAdapter3;
    protected HomePageAdapter mPagerAdapter;
    private List<View> mPagerList;
    private List<infoListBean> mUrl;
    private int mPosition;
    /**
     * mRecentDatas keeps at most two accepted history rows in table order. mFlipRecentDatas holds
     * whatever CommonMethod.toTurn builds from them and backs the horizontal list, so the history
     * selection listener indexes this second list.
     */
    private List<CarRecentQueryBean> mRecentDatas, mFlipRecentDatas;
    /**
     * Both stay null until a saved location, a history row or a LocationSelectActivity result
     * fills them, and addressSwitch can swap a null into either one.
     */
    private SearchStationBean mStartBean, mEndBean;

    /**
     * Opened writable in initSql. queryDbRecentData and insertRecentDatas both read it, so initSql
     * has to run before either of them.
     */
    private SQLiteDatabase db;
    protected ContentValues values;
    protected MySQLHelper mySQLHelper;
    protected HorizontalListView mHorListView;
    protected HorizontalListViewAdapter mAdapter;
    /**
     * startCityCodes and endCityCodes are six-character codes whose last two characters are forced
     * to "00"; showTime compares them with HK and MO. mLatitude and mLongitude are copied from
     * saved strings and passed on to the shift list.
     */
    private String mTime, mLongitude, mLatitude, startCityCodes, endCityCodes;
    /**
     * addressSwitch clears this when a swap starts, and animClick sets it back to true only when
     * the icon animation (code 0) ends, so clicks in between are dropped.
     */
    private boolean mRotate = true;     //防止快速点击
    /**
     * judgeGps sets this. getData then shows the location-fail text in the start view when it is
     * false.
     */
    private boolean mGpsFile = true;    //判断gps是否开启
    /**
     * Passed as the second argument of post() in queryHomeDataList. getData turns it false once
     * the carousel list already held items from an earlier load.
     */
    private boolean isFirst = true;
    /**
     * When true, changedText and getLocation rebuild mStartBean from the saved location before
     * calling getData; when false they call getData directly.
     */
    private boolean mIsSelected = true;
    /**
     * Receives the result code of an accepted place selection in onActivityResult.
     */
    private int mCode = 0;


    @Override
    protected void initView() {
        // An intent without a city code, or with an empty one, falls back to a fixed code. The
        // carousel click and every data request send mCityCode onward.
        mCityCode = getIntent().getStringExtra("cityCode");
        if (TextUtils.isEmpty(mCityCode)) {
            mCityCode = "440300";
        }
        // The saved codes default to "0", which matches neither HK nor MO, so showTime uses the
        // non-HK/MO limit until a place has been chosen.
        startCityCodes = SaveData.getString(this, "start_cityCode", "0");
        endCityCodes = SaveData.getString(this, "end_cityCode", "0");

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvStartPlace = (TextView) findViewById(R.id.tv_tab_start_place);
        mTvEndPlace = (TextView) findViewById(R.id.tv_tab_end_place);
        mIvChanged = (ImageView) findViewById(R.id.iv_tab_changed);
        mIvSearch = (ImageView) findViewById(R.id.iv_tab_search);
        mTvTabTime = (TextView) findViewById(R.id.tv_tab_data);
        mLlTime = (LinearLayout) findViewById(R.id.ll_car_tab);
        rl_view_pager = (RelativeLayout) findViewById(R.id.rl_view_pager);
        /*推荐路线展示*/
        mTvType1 = (TextView) findViewById(R.id.tv_type_1);
        mTvType2 = (TextView) findViewById(R.id.tv_type_2);
        mTvType3 = (TextView) findViewById(R.id.tv_type_3);
        mTvCompact1 = (TextView) findViewById(R.id.tv_compact_1);
        mTvCompact2 = (TextView) findViewById(R.id.tv_compact_2);
        mTvCompact3 = (TextView) findViewById(R.id.tv_compact_3);
        mRlType1 = (RelativeLayout) findViewById(R.id.rl_type_1);
        mRlType2 = (RelativeLayout) findViewById(R.id.rl_type_2);
        mRlType3 = (RelativeLayout) findViewById(R.id.rl_type_3);
        /*轮播图*/
        mGalleryView = (GalleryView) findViewById(R.id.home_gallery);
        /*banner广告*/
        mViewPager = (ViewPager) findViewById(R.id.home_viewpager);

        /*推荐路线详情*/
        mGalleryView1 = (GalleryView) findViewById(R.id.home_rommend_gallery);
        mGalleryView2 = (GalleryView) findViewById(R.id.home_remmond_gallery);
        mGalleryView3 = (GalleryView) findViewById(R.id.home_remmond_gallerys);
        /*Fling列表*/
        mHorListView = (HorizontalListView) findViewById(R.id.lv_line_history);
        /*取消自动获取焦点*/
        mGalleryView1.setFocusable(false);
        mGalleryView2.setFocusable(false);
        mGalleryView3.setFocusable(false);

        /*获取历史路线布局*/
        mLlHistory = (LinearLayout) findViewById(R.id.ll_history);

        // These list objects are handed to the adapters below. Later code only clears and refills
        // these same instances, so notifyDataSetChanged is enough to refresh a gallery; assigning
        // a new list would leave its adapter showing the old one.
        mList1 = new ArrayList<>();
        mList2 = new ArrayList<>();
        mList3 = new ArrayList<>();
        mRecommendList = new ArrayList<>();
        mHomeGalleryList = new ArrayList<>();

        // The carousel adapter reads mHomeGalleryList, which queryHomeDataList replaces with the
        // topic list from the response.
        mHomeGalleryAdapter = new HomeGalleryAdapter(
                mHomeGalleryList, this, GalleryAdapter.Type.TYPE_PATH);
        mGalleryView.setAdapter(mHomeGalleryAdapter);
        mGalleryView.setSelection(0);

        mAdapter1 = new HomeRommendGalleryAdapter(mList1, this, HomeRommendGalleryAdapter.Type.TYPE_PATH);
        mAdapter2 = new HomeRommendGalleryAdapter(mList2, this, HomeRommendGalleryAdapter.Type.TYPE_PATH);
        mAdapter3 = new HomeRommendGalleryAdapter(mList3, this, HomeRommendGalleryAdapter.Type.TYPE_PATH);

        mGalleryView1.setAdapter(mAdapter1);
        mGalleryView1.setSelection(0);

        mGalleryView2.setAdapter(mAdapter2);
        mGalleryView2.setSelection(0);

        mGalleryView3.setAdapter(mAdapter3);
        mGalleryView3.setSelection(0);

    }

    /**
     * Registers this activity as the click handler for the back, time, compact-title, place, swap
     * and search views. onClick then dispatches on the view id.
     */
    private void addListener() {
        mIvBack.setOnClickListener(this);
        mLlTime.setOnClickListener(this);
        mTvCompact1.setOnClickListener(this);
        mTvCompact2.setOnClickListener(this);
        mTvCompact3.setOnClickListener(this);
        mTvStartPlace.setOnClickListener(this);
        mTvEndPlace.setOnClickListener(this);
        mIvChanged.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);

        // Choosing a history route copies both of its ends into mStartBean and mEndBean, creating
        // them when they are null. It then stores the derived region codes and opens the time
        // picker, so the user goes straight on to choosing a time.
        mHorListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The index comes from an adapter built on mFlipRecentDatas, so the row is read
                // from that list and not from mRecentDatas.
                if (mFlipRecentDatas != null) {
                    if (mFlipRecentDatas.size() > 0) {
                        CarRecentQueryBean bean = mFlipRecentDatas.get(i);
                        mTvStartPlace.setText(bean.getStart());
                        mTvEndPlace.setText(bean.getEnd());
                        if (mStartBean != null) {
                            mStartBean.setStationName(bean.getStart());
                            mStartBean.setLatiTude(bean.getStartLat());
                            mStartBean.setLongiTude(bean.getStartLog());
                            mStartBean.setStationAdd(bean.getStartAdd());
                            mStartBean.setAdCode(bean.getStartAdCode());
                            mStartBean.setCityName(bean.getStartCityName());
                            mStartBean.setCityCode(bean.getStartcityCode());
                            // The region code keeps the first four characters of the ad code and
                            // appends "00", so "123456" becomes "123400". An ad code shorter than
                            // four characters makes substring throw.
                            String start = mStartBean.getAdCode().substring(0, 4) + "00";
                            startCityCodes = null;
                            startCityCodes = start;
                            // The code is persisted under "start_cityCode" so initView can restore
                            // it on the next launch.
                            SaveData.putString(RouteMainActivity.this, "start_cityCode", start);
                        } else {
                            mStartBean = new SearchStationBean();
                            mStartBean.setStationName(bean.getStart());
                            mStartBean.setLatiTude(bean.getStartLat());
                            mStartBean.setLongiTude(bean.getStartLog());
                            mStartBean.setStationAdd(bean.getStartAdd());
                            mStartBean.setAdCode(bean.getStartAdCode());
                            mStartBean.setCityName(bean.getStartCityName());
                            mStartBean.setCityCode(bean.getStartcityCode());
                            String start = mStartBean.getAdCode().substring(0, 4) + "00";
                            startCityCodes = null;
                            startCityCodes = start;
                            SaveData.putString(RouteMainActivity.this, "start_cityCode", start);
                        }
                        if (mEndBean != null) {
                            mEndBean.setStationName(bean.getEnd());
                            mEndBean.setLatiTude(bean.getEndLat());
                            mEndBean.setLongiTude(bean.getEndLog());
                            mEndBean.setStationAdd(bean.getEndAdd());
                            mEndBean.setAdCode(bean.getEndAdCode());
                            mEndBean.setCityName(bean.getEndCityName());
                            mEndBean.setCityCode(bean.getEndcityCode());
                            // The same four-characters-plus-"00" rule applies here, and the result
                            // is persisted under "end_cityCode".
                            String end = mEndBean.getAdCode().substring(0, 4) + "00";
                            endCityCodes = "";
                            endCityCodes = end;
                            SaveData.putString(RouteMainActivity.this, "end_cityCode", end);
                        } else {
                            mEndBean = new SearchStationBean();
                            mEndBean.setStationName(bean.getEnd());
                            mEndBean.setLatiTude(bean.getEndLat());
                            mEndBean.setLongiTude(bean.getEndLog());
                            mEndBean.setStationAdd(bean.getEndAdd());
                            mEndBean.setAdCode(bean.getEndAdCode());
                            mEndBean.setCityName(bean.getEndCityName());
                            mEndBean.setCityCode(bean.getEndcityCode());
                            String end = mEndBean.getAdCode().substring(0, 4) + "00";
                            endCityCodes = "";
                            endCityCodes = end;
                            SaveData.putString(RouteMainActivity.this, "end_cityCode", end);
                        }
                        // showTime picks its limit from startCityCodes and endCityCodes, so it
                        // must run after both have been updated above.
                        showTime();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /*轮播点击*/
        mGalleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped topic's topicUnique, the current city code and the position as
                // a string. The position indexes mHomeGalleryList, which the carousel adapter
                // displays.
                Intent intent = new Intent(RouteMainActivity.this, CharacteristicLineActivity.class);
                if (mHomeGalleryList != null) {
                    intent.putExtra("topicUnique", mHomeGalleryList.get(position).getTopicUnique());
                    intent.putExtra("cityCode", mCityCode);
                    intent.putExtra("position", String.valueOf(position));
                    startActivity(intent);
                }
            }
        });

        /*推荐点击*/
        mGalleryView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each recommendation gallery opens the detail screen with the locationUnique of
                // the tapped item in its own list (mList1, mList2 or mList3).
                Intent intent = new Intent(RouteMainActivity.this, CharacteristicLineDetailActivity.class);
                if (mList1 != null) {
                    intent.putExtra("locationUnique", mList1.get(position).getLocationUnique());
                    startActivity(intent);
                }
            }
        });

        /*推荐点击*/
        mGalleryView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RouteMainActivity.this, CharacteristicLineDetailActivity.class);
                if (mList2 != null) {
                    intent.putExtra("locationUnique", mList2.get(position).getLocationUnique());
                    startActivity(intent);
                }
            }
        });

        /*推荐点击*/
        mGalleryView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RouteMainActivity.this, CharacteristicLineDetailActivity.class);
                if (mList3 != null) {
                    intent.putExtra("locationUnique", mList3.get(position).getLocationUnique());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 清除按钮文字
     */
    private void changedText() {
        // Clearing the end text and the time restores their placeholder hints. The swap check in
        // onClick relies on the destination placeholder hint being present while no end place is
        // chosen.
        if (!TextUtils.isEmpty(mTvEndPlace.getText().toString())) {
            mTvEndPlace.setText("");
            mTvEndPlace.setHint(getString(R.string.tv_destination));
        }

        if (!TextUtils.isEmpty(mTvTabTime.getText().toString())) {
            mTvTabTime.setText("");
            mTvTabTime.setHint(getString(R.string.tab_route_time_hint));
        }

        // The saved location is reused only when CommonMethod.YNUserBackBoolean holds, the stored
        // flag equals "success" and commonUtils.isSaveScuess passes. Any other case, or an
        // exception while reading, goes to getLocation. onCreate runs this same branch again right
        // after calling this method.
        if (CommonMethod.YNUserBackBoolean(this)) {
            try {
                String locationisBoolean = SaveData.getString(this, "locationscuessfail", "");
                if (!TextUtils.isEmpty(locationisBoolean) &&
                        "success".equals(locationisBoolean) &&
                        commonUtils.isSaveScuess(context)) {
                    if (mIsSelected) {
                        // The saved city name is stored with every "市" character removed.
                        mCity = (SaveData.getString(this, "currentcityname", "")).replace("市", "");
                        if (mStartBean == null) {
                            mStartBean = new SearchStationBean();
                        }
                        mLatitude = SaveData.getString(this, "passengerLatitude", "");
                        mLongitude = SaveData.getString(this, "passengerLongitude", "");
                        mStartBean.setLongiTude(mLongitude);
                        mStartBean.setLatiTude(mLatitude);
                        mTvStartPlace.setText(SaveData.getString(this, "currentaoiname", ""));
                        mStartBean.setCityName(SaveData.getString(this, "currentaoiname", ""));
                        // As in getLocation, the POI field takes the saved city code, while both
                        // AdCode and CityCode take the saved area code.
                        mStartBean.setPOI(SaveData.getString(this, "currentcitycode", ""));
                        mStartBean.setAdCode(SaveData.getString(this, "currentaredcode", ""));
                        mStartBean.setCityCode(SaveData.getString(this, "currentaredcode", ""));
                        mStartBean.setStationAdd(SaveData.getString(this, "detailaddress", ""));
                        mStartBean.setStationName(SaveData.getString(this, "currentaoiname", ""));
                        getData();
                    } else {
                        getData();
                    }
                } else {
                    getLocation();
                }
            } catch (Exception e) {
                getLocation();
                e.printStackTrace();
            }
        } else {
            getLocation();
        }
        // judgeGps runs after getData, so getData read mGpsFile as it stood before this check; on
        // the first pass that is its initial value, true.
        judgeGps();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_main);
        // The views must exist before addListener attaches handlers. changedText sets the start
        // and end texts that queryDbRecentData later compares with history rows, and initSql must
        // open db and create the lists before queryDbRecentData uses them.
        initView();
        addListener();
        changedText();
        initSql();
        queryDbRecentData();
        if (CommonMethod.YNUserBackBoolean(this)) {
            try {
                String locationisBoolean = SaveData.getString(this, "locationscuessfail", "");
                if (!TextUtils.isEmpty(locationisBoolean) &&
                        "success".equals(locationisBoolean) &&
                        commonUtils.isSaveScuess(context)) {
                    if (mIsSelected) {
                        mCity = (SaveData.getString(this, "currentcityname", "")).replace("市", "");
                        getData();
                    } else {
                        getData();
                    }
                } else {
                    getLocation();
                }
            } catch (Exception e) {
                // A failure while reading the saved location marks the flag "fail", so the next
                // check goes straight to getLocation instead of trusting that data.
                SaveData.putString(this, "locationscuessfail", "fail");
                getLocation();
                e.printStackTrace();
            }
        } else {
            getLocation();
        }
        judgeGps();
    }

    /**
     * 历史线路布署
     */
    private void initSql() {
        // Creates the history lists together with the database handle, so neither the history
        // query nor the insert can run before this method.
        mySQLHelper = new MySQLHelper(this);
        db = mySQLHelper.getWritableDatabase();
        mRecentDatas = new ArrayList<>();
        mFlipRecentDatas = new ArrayList<>();
    }

    /**
     * 置换地址
     */
    private void addressSwitch() {
        // Only one swap runs at a time. The beans are exchanged at once, but the visible texts
        // change only when the out-animations end (animClick codes 1 and 2). If both beans are
        // null, the method shows a message and re-arms mRotate, because no animation will do it.
        if (mRotate) {
            mRotate = false;
            if (mStartBean == null && mEndBean == null) {
                showContent(getString(R.string.please_select_place_msg));
                mRotate = true;
            } else {
                //地址对换
                SearchStationBean bean = mStartBean;
                mStartBean = mEndBean;
                mEndBean = bean;

                //图片动画
                final Animation animation = AnimationUtils.loadAnimation(this, R.anim.imageanim);
                // The icon animation carries code 0; its end re-enables swapping.
                animClick(animation, 0);
                mIvChanged.startAnimation(animation);

                //起点文字动画
                final Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.e_tv_anim_out);
                animClick(animation1, 1);
                mTvStartPlace.startAnimation(animation1);

                //终点文字动画
                final Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.e_tv_anim_out1);
                animClick(animation2, 2);
                mTvEndPlace.startAnimation(animation2);
            }
        }
    }


    /**
     * 请求广告地址
     */
    private void getBanner() {
        // Requests the home list with type "000001". If CommonMethod.judgmentString rejects the
        // pay code, every entry whose type code is "000001" goes to initViewPager. Each call
        // clears and rebuilds the pager, so when several entries match, the last one stays on
        // screen.
        Net_Currency.queryAppHomeList(this, new Net_Currency.SuccessCallback1() {
            @Override
            public void onSuccess(String result) {
                queryAppHomeListBean bean = GsonUtil.parse(result, queryAppHomeListBean.class);
                if (bean != null) {
                    if (!CommonMethod.judgmentString(bean.getPayCode())) {
                        for (int i = 0; i < bean.getmListBeans().size(); i++) {
                            if ("000001".equals(bean.getmListBeans().get(i).getTypeCode())) {
                                initViewPager(bean.getmListBeans().get(i));
                            }
                        }
                    }
                }
            }
        }, "000001");
    }

    /**
     * 广告位
     *
     * @param bean 广告位对象
     */
    private void initViewPager(typeListBean bean) {
        // The token is read once here and captured by the click listeners built below, so a token
        // saved later is not used until the pager is rebuilt.
        String token = SaveData.getString(context, "token", "");
        // The two lists are created on first use and cleared on later calls, so a rebuild replaces
        // the pages instead of appending to them.
        if (mPagerList == null) {
            mPagerList = new ArrayList<>();
        } else if (mPagerList.size() > 0) {
            mPagerList.clear();
        }
        if (mUrl == null) {
            mUrl = new ArrayList<>();
        } else if (mUrl.size() > 0) {
            mUrl.clear();
        }

        if (bean.getmInfoListBeans() != null && bean.getmInfoListBeans().size() > 0) {
            mUrl.addAll(bean.getmInfoListBeans());
        }

        // The whole pager area is hidden when the entry carries no info items.
        if (mUrl.size() > 0) {
            rl_view_pager.setVisibility(View.VISIBLE);
        } else {
            rl_view_pager.setVisibility(View.GONE);
        }

        final LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
        dotLayout.removeAllViews(); // 清除所有圆点
        // Each entry with a non-empty image URL adds exactly one page and one dot in the same
        // order, which keeps page index p and dot index p aligned for onPageSelected.
        for (int j = 0; j < mUrl.size(); j++) {
            if (!TextUtils.isEmpty(mUrl.get(j).getImgUrl())) {

                Uri uri = Uri.parse(mUrl.get(j).getImgUrl());
                // The Picasso cache entry for this URI is invalidated before loading, so an image
                // replaced on the server is fetched again.
                Picasso.with(context).invalidate(uri);

                ImageView view = new ImageView(this);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(this)
                        .load("http://www.app-host.example/" + mUrl.get(j).getImgUrl())
                        .error(R.drawable.ic_place_holder)
                        .placeholder(R.drawable.ic_place_holder)
                        .into(view);

                mPagerList.add(view);
                View dot = new View(this);
                dot.setBackgroundResource(R.drawable.pager_selector);
                dot.setEnabled(false);
                // 绘制圆点的宽高
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                                getResources().getDisplayMetrics()), (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                                getResources().getDisplayMetrics()));
                layoutParams.leftMargin = 10;
                dot.setLayoutParams(layoutParams);
                dotLayout.addView(dot);
            }
        }

        mPagerAdapter = new HomePageAdapter(mPagerList);
        mViewPager.setAdapter(mPagerAdapter);
        // The listener is added, not replaced, so each rebuild of the pager adds another listener.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int p) {
                // Moves the enabled state from the dot at mPosition to the new page's dot.
                // mPosition also drives the auto-advance in the handler.
                dotLayout.getChildAt(mPosition).setEnabled(false);
                dotLayout.getChildAt(p).setEnabled(true);
                mPosition = p;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Loops over mUrl and skips entries with an empty image URL, which produced no page, so
        // each page gets its own entry's click handler.
        int page = -1;
        for (int w = 0; w < mUrl.size(); w++) {
            if (TextUtils.isEmpty(mUrl.get(w).getImgUrl())) {
                continue;
            }
            page++;
            // An entry whose name equals the e_buy string opens a fixed web address in a browser
            // chooser. Every other entry opens PlaneTicketActivity.
            if (getString(R.string.e_buy).equals(mUrl.get(w).getInfoName())) {
                mPagerList.get(page).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent0 = new Intent();
                        intent0.setAction(Intent.ACTION_VIEW);
                        intent0.setData(Uri.parse("https://shop.example/"));
                        startActivity(Intent.createChooser(intent0, getString(R.string.select_browser)));
                    }
                });
            } else {
                // mSelected indexes mUrl, not the page list, because mUrl still contains the
                // entries that were skipped.
                final int mSelected = w;
                mPagerList.get(page).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlaneTicketActivity.class);
                        intent.putExtra("title", mUrl.get(mSelected).getInfoName());
                        // The page URL gets a query string with type=android and the token read at
                        // the start of this method.
                        intent.putExtra("URL", mUrl.get(mSelected).getPageUrl() + "?type=android&token=" + token);
                        startActivity(intent);
                    }
                });
            }
        }
        // Starts the auto-advance cycle handled by REFRESH_PAGER in the handler.
        handler.sendEmptyMessageDelayed(REFRESH_PAGER, DELAY_MILLIS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_compact_1:
                gotoCompactDetail(0);
                break;
            case R.id.tv_compact_2:
                gotoCompactDetail(1);
                break;
            case R.id.tv_compact_3:
                gotoCompactDetail(2);
                break;
            case R.id.iv_tab_search:
                // A search needs a non-empty start text, end text and time text; otherwise a toast
                // names what is missing.
                if (!TextUtils.isEmpty(mTvStartPlace.getText()) &&
                        !TextUtils.isEmpty(mTvEndPlace.getText())) {
                    if (!TextUtils.isEmpty(mTvTabTime.getText())) {
                        mTime = mTvTabTime.getText().toString();
                        if (mStartBean != null) {
                            if (!TextUtils.isEmpty(mStartBean.getStationName())) {
                                // Start and end are compared by station name only, so two
                                // different places with the same name are rejected too.
                                if (mStartBean.getStationName().equals(mEndBean.getStationName())) {
                                    //起点不能和目的地相同
                                    ToastHelp.showToast(getString(R.string.start_and_end_not_equle));
                                    return;
                                }
                                // The search is stored in history only when the start bean has a
                                // station name. Each ad code is passed twice, once as the ad code
                                // and once as the city code.
                                insertRecentDatas(mStartBean.getStationName(), mEndBean.getStationName(),
                                        mStartBean.getStringLatiTude(), mStartBean.getStringLongiTude(),
                                        mEndBean.getStringLatiTude(), mEndBean.getStringLongiTude(),
                                        mStartBean.getPOI(), mEndBean.getPOI(),
                                        mStartBean.getAdCode(), mEndBean.getAdCode(),
                                        mStartBean.getAdCode(), mEndBean.getAdCode());
                            }
                        }

                        Intent intent = new Intent(this, RouteShiftListActivity.class);
                        intent.putExtra("Longitude", mLongitude);
                        intent.putExtra("Latitude", mLatitude);
                        intent.putExtra("startLong", String.valueOf(mStartBean.getLongiTude()));
                        intent.putExtra("startLat", String.valueOf(mStartBean.getLatiTude()));
                        intent.putExtra("endLong", String.valueOf(mEndBean.getLongiTude()));
                        intent.putExtra("endLat", String.valueOf(mEndBean.getLatiTude()));
                        intent.putExtra("time", mTime);
                        intent.putExtra("selectTime", mTime);
                        intent.putExtra("startBean", mStartBean);
                        intent.putExtra("mEndBean", mEndBean);
                        // The start coordinates are saved under "locationLongitude" and
                        // "locationLatitude" as strings before RouteShiftListActivity opens with
                        // request code 906.
                        SaveData.putString(this, "locationLongitude", mStartBean.getStringLongiTude());
                        SaveData.putString(this, "locationLatitude", mStartBean.getStringLatiTude());
                        startActivityForResult(intent, 906);
                    } else {
                        ToastHelp.showToast(getString(R.string.toast_selected_time));
                    }
                } else {
                    ToastHelp.showToast(getString(R.string.toast_selected_address));
                }
                break;
            case R.id.ll_car_tab:
                showTime();
                break;
            case R.id.tv_tab_start_place:
                // Both place pickers use request code 903, so mSelectAddress records which side
                // was requested; onActivityResult reads it to decide which bean to fill.
                mSelectAddress = "start";
                Intent intent = new Intent(this, LocationSelectActivity.class);
                intent.putExtra("type", "start");
                startActivityForResult(intent, 903);
                break;
            case R.id.tv_tab_end_place:
                mSelectAddress = "end";
                Intent intent1 = new Intent(this, LocationSelectActivity.class);
                intent1.putExtra("type", "end");
                startActivityForResult(intent1, 903);
                break;
            case R.id.iv_tab_changed:
                // Once the end view holds a real place, its hint is cleared. An empty end view
                // still carries the destination placeholder hint set by changedText, so the check
                // below shows a message instead of swapping.
                if (!mTvEndPlace.getText().equals(getString(R.string.tv_destination))) {
                    if (!mTvEndPlace.getText().equals(getString(R.string.tv_destination)) &&
                            !TextUtils.isEmpty(mTvEndPlace.getText().toString())) {
                        mTvEndPlace.setHint("");
                    }
                }
                if (mTvEndPlace.getText().equals(getString(R.string.tv_destination)) ||
                        mTvEndPlace.getHint().equals(getString(R.string.tv_destination))) {
                    showContent(getString(R.string.please_destination_msg));   //当前位置或者起始地址错误
                } else {
                    addressSwitch();
                }
                break;
            case R.id.iv_tab_msg:
                // The message screen opens only when both CommonMethod checks pass. Otherwise the
                // user is sent to the phone step or to the login screen.
                if (CommonMethod.YNUserBackBoolean(this)) {
                    if (CommonMethod.YNPhone(context)) {
                        startActivity(new Intent(this, EMyNewsActivity.class));
                    } else {
                        CommonMethod.toPhone(this);
                    }
                } else {
                    CommonMethod.toLogin1(this);
                }
                break;
            case R.id.tv_tab_city:
                Intent intent2 = new Intent(this, SearchCharacteristicAddressActivity.class);
                startActivityForResult(intent2, 905);
                break;
            default:
                break;
        }
    }

    private void showTime() {
        // If either side is in HK or MO, the limit is read from "ygaMaxTime"; otherwise it is read
        // from "tdxMaxTime". The fallback ("210" or "90") applies only when the stored value is an
        // empty string; a missing key yields the default "0".
        if (startCityCodes.equals(HK) || endCityCodes.equals(HK)
                || startCityCodes.equals(MO) || endCityCodes.equals(MO)) {
            String maxTime = SaveData.getString(this, "ygaMaxTime", "0");
            if (TextUtils.isEmpty(maxTime)) {
                maxTime = "210";
            }
            new ShowPickView(context,
                    new ShowPickView.SelectTime() {
                        @Override
                        public void myTime(String time) {
                            // The picked string loses its last three characters, so a 19-character
                            // value keeps its first 16. It is then handed to the handler, which
                            // writes it into the time view.
                            mTime = time.substring(0, time.length() - 3);
                            Message msg = new Message();
                            msg.what = REFRESH_TIME;
                            msg.obj = mTime;
                            handler.sendMessage(msg);
                        }
                    },
                    0, maxTime);
        } else {
            String maxTime = SaveData.getString(this, "tdxMaxTime", "0");
            if (TextUtils.isEmpty(maxTime)) {
                maxTime = "90";
            }
            new ShowPickView(context,
                    new ShowPickView.SelectTime() {
                        @Override
                        public void myTime(String time) {
                            mTime = time.substring(0, time.length() - 3);
                            Message msg = new Message();
                            msg.what = REFRESH_TIME;
                            msg.obj = mTime;
                            handler.sendMessage(msg);
                        }
                    },
                    0, maxTime);
        }
    }

    /**
     * 动画监听
     *
     * @param animation 动画
     * @param code      0:图标动画 1:起点文字动画 2:终点文字动画
     */
    private void animClick(Animation animation, final int code) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            //在一个动画结束的时候调用
            @Override
            public void onAnimationEnd(Animation animation) {
                // Code 0 re-arms swapping. Code 1 writes the new start name, leaving the old text
                // if the name is empty, then plays the in-animation. Code 2 writes the end name,
                // or the tv_position text when the name is empty, or blank when mEndBean is null,
                // then plays its in-animation.
                switch (code) {
                    case 0:
                        mRotate = true;
                        break;
                    case 1:
                        if (mStartBean != null) {
                            if (!TextUtils.isEmpty(mStartBean.getStationName())) {
                                mTvStartPlace.setText(mStartBean.getStationName());
                            }
                        }
                        Animation animation11 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in);
                        mTvStartPlace.startAnimation(animation11);
                        break;
                    case 2:
                        if (mEndBean != null) {
                            if (!TextUtils.isEmpty(mEndBean.getStationName())) {
                                mTvEndPlace.setText(mEndBean.getStationName());
                            } else {
                                mTvEndPlace.setText(getString(R.string.tv_position));
                            }
                        } else {
                            mTvEndPlace.setText("");
                        }
                        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in1);
                        mTvEndPlace.startAnimation(animation1);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 获取定位
     */
    private void getLocation() {
        // With no network, only a toast is shown and no data is requested. With Wi-Fi or mobile
        // reported but not actually connected, the method returns after a toast; other connection
        // types go on.
        if (commonUtils.isNetworkConnected(this)) {   //是否有网
            if ((commonUtils.getConnectedType(context)) == ConnectivityManager.TYPE_WIFI) {
                if (!commonUtils.isWifiConnected(context)) {
                    ToastHelp.showToast(getString(R.string.current_network_state_error));
                    return;
                }
            } else if ((commonUtils.getConnectedType(context)) == ConnectivityManager.TYPE_MOBILE) {
                if (!commonUtils.isMobileConnected(context)) {
                    ToastHelp.showToast(getString(R.string.current_network_state_error));
                    return;
                }
            }

            if (mIsSelected) {
                try {
                    String aoiName = SaveData.getString(this, "amapLocation.aoiName", "");
                    String poiName = SaveData.getString(this, "amapLocation.poiName", "");
                    mCity = (SaveData.getString(this, "amapLocation.city", "")).replace("市", "");
                    // A new start bean is built from the saved location keys, replacing any
                    // earlier one.
                    mStartBean = new SearchStationBean();
                    mLatitude = SaveData.getString(this, "amapLocation.latitude", "");
                    mLongitude = SaveData.getString(this, "amapLocation.longitude", "");
                    mStartBean.setLongiTude(mLongitude);
                    mStartBean.setLatiTude(mLatitude);

                    // The AOI name is preferred, and the POI name is used when it is empty;
                    // whichever is chosen fills the view, city name, address and station name.
                    if (!TextUtils.isEmpty(aoiName)) {
                        mTvStartPlace.setText(aoiName);
                        mStartBean.setCityName(aoiName);
                        mStartBean.setStationAdd(aoiName);
                        mStartBean.setStationName(aoiName);
                    } else {
                        mTvStartPlace.setText(poiName);
                        mStartBean.setCityName(poiName);
                        mStartBean.setStationAdd(poiName);
                        mStartBean.setStationName(poiName);
                    }

                    mStartBean.setPOI(SaveData.getString(this, "amapLocation.cityCode", ""));
                    mStartBean.setAdCode(SaveData.getString(this, "amapLocation.adCode", ""));
                    mStartBean.setCityCode(SaveData.getString(this, "amapLocation.adCode", ""));

                    // The current city code is saved under "cityCode" before the requests go out.
                    SaveData.putString(this, "cityCode", mCityCode);

                    getData();
                } catch (Exception e) {
                    //定位失败
                    e.printStackTrace();
                }
            } else {
                getData();
            }
        } else {
            ToastHelp.showToast(getString(R.string.current_network_state_error_and_link));
        }
    }

    /**
     * 数据请求
     */
    public void getData() {
        // The earlier lists are cleared before the new requests; reSet then clears them again and
        // tells every adapter, so no stale items show while the responses are pending.
        if (!mGpsFile) {
            mTvStartPlace.setText(getString(R.string.location_fail));
        }

        if (mHomeGalleryList != null && mHomeGalleryList.size() > 0) {
            isFirst = false;
            mHomeGalleryList.clear();
        }

        if (mRecommendList != null && mRecommendList.size() > 0) {
            mRecommendList.clear();
        }

        if (mList1 != null && mList1.size() > 0) {
            mList1.clear();
        }

        if (mList2 != null && mList2.size() > 0) {
            mList2.clear();
        }

        if (mList3 != null && mList3.size() > 0) {
            mList3.clear();
        }
        if (mUrl != null && mUrl.size() > 0) {
            mUrl.clear();
        }
        // With an empty city code, the lists are cleared but no request is sent.
        if (!TextUtils.isEmpty(mCityCode)) {
            SharedPreferencesUtils.setParam(this, "cityCode", mCityCode);
            reSet();
            queryHomeDataList();
            getBanner();
        }
    }

    /**
     * 查询历史线路站点
     */
    private void queryDbRecentData() {
        // Each call rebuilds the history from scratch: it reads every row in table order and keeps
        // only the last two rows that pass the filter.
        mRecentDatas.clear();

        final Cursor cursor = db.query("table_history_line_site", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            CarRecentQueryBean bean = new CarRecentQueryBean();

            String start_car = cursor.getString(cursor.getColumnIndex("start_car"));
            String end_car = cursor.getString(cursor.getColumnIndex("end_car"));
            String start_lat = cursor.getString(cursor.getColumnIndex("start_lat"));
            String start_long = cursor.getString(cursor.getColumnIndex("start_long"));
            String end_lat = cursor.getString(cursor.getColumnIndex("end_lat"));
            String end_long = cursor.getString(cursor.getColumnIndex("end_long"));
            String start_poi = cursor.getString(cursor.getColumnIndex("start_poi"));
            String end_poi = cursor.getString(cursor.getColumnIndex("end_poi"));
            String start_add = cursor.getString(cursor.getColumnIndex("start_add"));
            String end_add = cursor.getString(cursor.getColumnIndex("end_add"));
            String start_ad_code = cursor.getString(cursor.getColumnIndex("start_ad_code"));
            String end_ad_code = cursor.getString(cursor.getColumnIndex("end_ad_code"));
            String start_city_name = cursor.getString(cursor.getColumnIndex("start_city_name"));
            String end_city_name = cursor.getString(cursor.getColumnIndex("end_city_name"));
            String start_city_code = cursor.getString(cursor.getColumnIndex("start_city_code"));
            String end_city_code = cursor.getString(cursor.getColumnIndex("end_city_code"));

            bean.setStart(start_car);
            bean.setEnd(end_car);
            bean.setStartLat(start_lat);
            bean.setStartLog(start_long);
            bean.setEndLat(end_lat);
            bean.setEndLog(end_long);
            bean.setStartPOI(start_poi);
            bean.setEndPOI(end_poi);

            bean.setStartAdd(start_add);
            bean.setEndAdd(end_add);
            bean.setStartAdCode(start_ad_code);
            bean.setEndAdCode(end_ad_code);
            bean.setStartCityName(start_city_name);
            bean.setEndCityName(end_city_name);
            bean.setStartcityCode(start_city_code);
            bean.setEndcityCode(end_city_code);

            String mStart = mTvStartPlace.getText().toString();
            String mEnd = mTvEndPlace.getText().toString();
            // When the current start text is non-empty and differs from the row's start, and the
            // end text is non-empty and differs from the row's end, the row also needs non-empty
            // coordinates that are not the string "null". In every other case the row is accepted
            // without that check.
            if (!TextUtils.isEmpty(mStart) && !mStart.equals(start_car)) {
                if (!TextUtils.isEmpty(mEnd) && !mEnd.equals(end_car)) {
                    if (!TextUtils.isEmpty(start_car) && !TextUtils.isEmpty(end_car)
                            && !TextUtils.isEmpty(start_long) && !TextUtils.isEmpty(start_lat)
                            && !start_long.equals("null") && !start_lat.equals("null")
                            && !TextUtils.isEmpty(end_long) && !TextUtils.isEmpty(end_lat)
                            && !end_long.equals("null") && !end_lat.equals("null")) {
                        mRecentDatas.add(bean);
                        // Removing index 0 after each add keeps a sliding window of two. Accepted
                        // rows A, B, C give [A], then [A, B], then [A, B, C] trimmed to [B, C].
                        if (mRecentDatas != null && mRecentDatas.size() > 2) {
                            mRecentDatas.remove(0);
                        }
                    }
                } else {
                    mRecentDatas.add(bean);
                    if (mRecentDatas != null && mRecentDatas.size() > 2) {
                        mRecentDatas.remove(0);
                    }
                }
            } else {
                mRecentDatas.add(bean);
                if (mRecentDatas != null && mRecentDatas.size() > 2) {
                    mRecentDatas.remove(0);
                }
            }
        }
        // The cursor is closed after the loop.
        cursor.close();

        mFlipRecentDatas.clear();
        mFlipRecentDatas.addAll(CommonMethod.toTurn(mRecentDatas));

        // A new adapter is built on every reload, so the horizontal list always reflects the
        // current mFlipRecentDatas.
        mAdapter = new HorizontalListViewAdapter(this, mFlipRecentDatas);
        mHorListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The history section is shown only when at least one route survived the filter.
        if (mFlipRecentDatas.size() > 0) {
            mLlHistory.setVisibility(View.VISIBLE);
        } else {
            mLlHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 插入最近查询记录
     *
     * @param startPlace 起点
     * @param endPlace   目的地
     * @param startLat   起点纬度
     * @param startLong  起点经度
     * @param endLat     目的地纬度
     * @param endLong    目的地经度
     * @param startPOI   起点POI
     * @param endPOI     目的地POI
     */
    private void insertRecentDatas(String startPlace, String endPlace, String startLat, String startLong,
                                   String endLat, String endLong, String startPOI, String endPOI,
                                   String startAdCode, String endAdCode, String startCityCode, String endCityCode) {
        // A null POI is turned into an empty string because SQLite rejects null bind arguments in
        // the delete below, and the inserted row then holds the same empty value.
        startPOI = startPOI == null ? "" : startPOI;
        endPOI = endPOI == null ? "" : endPOI;
        // An identical earlier row is deleted before the insert, so repeating a search moves it to
        // the end of the table, where queryDbRecentData picks it up as one of the last two. The
        // address and city-name columns are bound to the place names because the insert below
        // writes the place names there too.
        db.delete("table_history_line_site", "start_car=? and end_car=? and start_lat=? and start_long=? "
                        + "and end_lat=? and end_long=? and start_poi=? and end_poi=? and start_add=? and end_add=? "
                        + "and start_ad_code=? and end_ad_code=? and start_city_name=? and end_city_name=? "
                        + "and start_city_code=? and end_city_code=?",
                new String[]{startPlace, endPlace, startLat, startLong, endLat, endLong, startPOI, endPOI,
                        startPlace, endPlace, startAdCode, endAdCode,
                        startPlace, endPlace, startCityCode, endCityCode});
        values = new ContentValues();

        values.put("start_car", startPlace);
        values.put("end_car", endPlace);
        values.put("start_lat", startLat);
        values.put("start_long", startLong);
        values.put("end_lat", endLat);
        values.put("end_long", endLong);
        values.put("start_poi", startPOI);
        values.put("end_poi", endPOI);

        values.put("start_add", startPlace);
        values.put("end_add", endPlace);
        values.put("start_ad_code", startAdCode);
        values.put("end_ad_code", endAdCode);
        values.put("start_city_name", startPlace);
        values.put("end_city_name", endPlace);
        values.put("start_city_code", startCityCode);
        values.put("end_city_code", endCityCode);
        // The history list is reloaded right after the insert, so the new route appears without
        // reopening the screen.
        db.insert("table_history_line_site", null, values);
        queryDbRecentData();
    }


    /**
     * 获取营销，轮播，推荐
     */
    private void queryHomeDataList() {
        // Posts the city code. The response body goes through CommonMethod.analysisJSON1 and is
        // used only when the parsed code is "000000". A null parse shows a network error, while a
        // null analysis result or any other code changes nothing.
        RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/special/guest/queryHomeDataList.action");
        params.addBodyParameter("cityCode", mCityCode);
        post(params, isFirst, new Net_Base.SuccessCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                String analysisJSON = CommonMethod.analysisJSON1(result);
                if (analysisJSON != null) {
                    HomeDataListBean bean = GsonUtil.parse(analysisJSON, HomeDataListBean.class);
                    if (bean != null) {
                        if ("000000".equals(bean.getCode())) {
                            if (bean.getRecommendList() != null) {
                                mRecommendList.addAll(bean.getRecommendList());
                            }
                            // A non-empty topic list replaces the carousel contents; an empty one
                            // leaves the carousel as reSet left it, cleared.
                            if (bean.getTopicList().size() > 0) {
                                if (mHomeGalleryList != null) {
                                    mHomeGalleryList.clear();
                                }
                                mHomeGalleryList.addAll(bean.getTopicList());
                                mHomeGalleryAdapter.notifyDataSetChanged();   //数据更新
                            }
                            // mRecommendList is cleared and refilled here, so it holds one copy of
                            // the topics even though it was already appended to above.
                            // gotoCompactDetail reads titles and ids from it.
                            if (bean.getRecommendList() != null && bean.getRecommendList().size() > 0) {
                                if (mRecommendList != null) {
                                    mRecommendList.clear();
                                }
                                mRecommendList.addAll(bean.getRecommendList());
                                // Three topics fill all three galleries and show all three rows.
                                // Any row whose location list is empty is then hidden, while its
                                // title keeps its old text.
                                if (bean.getRecommendList() != null && bean.getRecommendList().size() == 3) {
                                    mList1.clear();
                                    mList2.clear();
                                    mList3.clear();
                                    setStatus(3);

                                    mList1.addAll(bean.getRecommendList().get(0).getLocationList());
                                    mList2.addAll(bean.getRecommendList().get(1).getLocationList());
                                    mList3.addAll(bean.getRecommendList().get(2).getLocationList());

                                    mAdapter1.notifyDataSetChanged();
                                    mAdapter2.notifyDataSetChanged();
                                    mAdapter3.notifyDataSetChanged();

                                    if (bean.getRecommendList().get(0).getLocationList() != null
                                            && bean.getRecommendList().get(0).getLocationList().size() > 0) {
                                        // A row title is the topic name followed by "推荐".
                                        mTvType1.setText(bean.getRecommendList().get(0).getTopicName() + "推荐");
                                    } else {
                                        mRlType1.setVisibility(View.GONE);
                                    }

                                    if (bean.getRecommendList().get(1).getLocationList() != null
                                            && bean.getRecommendList().get(1).getLocationList().size() > 0) {
                                        mTvType2.setText(bean.getRecommendList().get(1).getTopicName() + "推荐");
                                    } else {
                                        mRlType2.setVisibility(View.GONE);
                                    }

                                    if (bean.getRecommendList().get(2).getLocationList() != null
                                            && bean.getRecommendList().get(2).getLocationList().size() > 0) {
                                        mTvType3.setText(bean.getRecommendList().get(2).getTopicName() + "推荐");
                                    } else {
                                        mRlType3.setVisibility(View.GONE);
                                    }
                                } else if (bean.getRecommendList() != null && bean.getRecommendList().size() == 2) {
                                    mList1.clear();
                                    mList2.clear();
                                    setStatus(2);

                                    mList1.addAll(bean.getRecommendList().get(0).getLocationList());
                                    mList2.addAll(bean.getRecommendList().get(1).getLocationList());

                                    mAdapter1.notifyDataSetChanged();
                                    mAdapter2.notifyDataSetChanged();

                                    if (bean.getRecommendList().get(0).getLocationList() != null
                                            && bean.getRecommendList().get(0).getLocationList().size() > 0) {
                                        mTvType1.setText(bean.getRecommendList().get(0).getTopicName() + "推荐");
                                    } else {
                                        mRlType1.setVisibility(View.GONE);
                                    }

                                    if (bean.getRecommendList().get(1).getLocationList() != null
                                            && bean.getRecommendList().get(1).getLocationList().size() > 0) {
                                        mTvType2.setText(bean.getRecommendList().get(1).getTopicName() + "推荐");
                                    } else {
                                        mRlType2.setVisibility(View.GONE);
                                    }
                                } else if (bean.getRecommendList() != null && bean.getRecommendList().size() == 1) {
                                    mList1.clear();
                                    mList1.addAll(bean.getRecommendList().get(0).getLocationList());

                                    mAdapter1.notifyDataSetChanged();

                                    if (bean.getRecommendList().get(0).getLocationList() != null
                                            && bean.getRecommendList().get(0).getLocationList().size() > 0) {
                                        mTvType1.setText(bean.getRecommendList().get(0).getTopicName() + "推荐");
                                        setStatus(1);
                                    } else {
                                        mRlType1.setVisibility(View.GONE);
                                        mRlType2.setVisibility(View.GONE);
                                        mRlType3.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // A null or empty recommendation list hides all three rows.
                                mRlType1.setVisibility(View.GONE);
                                mRlType2.setVisibility(View.GONE);
                                mRlType3.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        showContent(getString(R.string.net_erro1));
                    }
                }
            }
        });
    }

    /**
     * 根据个数来设置Type
     *
     * @param count 个数
     */
    private void setStatus(int count) {
        // Shows the first count rows and hides the rest. Any count outside 1 to 3 leaves the
        // visibility unchanged.
        switch (count) {
            case 1:
                mRlType1.setVisibility(View.VISIBLE);
                mRlType2.setVisibility(View.GONE);
                mRlType3.setVisibility(View.GONE);
                break;
            case 2:
                mRlType1.setVisibility(View.VISIBLE);
                mRlType2.setVisibility(View.VISIBLE);
                mRlType3.setVisibility(View.GONE);
                break;
            case 3:
                mRlType1.setVisibility(View.VISIBLE);
                mRlType2.setVisibility(View.VISIBLE);
                mRlType3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 进入模块详情页
     *
     * @param i 推荐模块下标
     */
    private void gotoCompactDetail(int i) {
        // The index must fall within mRecommendList; with two topics, tapping the third title (i =
        // 2) needs a size of at least 3 and does nothing.
        if (mRecommendList.size() >= i + 1) {
            Intent intent = new Intent(this, HomeRecommendActivity.class);
            intent.putExtra("title", mRecommendList.get(i).getTopicName());
            intent.putExtra("specialId", mRecommendList.get(i).getTopicId());
            startActivity(intent);
        }
    }

    /**
     * 数据重置
     */
    private void reSet() {
        // Clears every list shared with an adapter and notifies each adapter, so the galleries
        // empty at once instead of waiting for the response.
        mRecommendList.clear();
        mHomeGalleryList.clear();
        mList1.clear();
        mList2.clear();
        mList3.clear();
        mHomeGalleryAdapter.notifyDataSetChanged();   //数据更新
        mAdapter1.notifyDataSetChanged();
        mAdapter2.notifyDataSetChanged();
        mAdapter3.notifyDataSetChanged();
    }

    /**
     * Gps开启判断
     */
    private void judgeGps() {
        // The GPS-off popup appears only when the location service exists and the GPS provider is
        // disabled; a null manager counts as enabled.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            PopupUtils.showLocationFail(this);   //请注意，gps未开启
            mGpsFile = false;
        } else {
            mGpsFile = true;
        }
    }

    @Override
    protected void initMethod() {

    }

    /**
     * handler事件
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_TIME:
                    mTvTabTime.setText(String.valueOf(msg.obj));
                    break;
                case REFRESH_PAGER:
                    // Advances one page per message. While mPosition is below the last index,
                    // another REFRESH_PAGER is posted; otherwise REFRESH_PAGERS follows. With
                    // three pages the cycle reaches index 2, then returns to page 0 and starts
                    // over.
                    mViewPager.setCurrentItem(mPosition + 1);
                    if (mPosition < mUrl.size() - 1) {
                        handler.sendEmptyMessageDelayed(REFRESH_PAGER, DELAY_MILLIS);
                    } else {
                        handler.sendEmptyMessageDelayed(REFRESH_PAGERS, DELAY_MILLIS);
                    }
                    break;
                case REFRESH_PAGERS:
                    // If the user has moved off the last page by the time this runs, nothing is
                    // posted and the auto-advance stops. With mUrl emptied by getData, the checks
                    // fail in the same way and the cycle ends.
                    if (mPosition == mUrl.size() - 1) {
                        mViewPager.setCurrentItem(0);
                        handler.sendEmptyMessageDelayed(REFRESH_PAGER, DELAY_MILLIS);
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and only request 903 with result code 902 is handled.
        if (data == null) {
            return;
        }

        if (requestCode == 903 && resultCode == 902) {
            mCode = resultCode;
            if (!TextUtils.isEmpty(mSelectAddress)) {
                if ("start".equals(mSelectAddress)) {
                    mStartBean = (SearchStationBean) data.getSerializableExtra("item");
                    mTvStartPlace.setText(mStartBean.getStationName());
                    // The start region code is the first four characters of the ad code plus "00".
                    // Choosing a start place does not open the time picker, while choosing an end
                    // place does.
                    String start = mStartBean.getAdCode().substring(0, 4) + "00";
                    SaveData.putString(RouteMainActivity.this, "start_cityCode", start);
                    startCityCodes = start;
                } else if ("end".equals(mSelectAddress)) {
                    mEndBean = (SearchStationBean) data.getSerializableExtra("item");
                    mTvEndPlace.setText(mEndBean.getStationName());
                    String end = mEndBean.getAdCode().substring(0, 4) + "00";
                    endCityCodes = end;
                    SaveData.putString(RouteMainActivity.this, "end_cityCode", end);
                    showTime();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping all pending messages stops the pager auto-advance and any queued time update.
        // The cycle starts again only when initViewPager runs.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the queue again on destroy ensures no message reaches the views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
