/*
 * Runs a screen for browsing local businesses. One pull-to-refresh scroll view holds two image
 * carousels, paged grids of business-type icons, a filter bar and a paged list of businesses near
 * a chosen or detected position. At startup three requests run on their own: the type icons, the
 * first banner set (whose response chains the second banner request) and the filter options. A
 * position is then taken from saved values or a fresh location fix before the first business
 * search. Every business query goes through businessSearch, which reads shared filter fields, the
 * page counter and the coordinates; icon taps, filter popups, the debounced search box, location
 * selection and pull gestures set some of those fields before calling it. One Handler carries pull
 * messages, both carousel timers and the search debounce, and onDestroy empties it.
 */
package com.garvemex.app.common.city.life.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.characteristicline.activity.LocationSelectActivity;
import com.garvemex.app.common.city.life.adapter.CityLifeIconAdapter;
import com.garvemex.app.common.city.life.adapter.CitylifeListAdapter;
import com.garvemex.app.common.city.life.adapter.CitylifeViewPagerAdapter;
import com.garvemex.app.common.city.life.bean.BannerBean;
import com.garvemex.app.common.city.life.bean.BusinessBean;
import com.garvemex.app.common.city.life.bean.BusinessNewTypeBean;
import com.garvemex.app.common.city.life.bean.ManageTypeBean;
import com.garvemex.app.common.city.life.bean.NearbyBusinessBean;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Acts as the click listener for the filter tabs, the location label and the scan icon, and as the
 * ClearEditText.clearString callback receiver through clearText.
 */
public class CityLifeMainActivity extends BaseActivity implements View.OnClickListener, ClearEditText.clearString {
    /**
     * Delay in milliseconds between automatic carousel page turns, used by every carousel message.
     */
    private static final int DELAY_MILLIS = 5000;
    /**
     * Carousel message codes share the handler with codes 1 and 2 used for pull-down and pull-up,
     * so they must stay distinct from those. REFRESH_PAGER and REFRESH_PAGERS drive mViewPager;
     * REFRESH_PLACE and REFRESH_PLACES drive mPagerPlaceHolder.
     */
    private static final int REFRESH_PAGER = 6;
    private static final int REFRESH_PAGERS = 5;
    private static final int REFRESH_PLACE = 3;
    private static final int REFRESH_PLACES = 4;
    /**
     * Banners of product type 800001 shown in mPagerPlaceHolder; the REFRESH_PLACE loop compares
     * mPlacePosition with its last index to decide when to wrap.
     */
    private ArrayList<BannerBean> mHomeUrl;

    protected HomePageAdapter mPagerAdapter;
    private List<View> mPagerList;
    private RelativeLayout rl_iconView_pager;   //图标滑动ViewPager容器
    /**
     * Also tells onPageSelected which dot to switch off before enabling the new one.
     */
    private int mIconPosition; //图标滚动轮播位置

    private FrameLayout fl_citylife; //筛选标题顶部 浮动筛选栏
    private LinearLayout ll_screen; //吸顶筛选栏
    private LinearLayout ll_screen_1;   //点击筛选栏后的筛选内容

    private RelativeLayout rl_type;   //页布局
    private ImageView iv_tab_scan;   //扫码乘机
    private ImageView iv_back;    //返回键
    private ArrayList<BusinessBean> businesslist;   //商户信息;
    /**
     * Banners of product type 800002 shown in mViewPager; the REFRESH_PAGER loop reads its size to
     * decide when to wrap.
     */
    private ArrayList<BannerBean> mUrl;
    private PullToRefreshScrollView my_scrollview;
    private ObservableScrollView my_scrollview1;
    protected HomePageAdapter mPlaceHolderAdapter;
    /**
     * Returned by CommonMethod.refreshSetListView and later switched by CommonMethod.pullUp or
     * pullUpEnd after each business response, depending on whether another page may follow.
     */
    private ILoadingLayout endLabels;

    private CustomListView lv_city_life;    //商户名称列表
    private LinearLayout ll_huadong;    //滚动筛选
    private LinearLayout ll_citylife_nodata;    //暂无数据

    private CitylifeListAdapter citylifeListAdapter;    //商户列表适配器
    private TextView tv_tab_city_new;   //拾选择位置
    private TextView tv_tab_city_nearby,tv_tab_city_nearby1,tv_tab_city_type,tv_tab_city_type1,tv_tab_city_price,tv_tab_city_price1,tv_tab_city_number,tv_tab_city_number1;  //附近筛选栏

    private RelativeLayout rl_view_pager;   //ViewPager容器

    private ViewPager icon_viewpager;   //具体类型ViewPager
    private ArrayList<ManageTypeBean> datalist;   //商户类型
    /**
     * Used twice: to count grid pages in initDatas and to turn a tapped grid position back into a
     * datalist index.
     */
    public static int item_grid_num = 10;     //设置每页显示的ICON的个数
    public static int number_columns = 5;     //每行显示列数
    private CitylifeViewPagerAdapter citylifeViewPagerAdapter;    //具体类型适配器
    private ClearEditText edit_business_search; //搜索商户
    private ArrayList<NearbyBusinessBean> nearbyBusiness;
    private ArrayList<NearbyBusinessBean> consumeNumber;
    private ArrayList<NearbyBusinessBean> perCapitaConsume;
    private ArrayList<BusinessNewTypeBean> businessType;
    /**
     * One-based page number sent as pageNo. A pull-up raises it before its request and a failed
     * pull-up lowers it again; filter choices, icon taps and resetData put it back to 1.
     */
    private int page = 1;
    /**
     * Page size sent as pageCount; a response with fewer rows than this is treated as the last
     * page.
     */
    private int pageCount = 10;
    private ViewPager mViewPager;
    private ViewPager mPagerPlaceHolder;
    /**
     * Selected page of mViewPager, kept by its page listener and read by the REFRESH_PAGER and
     * REFRESH_PAGERS cases.
     */
    private int mPosition;
    private int mPlacePosition;
    private RelativeLayout mRlPlaceHolder;
    private List<View> mListPlaceHolder;
    private List<Integer> mPlaceUrl;

    /**
     * Scroll offset in pixels over which the title bar fades in; past it the back and scan icons
     * switch drawables.
     */
    private int fadingHeight = 350;
    /**
     * Whether a pull-up may ask for the next page. It becomes false after a short or empty page
     * and true again after a full page or resetData.
     */
    private Boolean YNPULL = true;

    /**
     * Selected indexes handed to the filter popups so they can mark the current choice; -1 means
     * nothing chosen yet.
     */
    private int nearbyItem = -1;
    private int perCapitaItem = -1;     //当前人均
    private int typeItem = -1;
    /**
     * Parent index in businessType of the last type choice, while typeItem holds the child index
     * within it.
     */
    private int typeItem1 = 0;
    private int numberItem = 0;     //当前数量
    protected String mCity;
    private String mCityCode;
    /**
     * Set either from LocationSelectActivity or from a new location fix; when present,
     * businessSearch takes its coordinates instead of mLatitude and mLongitude.
     */
    private SearchStationBean mStartBean;
    /**
     * Sent unchanged as screenType when the filter options are loaded.
     */
    private String screenType = "0,816,817,818";   //筛选类型

    private String mLatitude;    //当前纬度
    private String mLongitude;   //当前经度

    private boolean mGpsFile = true;

    private boolean isSize = true;
    /**
     * True until the first business response has measured screenHeight; the measurement happens
     * only once.
     */
    private boolean isHeight = true;    //动态设置列表高度
    /**
     * Set by the debounced search so the next successful result scrolls the page to the filter
     * bar; businessSearch clears it after that scroll.
     */
    private boolean isSearch = false; //搜索回滚
    /**
     * Filter codes below are sent as they are; an empty string stands for no choice in that
     * filter.
     */
    private String distanceCode = ""; //附近范围
    private String avgConsumerCode = "";  //当前人均
    private String aoiName = "";   //当前地址
    private String productTypeCode = "";
    private String businessTypeCode = "";   //商户类型
    private String fitConsumersCode = ""; //当前数量
    private String search = "";
    private String type = "";
    private String level = "";
    private String typeId = "";
    /**
     * True only while a pull-up page loads: businessSearch then appends rows instead of replacing
     * them, and rollBackPage steps the page back.
     */
    private boolean mPullDown = false;

    /**
     * Scroll offset beyond which the floating filter bar replaces the inline one; starts at 930
     * and after the first response is recomputed with 930 as its floor.
     */
    private int screenHeight = 930;

    /**
     * Display height in pixels; businessSearch derives the spacer heights from it.
     */
    private int displayHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_city_life_main);
        // Read before initMethod so that any business response can already size the spacer below
        // the list.
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView has to come first, because the later steps and their callbacks use the views
        // and lists it creates and initLocation may overwrite the default mCityCode it sets.
        initView();
        addListener();
        // These requests do not depend on the position; only the business search waits for
        // coordinates.
        cityLifeHometypelist();

        // The 800001 response itself requests 800002 inside initViewPager, so the second banner
        // set loads only after the first returns banners.
        queryCitylifeBanner("800001");
        cityLifeTermScreen();
        initLocation();
    }

    private void initLocation() {

        // The saved area code is cut to four characters plus "00", e.g. "440305" becomes "440300";
        // the stored value needs at least four characters.
        if(!TextUtils.isEmpty(SaveData.getString(this,"currentaredcode","")))
        {
            String code = SaveData.getString(this,"currentaredcode","");
            String cityCode = code.substring(0,4);
            mCityCode = cityCode+"00";
        }

        // Latitude, longitude and area name come from SaveData under the keys shown; a location
        // fix saves longitude under "amapLocation.longitude".
        mLatitude = String.valueOf(SaveData.getString(this, "passengerLatitude", ""));
        mLongitude = String.valueOf(SaveData.getString(this, "amapLocation.longitude", ""));
        aoiName = String.valueOf(SaveData.getString(this, "currentaoiname", ""));

        // mCityCode cannot be empty here because initView set a default, so the outcome rests on
        // the three saved values. With all present the search runs at once; otherwise a new
        // location fix is requested.
        if (!TextUtils.isEmpty(mCityCode) && !TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(aoiName))
        {
            aoiName = String.valueOf(SaveData.getString(this, "currentaoiname", ""));
            tv_tab_city_new.setText(aoiName);
            getData();

        }else {
            /**
             * 此处需要重新定位
             */
            getCurrentLocation();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // The carousel ticks, queued pull messages and the pending search debounce all live on
        // this handler, so clearing it stops them from running after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView()
    {

        mCityCode = getIntent().getStringExtra("cityCode");
        if (TextUtils.isEmpty(mCityCode)){
            mCityCode = "440300";//默认深圳
        }

        datalist = new ArrayList<ManageTypeBean>();
        businesslist = new ArrayList<BusinessBean>();
        mUrl = new ArrayList<BannerBean>();
        mHomeUrl = new ArrayList<BannerBean>();
        nearbyBusiness = new ArrayList<NearbyBusinessBean>();
        consumeNumber = new ArrayList<NearbyBusinessBean>();
        perCapitaConsume = new ArrayList<NearbyBusinessBean>();
        businessType = new ArrayList<BusinessNewTypeBean>();
        my_scrollview = (PullToRefreshScrollView)findViewById(R.id.my_scrollview);
        // The inner ObservableScrollView reports scroll offsets and is scrolled in code, while the
        // outer wrapper owns the pull gestures and onRefreshComplete.
        my_scrollview1 = my_scrollview.getRefreshableView();
        // listener2 is passed in here, the only place the pull listener reaches the scroll view
        // setup.
        endLabels = CommonMethod.refreshSetListView(my_scrollview, endLabels, listener2);
        rl_view_pager = (RelativeLayout) findViewById(R.id.rl_view_pager);
        rl_iconView_pager = (RelativeLayout) findViewById(R.id.rl_view_pager2);
        mRlPlaceHolder = (RelativeLayout) findViewById(R.id.rl_place_holder);
        ll_huadong = (LinearLayout)findViewById(R.id.ll_huadong);   //滚动筛选
        mPagerPlaceHolder = (ViewPager) findViewById(R.id.home_place_holder);
        tv_tab_city_new = (TextView)findViewById(R.id.tv_tab_city_new);
        lv_city_life = (CustomListView)findViewById(R.id.lv_city_life);
        /**筛选顶部条栏**/
        tv_tab_city_nearby = (TextView)findViewById(R.id.tv_tab_city_nearby);
        tv_tab_city_nearby1 = (TextView)findViewById(R.id.tv_tab_city_nearby1);
        tv_tab_city_type = (TextView)findViewById(R.id.tv_tab_city_type);
        tv_tab_city_type1 = (TextView)findViewById(R.id.tv_tab_city_type1);
        tv_tab_city_price = (TextView)findViewById(R.id.tv_tab_city_price);
        tv_tab_city_price1 = (TextView)findViewById(R.id.tv_tab_city_price1);
        tv_tab_city_number = (TextView)findViewById(R.id.tv_tab_city_number);
        tv_tab_city_number1 = (TextView)findViewById(R.id.tv_tab_city_number1);

        edit_business_search = (ClearEditText)findViewById(R.id.edit_business_search);
        mViewPager = (ViewPager) findViewById(R.id.home_viewpager);
        icon_viewpager = (ViewPager)findViewById(R.id.icon_viewpager);
        citylifeViewPagerAdapter = new CitylifeViewPagerAdapter();
        // The adapter starts empty; initDatas adds the icon grids once the type list arrives.
        icon_viewpager.setAdapter(citylifeViewPagerAdapter);
        ll_citylife_nodata = (LinearLayout)findViewById(R.id.ll_citylife_nodata);
        ll_screen = (LinearLayout)findViewById(R.id.ll_screen);
        ll_screen_1 = (LinearLayout)findViewById(R.id.ll_screen_1);
        fl_citylife = (FrameLayout)findViewById(R.id.fl_citylife);
        /**----------------------------------------------------------**/
        rl_type = (RelativeLayout)findViewById(R.id.rl_type1);
        /**----------------------------------------------------------**/
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_tab_scan = (ImageView)findViewById(R.id.iv_tab_scan);
        /**-----------------------------------------------------------**/
        rl_type.setVisibility(View.VISIBLE);
        // The title bar starts laid out but fully transparent; the scroll listener then shows it
        // only past the fade threshold.
        rl_type.setAlpha(0);
        ArrayList<String> list = new ArrayList<String>();
        // The adapter holds the same businesslist instance that businessSearch clears and fills,
        // so notifyDataSetChanged is enough to show new rows.
        citylifeListAdapter = new CitylifeListAdapter(businesslist,this);
        lv_city_life.setAdapter(citylifeListAdapter);
    }

    /**
     * Grids handed to the icon pager adapter, one GridView per page of icons.
     */
    private ArrayList<GridView> gridList = new ArrayList<GridView>();

    private void initDatas()
    {
        View view = null;
        // Page count is the ceiling of types over icons per page, e.g. 23 types give 23 % 10 = 3,
        // so 23 / 10 + 1 = 3 pages.
        int counts = datalist.size()%item_grid_num==0?datalist.size()/item_grid_num:datalist.size()/item_grid_num+1;
        LinearLayout dotLayout2 = (LinearLayout) findViewById(R.id.dot_layout2);
        dotLayout2.removeAllViews();
        for (int i = 0; i < counts; i++) {
            GridView gv = new GridView(CityLifeMainActivity.this);
            CityLifeIconAdapter entityAdapter = new CityLifeIconAdapter(CityLifeMainActivity.this,datalist,i);
            gv.setSelector(R.color.transparent);
            gv.setNumColumns(number_columns);
            gv.setVerticalScrollBarEnabled(false);
            gv.setAdapter(entityAdapter);
            gridList.add(gv);
            /*****************************圆点指示灯*******************************/
            view = new View(this);
            view.setBackgroundResource(R.drawable.icon_pager_selector);
            view.setEnabled(false);
            // Each page gets a 36 by 4 pixel dot, disabled until its page is selected.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(36, 4);
            layoutParams.leftMargin = 10;
            view.setLayoutParams(layoutParams);
            dotLayout2.addView(view);
            // Keeps this page's index for the click listener, which needs it to map a grid
            // position back to datalist.
            final int finalI = i;
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (finalI > 0){
                        position += finalI * item_grid_num; //item_grid_num为每页显示的ICON个数，即每页显示的ICON个数为10，则点击第2页的第0个位置时，其实是实际数组的第10个位置。
                    }

                    // Posted so the scroll happens after pending layout; it leaves the icon pager
                    // 80 pixels below the top of the view.
                    my_scrollview1.post(new Runnable() {
                        @Override
                        public void run() {
                            my_scrollview1.scrollTo(0,rl_iconView_pager.getTop()-80);
                        }
                    });
                    // An icon tap sets level and typeId, clears the two type codes and loads page
                    // 1, keeping the distance, price, count and search filters.
                    level = datalist.get(position).getLevel();
                    typeId = datalist.get(position).getCode();
                    businessTypeCode = "";
                    productTypeCode = "";
                    page = 1;
                    businessSearch();
                }
            });
        }
        // After the grids are added the first dot is enabled; child 0 always exists because
        // cityLifeHometypelist calls initDatas only with a non-empty datalist, giving at least one
        // page.
        citylifeViewPagerAdapter.add(gridList);
        /*****************************内容轮询显示*******************************/
        dotLayout2.getChildAt(0).setEnabled(true);
        icon_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the enabled state from the previous dot to the new page's dot, then
                // records the new page.
                dotLayout2.getChildAt(mIconPosition).setEnabled(false);
                dotLayout2.getChildAt(position).setEnabled(true);
                mIconPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置标题随滑动改变透明
     */

    public void updateActionBarAlpha(float alpha)
    {
        // With fadingHeight 350, alpha 0.5 (y = 175) hides the bar, while alpha 0.8 (y = 280)
        // shows it at 0.8; the bar appears only once the scroll passes 210 pixels.
        double l = alpha;
        try {
            if (l > 0.6){
                /**设置吸顶提示滑动状态栏渐变**/
                rl_type.setVisibility(View.VISIBLE);
                rl_type.setAlpha(alpha);
            }else {
                rl_type.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 外面banner
     */

    private void queryCitylifeBanner(String productType)
    {
        // Used for both banner types; the product type decides in initViewPager which carousel
        // receives the result.
        RequestParams params1 = new RequestParams("http://www.citylife.example/pubserviceapi/api/tPubAppFunctionInfo/v1/queryCitylifeBanner");
        params1.addBodyParameter("productType",productType);
        post(params1, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The network layer reports failure as the literal result "onError"; every request
                // callback in this activity checks it first.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject obj = CommonMethod.analysisJSON(result);
                        if (obj != null) {
                            //data 解析
                            ArrayList<BannerBean> list = new Gson().fromJson(obj.getString("banberList"), new TypeToken<ArrayList<BannerBean>>() {
                            }.getType());
                            // A missing or empty list stops here, so that carousel stays hidden
                            // and, for 800001, the 800002 request is never sent.
                            if(list != null && list.size() > 0)
                            {
                                initViewPager(list,productType);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 筛选栏数据
     */

    private void cityLifeTermScreen()
    {

        // Loads the options for all four filter popups in one response.
        RequestParams requestParams = new RequestParams("http://www.citylife.example/citylifeapi/api/business/v1_1/termScreen");
        requestParams.addBodyParameter("screenType",screenType);
        get(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {

                    try {
                        JSONObject obj = CommonMethod.analysisJSON8(result);
                        // Each getString throws a JSONException when its key is absent; the catch
                        // below then skips all four lists, and the popups open with nothing to
                        // choose.
                        if (obj != null) {
                            //data 解析
                            ArrayList<NearbyBusinessBean> nearby = new Gson().fromJson(obj.getString("nearbyBusiness"), new TypeToken<ArrayList<NearbyBusinessBean>>() {
                            }.getType());
                            ArrayList<NearbyBusinessBean> list = new Gson().fromJson(obj.getString("perCapitaConsume"), new TypeToken<ArrayList<NearbyBusinessBean>>() {
                            }.getType());
                            ArrayList<NearbyBusinessBean> nuList = new Gson().fromJson(obj.getString("consumeNumber"), new TypeToken<ArrayList<NearbyBusinessBean>>() {
                            }.getType());
                            ArrayList<BusinessNewTypeBean> businessNewTypeBean = new Gson().fromJson(obj.getString("businessType"), new TypeToken<ArrayList<BusinessNewTypeBean>>() {
                            }.getType());

                            if(nearby != null && nearby.size() > 0)
                            {
                                // An extra 全城 entry is appended after the server's options, so it
                                // is always the last row of the nearby popup.
                                nearby.add(new NearbyBusinessBean("全城","",""));
                                // Lists are appended without clearing, which works because only
                                // initMethod calls this method.
                                nearbyBusiness.addAll(nearby);
                            }
                            if(list != null && list.size() > 0)
                            {
                                perCapitaConsume.addAll(list);
                            }
                            if(nuList != null && nuList.size() > 0)
                            {
                                consumeNumber.addAll(nuList);
                            }
                            if(businessNewTypeBean != null && businessNewTypeBean.size() > 0)
                            {
                                for (int i = 0; i < businessNewTypeBean.size(); i ++)
                                {
                                    // A 全部 child carrying the parent's level and code is put at
                                    // index 0 of every parent, so choosing child 0 in the type
                                    // popup filters by the whole parent type. Each parent's
                                    // children list must be non-null.
                                    BusinessNewTypeBean bean = new BusinessNewTypeBean(businessNewTypeBean.get(i).getLevel(),"全部",businessNewTypeBean.get(i).getCode());
                                    businessNewTypeBean.get(i).getChildren().add(0,bean);
                                }
                                businessType.addAll(businessNewTypeBean);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 查询商户按钮类型列表
     */

    private void cityLifeHometypelist()
    {
        // Loads the business types shown as icon pages.
        RequestParams params1 = new RequestParams("http://www.citylife.example/citylifeapi/api/business/v1/homeTypeList");
        post(params1, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result))
                {
                    showContent(R.string.net_erro);
                }else
                    {
                    try{
                        // An empty data string means no types, and the icon pager stays empty.
                        String data = CommonMethod.analysisJSON1New(result);
                        if(!TextUtils.isEmpty(data))
                        {
                            ArrayList<ManageTypeBean> list = new Gson().fromJson(data,new TypeToken<ArrayList<ManageTypeBean>>(){}.getType());
                            if(list != null && list.size()>0)
                        {
                            // New types replace the old ones instead of adding to them; initDatas
                            // then builds grids and dots from the full list.
                            if (datalist.size()>0)
                            {
                                datalist.clear();
                            }
                            datalist.addAll(list);
                            initDatas();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    });
}
    /**查询商户信息**/
    private void businessSearch(){
        // Made visible before the early return below, so a call without coordinates leaves the old
        // rows on screen.
        lv_city_life.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("http://www.citylife.example/citylifeapi/api/business/v1_1/search");
        // A chosen place or a fresh fix takes priority over the saved coordinates.
        if(mStartBean != null){
            params.addBodyParameter("lon", String.valueOf(mStartBean.getLongiTude()));
            params.addBodyParameter("lat", String.valueOf(mStartBean.getLatiTude()));
        }else{
            // With no coordinates at all no request is sent; a later location fix reaches this
            // method again through getData.
            if(TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude))
            {
                return;
            }
            params.addBodyParameter("lon",mLongitude);
            params.addBodyParameter("lat",mLatitude);
        }


        // Every filter field is sent on every call, so a choice made in one popup persists until
        // resetData or a none choice clears it.
        params.addBodyParameter("regionCode",mCityCode);
        params.addBodyParameter("distanceCode",distanceCode);
        params.addBodyParameter("avgConsumerCode",avgConsumerCode);
        params.addBodyParameter("level",level);
        params.addBodyParameter("typeCode",typeId);
        params.addBodyParameter("fitConsumersCode",fitConsumersCode);
        params.addBodyParameter("search",search);
        params.addBodyParameter("pageNo", "" + page);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        get(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result){
                // A failed request goes through rollBackPage, which steps back only a pull-up page
                // and ends the refresh gesture.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    rollBackPage();
                    return;
                } else {
                    JSONObject obj = CommonMethod.analysisJSON5(result);
                    // With no usable object the page is rolled back and the block below is
                    // skipped, leaving only the one-time height measurement.
                    if(obj == null)
                    {
                        rollBackPage();
                    }
                    if(obj != null)
                    {
                        // Spacer base height, e.g. a display 1920 pixels high gives a = 1770.
                        int a = displayHeight - 150;
                        try {
                            ArrayList<BusinessBean> list = new Gson().fromJson(obj.getString("businessList"), new TypeToken<ArrayList<BusinessBean>>() {
                            }.getType());
                            if(list != null)
                            {
                                // With pageCount 10, a page of 7 rows ends paging at once. A page
                                // of exactly 10 allows one more pull-up, and if that returns
                                // nothing the empty branch below ends paging.
                                if (list.size() < pageCount)
                                {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                }else
                                {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                // A pull-up appends to the rows already shown, while every other
                                // request starts a fresh list.
                                if(!mPullDown){
                                    businesslist.clear();
                                }
                                mPullDown=false;
                                if(list.size()>0){

                                    businesslist.addAll(list);

                                    // For one to four rows the spacer below the list shrinks as
                                    // the rows grow. With a = 1770: one row gives 442 * 3 = 1326,
                                    // two give 442 * 2 + 20 = 904, three give 442 + 100 = 542, and
                                    // four give 100 pixels.
                                    if (businesslist.size()<5) {
                                        if(businesslist.size() == 3){
                                            ll_citylife_nodata.setVisibility(View.GONE);
                                            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,a/4+100);
                                            ll_huadong.setLayoutParams(Params);
                                        }else if(businesslist.size() == 2){
                                            ll_citylife_nodata.setVisibility(View.GONE);
                                            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,a/4*2+20);
                                            ll_huadong.setLayoutParams(Params);
                                        }else if(businesslist.size() == 4){
                                            ll_citylife_nodata.setVisibility(View.GONE);
                                            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,100);
                                            ll_huadong.setLayoutParams(Params);
                                        }else if(businesslist.size() == 1){
                                            ll_citylife_nodata.setVisibility(View.GONE);
                                            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,a/4*3);
                                            ll_huadong.setLayoutParams(params3);
                                        }else {
                                            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,a);
                                            ll_huadong.setLayoutParams(params3);
                                            lv_city_life.setVisibility(View.GONE);
                                            ll_citylife_nodata.setVisibility(View.VISIBLE);
                                        }
                                        ll_huadong.setVisibility(View.VISIBLE);
                                    }else
                                        {
                                        // Five or more rows fill enough space that the spacer is
                                        // hidden.
                                        ll_huadong.setVisibility(View.GONE);
                                    }
                                }else {
                                    // An empty page ends paging, hides the list and shows the
                                    // no-data view above a spacer of full height a.
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                    ll_huadong.setVisibility(View.VISIBLE);
                                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,a);
                                    ll_huadong.setLayoutParams(params3);
                                    lv_city_life.setVisibility(View.GONE);
                                    ll_citylife_nodata.setVisibility(View.VISIBLE);
                                }
                                // Ends the gesture for both pull directions once rows are in
                                // place.
                                my_scrollview.onRefreshComplete();
                                citylifeListAdapter.notifyDataSetChanged();
                                // Only the first result after a debounced search scrolls to the
                                // filter bar.
                                if(isSearch)
                                {
                                    isSearch=false;
                                    scrollViewTo();
                                }
                            }else {
                                // A missing businessList counts as a failed load; the page steps
                                // back unless it is already 1.
                                if(page >1)
                                {
                                    page--;
                                }
                                mPullDown=false;
                            }
                        } catch (JSONException e) {
                            // A parse failure steps the page back, shows the network error and
                            // switches to the no-data view.
                            e.printStackTrace();
                            mPullDown=false;
                            if(page >1)
                            {
                                page--;
                            }
                            showContent(R.string.net_erro);

                            ll_huadong.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,a);
                            ll_huadong.setLayoutParams(params3);
                            lv_city_life.setVisibility(View.GONE);
                            ll_citylife_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                }
                /**判断是否需要获取子顶部距离父滚动窗口距离**/
                if(isHeight)
                {
                    isHeight = false;
                    // Measured once, after the first response of any kind. For example, a filter
                    // bar top of 1400 with a 150 pixel floating bar gives 1250; a top of 900 gives
                    // 750, raised to the floor of 930.
                    int height = ll_screen.getTop() - fl_citylife.getHeight();
                    screenHeight = height > 930 ? height : 930;
                }
            }
        });
    }
    /**
     * Steps back a pull-up page that did not load and ends the refresh gesture.
     */
    private void rollBackPage() {
        // Only a pull-up raised the page, so only it is lowered: a failed pull-up from page 2 to 3
        // returns to 2, and the next pull-up asks for 3 again.
        if (mPullDown && page > 1) {
            page--;
        }
        mPullDown = false;
        // Ends the pull gesture even though no rows changed, so the loading indicator does not
        // stay up.
        my_scrollview.onRefreshComplete();
    }

    public void addListener(){
        // Scroll offset drives three things: title bar alpha, icon drawables and which filter bar
        // is shown.
        my_scrollview1.setOnScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The offset is clamped to 0 through fadingHeight before dividing, so the alpha
                // stays between 0 and 1; y = 500 gives 350 / 350 = 1.
                float demo1 = 0;
                if (y > fadingHeight)
                {
                    demo1 = fadingHeight;
                }else if(y > 0)
                {
                    demo1 = y;
                }
                updateActionBarAlpha(demo1/fadingHeight);
                /**图标导航好透明度设计**/
                if (y > fadingHeight)
                {
                    // Past fadingHeight the title bar is fully opaque, so both icons switch to
                    // their other drawables.
                    iv_back.setImageResource(R.drawable.ic_home_arrow1);
                    iv_tab_scan.setImageResource(R.drawable.ic_scan_black);
                }else
                {
                    iv_back.setImageResource(R.drawable.ic_home_arrow);
                    iv_tab_scan.setImageResource(R.drawable.ic_scan);
                }
                // Beyond screenHeight the inline bar turns invisible and the floating bar
                // ll_screen_1 takes its place.
                if(y > screenHeight)
                {
                    ll_screen.setVisibility(View.INVISIBLE);
                    ll_screen_1.setVisibility(View.VISIBLE);
                }else{
                    ll_screen.setVisibility(View.VISIBLE);
                    ll_screen_1.setVisibility(View.GONE);
                }
            }
        });

        // The clear button reports through clearText, which queries without search text.
        edit_business_search.setClearText(this);    //点击删除按钮提示
        /**设置搜索响应事件**/
        edit_business_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending search, so typing quickly sends one query
                // 1500 ms after the last change.
                if (delayRunnable != null) {
                    handler.removeCallbacks(delayRunnable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text left empty schedules nothing; deleting all text by keyboard does not
                // requery, unlike the clear button.
                if (s.toString().length() > 0)
                {
                    handler.postDelayed(delayRunnable, 1500);
                }
            }
        });


        lv_city_life.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CityLifeMainActivity.this, ShopDetailActivity.class);
                // Passes the tapped row's id, image address and distance to ShopDetailActivity;
                // position indexes businesslist directly.
                intent.putExtra("businessId",businesslist.get(position).getBusinessId());
                // Paths starting with "group" go through commonUtils.getCityLifeNewImageUrl with
                // "1"; any other path gets "hdfsfile/image" in front. Both forms get the same host
                // prefix, and fileUrl must be non-null.
                intent.putExtra("fileUrl", "http://www.citylife.example/" + (businesslist.get(position).getFileUrl().startsWith("group") ? commonUtils.getCityLifeNewImageUrl(businesslist.get(position).getFileUrl(), "1") : "hdfsfile/image" + businesslist.get(position).getFileUrl()));
                intent.putExtra("distance", businesslist.get(position).getDistance());
                startActivity(intent);
            }
        });

        // Both sets of filter tabs share onClick, which tells them apart by view id.
        tv_tab_city_new.setOnClickListener(this);   //选择定位类型
        tv_tab_city_nearby.setOnClickListener(this);   //选择附近类型
        tv_tab_city_nearby1.setOnClickListener(this);
        tv_tab_city_type.setOnClickListener(this);  //所有类型
        tv_tab_city_type1.setOnClickListener(this);
        tv_tab_city_price.setOnClickListener(this); //选择当前人均
        tv_tab_city_price1.setOnClickListener(this);
        tv_tab_city_number.setOnClickListener(this);//选择当前数量
        tv_tab_city_number1.setOnClickListener(this);
        iv_tab_scan.setOnClickListener(this);   //点击进入扫描界面
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the search field has focus, the first back tap only drops focus and hides
                // the keyboard; a second tap closes the screen.
                if (edit_business_search.hasFocus()) {
                    edit_business_search.clearFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(edit_business_search.getWindowToken(), 0);
                    }
                } else {
                    CityLifeMainActivity.this.finish();
                }
            }
        });
}

    /**没有定位成功需要重新定位**/
    private void getCurrentLocation()
    {
        // A fix is requested only when a network is connected, and the connection type must also
        // pass its own check.
        if(commonUtils.isNetworkConnected(CityLifeMainActivity.this))
        {
            // When getConnectedType returns 1 the wifi check must pass; when it returns 0 the
            // mobile check must pass; any other value goes straight on.
            if (commonUtils.getConnectedType(context) == 1) {
                if (!commonUtils.isWifiConnected(context)) {
                    ToastHelp.showToast(getString(R.string.current_network_state_error));
                    return;
                }
            } else if (commonUtils.getConnectedType(context) == 0) {
                if (!commonUtils.isMobileConnected(context)) {
                    ToastHelp.showToast(getString(R.string.current_network_state_error));
                    return;
                }
            }
            if(!mGpsFile)
            {
                tv_tab_city_new.setText(getString(R.string.location_fail));
            }
            // The fix arrives in this callback; a null location leaves the label and the list
            // unchanged.
            new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {
                @Override
                public void backAMapLocation(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        // Same four characters plus "00" rule as initLocation.
                        if (!TextUtils.isEmpty(amapLocation.getAdCode())) {
                            String adCode = amapLocation.getAdCode();
                            String cityCode = adCode.substring(0, 4);
                            mCityCode = cityCode + "00";
                        }

                        String mAoiName = String.valueOf(amapLocation.getAoiName());
                        // Building mStartBean from the fix makes every later businessSearch use
                        // these coordinates until LocationSelectActivity replaces them.
                        mStartBean = new SearchStationBean();
                        mLatitude = String.valueOf(amapLocation.getLatitude());
                        mLongitude = String.valueOf(amapLocation.getLongitude());
                        mStartBean.setLongiTude(mLongitude);
                        mStartBean.setLatiTude(mLatitude);
                        if (!TextUtils.isEmpty(mAoiName)) {
                            tv_tab_city_new.setText(mAoiName);
                        }
                        // The city code is saved under "cityCode" here, and getData also stores it
                        // through SharedPreferencesUtils.
                        SaveData.putString(CityLifeMainActivity.this, "cityCode", mCityCode);
                        // The search runs before the rest is saved; it reads only the in-memory
                        // fields, so the order does not change its request.
                        getData();

                        // These keys are read again by initLocation on the next start, allowing it
                        // to skip a new fix.
                        SaveData.putString(CityLifeMainActivity.this, "amapLocation.longitude", String.valueOf(amapLocation.getLongitude()));
                        SaveData.putString(CityLifeMainActivity.this, "amapLocation.latitude", String.valueOf(amapLocation.getLatitude()));
                        SaveData.putString(CityLifeMainActivity.this, "amapLocation.cityCode", String.valueOf(amapLocation.getCityCode()));
                        SaveData.putString(CityLifeMainActivity.this, "amapLocation.adCode", String.valueOf(amapLocation.getAdCode()));
                        SaveData.putString(CityLifeMainActivity.this, "amapLocation.city", String.valueOf(amapLocation.getCity()));
                        SaveData.putString(CityLifeMainActivity.this, "amapLocation.aoiName", String.valueOf(amapLocation.getAoiName()));
                        SaveData.putString(CityLifeMainActivity.this, "amapLocation.poiName", String.valueOf(amapLocation.getPoiName()));

                    }
                }
            });
            // Returning here keeps the no-network message below for the disconnected case only.
            return;
        }
        // Without any connection the label shows the location failure text and no search is made.
        ToastHelp.showToast(getString(R.string.current_network_state_error_and_link));
        tv_tab_city_new.setText(getString(R.string.location_fail));
    }
    public void getData()
    {
        // Stores the city code before searching; mCityCode is set by initView, so in practice this
        // guard always passes.
        if (!TextUtils.isEmpty(mCityCode)) {
            SharedPreferencesUtils.setParam(this, "cityCode", mCityCode);
            businessSearch();
        }
    }

    /**
     * 滑动指定位置
     */

    public void scrollViewTo()
    {
        // Posted so pending layout finishes first; it leaves the inline filter bar 90 pixels below
        // the top.
        my_scrollview1.post(new Runnable() {
            @Override
            public void run() {
                my_scrollview1.scrollTo(0, ll_screen.getTop() - 90);
            }
        });
    }

    /**
     * Runs the debounced search. resetData clears every filter and the page, so the typed text
     * becomes the only criterion, and isSearch asks the result to scroll to the filter bar.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            resetData();
            isSearch = true;
            productTypeCode = "";
            search = edit_business_search.getText().toString();
            businessSearch();
        }
    };
    /**下拉刷新、上拉加载更多**/
    PullToRefreshBase.OnRefreshListener2<ObservableScrollView> listener2 = new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {
        public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
            // Pull gestures only post messages; the handler does the work, with 1 for pull-down
            // and 2 for pull-up.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
        public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    /**
     * Tabs without the 1 suffix scroll the filter bar into place before opening the popup, while
     * their 1 variants open it where the page already is. type tells showFiltratePop and its
     * dismiss listener which filter is active.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_city_nearby:    //附近
                type = "1";
                scrollViewTo();
                showFiltratePop();
                break;
            case R.id.tv_tab_city_nearby1:    //附近
                type = "1";
                showFiltratePop();
                break;
            case R.id.tv_tab_city_type:    //所有类型
                type = "2";
                scrollViewTo();
                showFiltratePop();
                break;
            case R.id.tv_tab_city_type1:    //所有类型
                type = "2";
                showFiltratePop();
                break;
            case R.id.tv_tab_city_price:    //当前人均
                type = "3";
                scrollViewTo();
                showFiltratePop();
                break;
            case R.id.tv_tab_city_price1:    //当前人均
                type = "3";
                showFiltratePop();
                break;
            case R.id.tv_tab_city_number: //当前数量
                type = "4";
                scrollViewTo();
                showFiltratePop();
                break;
            case R.id.tv_tab_city_number1: //当前数量
                type = "4";
                showFiltratePop();
                break;
            case R.id.tv_tab_city_new: //获取当前位置
                Intent intent = new Intent(CityLifeMainActivity.this, LocationSelectActivity.class);
                intent.putExtra("type","start");
                // Location choice comes back through onActivityResult, which accepts this request
                // code only with result code 902.
                startActivityForResult(intent, 903);
                break;
            case R.id.iv_tab_scan:  //扫码乘机
                // Request code 100 here must match the check in the permission listener's success
                // callback.
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
                    startActivity(new Intent(CityLifeMainActivity.this,EAutomaticTicketActivity.class));
                } else {
                    // 申请权限。
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.CAMERA)
                            .send();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission routes the result to listener, which either opens the scanner or shows the
        // permission dialog.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }
    /**
     * 权限回调
     */
    private PermissionListener listener = new PermissionListener() {
        // Opens the scanner after a grant, and only for request code 100.
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                Intent intent = new Intent(CityLifeMainActivity.this, EAutomaticTicketActivity.class);
                startActivity(intent);
            }
        }

        // Any denial shows a dialog asking the user to enable the camera permission in settings.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            PopupUtils.showPermissionApplicationDialog(CityLifeMainActivity.this, "在权限-应用权限-开启相机权限，以正常使用扫一扫，拍照更改头像等功能");
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * Pull messages, both carousel loops and the search debounce all share it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Pull-down clears all filters and the search text, then loads page 1.
                case 1:
                    resetData();
                    businessSearch();
                    break;
                case 2:
                    // Pull-up asks for the next page only while YNPULL allows it; otherwise it
                    // just ends the gesture.
                    if (YNPULL ) {
                        mPullDown=true;
                        page++;
                        businessSearch();
                    } else {
                        my_scrollview.onRefreshComplete();
                    }
                    break;
                // With 3 banners the pager turns every 5000 ms while mPosition is before the last
                // index. Once the last page is reached REFRESH_PAGERS is queued instead, which
                // jumps back to page 0 and restarts REFRESH_PAGER.
                case REFRESH_PAGER:
                    mViewPager.setCurrentItem(mPosition + 1);
                    if (mPosition < mUrl.size() - 1) {
                        handler.sendEmptyMessageDelayed(REFRESH_PAGER, DELAY_MILLIS);
                    } else {
                        handler.sendEmptyMessageDelayed(REFRESH_PAGERS, DELAY_MILLIS);
                    }
                    break;
                case REFRESH_PAGERS:
                    // The wrap acts only if the pager is still on its last page; after a manual
                    // swipe away nothing is queued and the rotation stops.
                    if (mPosition == mUrl.size() - 1) {
                        mViewPager.setCurrentItem(0);
                        handler.sendEmptyMessageDelayed(REFRESH_PAGER, DELAY_MILLIS);
                    }
                    break;
                // Same loop as REFRESH_PAGER for mPagerPlaceHolder, using mPlacePosition and
                // mHomeUrl.
                case REFRESH_PLACE:
                    mPagerPlaceHolder.setCurrentItem(mPlacePosition + 1);
                    if (mPlacePosition < mHomeUrl.size() - 1) {
                        handler.sendEmptyMessageDelayed(REFRESH_PLACE, DELAY_MILLIS);
                    } else {
                        handler.sendEmptyMessageDelayed(REFRESH_PLACES, DELAY_MILLIS);
                    }
                    break;
                case REFRESH_PLACES:
                    if (mPlacePosition == mHomeUrl.size() - 1) {
                        mPagerPlaceHolder.setCurrentItem(0);
                        handler.sendEmptyMessageDelayed(REFRESH_PLACE, DELAY_MILLIS);
                    }
                    break;
                default:
                    break;
            }
            // Every message counts as handled, including unknown codes.
            return true;
        }
    });
    /**轮播图**/
    private void initViewPager(ArrayList<BannerBean> url, String productType) {
        // Product type 800001 fills mPagerPlaceHolder and then requests 800002; any other type
        // fills mViewPager.
        if("800001".equals(productType))
        {
            // Banners are appended to mHomeUrl, while the page views and dot lists are rebuilt
            // from scratch below.
            mHomeUrl.addAll(url);
            if (mListPlaceHolder == null) {
                mListPlaceHolder = new ArrayList<>();
            } else if (mListPlaceHolder.size() > 0) {
                mListPlaceHolder.clear();
            }
            if (mPlaceUrl == null) {
                mPlaceUrl = new ArrayList<>();
            } else if (mPlaceUrl.size() > 0) {
                mPlaceUrl.clear();
            }
            if (url.size() > 0) {
                mRlPlaceHolder.setVisibility(View.VISIBLE);
            } else {
                mRlPlaceHolder.setVisibility(View.GONE);
            }
            LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_place_holder);
            dotLayout.removeAllViews();

            for (int i = 0; i < url.size(); i++) {

                // Each banner with a non-empty image path gets one image loaded through Glide and
                // one dot; banners without a path get neither.
                if (!TextUtils.isEmpty(mHomeUrl.get(i).getImgUrl())) {
                    ImageView iv = new ImageView(this);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(this).load("http://www.citylife.example/" + mHomeUrl.get(i).getImgUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv);
                    mListPlaceHolder.add(iv);
                View dotView = new View(this);
                dotView.setBackgroundResource(R.drawable.pager_selector);
                dotView.setEnabled(false);

                // Dots are 8 dp square, converted to pixels, e.g. 24 pixels at a density of 3.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
                layoutParams.leftMargin = 10;
                dotView.setLayoutParams(layoutParams);
                dotLayout.addView(dotView);
            }
        }
            // A new adapter is built over the freshly filled view list each time this branch runs.
            mPlaceHolderAdapter = new HomePageAdapter(mListPlaceHolder);
            mPagerPlaceHolder.setAdapter(mPlaceHolderAdapter);
            mPagerPlaceHolder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Moves the enabled state from the old dot to the selected page's dot.
                    dotLayout.getChildAt(mPlacePosition).setEnabled(false);
                    dotLayout.getChildAt(position).setEnabled(true);
                    mPlacePosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Starts the automatic rotation for this carousel.
            handler.sendEmptyMessageDelayed(REFRESH_PLACE, DELAY_MILLIS);
            // Chained here, so the second banner set is requested only after the first set arrives
            // with banners.
            queryCitylifeBanner("800002");
        } else {
            SaveData.getString(context,"token","");
            // Banners are appended to mUrl, and REFRESH_PAGER reads its size for wrapping.
            mUrl.addAll(url);
            if (mPagerList == null) {
                mPagerList = new ArrayList<>();
            } else if (mPagerList.size() > 0) {
                mPagerList.clear();
            }

            if (mUrl.size() > 0) {
                rl_view_pager.setVisibility(View.VISIBLE);
            } else {
                rl_view_pager.setVisibility(View.GONE);
            }

            LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
            dotLayout.removeAllViews();

            // Same pattern as above, but images load through Picasso into RoundImageView, with the
            // placeholder drawable also used on error.
            for (int i = 0; i < mUrl.size(); i++) {
                //imageView展示的图片的路径
                if (!TextUtils.isEmpty(mUrl.get(i).getImgUrl())) {
                    Uri.parse(mUrl.get(i).getImgUrl());
                    RoundImageView iv = new RoundImageView(CityLifeMainActivity.this);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    Picasso.with(CityLifeMainActivity.this).load("http://www.citylife.example/" + mUrl.get(i).getImgUrl()).error(R.drawable.ic_home_placeholder).placeholder(R.drawable.ic_home_placeholder).into(iv);
                    mPagerList.add(iv);

                    /*****************************圆点指示灯*******************************/
                    View dotView = new View(this);
                    dotView.setBackgroundResource(R.drawable.page_selector);
                    dotView.setEnabled(false);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
                    layoutParams.leftMargin = 10;
                    dotView.setLayoutParams(layoutParams);
                    dotLayout.addView(dotView);
                    final int finalI = i;
                    // A tap opens PlaneTicketActivity only when the banner has a link; finalI
                    // keeps the banner index for the click.
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(mUrl.get(finalI).getHrefUrl())) {
                                Intent intent = new Intent(context, PlaneTicketActivity.class);
                                intent.putExtra("title", mUrl.get(finalI).getImageName());
                                intent.putExtra("type", "6");
                                intent.putExtra("URL", mUrl.get(finalI).getHrefUrl());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            /*****************************内容轮询显示*******************************/
            mPagerAdapter = new HomePageAdapter(mPagerList);
            // Page views are rebuilt from mPagerList, and dots follow through the listener below.
            mViewPager.setAdapter(mPagerAdapter);
            /*****************************内容轮询显示*******************************/
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    dotLayout.getChildAt(mPosition).setEnabled(false);
                    dotLayout.getChildAt(position).setEnabled(true);

                    mPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Starts the mViewPager rotation five seconds after the banners are shown.
            handler.sendEmptyMessageDelayed(REFRESH_PAGER, DELAY_MILLIS);
        }

    }
    public void showFiltratePop()
    {
        PopupWindow mPop = null;
        // Every popup is anchored to the floating filter bar, whichever tab opened it.
        LinearLayout v1 = ll_screen_1;
        if ("1".equals(type)) {
            // The floating bar's tab is highlighted, and the dismiss listener below turns it back
            // to black.
            tv_tab_city_nearby1.setSelected(true);
            tv_tab_city_nearby1.setTextColor(getResources().getColor(R.color.kq_fa9600));
            mPop = PopupUtils.showCityLifeNearbyFilter(this, nearbyBusiness, v1, nearbyItem, new PopupUtils.selectIten() {
                @Override
                public void select(int position) {
                    // Picking the option already selected sends no new query.
                    if(nearbyItem != position){
                        nearbyItem = position;
                        distanceCode = nearbyBusiness.get(position).getCode();
                        page = 1;
                        businessSearch();
                    }
                }
            });
        }else if ("2".equals(type)) {
            tv_tab_city_type1.setSelected(true);
            tv_tab_city_type1.setTextColor(getResources().getColor(R.color.kq_fa9600));
            mPop = PopupUtils.showCityLifeTypeFilter(this,businessType,v1,typeItem, typeItem1,new PopupUtils.selectIten1() {
                @Override
                public void select(int childrenposition,int position)
                {
                    // Takes level and code from the chosen child of the chosen parent and always
                    // queries page 1; child 0 is the 全部 entry added in cityLifeTermScreen.
                    level = businessType.get(position).getChildren().get(childrenposition).getLevel();
                    typeId = businessType.get(position).getChildren().get(childrenposition).getCode();
                    typeItem1 = position;
                    if(typeItem != childrenposition) {
                        typeItem =childrenposition;
                    }
                    page = 1;
                    businessSearch();
                }
            });
        }else if ("3".equals(type)) {
            tv_tab_city_price1.setSelected(true);
            tv_tab_city_price1.setTextColor(getResources().getColor(R.color.kq_fa9600));
            mPop = PopupUtils.showCityLifePriceFilter(this,"1",perCapitaConsume, v1,perCapitaItem,new PopupUtils.selectIten() {
                @Override
                public void select(int position) {
                    // -1 clears the price filter but leaves perCapitaItem as it was, so the popup
                    // still receives the last index.
                    if(position == -1)
                    {
                        avgConsumerCode = "";
                    }else
                        {
                        avgConsumerCode = perCapitaConsume.get(position).getCode();
                        perCapitaItem = position;
                    }
                    page = 1;
                    businessSearch();
                }
            });
        }else if ("4".equals(type)) {
            tv_tab_city_number1.setSelected(true);
            tv_tab_city_number1.setTextColor(getResources().getColor(R.color.kq_fa9600));
            mPop = PopupUtils.showCityLifePriceFilter(this,"2",consumeNumber, v1,numberItem,new PopupUtils.selectIten() {
                @Override
                public void select(int position) {
                    // Same rule as the price popup, applied to the count filter and numberItem.
                    page = 1;
                    if(position == -1)
                    {
                        fitConsumersCode = "";
                    }else
                        {
                            fitConsumersCode = consumeNumber.get(position).getCode();
                            numberItem = position;
                        }

                    businessSearch();
                }
            });



        }

        // mPop stays null when type matches none of the four cases.
        if (mPop !=null) {
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Reads the current type to decide which tab loses its highlight.
                    if ("1".equals(type)) {
                        tv_tab_city_nearby1.setSelected(false);
                        tv_tab_city_nearby1.setTextColor(getResources().getColor(R.color.black));

                    } else if ("2".equals(type)) {
                        tv_tab_city_type1.setSelected(false);
                        tv_tab_city_type1.setTextColor(getResources().getColor(R.color.black));

                    } else if ("3".equals(type)) {
                        tv_tab_city_price1.setSelected(false);
                        tv_tab_city_price1.setTextColor(getResources().getColor(R.color.black));

                    } else if ("4".equals(type)) {
                        tv_tab_city_number1.setSelected(false);
                        tv_tab_city_number1.setTextColor(getResources().getColor(R.color.black));
                    }
                    // Called on every dismissal, after the tab colour is reset.
                    PopupUtils.setWindow(CityLifeMainActivity.this, 1f);

                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the location picker's result. The returned item must be present, and its
        // adCode must have at least four characters.
        if(903 == requestCode && resultCode == 902) {
            mStartBean = (SearchStationBean) data.getSerializableExtra("item");
            tv_tab_city_new.setText(mStartBean.getStationName());
            // Same four characters plus "00" rule as the location fix, saved under
            // "start_cityCode".
            mCityCode = mStartBean.getAdCode().substring(0, 4) + "00";
            SaveData.putString(this,"start_cityCode",mCityCode);
            // Queries with the current filters; the new mStartBean now supplies the coordinates.
            businessSearch();
        }
    }

    public void resetData(){
        // Clears the page, paging flag, filter codes and search text. The popup selection indexes
        // and productTypeCode are left as they are.
        page = 1;
        YNPULL = true;
        distanceCode = "";
        avgConsumerCode = "";
        level = "";
        typeId = "";
        businessTypeCode = "";
        fitConsumersCode = "";
        search = "";
    }
    @Override
    public void clearText() {
        // Called when the clear button empties the search field: drops the search text and queries
        // with the remaining filters and the current page.
        search = "";
        businessSearch();
    }
}
