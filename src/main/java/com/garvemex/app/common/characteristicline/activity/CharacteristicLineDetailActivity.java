/*
 * Shows one special route's detail screen: where the user starts, the route's stops and pictures,
 * any open carpool groups, and entry points to publish a trip, collect the line or share it.
 * onCreate runs initMethod, which prepares the database, views and listeners and then calls
 * judgeGps. judgeGps settles a start position from GPS state or stored location data and then
 * calls queryDeoptDetail. Each successful detail response refills the text, the carousel
 * (initViewPage), the stop and carpool lists and the recent-search strip (queryDbRecentData). The
 * search icon saves a history row and calls queryTime, which opens the time picker; picking a time
 * re-runs queryDeoptDetail with startTime and mIsFirst set, and that run may open a publish screen
 * directly through startActivitys.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.NewBaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.ViewPictureActivity;
import com.garvemex.app.common.bean.CarRecentQueryBean;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.characteristicline.adapter.FellowDetailRouteAdapter;
import com.garvemex.app.common.characteristicline.adapter.FellowRouteCarPoolAdapter;
import com.garvemex.app.common.characteristicline.adapter.HorizontalListViewAdapter;
import com.garvemex.app.common.characteristicline.bean.FightAloneList;
import com.garvemex.app.common.characteristicline.bean.LineDepotList;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.RouteLineDetailBean;
import com.garvemex.app.common.characteristicline.bean.SpecialLocation;
import com.garvemex.app.common.characteristicline.bean.SpecialTimeBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.HorizontalListView;
import com.garvemex.app.myview.MixedTextImageLayout;
import com.garvemex.app.myview.MyListView;
import com.garvemex.app.myview.aboutWheel.ProvinceBean;
import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.MySQLHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 特色路线详情界面：选择出发地点、查询出发时间、发起拼车
 */
public class CharacteristicLineDetailActivity extends NewBaseActivity implements View.OnClickListener {
    /**
     * Sent as isBackLine when the same-direction box is ticked; otherwise the literal S11002 is
     * sent. The same code value is compared as a literal in several other places.
     */
    private static final String ISCHECK = "S11001";
    /**
     * Set to today's yyyy-MM-dd date in initView and replaced by the "date" extra when request 904
     * returns result 903.
     */
    private String selectTime;
    /**
     * Start station handed to the passenger publish screen. It is filled from stored location
     * data, the current location, a history item or the location picker, and is created lazily
     * when still null.
     */
    private SearchStationBean startBean;
    private ImageView iv_title;
    private TextView tv_title;
    protected OptionsPickerView mTimePicker;//时间选择器
    /**
     * First picker column, one entry per day label from queryTime. options2Items holds each day's
     * time list at the same index.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Becomes true only after a time is picked. From then on queryDeoptDetail also sends
     * startTime.
     */
    private boolean mIsSearch = false;
    private RouteLineDetailBean mLineDetailBean;
    private SpecialTimeBean mSpecialTimeBean;
    private TextView tv_content;
    private TextView tv_price;
    /**
     * String flag sent as isHaveGps: "1" when the GPS provider is off, "0" otherwise, as set in
     * judgeGps.
     */
    private String isHaveGps = String.valueOf(0);
    private boolean mIsCheck = false;//是否选中同向  默认 false 不选中

    /**
     * False during the first load and true after a picker selection. When true, a detail response
     * may jump straight to a publish screen instead of only updating the compact row.
     */
    private boolean mIsFirst = false;

    private LinearLayout mLlPrice;
    private LinearLayout mLlHistory;
    /**
     * True when the last response carried depot stops. The start-carpool button passes it to
     * startActivitys, so true opens the login-guarded arrange screen and false opens the passenger
     * screen.
     */
    private boolean mIsSite = true;
    private TextView mTvEndSitePlace;
    private TextView mTvStartSitePlace;
    protected TextView mTvTitle;

    SpecialLocation specialLocation;
//轮播
    private ArrayList<String> mSelectList;
    /**
     * Interval between carousel page turns, used both for the first tick and for every reschedule
     * in the handler.
     */
    private static final int DELAY_MILLIS = 3000;
    private List<View> mIvList;
    /**
     * Index of the currently selected carousel page. It is used to disable the previous dot before
     * enabling the new one.
     */
    private int mPosition;
    // 图片路径
    private String[] mUrl;
    /**
     * Carousel pager. Its adapter is replaced each time initViewPage runs.
     */
    private ViewPager mVpShow;
    protected HomePageAdapter mAdapter;
    //刷新轮播
    private static final int REFRESH_PAGER = 3;
    //刷新相关数据控件
    private static final int REFRESH_UI = 4;
//轮播结束
    protected List<FightAloneList> mCarPoolData;
    /**
     * Adapter over mRouteData. Successful queries append to that list, and it is cleared only
     * before a picker-triggered requery.
     */
    protected FellowDetailRouteAdapter mRouteAdapter;
    /**
     * Adapter over mCarPoolData, which follows the same append-then-clear pattern as mRouteData.
     */
    protected FellowRouteCarPoolAdapter mRountCarPoolAdapter;
    protected List<LineDepotList> mRouteData;

    private ImageView mIvBack;//返回
    private ImageView mIvShare;//分享
    private ImageView mIvCollect;//收藏
    private CheckBox mBoxTrack;

    private ImageView mIvArrowUp;//收缩线路信息
    private ImageView mIvArrow;//收缩线路信息

    /**
     * Mirrors whether the line is collected. It is set from collectionId on each detail load and
     * flipped after every successful addCollection call.
     */
    private boolean isCollect = false;//判断是否已收藏过

    private SQLiteDatabase db;
    protected MySQLHelper mySQLHelper;
    protected ContentValues values;

    /**
     * List the history adapter is built on. It must already exist when initView creates the
     * adapter, and it is always refilled in place so the adapter keeps seeing the same instance.
     */
    private List<CarRecentQueryBean> mFlipRecentDatas;
    /**
     * Raw matching rows read from table_history_detail_site, capped at two before being turned
     * into mFlipRecentDatas.
     */
    private List<CarRecentQueryBean> mRecentDatas;//从数据库中取出
    private HorizontalListViewAdapter mAdpater;
    private HorizontalListView mHorListView;//最近搜索记录

    private LinearLayout mLlFellowRoute;
    private MyListView mLvFellowRoute;//同路线列表
    protected MyListView mLvRouteCarPool;//拼车列表

    private TextView mTvStartPlace;//始发地
    private TextView mTvEndPlace;//目的地

    private TextView mTvReadMore;//查看更多

    /**
     * Set only by the location picker result or a history item; the GPS paths fill startBean
     * instead. Search saves a history row only when this and mEndBean are both non-null.
     */
    private SearchStationBean mStartBean;//起点bean 用于传递数据使用
    private SearchStationBean mEndBean;//终点bean

    /**
     * Depot name of the route's destination. Only history rows whose end_car equals it are shown.
     */
    private String mEndAddress;//目的地地址 用于比对数据库中是否已经存在过该地址

    private ImageView mIvSearch;//查询

    private String startCityCode;//出发地城市code  起始点 经纬度 以及城市code 点击选择地点、初次定位、搜索地点  需要传入当前经纬度 以及城市code
    private String endCityCode;//目的地城市code 由后台获取

    /**
     * Longitude kept as a string because it is sent straight as a request body parameter and
     * intent extra.
     */
    private String startLong;//起始经度
    private String startLat;//起始纬度

    /**
     * Picker text such as a day label plus a time. startActivitys rewrites it through getTime
     * before passing it on.
     */
    private String startTime;//获取到的时间

    private Button mBtnStartCarPool;//发起拼车

    /**
     * String form of commonUtils.getDateToTime for the selected date. It is recomputed when
     * request 904 returns.
     */
    protected String departDate;

    private RelativeLayout mRlDepotCompact;
    protected TextView mTvCompactNumber;
    private TextView mTvMore;
    private TextView mTvMoreCompact;//展开
    private TextView mTvMoreRetract;//收缩

    private MixedTextImageLayout mMixedText;

    /**
     * Created on first use and reused. Its line id and first and last checked depots are refreshed
     * before each navigation.
     */
    private PolyListShiftBean polyListShiftBean;
    /**
     * Scratch list reused to collect depots whose isCheck is S11001 when building
     * polyListShiftBean.
     */
    private List<LineDepotList> list ;
    protected ScrollView my_scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored city codes default to "0" here. judgeGps or getCurrentLocation usually
        // overwrite startCityCode, and a successful query overwrites endCityCode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_characteristicline_detail1);
        startCityCode = SaveData.getString(CharacteristicLineDetailActivity.this, "start_cityCode", "0");
        endCityCode = SaveData.getString(CharacteristicLineDetailActivity.this, "end_cityCode", "0");
        initMethod();
    }

    @Override
    protected void initMethod() {
        // The order matters: initSql creates the history lists that initView hands to its adapter,
        // listeners need the views, and judgeGps goes last because it can start a request whose
        // callback touches every view.
        initSql();//初始化数据库数据
        initView();
        addListener();
        judgeGps();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // Holds at most the one collection id from the latest detail response.
        mSelectList = new ArrayList<>();
        list = new ArrayList<>();
        mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
        mLlPrice = (LinearLayout) findViewById(R.id.ll_price);
        mBtnStartCarPool = (Button) findViewById(R.id.btn_start_carpool);
        mIvBack = (ImageView) findViewById(R.id.tab_back);
        mIvShare = (ImageView) findViewById(R.id.tab_share);
        mIvCollect = (ImageView) findViewById(R.id.tab_collect);
        mRlDepotCompact = (RelativeLayout) findViewById(R.id.rl_depot_compact);
        mTvCompactNumber = (TextView) findViewById(R.id.tv_compact_number);
        mTvReadMore = (TextView) findViewById(R.id.tv_read_more);
        mTvTitle = (TextView) findViewById(R.id.tab_title);
        mLlFellowRoute = (LinearLayout) findViewById(R.id.ll_fellow_route);
        mLvFellowRoute = (MyListView) findViewById(R.id.lv_fellow_route);
        mLvRouteCarPool = (MyListView) findViewById(R.id.lv_route_carpool);
        mIvSearch = (ImageView) findViewById(R.id.iv_line_search);
        mBoxTrack = (CheckBox) findViewById(R.id.check_detail_track);
        mTvStartPlace = (TextView) findViewById(R.id.tv_line_start_place);
        mTvEndPlace = (TextView) findViewById(R.id.tv_line_end_place);
        mHorListView = (HorizontalListView) findViewById(R.id.lv_line_history);
        mTvTitle.setText("专线详情");
        // The adapter receives the list object created in initSql. If initView ran first, it would
        // receive null.
        mAdpater = new HorizontalListViewAdapter(this, mFlipRecentDatas);
        mHorListView.setAdapter(mAdpater);
        mRouteData = new ArrayList<>();
        mRouteAdapter = new FellowDetailRouteAdapter(this, mRouteData);
        mLvFellowRoute.setAdapter(mRouteAdapter);
        mCarPoolData = new ArrayList<>();
        mRountCarPoolAdapter = new FellowRouteCarPoolAdapter(this, mCarPoolData);
        mLvRouteCarPool.setAdapter(mRountCarPoolAdapter);
        specialLocation = new SpecialLocation();
        my_scrollview = (ScrollView) findViewById(R.id.my_scrollview);
        mMixedText = (MixedTextImageLayout) findViewById(R.id.tv_compact);
        mVpShow = (ViewPager) findViewById(R.id.viewpager_detail);
        iv_title = (ImageView) findViewById(R.id.iv_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Colors the first five characters dark grey and the rest orange. This needs the string to
        // have at least five characters, or setSpan throws.
        SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.customized_trip));
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9600")), 5, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // Both dates start as today. They change only when request 904 returns a chosen date.
        selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
        departDate = String.valueOf(commonUtils.getDateToTime(commonUtils.DATE_FORMAT_DATE.format(new Date())));
        mTvMore = (TextView) findViewById(R.id.tv_see_more);
        mTvMoreCompact = (TextView) findViewById(R.id.tv_see_more_compact);
        mTvMoreRetract = (TextView) findViewById(R.id.tv_see_more_retract);
        // The retract link starts hidden. onClick swaps the expand and retract links and the short
        // and full intro views as a pair.
        mTvMoreRetract.setVisibility(View.GONE);
        // The checkbox starts unticked because mIsCheck is false, so the first query sends S11002.
        mBoxTrack.setChecked(mIsCheck);
        mTvStartSitePlace = (TextView) findViewById(R.id.tv_start_site_place);
        mTvEndSitePlace = (TextView) findViewById(R.id.tv_end_site_place);
        mIvArrow = (ImageView) findViewById(R.id.iv_site_arrow);
        mIvArrowUp = (ImageView) findViewById(R.id.iv_site_arrow_up);
    }

    /**
     * 初始化数据库数据
     */
    private void initSql() {
        // One writable database is opened here and kept for the activity's lifetime. It serves
        // every history query, delete and insert.
        mySQLHelper = new MySQLHelper(this);
        db = mySQLHelper.getWritableDatabase();
        mRecentDatas = new ArrayList<>();
        mFlipRecentDatas = new ArrayList<>();

    }

    /**
     * 初始化轮播图
     */
    private void initViewPage() {
        // Rebuilds the page views and dots from scratch on every call. Each successful query calls
        // it again, so the old dots are removed first.
        mIvList = new ArrayList<>();
        final LinearLayout dotLayout = (LinearLayout)findViewById(R.id.dot_layout);
        dotLayout.removeAllViews();
        // mUrl comes from splitting the picture field on ';'. Empty entries are skipped, so
        // mIvList can be shorter than mUrl.
        for (final String url : mUrl) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // Drops any cached copy for this entry before loading. The load itself uses the
                // host-prefixed address, with the placeholder shown while loading and on error.
                Picasso.with(context).invalidate(uri);
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(this)
                        .load("http://www.app-host.example/" + url)
                        .error(R.drawable.ic_place_holder)
                        .placeholder(R.drawable.ic_place_holder)
                        .into(iv);
                mIvList.add(iv);
                View view = new View(this);
                // 默认所有的点不可用
                view.setBackgroundResource(R.drawable.dot_selector);
                view.setEnabled(false);
                // Each dot is an 8dp square converted to pixels for the screen density, for
                // example 16px at density 2.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
                // 设置左外间距
                lp.leftMargin = 10;
                view.setLayoutParams(lp);
                dotLayout.addView(view);
            }
        }
        mAdapter = new HomePageAdapter(mIvList);
        mVpShow.setAdapter(mAdapter);
        mVpShow.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // 将上一个点设为不可用
                dotLayout.getChildAt(mPosition).setEnabled(false);
                // 设置当前点为可用
                dotLayout.getChildAt(position).setEnabled(true);
                mPosition = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // i walks mUrl while k walks mIvList, so each view opens its own picture even when empties
        // are skipped. For example, with mUrl {"a","","b"}, view 0 opens a and view 1 opens b (j
        // is 2).
        for (int i = 0, k = 0; i < mUrl.length; i++) {
            if (TextUtils.isEmpty(mUrl[i])) {
                continue;
            }
            // Captures the url index for the click listener, since the loop variable cannot be
            // used in the anonymous class.
            final int j = i;
            mIvList.get(k++).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CharacteristicLineDetailActivity.this, DetailInfoActivity.class);
                    intent.putExtra("path", "http://www.app-host.example/" + mUrl[j]);
                    startActivity(intent);
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_hold);
                }
            });
        }
        //3秒后向handler发送消息
        handler.sendEmptyMessageDelayed(REFRESH_PAGER, DELAY_MILLIS);
    }



    /**
     * 获取当前定位
     */
    private void getCurrentLocation() {
        // A connection of type 1 must also pass the wifi check, and type 0 must pass the mobile
        // check. Other types go straight on to reading the stored location.
        if (commonUtils.isNetworkConnected(context)) {
            if (1 == commonUtils.getConnectedType(context)) {
                if (!commonUtils.isWifiConnected(context)) {
                    ToastHelp.showToast(getString(R.string.current_network_state_error));//当前网络不可用，请检查网络
                    return;
                }
            } else if (0 == commonUtils.getConnectedType(context)) {
                if (!commonUtils.isMobileConnected(context)) {
                    ToastHelp.showToast(getString(R.string.current_network_state_error));//当前网络不可用，请检查网络
                    return;
                }
            }
            // The area name is preferred for both the label and startBean, with the point name as
            // fallback.
            String aoiName = SaveData.getString(CharacteristicLineDetailActivity.this, "amapLocation.aoiName", "");//当前定位区域
            String poiName = SaveData.getString(CharacteristicLineDetailActivity.this, "amapLocation.poiName", "");//当前定位点
            if (!TextUtils.isEmpty(aoiName)) {
                mTvStartPlace.setText(aoiName);
            } else {
                mTvStartPlace.setText(poiName);
            }
            if (!TextUtils.isEmpty(SaveData.getString(CharacteristicLineDetailActivity.this, "amapLocation.adCode", ""))) {
                // Normalizes the stored code to city level by keeping four digits and appending
                // "00", so 123456 becomes 123400. The stored value needs at least four characters.
                startCityCode = SaveData.getString(CharacteristicLineDetailActivity.this, "amapLocation.adCode", "").substring(0, 4) + "00";
            } else {
                startCityCode = "440300";//默认深圳code
            }
            startLat = (SaveData.getString(CharacteristicLineDetailActivity.this, "amapLocation.latitude", ""));
            startLong = (SaveData.getString(CharacteristicLineDetailActivity.this, "amapLocation.longitude", ""));
            // startBean is created only when still null, so an existing bean is updated in place.
            if (startBean == null) {
                startBean = new SearchStationBean();
            }
            if (!TextUtils.isEmpty(aoiName)) {
                startBean.setStationName(aoiName);
                startBean.setStationAdd(aoiName);
            } else {
                startBean.setStationName(poiName);
                startBean.setStationAdd(poiName);
            }
            startBean.setLongiTude(startLong);
            startBean.setLatiTude(startLat);
            startBean.setCityCode(SaveData.getString(CharacteristicLineDetailActivity.this, "amapLocation.cityCode", ""));
            startBean.setAdCode(SaveData.getString(CharacteristicLineDetailActivity.this, "amapLocation.adCode", ""));
            startBean.setPOI(SaveData.getString(CharacteristicLineDetailActivity.this, "amapLocation.cityCode", ""));
            // The detail query runs only after a start position has been settled. With no network,
            // the method only shows a toast and no query runs.
            queryDeoptDetail();
        } else {
            ToastHelp.showToast(getString(R.string.current_network_state_error_and_link));//当前网络不可用，请检查网络后再进行操作
        }
    }

    private void addListener() {
        mTvMoreCompact.setOnClickListener(this);
        mTvMoreRetract.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);//查询
        mTvStartPlace.setOnClickListener(this);//现在点
        mTvEndPlace.setOnClickListener(this);//目的地
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvCollect.setOnClickListener(this);
        mTvReadMore.setOnClickListener(this);
        mBtnStartCarPool.setOnClickListener(this);
        iv_title.setOnClickListener(this);//查看大图
        mIvArrow.setOnClickListener(this);
        mIvArrowUp.setOnClickListener(this);
        // Picking a history item copies its start into the start fields. The end gets only a name,
        // because its coordinates come from the next detail response.
        mHorListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mFlipRecentDatas != null && mFlipRecentDatas.size() > 0) {
                    CarRecentQueryBean carRecentQueryBean = mFlipRecentDatas.get(position);
                    mTvStartPlace.setText(carRecentQueryBean.getStart());
                    if (!TextUtils.isEmpty(carRecentQueryBean.getStartcityCode())) {
                        // The start city code stays unchanged when the record has none. Otherwise
                        // it is cut to four digits plus "00".
                        startCityCode = carRecentQueryBean.getStartcityCode().substring(0, 4)+"00";
                    }
                    startLong = String.valueOf(carRecentQueryBean.getStartLog());
                    startLat = String.valueOf(carRecentQueryBean.getStartLat());

                    // Both branches set the same fields. Afterwards startBean and mStartBean point
                    // to one object, so the passenger screen and the history insert see the same
                    // start.
                    if (mStartBean != null) {
                        mStartBean.setStationName(carRecentQueryBean.getStart());//获取点击item时的当前位置地址 并在请求查询后更新该地址
                        mStartBean.setLatiTude(carRecentQueryBean.getStartLat());
                        mStartBean.setLongiTude(carRecentQueryBean.getStartLog());
                        mStartBean.setAdCode(startCityCode);
                        mStartBean.setStationAdd(carRecentQueryBean.getStart());
                        startBean = mStartBean;
                    } else {
                        mStartBean = new SearchStationBean();
                        mStartBean.setStationName(carRecentQueryBean.getStart());//获取点击item时的当前位置地址 并在请求查询后更新该地址
                        mStartBean.setLatiTude(carRecentQueryBean.getStartLat());
                        mStartBean.setLongiTude(carRecentQueryBean.getStartLog());
                        mStartBean.setStationName(carRecentQueryBean.getStart());
                        mStartBean.setAdCode(startCityCode);
                        mStartBean.setStationAdd(carRecentQueryBean.getStart());
                        startBean = mStartBean;
                    }

                    if (mEndBean != null) {
                        mEndBean.setStationName(carRecentQueryBean.getEnd());//获取点击item时的当前位置地址 并在请求查询后更新该地址
                    } else {
                        mEndBean = new SearchStationBean();//还没有请求查询时 mEndBean 为空
                        mEndBean.setStationName(carRecentQueryBean.getEnd());//获取点击item时的当前位置地址 并在请求查询后更新该地址
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        mBoxTrack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only stores the flag. It takes effect on the next detail query (isBackLine) and
                // the next passenger navigation (start and end swap).
                mIsCheck = isChecked;
            }
        });
    }

    /**
     * 查询地点详情
     */
    private void queryDeoptDetail() {
        // Sends the start coordinates, the locationUnique extra from the launching intent, the
        // direction flag and the GPS flag, plus startTime once a time has been picked.
        RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/special/guest/queryLocationById.action");
        params.addBodyParameter("startLong", startLong);
        params.addBodyParameter("startLat", startLat);
        params.addBodyParameter("locationUnique", getIntent().getStringExtra("locationUnique"));
        if (mIsSearch) {
            params.addBodyParameter("startTime", startTime);
        }
        if (mIsCheck) {
            params.addBodyParameter("isBackLine", ISCHECK);
        } else {
            params.addBodyParameter("isBackLine", "S11002");
        }
        params.addBodyParameter("isHaveGps", isHaveGps);
        // The callback receives the literal "onError" on network failure. That case hides the
        // compact, stop list and fellow-route views.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);//网络错误，请稍后重试
                    mRlDepotCompact.setVisibility(View.GONE);
                    mLvFellowRoute.setVisibility(View.GONE);
                    mLlFellowRoute.setVisibility(View.GONE);
                } else {
                    // The JSON body is extracted by CommonMethod.analysisJSON1 and then parsed. If
                    // parsing yields null, nothing on screen changes.
                    String resultJSON = CommonMethod.analysisJSON1(result);
                    mLineDetailBean = GsonUtil.parse(resultJSON, RouteLineDetailBean.class);
                    if (mLineDetailBean != null) {
                        String code = mLineDetailBean.getCode();
                        String msg = mLineDetailBean.getMsg();
                        // "000000" is the success code; any other code shows msg through the
                        // failure branch below.
                        if ("000000".equals(code)) {
                            //收藏过则返回收藏ID
                            if ("".equals(mLineDetailBean.getCollectionId())||
                                    "null".equals(mLineDetailBean.getCollectionId())) {
                                isCollect = false;
                                mIvCollect.setBackgroundResource(R.drawable.ic_details_collection);
                            }else {
                                isCollect = true;
                                mSelectList.clear();
                                mSelectList.add(mLineDetailBean.getCollectionId());
                                mIvCollect.setBackgroundResource(R.drawable.ic_details_collection_f);
                            }
                            specialLocation.setCampaignDdescribe(null);
                            specialLocation = null;
                            specialLocation = mLineDetailBean.getSpecialLocation();
                            // The destination code is cut to city level (for example 123456
                            // becomes 123400) and stored under end_cityCode, which onCreate reads
                            // on later launches.
                            endCityCode = specialLocation.getDepotCode().substring(0, 4)+"00";
                            //下一个界面 目的地 code 需要
                            String endCode = specialLocation.getDepotCode().substring(0, 4)+"00";
                            SaveData.putString(CharacteristicLineDetailActivity.this, "end_cityCode", endCode);
                            // Splitting on ';' drops trailing empty strings, so "a.jpg;b.jpg;"
                            // gives two urls. Empty middle entries stay, and initViewPage skips
                            // them.
                            mUrl = (specialLocation.getCampaignPictureUrl()).split(";");
                            tv_title.setText(specialLocation.getLocationTitle());
                            tv_content.setText(specialLocation.getDepotName());
                            mEndAddress = specialLocation.getDepotName();

                            mTvEndPlace.setText(specialLocation.getDepotName());
                            // The full HTML goes to the hidden mixed view. A copy with p tags
                            // removed is rendered into mTvMore as the short view, and the see-more
                            // links swap between the two.
                            mMixedText.setContent(specialLocation.getCampaignDdescribe());//专线介绍
                            String campaignDdescribe = specialLocation.getCampaignDdescribe().replaceAll("<p>","").replaceAll("</p>","");
                            mTvMore.setText(Html.fromHtml(campaignDdescribe));//专线介绍
                            mMixedText.setVisibility(View.GONE);
                            mTvCompactNumber.setText(getString(R.string.tv_compact_number_name,String.valueOf(mLineDetailBean.getUserNumber())));
                            // The price row is hidden when minPrice prints as 0, 0.0 or 0.00,
                            // which covers integer, floating and already-formatted values of zero.
                            if (String.valueOf(specialLocation.getMinPrice()).equals("0") || String.valueOf(specialLocation.getMinPrice()).equals("0.0") || String.valueOf(specialLocation.getMinPrice()).equals("0.00")) {
                                mLlPrice.setVisibility(View.GONE);
                            } else {
                                mLlPrice.setVisibility(View.VISIBLE);
                                tv_price.setText(String.valueOf(specialLocation.getMinPrice()));
                            }

                            // The carousel is rebuilt here, so every successful query also queues
                            // another page-turn tick.
                            initViewPage();
                            //值存在 进行显示数据路线同方向
                            if (mLineDetailBean.getLineDepotList().size() > 0) {
                                mLlFellowRoute.setVisibility(View.VISIBLE);
                                mRouteData.addAll(mLineDetailBean.getLineDepotList());
                                mIsSite = true;
                                mTvStartSitePlace.setText(mLineDetailBean.getLineDepotList().get(0).getDepotName());
                                mTvEndSitePlace.setText(mLineDetailBean.getLineDepotList().get(mLineDetailBean.getLineDepotList().size() - 1).getDepotName());
                            } else {
                                mIsSite = false;
                                mLlFellowRoute.setVisibility(View.GONE);
                            }
                            mRouteAdapter.notifyDataSetChanged();
                            //队员相关
                            if ("S11001".equals(mLineDetailBean.getIsExistLine())) {
                                mIvCollect.setVisibility(View.VISIBLE);
                                if (mLineDetailBean.getFightAloneList().size() > 0) {
                                    mTvCompactNumber.setText(getString(R.string.tv_compact_number_name,String.valueOf(mLineDetailBean.getUserNumber())));
                                    mCarPoolData.addAll(mLineDetailBean.getFightAloneList());
                                }
                                mRountCarPoolAdapter.setData(mLineDetailBean.getLineType());
                                mRountCarPoolAdapter.notifyDataSetChanged();
                                // On the first load only the compact row toggles. After a picker
                                // selection, a line with no open carpool group sends the user
                                // straight to the login-guarded arrange screen.
                                if (!mIsFirst) {
                                    if ("S11001".equals(mLineDetailBean.getIsExistfightAlone())) {
                                        mRlDepotCompact.setVisibility(View.VISIBLE);
                                    }else {
                                        mRlDepotCompact.setVisibility(View.GONE);
                                    }
                                }else {
                                    if ("S11001".equals(mLineDetailBean.getIsExistfightAlone())) {
                                        mRlDepotCompact.setVisibility(View.VISIBLE);
                                    }else {
                                        startActivitys(true);
                                        mRlDepotCompact.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                mRountCarPoolAdapter.notifyDataSetChanged();
                                mIvCollect.setVisibility(View.GONE);
                                mRlDepotCompact.setVisibility(View.GONE);
                                // After a picker selection, a line that does not exist sends the
                                // user to the passenger publish screen.
                                if (mIsFirst){
                                    startActivitys(false);
                                }
                            }

                            // mEndBean is rebuilt from the destination on every success. This
                            // replaces the name-only bean a history click may have created.
                            mEndBean = new SearchStationBean();
                            mEndBean.setStationName(mLineDetailBean.getSpecialLocation().getDepotName());
                            mEndBean.setLongiTude(mLineDetailBean.getSpecialLocation().getDepotLong());
                            mEndBean.setLatiTude(mLineDetailBean.getSpecialLocation().getDepotLat());
                            mEndBean.setAdCode(mLineDetailBean.getSpecialLocation().getDepotCode());
                            mEndBean.setStationAdd(mLineDetailBean.getSpecialLocation().getDepotName());
                            // History is loaded after mEndAddress is set, because the query
                            // filters rows by that destination.
                            queryDbRecentData();
                        } else {
                            showContent(msg);
                            // Even when the query fails, a picker-triggered run still opens the
                            // passenger publish screen.
                            if (mIsFirst){
                                startActivitys(false);
                            }
                            mRlDepotCompact.setVisibility(View.GONE);
                            mLvFellowRoute.setVisibility(View.GONE);
                            mLlFellowRoute.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询分享信息
     */
    private void queryShare() {
        // Asks for share content with shareCode S001. A successful reply leads to
        // shareCharacteristicline.
        RequestParams params = new RequestParams("http://www.app-host.example/pubserviceapi/api/tPubShare/selectShareAddress");
        params.addBodyParameter("shareCode", "S001");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);//网络错误，请稍后重试
                } else {
                    try {
                        // The reply nests a JSON string under values.result, which is parsed a
                        // second time. A missing key throws JSONException, which shows the
                        // network-error toast.
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("values");
                        String result1 = jsonObject1.getString("result");
                        JSONObject jsonObject2 = new JSONObject(result1);
                        String code = jsonObject2.getString("code");
                        String msg = jsonObject2.getString("msg");
                        String do_Route_Detail_address1 = jsonObject2.getString("shareURL");
                        String shareImgUrl = jsonObject2.getString("shareImgUrl");
                        String shareTitle = jsonObject2.getString("shareTitle");
                        String shareInfo = jsonObject2.getString("shareInfo");
                        if ("000000".equals(code)) {
                            shareCharacteristicline(do_Route_Detail_address1,shareInfo,shareTitle,shareImgUrl);
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelp.showToast(getString(R.string.net_erro));
                    }
                }
            }
        });
    }

    public void shareCharacteristicline(String url,String shareInfo,String shareTitle,String shareImgUrl) {
        // The share SDK is initialized before each share, then showShare builds the dialog.
        ShareSDK.initSDK(context);
        showShare(url,shareInfo,shareTitle,shareImgUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two arrows swap visibility and show or hide the full stop list.
            case R.id.iv_site_arrow:
                mIvArrow.setVisibility(View.GONE);
                mIvArrowUp.setVisibility(View.VISIBLE);
                mLvFellowRoute.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_site_arrow_up:
                mIvArrow.setVisibility(View.VISIBLE);
                mIvArrowUp.setVisibility(View.GONE);
                mLvFellowRoute.setVisibility(View.GONE);
                break;
            case R.id.iv_title://查看大图
                // mUrl is null until the first successful detail query, so tapping the title image
                // before then does nothing.
                if (mUrl == null) {
                    break;
                }
                Intent intents = new Intent(this, ViewPictureActivity.class);
                intents.putExtra("path", "http://www.app-host.example/" + mUrl[0]);
                intents.putExtra("type","1");
                startActivity(intents);
                break;
            case R.id.tv_see_more_compact:
                mMixedText.setVisibility(View.VISIBLE);
                mTvMore.setVisibility(View.GONE);
                mTvMoreCompact.setVisibility(View.GONE);
                mTvMoreRetract.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_see_more_retract:
                mMixedText.setVisibility(View.GONE);
                mTvMore.setVisibility(View.VISIBLE);
                mTvMoreCompact.setVisibility(View.VISIBLE);
                mTvMoreRetract.setVisibility(View.GONE);
                break;
            case R.id.btn_start_carpool:
                // mIsSite comes from the last response: true when it had depot stops.
                startActivitys(mIsSite);
                break;
            case R.id.tab_back:
                finish();
                break;
            case R.id.iv_line_search:
                // Nothing happens while either the start or the end label is empty.
                if (TextUtils.isEmpty(mTvStartPlace.getText()) || TextUtils.isEmpty(mTvEndPlace.getText())) {
                } else {
                    // The history row is saved only when both beans exist. mStartBean exists only
                    // after a location pick or a history click, not after GPS alone.
                    if (mStartBean != null && mEndBean != null) {
                        //先删除相同记录再添加
                        insertRecentDatas(mStartBean.getStationName(), mEndBean.getStationName(),
                                String.valueOf(mStartBean.getLongiTude()), String.valueOf(mStartBean.getLatiTude()),
                                String.valueOf(mStartBean.getStationAdd()), String.valueOf(mStartBean.getAdCode()));
                    }
                    queryTime();//每一次查询都更新时间接口  每次都更新 主要是今天明天
                }
                break;
            case R.id.tv_line_start_place:
                Intent intent = new Intent(this, LocationSelectActivity.class);
                intent.putExtra("type", "type");
                // The location picker is expected to answer with result 902, which
                // onActivityResult checks.
                startActivityForResult(intent, 903);
                break;
            case R.id.tv_read_more:
                // More routes need the loaded line for its id and type.
                if (mLineDetailBean == null) {
                    break;
                }
                // A non-empty start label is the signal that a start position is ready.
                if (!TextUtils.isEmpty(mTvStartPlace.getText().toString().trim())) {
                    Intent readIntent = new Intent(this, RouteMoreListActivity.class);
                    // 经纬度使用当前位置
                    readIntent.putExtra("userLong", startLong);
                    readIntent.putExtra("userLat", startLat);
                    readIntent.putExtra("LineType", mLineDetailBean.getLineType());
                    readIntent.putExtra("selectTime", commonUtils.DATE_FORMAT_DATE.format(new Date()));
                    if (mLineDetailBean != null) {
                        readIntent.putExtra("lineId", mLineDetailBean.getLineId());
                    }
                    if (polyListShiftBean == null) {
                        polyListShiftBean = new PolyListShiftBean();
                    }
                    if (mLineDetailBean != null ) {
                        polyListShiftBean.setLineId(mLineDetailBean.getLineId());
                        list.clear();
                        // The first and last depots flagged S11001 become the start and end of
                        // polyListShiftBean. If none are flagged, the bean keeps its earlier
                        // values.
                        for (LineDepotList depotList : mLineDetailBean.getLineDepotList()) {
                            if (depotList.getIsCheck().equals("S11001")) {
                                list.add(depotList);
                            }
                        }
                        if (!list.isEmpty()) {
                            polyListShiftBean.setStartDepotName(list.get(0).getDepotName());
                            polyListShiftBean.setStartDepotId(list.get(0).getDepotId());
                            polyListShiftBean.setEndDepotName(list.get(list.size() - 1).getDepotName());
                            polyListShiftBean.setEndDepotId(list.get(list.size() - 1).getDepotId());
                        }
                    }
                    // startTime is passed unconverted here, unlike in startActivitys.
                    readIntent.putExtra("mDepartData",  startTime);
                    polyListShiftBean.setLineId(mLineDetailBean.getLineId());
                    readIntent.putExtra("polyListShiftBean", polyListShiftBean);
                    readIntent.putExtra("locationUnique", getIntent().getStringExtra("locationUnique"));
                    readIntent.putExtra("LineType",mLineDetailBean.getLineType());
                    startActivity(readIntent);
                } else {
                    ToastHelp.showToast("正在获取定位信息中，请稍后");
                }
                break;
            case R.id.tab_share://分享
                queryShare();
                break;
            case R.id.tab_collect://收藏
                // judgeLogin already redirects to login when it returns false, so no extra
                // handling is needed here.
                if (judgeLogin()) {
                    if (!TextUtils.isEmpty(mTvStartPlace.getText().toString().trim())) {
                        addCollection();
                    } else {
                        ToastHelp.showToast("正在获取定位信息中，请稍后");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转发布界面
     * @param boo true 跳转发起拼车界面（需登录），false 跳转乘客发布界面
     */
    private void startActivitys(boolean boo) {
        // true leads to StartArrangeActivity and requires a logged-in user; false leads to
        // PassengerStartArrangeActivity with no login check.
        if (boo) {
            if (CommonMethod.YNUserBackBoolean(this)) {
                if (!TextUtils.isEmpty(mTvStartPlace.getText().toString().trim())) {
                    Intent readIntent = new Intent(this, StartArrangeActivity.class);
                    if (polyListShiftBean == null) {
                        polyListShiftBean = new PolyListShiftBean();
                    }
                    if (mLineDetailBean != null) {
                        polyListShiftBean.setLineId(mLineDetailBean.getLineId());
                        list.clear();
                        for (LineDepotList depotList : mLineDetailBean.getLineDepotList()) {
                            if (depotList.getIsCheck().equals("S11001")) {
                                list.add(depotList);
                            }
                        }
                        if (!list.isEmpty()) {
                            polyListShiftBean.setStartDepotName(list.get(0).getDepotName());
                            polyListShiftBean.setStartDepotId(list.get(0).getDepotId());
                            polyListShiftBean.setEndDepotName(list.get(list.size() - 1).getDepotName());
                            polyListShiftBean.setEndDepotId(list.get(list.size() - 1).getDepotId());
                        }
                    }
                    // getTime returns null unless the text starts with the today or tomorrow
                    // label. A value that was already converted starts with digits and is left
                    // unchanged on a second call.
                    if (!TextUtils.isEmpty(startTime) && getTime(startTime) != null) {
                        startTime = getTime(startTime);
                    }
                    // The arrange screen receives both city codes, the line type, the checked-stop
                    // bean, the time and the locationUnique of this screen.
                    readIntent.putExtra("startCityCode",startCityCode);
                    readIntent.putExtra("endCityCode",endCityCode);
                    readIntent.putExtra("LineType",mLineDetailBean.getLineType());
                    readIntent.putExtra("polyListShiftBean", polyListShiftBean);
                    readIntent.putExtra("mDepartData",  startTime);
                    readIntent.putExtra("locationUnique", getIntent().getStringExtra("locationUnique"));
                    startActivity(readIntent);
                } else {
                    ToastHelp.showToast("正在获取定位信息中，请稍后");
                }
            } else {
                CommonMethod.toLogin1(CharacteristicLineDetailActivity.this);
            }
        } else {
            // The same conversion of the day label to a calendar date is applied before opening
            // the passenger screen.
            if (!TextUtils.isEmpty(startTime) && getTime(startTime) != null) {
                startTime = getTime(startTime);
            }
            Intent readIntent = new Intent(this, PassengerStartArrangeActivity.class);
            // The passenger screen always receives mEndBean and startBean. Ticking the box only
            // decides which of the two goes in as its start.
            if (mIsCheck) {//选中同向时起点终点互换
                readIntent.putExtra("startBean", mEndBean);
                readIntent.putExtra("mEndBean", startBean);
                readIntent.putExtra("selectTime", startTime);
                readIntent.putExtra("locationUnique", getIntent().getStringExtra("locationUnique"));
            }else {
                readIntent.putExtra("startBean", startBean);
                readIntent.putExtra("mEndBean", mEndBean);
                readIntent.putExtra("selectTime", startTime);
                readIntent.putExtra("locationUnique", getIntent().getStringExtra("locationUnique"));
            }

            readIntent.putExtra("LineType",mLineDetailBean.getLineType());
            startActivity(readIntent);
        }
    }

    /**
     * 将以"今天"或"明天"开头的时间转换为以yyyy-MM-dd日期开头的时间
     * @param time 选择的时间
     * @return 转换后的时间，无法识别时为null
     */
    private String getTime(String time) {
        // For example, "明天 09:30" becomes tomorrow's yyyy-MM-dd followed by " 09:30". The input
        // needs at least two characters, and the end index comes from startTime, which is the only
        // value passed in.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
        String today = null;
        if (time.substring(0, 2).equals("今天")) {
            // Adding zero days keeps the calendar on today.
            calendar.add(Calendar.DAY_OF_MONTH, 0);
            today = dateFormatYMD.format(calendar.getTime()) + time.substring(2, startTime.length());
        } else if (time.substring(0, 2).equals("明天")) {
            // Calendar rolls over month and year ends, so the last day of a month moves to the
            // first of the next.
            calendar.add(Calendar.DATE, 1);
            today = dateFormatYMD.format(calendar.getTime()) + time.substring(2, startTime.length());
        }
        return today;
    }


    /**
     * 收藏
     */
    private void addCollection() {
        // The same request is sent whether the line is collected or not. On success, the local
        // flag and the icon flip.
        RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/special/guest/addCollection.action");
        // lineUnique is sent only once a detail response has loaded. locationUnique is always
        // sent.
        if (mLineDetailBean != null) {
            params.addBodyParameter("lineUnique", mLineDetailBean.getLineId());
        }
        params.addBodyParameter("locationUnique", getIntent().getStringExtra("locationUnique"));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);//网络错误，请稍后重试
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("values");
                        String result1 = jsonObject1.getString("result");
                        JSONObject jsonObject2 = new JSONObject(result1);
                        String code = jsonObject2.getString("code");
                        String msg = jsonObject2.getString("msg");
                        if ("000000".equals(code)) {
                            if (isCollect)  {
                                isCollect = false;
                                mIvCollect.setBackgroundResource(R.drawable.ic_details_collection);
                            }else {
                                isCollect = true;
                                mIvCollect.setBackgroundResource(R.drawable.ic_details_collection_f);
                            }
                            showContent(msg);
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    private void showShare(String url, String shareInfo, String shareTitle, String shareImgUrl) {
        if (TextUtils.isEmpty(url)) { //如果地址为空无法分享
            Toast.makeText(context, "分享链接为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Title, text, links and image are set on the dialog; the title falls back to the app name
        // when empty.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        if (!TextUtils.isEmpty(shareTitle)) {
            oks.setTitle(shareTitle);
        }else {
            oks.setTitle(context.getString(R.string.app_name));
        }
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareInfo);
        // url在微信、Facebook等平台中使用
        oks.setUrl(url);
        // 分享图片，没有时使用默认图片
        if (!TextUtils.isEmpty(shareImgUrl)) {
            // A relative image path is prefixed with the host. Otherwise a fixed default image is
            // used.
            oks.setImageUrl("http://www.app-host.example/" + shareImgUrl);
        }else {
            oks.setImageUrl("http://www.app-host.example/dync/00/common/images/ck_fx.png");
        }
        oks.setComment(context.getString(R.string.app_name));
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        // Each request code is paired with one expected result code. Any other combination is
        // ignored.
        switch (requestCode) {
            case 903://点击出发地 选择地点
                if (resultCode == 902) {
                    // The picked station becomes both start beans. Its adCode must have at least
                    // four characters for the city-level cut.
                    startBean = (SearchStationBean) intentData.getSerializableExtra("item");
                    mStartBean = startBean;
                    startLong = String.valueOf(startBean.getLongiTude());
                    startLat = String.valueOf(startBean.getLatiTude());
                    String name = startBean.getStationName();
                    String adCode =  (startBean.getAdCode()).substring(0, 4)+"00";
                    startCityCode = (startBean.getAdCode()).substring(0, 4)+"00";//出发地 code 需要
                    SaveData.putString(CharacteristicLineDetailActivity.this, "end_cityCode", adCode);
                    mTvStartPlace.setText(name);
                }
                break;
            case 904://选择时间
                if (resultCode == 903) {
                    // Only departDate depends on the returned date. The two calls before it
                    // discard their results.
                    selectTime = intentData.getStringExtra("date");
                    commonUtils.getToday(selectTime).startsWith("星");
                    commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
                    departDate = String.valueOf(commonUtils.getDateToTime(selectTime));
                }
                break;


            default:
                break;
        }
    }

    /**
     * The handler is created during field initialization, so it runs on the UI thread that builds
     * the activity and may touch the pager.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_PAGER:
                    if (mIvList != null && mIvList.size() > 0) {
                        if (mVpShow != null) {
                            // 滚到最后一张时停在最后一张并清空消息，否则滚到下一张
                            if (mPosition == mUrl.length - 1) {
                                mVpShow.setCurrentItem(mUrl.length - 1);
                                handler.removeCallbacksAndMessages(null);
                            } else {
                                mVpShow.setCurrentItem(mPosition + 1);
                            }
                        }
                    }
                    handler.sendEmptyMessageDelayed(REFRESH_PAGER, DELAY_MILLIS);
                    break;
                default:

                    break;
            }
            // Returning false lets the handler's own handleMessage run after this callback.
            return false;
        }
    });



    //历史搜索
    private void queryDbRecentData()  {
        // Rebuilds the strip from the table on every call, so it always reflects the latest
        // inserts and deletes.
        mRecentDatas.clear();
        // Reads every row with no filter or ordering. Rows are filtered by destination in the loop
        // below.
        Cursor cursor = db.query("table_history_detail_site", null, null, null, null, null, null, null);
        cursor.getCount();
        while (cursor.moveToNext()) {
            CarRecentQueryBean data = new CarRecentQueryBean();
            String startCity = cursor.getString(cursor.getColumnIndex("start_car"));
            String endCity = cursor.getString(cursor.getColumnIndex("end_car"));
            String startLon = cursor.getString(cursor.getColumnIndex("start_long"));
            String startLa = cursor.getString(cursor.getColumnIndex("start_lat"));
            String startSite = cursor.getString(cursor.getColumnIndex("start_add"));
            String startCode = cursor.getString(cursor.getColumnIndex("start_city_code"));
            data.setStart(startCity);
            data.setEnd(endCity);
            data.setStartLog(startLon);
            data.setStartLat(startLa);
            data.setStartAdd(startSite);
            data.setStartcityCode(startCode);
            // A row is kept only for the current destination and with real coordinates. The "null"
            // check catches rows stored through String.valueOf on a null value.
            if (endCity.equals(mEndAddress) && !TextUtils.isEmpty(startLon) && !TextUtils.isEmpty(startLa) && !startLon.equals("null") && !startLa.equals("null"))
            {
                mRecentDatas.add(data);
                // Only the last two matching rows survive. For example, matches A, B, C leave B
                // and C.
                if (mRecentDatas != null && mRecentDatas.size() > 2) {
                    mRecentDatas.remove(0);//删除最先搜索的记录
                }
            }
        }
        cursor.close();
        mFlipRecentDatas.clear();
        // The kept rows pass through CommonMethod.toTurn into the adapter's list, which is
        // refilled in place.
        mFlipRecentDatas.addAll(CommonMethod.toTurn(mRecentDatas));
        mAdpater.notifyDataSetChanged();
        if (mFlipRecentDatas.size() > 0 ) {
            mLlHistory.setVisibility(View.VISIBLE);
        }else {
            mLlHistory.setVisibility(View.GONE);
        }
    }

    //添加进数据库
    private void insertRecentDatas(String start, String end, String startLong, String startLat, String startAdd, String startCityCode) {
        // Rows without coordinates are never stored, which mirrors the filter in
        // queryDbRecentData.
        if (TextUtils.isEmpty(startLong) || TextUtils.isEmpty(startLat)) {
        } else {
            // Deleting an identical row first means repeating a search moves it to the end instead
            // of duplicating it.
            db.delete("table_history_detail_site", "start_car=? and end_car=? and start_long=? and start_lat=? and start_add=? and start_city_code=?", new String[]{start, end, startLong, startLat, startAdd, startCityCode});
            values = new ContentValues();
            values.put("start_car", start);
            values.put("end_car", end);
            values.put("start_long", startLong);
            values.put("start_lat", startLat);
            values.put("start_add",startAdd);
            values.put("start_city_code",startCityCode);
            db.insert("table_history_detail_site", null, values);
           queryDbRecentData();//进行查询前一次更新数据
        }
    }


    /**
     * 显示时间选择器
     */
    private void initTimePicker() {
        // A new picker is built each time queryTime succeeds with at least one day.
        mTimePicker = new OptionsPickerView<>(CharacteristicLineDetailActivity.this);
        // 设置滚轮的监听
        mTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 返回的分别是两个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2);
                startTime = tx;
                // Setting both flags makes the next query send startTime and lets its result open
                // a publish screen.
                mIsFirst = true;
                mIsSearch = true;
                // Both lists are cleared first because a successful query appends to them.
                mCarPoolData.clear();
                mRouteData.clear();
                queryDeoptDetail();
            }
        });
        mTimePicker.setTitle("");
        mTimePicker.setCyclic(false);
        mTimePicker.setTextSize(18);
        mTimePicker.setPicker(options1Items, options2Items,false);
        // 弹出时间选择器
        mTimePicker.show();
    }

    /**
     * 时间数据
     */
    @SuppressLint("SimpleDateFormat")
    private void queryTime() {
        RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/special/guest/queryTimeDifferent.action");
        params.addBodyParameter("locationUnique", getIntent().getStringExtra("locationUnique"));
        // Either of the two listed codes, on the start or end side, selects line type S22002; all
        // others send S22001.
        if (startCityCode.equals("810000") || endCityCode.equals("810000")
                || startCityCode.equals("820000") || endCityCode.equals("820000")) {
            params.addBodyParameter("lineType", "S22002"); //线路类型
        }else {
            params.addBodyParameter("lineType", "S22001");
        }
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject result1 = jsonObject.getJSONObject("values");
                        // Here values.result is read as an object and mapped with Gson into
                        // SpecialTimeBean.
                        JSONObject result2 = result1.getJSONObject("result");
                        mSpecialTimeBean = new Gson().fromJson(result2.toString(), new TypeToken<SpecialTimeBean>() {
                        }.getType());

                        // When the day list is empty, no picker appears and the old picker data
                        // stays.
                        if (mSpecialTimeBean.getTimeDifferentList().size() > 0) {
                            options1Items.clear();
                            options2Items.clear();
                            for (int i = 0; i < mSpecialTimeBean.getTimeDifferentList().size(); i++) {
                                // Each day label gets a trailing space so the picked time can be
                                // appended directly.
                                options1Items.add(new ProvinceBean(i, mSpecialTimeBean.getTimeDifferentList().get(i).getTimeDate() + " ", "描述部分", "其他数据"));
                                // Collects this day's times as the second picker column.
                                ArrayList<String> cityList = new ArrayList<>();//该日期的时间列表（第二级）
                                for (int j = 0; j < mSpecialTimeBean.getTimeDifferentList().get(i).getTimeList().size(); j++) {
                                    cityList.add(mSpecialTimeBean.getTimeDifferentList().get(i).getTimeList().get(j).getTimeDate());
                                    options2Items.add(i, cityList);
                                }
                            }
                            initTimePicker();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 判断gps是否开启  或者是否选择了地点
     */
    private void judgeGps() {
        // With the GPS provider off, fixed coordinates are used, isHaveGps becomes "1" and the
        // query runs at once, without a start label.
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (alm != null && !alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mTvStartPlace.setHint("请开启定位");
            startLong = "114.0615359122";
            startLat = "22.5273196086";
            isHaveGps = String.valueOf(1);//没开启定位
            queryDeoptDetail();
        } else {
            isHaveGps = String.valueOf(0);//开启定位
            // A logged-in user with a stored successful location, where isSaveScuess also passes,
            // reuses the stored values. Every other case, including any exception, falls back to
            // getCurrentLocation.
            if (CommonMethod.YNUserBackBoolean(CharacteristicLineDetailActivity.this)) {
                try {
                    //上次定位信息存储成功时直接使用已存储的定位信息，否则重新获取
                    String locatinSuccess = SaveData.getString(CharacteristicLineDetailActivity.this, "locationscuessfail", "");
                    if (!TextUtils.isEmpty(locatinSuccess) && "success".equals(locatinSuccess)) {
                        if (commonUtils.isSaveScuess(context)) {
                            mTvStartPlace.setText(SaveData.getString(CharacteristicLineDetailActivity.this,"currentaoiname", ""));
                            // The stored area code is cut to four digits plus "00". A value
                            // shorter than four characters throws, and the catch block then calls
                            // getCurrentLocation.
                            startCityCode = (SaveData.getString(CharacteristicLineDetailActivity.this, "currentaredcode", "")).substring(0,4)+"00";
                            startLat = (SaveData.getString(CharacteristicLineDetailActivity.this,"passengerLatitude", ""));
                            startLong = (SaveData.getString(CharacteristicLineDetailActivity.this,"passengerLongitude", ""));
                            if (startBean == null) {
                                startBean = new SearchStationBean();
                            }
                            startBean.setStationName(SaveData.getString(CharacteristicLineDetailActivity.this,"currentaoiname", "")); //设置站点名称
                            startBean.setStationAdd(SaveData.getString(CharacteristicLineDetailActivity.this, "detailaddress", ""));//设置站点地址详情
                            startBean.setLongiTude(startLong);
                            startBean.setLatiTude(startLat);
                            startBean.setCityCode(SaveData.getString(CharacteristicLineDetailActivity.this, "currentaredcode", ""));
                            startBean.setAdCode(SaveData.getString(CharacteristicLineDetailActivity.this, "currentaredcode", ""));//设置区域Code，取当前定位的区域Code
                            startBean.setPOI(SaveData.getString(CharacteristicLineDetailActivity.this,"currentcitycode", ""));
                            queryDeoptDetail();
                        } else {
                            getCurrentLocation();
                        }
                    } else {
                        getCurrentLocation();
                    }
                } catch (Exception e) {
                    getCurrentLocation();
                    e.printStackTrace();
                }
            } else {
                getCurrentLocation();
            }
        }
    }

    /**
     * 判断是否登录，未登录时跳转登录
     * @return true 已登录 false 未登录
     */
    private boolean judgeLogin() {
        // On false, the user has already been sent to the login screen, so callers only need to
        // stop.
        if (CommonMethod.YNUserBackBoolean(CharacteristicLineDetailActivity.this)) {
            return true;
        } else {
            CommonMethod.toLogin1(CharacteristicLineDetailActivity.this);
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued carousel ticks so the handler does not touch the pager after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
