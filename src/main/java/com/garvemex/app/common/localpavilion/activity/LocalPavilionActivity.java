/*
 * Shows a region's pavilion page for the place id passed in the intent: a banner carousel, a
 * horizontal row of category tabs and a content area that switches between three fragments created
 * on demand. Startup reads the place id and views, puts the specialty fragment up as the default,
 * then requests place info. The response fills the banner list, which drives the auto-scrolling
 * ViewPager through a Handler message loop. It also fills the tab list, which gets two fixed tabs
 * in front of the server's entries and one after them. Tab clicks pick a fragment by position, and
 * all fragments share one container where one is shown and the rest hidden.
 */
package com.garvemex.app.common.localpavilion.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.localpavilion.adapter.LocalPlaceInfoTypeAdapter;
import com.garvemex.app.common.localpavilion.bean.BannerList;
import com.garvemex.app.common.localpavilion.bean.PlaceInfoBean;
import com.garvemex.app.common.localpavilion.bean.ShowList;
import com.garvemex.app.common.localpavilion.fragment.LocalFreshFragment;
import com.garvemex.app.common.localpavilion.fragment.LocalPavilionEleganceFragment;
import com.garvemex.app.common.localpavilion.fragment.LocalSpecialDetailFragment;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.myview.SpacesItemDecoration;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 地区馆
 */
public class LocalPavilionActivity extends BaseActivity {
    private RecyclerView recyclerViewType;
    /**
     * Tab entries: two fixed tabs at indices 0 and 1, the server's show list after them, and a
     * fixed last tab; clicks map to fragments by these positions.
     */
    private List<ShowList> showList;
    //本地特产
    private LocalSpecialDetailFragment localSpecialFragment;
    //本地生鲜
    private LocalFreshFragment localFreshFragment;
    /**
     * One instance serves every server-supplied tab; clicking one only replaces its content.
     */
    private LocalPavilionEleganceFragment localPavilionMainFragment;
    private LocalPlaceInfoTypeAdapter localPlaceInfoTypeAdapter;
    //title
    private MyTab myTab;
    //传地区号 地区id
    private String placeId;

    /**当前轮播图位置*/
    private int mDistrictSpecialPosition;
    /**
     * Image views for the banners that have a non-empty image url, rebuilt on each place-info
     * load.
     */
    private List<View> districtSpecialViewList;

    /**
     * Banners from the last place-info response; its size, not the view list's, bounds the
     * auto-scroll.
     */
    private ArrayList<BannerList> districtUrlList;
    private ViewPager vg_district_pavilion;

    /**
     * Message codes for the banner loop: REFRESH_BANNER_PAGER steps one page forward,
     * REFRESH_BANNER_PAGERS returns to page 0 when on the last banner.
     */
    private static final int REFRESH_BANNER_PAGERS =1;
    private static final int REFRESH_BANNER_PAGER =2;

    /**
     * Delay in milliseconds between automatic banner moves, 8 seconds.
     */
    private static final int DELAY_MILLIS = 8000;

    /**
     * Created lazily by whichever of init, addFragment or showFragment runs first.
     */
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pavilion);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Order matters: initView reads placeId before init hands it to the default fragment and
        // before getPlaceInfo sends it.
        initView();
        init();
        getPlaceInfo();
    }

    @Override
    protected void initView(){
        showList = new ArrayList<>();
        // Null if the caller passed no placeId; it is handed as-is to the fragments and the
        // request.
        placeId = getIntent().getStringExtra("placeId");
        districtUrlList = new ArrayList<BannerList>();
        myTab = (MyTab) findViewById(R.id.myTab);
        vg_district_pavilion =  (ViewPager) findViewById(R.id.vg_district_pavilion);
        recyclerViewType = (RecyclerView) findViewById(R.id.recyclerViewType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewType.setLayoutManager(layoutManager);
        // Spacing handed to SpacesItemDecoration between the tabs.
        int spacingInPixels = 10;
        recyclerViewType.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
    }

    /**
     * The adapter is created once and reused; the click listener is set again on every call.
     */
    private void initPlaceInfo() {
        if (localPlaceInfoTypeAdapter == null) {
            localPlaceInfoTypeAdapter = new LocalPlaceInfoTypeAdapter(showList,LocalPavilionActivity.this);
        }
        recyclerViewType.setAdapter(localPlaceInfoTypeAdapter);
        localPlaceInfoTypeAdapter.setOnItemClickListener(new LocalPlaceInfoTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicking the already selected tab does nothing; otherwise the highlight moves
                // and the content is switched.
                if (localPlaceInfoTypeAdapter.getmClickPosition() != position) {
                    localPlaceInfoTypeAdapter.setmClickPosition(position);
                    localPlaceInfoTypeAdapter.notifyDataSetChanged();
                    // With two server entries showList has five items: 0 shows specialties, 1
                    // fresh food, 2 and 3 the shared elegance fragment with that entry's content,
                    // and 4 only opens the eat-and-drink popup while the current fragment stays
                    // visible.
                    if(position == 0){
                        // Specialty and fresh tabs require a logged-in user; otherwise the login
                        // screen is opened.
                        if (CommonMethod.YNUserBackBoolean(context)) {
                            // Fragments are added on first use and afterwards only shown or
                            // hidden.
                            if (localSpecialFragment == null) {
                                localSpecialFragment = new LocalSpecialDetailFragment();
                                addFragment(localSpecialFragment);
                            }
                            localSpecialFragment.setPlaceId(placeId);
                            showFragment(localSpecialFragment);
                        } else {
                            CommonMethod.toLogin1(context);
                        }
                    } else if(position == 1){
                        //生鲜
                        if (CommonMethod.YNUserBackBoolean(context)) {
                            if (localFreshFragment == null) {
                                localFreshFragment = new LocalFreshFragment();
                                addFragment(localFreshFragment);
                            }
                            localFreshFragment.setPlaceId(placeId);
                            showFragment(localFreshFragment);
                        } else {
                            CommonMethod.toLogin1(context);
                        }
                    } else if(position == showList.size()-1){
                        //吃喝玩乐
                        PopupUtils.showEatAndDrinkPop(LocalPavilionActivity.this);
                    } else {
                        if (localPavilionMainFragment == null) {
                            localPavilionMainFragment = new LocalPavilionEleganceFragment();
                            addFragment(localPavilionMainFragment);
                        }
                        // The shared fragment receives the clicked entry's content before being
                        // shown.
                        localPavilionMainFragment.setContent(showList.get(position).getContent());
                        showFragment(localPavilionMainFragment);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the banner pages from districtUrlList and starts the auto-scroll loop.
     */
    private void initDistrictSpecialViewPager() {
        if (districtSpecialViewList == null) {
            districtSpecialViewList = new ArrayList<View>();
        } else {
            if (districtSpecialViewList.size() > 0){
                districtSpecialViewList.clear();
            }
        }
        for (int i = 0; i < districtUrlList.size(); i++) {
            // Banners with an empty image url get no page.
            if (!TextUtils.isEmpty(districtUrlList.get(i).getImgUrl())) {
                RoundImageView iv = new RoundImageView(LocalPavilionActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                String url;
                // The host prefix with its last character dropped, to which the banner's image
                // path is appended.
                url = "http://www.shop.example/".substring(0, "http://www.shop.example/".length() - 1);
                // Glide shows the placeholder drawable until the image loads.
                Glide.with(LocalPavilionActivity.this).load(url +districtUrlList.get(i).getImgUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv);
                districtSpecialViewList.add(iv);
                //点击事件
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }
        HomePageAdapter mHomePageAdapter = new HomePageAdapter(districtSpecialViewList);
        vg_district_pavilion.setAdapter(mHomePageAdapter);
        vg_district_pavilion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                //发送UI改变
                mDistrictSpecialPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first automatic move happens 8 seconds after the banners are set.
        handler.sendEmptyMessageDelayed(REFRESH_BANNER_PAGER, DELAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Drops pending banner messages so the loop stops touching the pager once the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs the banner loop on the main thread: each handled message schedules the next, so a
     * single message keeps the carousel moving.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case REFRESH_BANNER_PAGERS:
                    // Wraps only when the pager is on the last banner; the jump to 0 then restarts
                    // the forward steps.
                    if (mDistrictSpecialPosition == (districtUrlList.size() -1)) {
                        vg_district_pavilion.setCurrentItem(0);
                        handler.sendEmptyMessageDelayed(REFRESH_BANNER_PAGER, DELAY_MILLIS);
                    }
                    break;
                case REFRESH_BANNER_PAGER:
                    // With three banners the pager steps 0, 1, 2 at 8 second intervals; once the
                    // selected index reaches 2 the wrap message is scheduled instead of another
                    // step.
                    vg_district_pavilion.setCurrentItem(mDistrictSpecialPosition + 1);
                    if (mDistrictSpecialPosition < districtUrlList.size() -1) {
                        handler.sendEmptyMessageDelayed(REFRESH_BANNER_PAGER, DELAY_MILLIS);
                    } else {
                        handler.sendEmptyMessageDelayed(REFRESH_BANNER_PAGERS, DELAY_MILLIS);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Sets up the default content: reuses fragments the FragmentManager still holds under their
     * class-name tags, otherwise creates the specialty fragment, then shows it.
     */
    private void init() {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        // Lookup by class name matches the tag addFragment uses, so fragments the system restored
        // are reused rather than added twice.
        localSpecialFragment = (LocalSpecialDetailFragment) mFragmentManager.findFragmentByTag(LocalSpecialDetailFragment.class.getName());
        localFreshFragment = (LocalFreshFragment) mFragmentManager.findFragmentByTag(LocalFreshFragment.class.getName());
        localPavilionMainFragment = (LocalPavilionEleganceFragment) mFragmentManager.findFragmentByTag(LocalPavilionEleganceFragment.class.getName());
        if (localSpecialFragment == null) {
            localSpecialFragment = new LocalSpecialDetailFragment();
            addFragment(localSpecialFragment);
        }
        localSpecialFragment.setPlaceId(placeId);
        showFragment(localSpecialFragment);
    }

    /**
     * 添加fragment
     *
     * @param frg 要添加的fragment
     */
    public void addFragment(Fragment frg) {
        //创建fragment管理者
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        //开启fragment 事务
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // All fragments share the show_layout container, tagged with their class name for init's
        // lookup.
        ft.add(R.id.show_layout, frg, frg.getClass().getName());
        // Committed in its own transaction, ahead of the showFragment transaction callers issue
        // next.
        ft.commit();
    }

    /**
     * 显示fragment
     *
     * @param fragment 要显示的fragment
     */
    public void showFragment(Fragment fragment) {
        //创建fragment管理者
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        //开启fragment 事务
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (fragment != null) {
            // Hiding every known fragment and showing one in a single transaction leaves exactly
            // one visible; commitAllowingStateLoss lets this run even after state is saved.
            hideFragment(ft);
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏所有fragment
     *
     * @param transaction fragment 管理的事务，由此类进行统一提交
     */
    public void hideFragment(FragmentTransaction transaction) {
        // Null checks skip fragments not yet created.
        if (localPavilionMainFragment != null) {
            transaction.hide(localPavilionMainFragment);
        }
        if (localSpecialFragment != null) {
            transaction.hide(localSpecialFragment);
        }
        //生鲜
        if (localFreshFragment != null) {
            transaction.hide(localFreshFragment);
        }
    }

    /**
     * Loads place info for placeId and fills banners, title and tabs from it.
     */
    private void getPlaceInfo() {
        String url = "http://www.shop.example/placeapi/api/placeInfo/v1/getPlaceInfo";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("placeId", placeId);
        getAsJsonContent(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The literal "onError" marks a failed request; only the error message is shown.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                // A null string here shows the second error message instead.
                String placeInfoBean = CommonMethod.analysisJSON1New(result);
                try {
                    if (placeInfoBean != null) {
                        if (districtUrlList != null) {
                            districtUrlList.clear();
                        }
                        //解析json
                        new GsonUtil();
                        PlaceInfoBean districtBean = GsonUtil.parse(placeInfoBean, PlaceInfoBean.class);
                        if (districtBean != null) {
                            // Banners are set before the tabs; any exception below, such as a
                            // missing list, is printed and leaves the remaining steps undone.
                            districtUrlList.addAll(districtBean.getBannerList());
                            //设置轮播图
                            initDistrictSpecialViewPager();
                            if (showList != null) {
                                showList.clear();
                            }
                            String title = districtBean.getPlaceInfo().getName();
                            // An empty name keeps the title bar's existing text.
                            if(!TextUtils.isEmpty(title)){
                                myTab.setText(title);
                            }
                            // Server entries go in first; the fixed tabs are then inserted at 0
                            // and 1 and appended at the end, shifting server entries to index 2
                            // onward.
                            showList.addAll(districtBean.getShowList());
                            ShowList s1 = new ShowList();
                            s1.setType("本地特产");
                            showList.add(0, s1);
                            ShowList s2 = new ShowList();
                            s2.setType("本地生鲜");
                            showList.add(1, s2);
                            ShowList s3 = new ShowList();
                            s3.setType("吃喝玩乐");
                            showList.add(s3);
                            initPlaceInfo();
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
