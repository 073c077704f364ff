/*
 * Shows the detail page for one special route and lets the user start a carpool, open more route
 * listings, share the route or collect it. On creation the views and adapters are bound to empty
 * lists, the GPS state is read and a single request loads the route detail. The response fills the
 * title, price, HTML description, image carousel, stop list and carpool list, and it decides which
 * sections are visible. The parsed route detail is kept in mLineDetailBean and read again by the
 * click handlers, which also reuse the stop list held in the list field. A Handler timer advances
 * the carousel every few seconds until it reaches the last image.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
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
import android.widget.Button;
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
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.characteristicline.adapter.FellowDetailRouteAdapter;
import com.garvemex.app.common.characteristicline.adapter.FellowRouteCarPoolAdapter;
import com.garvemex.app.common.characteristicline.bean.FightAloneList;
import com.garvemex.app.common.characteristicline.bean.LineDepotList;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.RouteLineDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MixedTextImageLayout;
import com.garvemex.app.myview.MyListView;
import com.garvemex.app.net.CustomPressDialog;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Acts as the click listener for every tappable view registered in addListener, so all taps go
 * through one switch in onClick.
 */
public class RouteIntroduceActivity extends NewBaseActivity implements
        View.OnClickListener {

    protected TextView mTvTitle;
    private ImageView mIvBack;
    private ImageView mIvShare;
    private ImageView mIvCollect;
    /**
     * Collected state shown by the collect icon; it is set from the loaded collectionId and
     * flipped after each collect request whose returned code is "000000".
     */
    private boolean isCollect = false;
    private TextView mTvReadMore;
    private Button mBtnStartCarPool;
    private String startCityCode;
    private String endCityCode;

    private RelativeLayout mRlNoCarPool;
    private RelativeLayout mRlDepotCompact;
    protected MyListView mLvFellowRoute;
    protected MyListView mLvRouteCarPool;
    private FellowDetailRouteAdapter mRouteAdapter;
    private List<LineDepotList> mRouteData;
    private List<FightAloneList> mCarPoolData;
    protected TextView mTvCompactNumber;
    private MixedTextImageLayout mMixedText;
    protected ScrollView my_scrollview;
    private RouteLineDetailBean mLineDetailBean;
    protected HomePageAdapter mAdapter;
    /**
     * Holds at most the one collectionId taken from the last route response; it is cleared before
     * the new id is added.
     */
    private ArrayList<String> mSelectList;
    private String mTime;
    private ViewPager mVpShow;
    /**
     * Image paths from campaignPictureUrl split on ';'; the carousel handler also uses its length
     * to find the last page.
     */
    private String[] mUrl;
    /**
     * One ImageView per non-empty path in mUrl, in the same order, used as the ViewPager pages.
     */
    private List<View> mIvList;
    private TextView tv_title;
    private SearchStationBean mEndBean;
    private SearchStationBean startBean;
    private TextView tv_price;
    private String selectTime;
    private TextView tv_content;
    private TextView mTvMore;
    private TextView mTvMoreCompact;
    private TextView mTvMoreRetract;
    /**
     * Index of the page that is currently shown; the page listener uses it to switch the
     * highlighted dot, and the handler uses it to pick the next page.
     */
    private int mPosition;
    /**
     * Delay in milliseconds between automatic carousel moves.
     */
    private static final int DELAY_MILLIS = 3000;

    /**
     * Value compared against several flags in the response (isExistfightAlone, isExistLine and
     * each stop's isCheck) to choose between visible and hidden, or between included and skipped.
     */
    private static final String ISCHECK = "S11001";

    private FellowRouteCarPoolAdapter mRountCarPoolAdapter;
    /**
     * Stops whose isCheck equals ISCHECK; both carpool and read-more clicks append to this list
     * and then read its first and last entries.
     */
    private List<LineDepotList> list;

    private LinearLayout mRlInformation;
    private TextView mTvStartSitePlace;
    private TextView mTvEndSitePlace;
    private ImageView mIvArrow;
    private ImageView mIvArrowUp;
    private boolean mRotate = true;

    /**
     * Sent as the isHaveGps body parameter; judgeGps sets it to "0" or "1" before the route query
     * is built.
     */
    private String isHaveGps = String.valueOf(0);//是否开启gps
    /**
     * True when the loaded route has at least one stop; the start-carpool button does nothing
     * while it is false.
     */
    private boolean mIsSite = true;//是否存在停靠点

    /**
     * Progress dialog shown for the whole route query and dismissed in every branch of the
     * response.
     */
    private CustomPressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_introduce);
        // Both city codes fall back to "0" when nothing is stored. They are read once here, so a
        // later write of end_cityCode by the route query does not change endCityCode.
        startCityCode = SaveData.getString(this, "start_cityCode", "0");
        endCityCode = SaveData.getString(this, "end_cityCode", "0");
        initMethod();
    }

    @Override
    protected void initMethod() {
        // judgeGps must run before queryLocationById, because the query reads isHaveGps while it
        // builds its parameters.
        initView();
        judgeGps();
        queryLocationById();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending carousel message so the handler does not move a ViewPager that belongs
        // to a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Optional departure time passed on as mDepartData by both navigation clicks, and only
        // when it is non-empty.
        mTime = getIntent().getStringExtra("time");
        mSelectList = new ArrayList<String>();
        list = new ArrayList<LineDepotList>();
        mRlNoCarPool = (RelativeLayout) findViewById(R.id.rl_no_carpool_data);
        mTvNoStartCarPool = (TextView) findViewById(R.id.tv_no_start_carpool);
        mBtnStartCarPool = (Button) findViewById(R.id.btn_start_carpool);

        mIvBack = (ImageView) findViewById(R.id.tab_back);
        mIvShare = (ImageView) findViewById(R.id.tab_share);
        mIvCollect = (ImageView) findViewById(R.id.tab_collect);
        mRlDepotCompact = (RelativeLayout) findViewById(R.id.rl_depot_compact);
        mTvCompactNumber = (TextView) findViewById(R.id.tv_compact_number);
        mTvReadMore = (TextView) findViewById(R.id.tv_read_more);
        mTvTitle = (TextView) findViewById(R.id.tab_title);
        mLvFellowRoute = (MyListView) findViewById(R.id.lv_fellow_route);
        mRlInformation = (LinearLayout) findViewById(R.id.rl_introduce_information);
        mLvRouteCarPool = (MyListView) findViewById(R.id.lv_route_carpool);
        mTvTitle.setText("专线介绍");
        // Both adapters wrap lists that are empty at this point; the route query later fills these
        // same list objects and then calls notifyDataSetChanged, so the lists must not be
        // replaced.
        mRouteData = new ArrayList<LineDepotList>();
        mRouteAdapter = new FellowDetailRouteAdapter(this, mRouteData);
        mLvFellowRoute.setAdapter(mRouteAdapter);

        mCarPoolData = new ArrayList<FightAloneList>();
        mRountCarPoolAdapter = new FellowRouteCarPoolAdapter(this, mCarPoolData);
        mLvRouteCarPool.setAdapter(mRountCarPoolAdapter);
        my_scrollview = (ScrollView) findViewById(R.id.my_scrollview);
        mMixedText = (MixedTextImageLayout) findViewById(R.id.tv_compact);
        mVpShow = (ViewPager) findViewById(R.id.viewpager_detail);

        tv_title = (TextView) findViewById(R.id.tv_title);

        SpannableStringBuilder content1 = new SpannableStringBuilder(getResources().getString(R.string.customized_trip));
        content1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 5, content1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // Today's date, formatted with commonUtils.DATE_FORMAT_DATE.
        selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
        mTvMore = (TextView) findViewById(R.id.tv_see_more);
        mTvMoreCompact = (TextView) findViewById(R.id.tv_see_more_compact);
        mTvMoreRetract = (TextView) findViewById(R.id.tv_see_more_retract);
        // The description starts collapsed, so only the "see more" control is shown at first;
        // onClick swaps the two controls.
        mTvMoreRetract.setVisibility(View.GONE);

        mTvStartSitePlace = (TextView) findViewById(R.id.tv_start_site_place);
        mTvEndSitePlace = (TextView) findViewById(R.id.tv_end_site_place);
        mIvArrow = (ImageView) findViewById(R.id.iv_site_arrow);
        mIvArrowUp = (ImageView) findViewById(R.id.iv_site_arrow_up);

        // Listeners are attached only after every view they use has been looked up above.
        addListener();
    }

    /**
     * 多张图片
     */
    private void initViewPage() {
        // Builds the pages and dots again from mUrl, so it must run after the route response has
        // set mUrl.
        mIvList = new ArrayList<View>();
        final LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
        // Clears dots left from an earlier build so that the dot count matches the new page count.
        dotLayout.removeAllViews();
        for (String url : mUrl) {
            // Empty segments are skipped, so "a.jpg;;b.jpg" gives two pages and two dots, not
            // three.
            if (!TextUtils.isEmpty(url)) {
                ImageView ivShow = new ImageView(RouteIntroduceActivity.this);
                ivShow.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(RouteIntroduceActivity.this)
                        .load("http://www.shuttle.example/" + url)
                        .error(R.drawable.ic_place_holder)
                        .placeholder(R.drawable.ic_place_holder).into(ivShow);
                mIvList.add(ivShow);

                View dot = new View(RouteIntroduceActivity.this);
                dot.setBackgroundResource(R.drawable.dot_selector);
                dot.setEnabled(false);
                // Each dot is 8 dp square, converted to pixels; at a display density of 2.0 that
                // is 16 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
                // The margin is in raw pixels, not dp, so the spacing between dots changes with
                // screen density.
                layoutParams.leftMargin = 10;
                dot.setLayoutParams(layoutParams);

                dotLayout.addView(dot);
            }
        }
        mAdapter = new HomePageAdapter(mIvList);
        mVpShow.setAdapter(mAdapter);
        mVpShow.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // Turns off the dot of the old page and turns on the new one; dot_selector
                // presumably draws the enabled state as the highlighted dot.
                dotLayout.getChildAt(mPosition).setEnabled(false);
                dotLayout.getChildAt(position).setEnabled(true);
                mPosition = position;
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        //设置点击事件
        for (int i = 0; i < mIvList.size(); i++) {
            // Copies the loop index into a final local so that each click listener keeps its own
            // page index.
            final int tmp = i;
            mIvList.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RouteIntroduceActivity.this,
                            DetailInfoActivity.class);
                    // The index is used into mUrl, so the full image path is rebuilt from the same
                    // entry that the page was loaded from.
                    intent.putExtra("path", "http://www.shuttle.example/" + mUrl[tmp]);
                    startActivity(intent);
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_hold);

                }
            });
        }
        //设置一个定时器不断的移动viewpager
        handler.sendEmptyMessageDelayed(REFRESH_PAGER, DELAY_MILLIS);
    }

    /**
     * 添加监听事件
     */
    private void addListener() {
        mTvMoreCompact.setOnClickListener(this);
        mTvMoreRetract.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvCollect.setOnClickListener(this);
        mTvReadMore.setOnClickListener(this);
        mBtnStartCarPool.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mIvArrowUp.setOnClickListener(this);
    }

    /**
     * 查询线路信息
     */
    private void queryLocationById() {
        // Uses the context field from the base class; the dialog cannot be cancelled by touching
        // outside it, so the user waits for the response.
        customProgressDialog = CustomPressDialog.createDialog(context);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();

        RequestParams params = new RequestParams("http://www.shuttle.example/com/yxd/pris/kedolaopen/special/guest/queryLocationById.action");
        params.addBodyParameter("startLong", getIntent().getStringExtra("startLong"));
        params.addBodyParameter("startLat", getIntent().getStringExtra("startLat"));
        params.addBodyParameter("endLat", getIntent().getStringExtra("endLat"));
        params.addBodyParameter("endLong", getIntent().getStringExtra("endLong"));
        // Value from judgeGps, either "0" or "1".
        params.addBodyParameter("isHaveGps", isHaveGps);
        params.addBodyParameter("locationUnique", getIntent().getStringExtra("locationUnique"));
        // Always sent with the same fixed value.
        params.addBodyParameter("isBackLine", "S11002");
        // startTime is added only when the intent carries a non-empty value; otherwise the
        // parameter is left out.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("startTime"))) {
            params.addBodyParameter("startTime", getIntent().getStringExtra("startTime"));
        }
        post(params, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // The post callback passes the literal string "onError" instead of a body; in that
                // case the no-carpool layout is shown and the depot section is hidden.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    mRlNoCarPool.setVisibility(View.VISIBLE);
                    mRlDepotCompact.setVisibility(View.GONE);
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                } else {
                    try {
                        // The payload is nested under values.result; a missing key throws a
                        // JSONException, which is handled by the catch below.
                        JSONObject object = new JSONObject(result).getJSONObject("values").getJSONObject("result");
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        // The dialog is dismissed before the code is checked, so it closes in both
                        // the "000000" branch and the other branch.
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                        if ("000000".equals(code)) {
                            Gson gson = new Gson();
                            // The same result object is mapped onto RouteLineDetailBean, and all
                            // later views and clicks read from that bean.
                            mLineDetailBean = gson.fromJson(object.toString(), new TypeToken<RouteLineDetailBean>() {
                            }.getType());
                            tv_title.setText(mLineDetailBean.getSpecialLocation().getLocationTitle());
                            tv_content.setText(mLineDetailBean.getSpecialLocation().getDepotName());
                            // For example, "a.jpg;b.jpg" gives two carousel entries.
                            mUrl = mLineDetailBean.getSpecialLocation().getCampaignPictureUrl().split(";");
                            // 专线详情文字介绍
                            mMixedText.setContent(mLineDetailBean.getSpecialLocation().getCampaignDdescribe());
                            mTvCompactNumber.setText(getString(R.string.tv_compact_number_name, String.valueOf(mLineDetailBean.getUserNumber())));


                            // 用于查询线路的目的地编码
                            String endDetailCode = mLineDetailBean.getSpecialLocation().getDepotCode();
                            // Keeps the first four characters and appends "00", so "123456"
                            // becomes "123400". A code shorter than four characters makes
                            // substring throw.
                            endDetailCode = endDetailCode.substring(0, 4) + "00";
                            SaveData.putString(RouteIntroduceActivity.this, "end_cityCode", endDetailCode);

                            String des = mLineDetailBean.getSpecialLocation().getCampaignDdescribe();

                            // Removes the paragraph tags before Html.fromHtml, so the short
                            // preview in mTvMore shows as one block.
                            String desc = des.replaceAll("<p>", "").replaceAll("</p>", "");
                            mTvMore.setText(Html.fromHtml(desc));
                            // The full mixed text view is hidden until "see more" is tapped.
                            mMixedText.setVisibility(View.GONE);
                            //初始化轮播图
                            initViewPage();
                            // Both an empty string and the text "null" count as not collected.
                            if ("".equals(mLineDetailBean.getCollectionId()) || "null".equals(mLineDetailBean.getCollectionId())) {
                                isCollect = false;
                                mIvCollect.setBackgroundResource(R.drawable.ic_details_collection);
                            } else {
                                isCollect = true;
                                if (mSelectList.size() > 0) {
                                    mSelectList.clear();
                                }
                                mSelectList.add(mLineDetailBean.getCollectionId());
                                mIvCollect.setBackgroundResource(R.drawable.ic_details_collection_f);
                            }
                            // The price is compared as text, so a minimum price that prints as
                            // "0", "0.0" or "0.00" hides the label; a value such as 12.5 is shown.
                            if (!String.valueOf(mLineDetailBean.getSpecialLocation().getMinPrice()).equals("0") && !String.valueOf(mLineDetailBean.getSpecialLocation().getMinPrice()).equals("0.0") && !String.valueOf(mLineDetailBean.getSpecialLocation().getMinPrice()).equals("0.00")) {
                                tv_price.setVisibility(View.VISIBLE);
                                tv_price.setText(String.valueOf(mLineDetailBean.getSpecialLocation().getMinPrice()));
                            } else {
                                tv_price.setVisibility(View.GONE);
                            }

                            // The carpool area is visible only when isExistfightAlone equals
                            // ISCHECK; in both cases the no-carpool layout stays hidden.
                            if (ISCHECK.equals(mLineDetailBean.getIsExistfightAlone())) {
                                mRlNoCarPool.setVisibility(View.GONE);
                                mRlDepotCompact.setVisibility(View.VISIBLE);
                            } else {
                                mRlNoCarPool.setVisibility(View.GONE);
                                mRlDepotCompact.setVisibility(View.GONE);
                            }
                            // With stops, the summary row shows the first and last stop names and
                            // the full list stays collapsed until the arrow is tapped; without
                            // stops, the carpool button is turned off through mIsSite.
                            if (mLineDetailBean != null && mLineDetailBean.getLineDepotList().size() > 0) {
                                mLvFellowRoute.setVisibility(View.GONE);
                                mRlInformation.setVisibility(View.VISIBLE);
                                // The stops are appended, not replaced, to the list that the
                                // adapter already holds.
                                mRouteData.addAll(mLineDetailBean.getLineDepotList());
                                mTvStartSitePlace.setText(mLineDetailBean.getLineDepotList().get(0).getDepotName());
                                mTvEndSitePlace.setText(mLineDetailBean.getLineDepotList().get(mLineDetailBean.getLineDepotList().size() - 1).getDepotName());

                                mIsSite = true;
                            } else {
                                mRlInformation.setVisibility(View.GONE);
                                mLvFellowRoute.setVisibility(View.GONE);
                                mIsSite = false;
                            }
                            if (ISCHECK.equals(mLineDetailBean.getIsExistLine())) {
                                mIvCollect.setVisibility(View.VISIBLE);
                            } else {
                                mIvCollect.setVisibility(View.GONE);
                            }
                            mRouteAdapter.notifyDataSetChanged();
                            // Carpool entries are added only when the list is non-null and
                            // non-empty; the count text is set again from userNumber.
                            if (mLineDetailBean.getFightAloneList() != null && mLineDetailBean.getFightAloneList().size() > 0) {
                                mTvCompactNumber.setText(getString(R.string.tv_compact_number_name, String.valueOf(mLineDetailBean.getUserNumber())));
                                mCarPoolData.addAll(mLineDetailBean.getFightAloneList());
                            }

                            // Passes the line type to the carpool adapter before it refreshes.
                            mRountCarPoolAdapter.setData(mLineDetailBean.getLineType());
                            mRountCarPoolAdapter.notifyDataSetChanged();
                        } else {
                            showContent(msg);
                            mRlNoCarPool.setVisibility(View.GONE);
                            mRlDepotCompact.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                        showContent(R.string.net_erro1);
                        mRlNoCarPool.setVisibility(View.VISIBLE);
                        mRlDepotCompact.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The down and up arrows take turns: only one is visible at a time, and they show or
            // hide the full stop list.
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
            // Shows the full description in place of the preview and swaps the "more" control for
            // the "retract" control; the next case reverses this.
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
                // judgeLogin opens the login screen when there is no logged-in user, so nothing
                // else happens on this tap.
                if (judgeLogin()) {
                    if (mIsSite) {
                        // Starts from the bean passed in, or an empty one, and overwrites its
                        // start and end stops and line id from the loaded route.
                        PolyListShiftBean bean = (PolyListShiftBean) getIntent().getSerializableExtra("polyListShiftBean");
                        intent = new Intent(this, StartArrangeActivity.class);
                        if (bean == null) {
                            bean = new PolyListShiftBean();
                        }
                        if (null != mLineDetailBean) {
                            // Only stops whose isCheck equals ISCHECK are added; the first and
                            // last of them become the start and end stops.
                            for (LineDepotList list2 : mLineDetailBean.getLineDepotList()) {
                                if (list2.getIsCheck().equals(ISCHECK)) {
                                    list.add(list2);
                                }
                            }
                            bean.setStartDepotName(list.get(0).getDepotName());
                            bean.setStartDepotId(list.get(0).getDepotId());
                            bean.setEndDepotName(list.get(list.size() - 1).getDepotName());
                            bean.setEndDepotId(list.get(list.size() - 1).getDepotId());
                            bean.setLineId(mLineDetailBean.getLineId());
                        }
                        if (!TextUtils.isEmpty(mTime)) {
                            intent.putExtra("mDepartData", mTime);
                        }
                        // These are the city codes read in onCreate, not the end code that the
                        // route query wrote afterwards.
                        intent.putExtra("startCityCode", startCityCode);
                        intent.putExtra("endCityCode", endCityCode);
                        intent.putExtra("polyListShiftBean", bean);
                        intent.putExtra("locationUnique", getIntent().getStringExtra("locationUnique"));
                        if (null != mLineDetailBean) {
                            intent.putExtra("LineType", mLineDetailBean.getLineType());
                        }
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tab_back:
                finish();
                break;
            case R.id.tv_read_more:
                // Fills the bean the same way as the carpool case, but the navigation below
                // happens only when the route detail has been loaded.
                PolyListShiftBean bean = (PolyListShiftBean) getIntent().getSerializableExtra("polyListShiftBean");
                if (bean == null) {
                    bean = new PolyListShiftBean();
                }
                if (null != mLineDetailBean) {
                    for (LineDepotList list2 : mLineDetailBean.getLineDepotList()) {
                        if (list2.getIsCheck().equals(ISCHECK)) {
                            list.add(list2);
                        }
                    }
                    bean.setStartDepotName(list.get(0).getDepotName());
                    bean.setStartDepotId(list.get(0).getDepotId());
                    bean.setEndDepotName(list.get(list.size() - 1).getDepotName());
                    bean.setEndDepotId(list.get(list.size() - 1).getDepotId());
                    bean.setLineId(mLineDetailBean.getLineId());
                }
                // Before the route response arrives, tapping does nothing.
                if (null == mLineDetailBean) {
                    break;
                }
                intent = new Intent(this, RouteMoreListActivity.class);
                if (!TextUtils.isEmpty(mTime)) {
                    intent.putExtra("mDepartData", mTime);
                }
                intent.putExtra("LineType", mLineDetailBean.getLineType());
                intent.putExtra("polyListShiftBean", bean);
                intent.putExtra("locationUnique", getIntent().getStringExtra("locationUnique"));
                // The date is taken again at tap time rather than read from selectTime.
                intent.putExtra("selectTime", commonUtils.DATE_FORMAT_DATE.format(new Date()));
                intent.putExtra("lineId", mLineDetailBean.getLineId());
                // The stored user location defaults to "0" for both coordinates.
                intent.putExtra("userLong", SaveData.getString(this, "locationLongitude", "0"));
                intent.putExtra("userLat", SaveData.getString(this, "locationLatitude", "0"));
                intent.putExtra("LineType", mLineDetailBean.getLineType());
                startActivity(intent);
                break;
            case R.id.tab_share:
                queryShare();
                break;
            // Requires login; addCollection then flips the collected state when the server returns
            // code "000000".
            case R.id.tab_collect:
                if (judgeLogin()) {
                    addCollection();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 查询分享链接
     */
    private void queryShare() {
        // Requests the share link, image, title and text; only a code of "000000" goes on to the
        // share UI.
        RequestParams param = new RequestParams("http://www.shuttle.example/pubserviceapi/api/tPubShare/selectShareAddress");
        param.addBodyParameter("shareCode", "S001");
        post(param, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                String resulta;
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // Here values.result is a string that contains JSON, so it is parsed a
                        // second time; the route query reads the same path as an object instead.
                        resulta = new JSONObject(result).getJSONObject("values").getString("result");
                        JSONObject object = new JSONObject(resulta);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        String shareURL = object.getString("shareURL");
                        String shareImgUrl = object.getString("shareImgUrl");
                        String shareTitle = object.getString("shareTitle");
                        String shareInfo = object.getString("shareInfo");
                        if ("000000".equals(code)) {
                            shareCharacteristicline(shareURL, shareInfo, shareTitle, shareImgUrl);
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

    /**
     * 分享
     */
    public void shareCharacteristicline(String linkURL, String text,
                                        String shareTitle, String ImgUrl) {
        // The ShareSDK is initialised before each share, just before showShare builds the dialog.
        ShareSDK.initSDK(context);
        showShare(linkURL, text, shareTitle, ImgUrl);
    }

    /**
     * 收藏
     */
    private void addCollection() {
        RequestParams params = new RequestParams("http://www.shuttle.example/com/yxd/pris/kedolaopen/special/guest/addCollection.action");
        // lineUnique is sent only when the route has loaded; locationUnique is always sent.
        if (null != mLineDetailBean) {
            params.addBodyParameter("lineUnique", mLineDetailBean.getLineId());
        }
        params.addBodyParameter("locationUnique", getIntent().getStringExtra("locationUnique"));
        post(params, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        String resulta = new JSONObject(result).getJSONObject("values").getString("result");
                        JSONObject object = new JSONObject(resulta);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        if ("000000".equals(code)) {
                            // The same request is used to add and to remove a collection; the icon
                            // and flag just switch to the other state after code "000000".
                            if (isCollect) {
                                isCollect = false;
                                mIvCollect.setBackgroundResource(R.drawable.ic_details_collection);
                            } else {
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

    /**
     * 分享
     **/
    private void showShare(String linkURL, String text, String shareTitle,
                           String ImgUrl) {
        // With an empty link, a toast is shown and no share dialog opens.
        if (TextUtils.isEmpty(linkURL)) {
            Toast.makeText(context, "分享链接为空", Toast.LENGTH_SHORT).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        if (!TextUtils.isEmpty(shareTitle)) {
            oks.setTitle(shareTitle);
        } else {
            oks.setTitle(context.getString(R.string.app_name));
        }
        // titleUrl是标题的网络链接
        oks.setTitleUrl(linkURL);
        // text是分享文本
        oks.setText(text);
        // url是分享链接
        oks.setUrl(linkURL);
        // A relative image path gets the server prefix; without one, a fixed default image is
        // used.
        if (!TextUtils.isEmpty(ImgUrl)) {
            oks.setImageUrl("http://www.shuttle.example/" + ImgUrl);
        } else {
            oks.setImageUrl("http://www.shuttle.example/dync/00/common/images/ck_fx.png");
        }
        // comment是对这条分享的评论
        oks.setComment(context.getString(R.string.app_name));
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(linkURL);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * The message code the carousel handler listens for.
     */
    private static final int REFRESH_PAGER = 3;
    private TextView mTvNoStartCarPool;
    //发消息去刷新,轮播图移动到下一个一面
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_PAGER) {
                // Until the carousel has pages the handler only reschedules itself, so an early
                // message does no harm.
                if ((mIvList != null) && (mIvList.size() > 0)) {
                    if (mVpShow != null) {
                        // With three images it moves 0 to 1 to 2, and at index 2 it stops the
                        // timer for good; it does not wrap back to the first page.
                        if (mPosition == mUrl.length - 1) {
                            mVpShow.setCurrentItem(mUrl.length - 1);
                            handler.removeCallbacksAndMessages(null);
                            return;
                        } else {
                            mVpShow.setCurrentItem(mPosition + 1);
                        }
                    }
                }
                // Schedules the next step, including while the pages are still loading.
                handler.sendEmptyMessageDelayed(REFRESH_PAGER, DELAY_MILLIS);//继续延时3秒发消息
            }
        }
    };

    // 判断GPS是否开启
    private void judgeGps() {
        LocationManager alm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager is handled like an enabled GPS provider: both give "0", and only
        // a disabled provider gives "1".
        if (alm == null || alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            isHaveGps = String.valueOf(0);
        } else {
            isHaveGps = String.valueOf(1);
        }
    }

    private boolean judgeLogin() {
        // Returns true when there is a logged-in user; otherwise it opens the login screen and
        // returns false, so the caller stops.
        if (CommonMethod.YNUserBackBoolean(context)) {
            return true;
        } else {
            CommonMethod.toLogin1(context);
            return false;
        }
    }
}
