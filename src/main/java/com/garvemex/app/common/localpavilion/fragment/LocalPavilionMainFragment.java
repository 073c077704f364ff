/*
 * Builds a local pavilion home screen with an auto-advancing banner and three horizontally
 * scrolling lists, each fed by paged network queries. initView, run from onActivityCreated,
 * creates the backing lists, adapters and scroll listeners. onResume then calls getData at once
 * when an area code is stored, or first resolves the current location. getData rewinds every list
 * to page 1 and starts the three list queries plus the banner query; each list's scroll listener
 * later asks for the next page when its last item is reached, sharing per-list page counters and
 * flags with the query callbacks. The banner pager is moved by a Handler that posts delayed
 * messages to itself until onDestroy clears them.
 */
package com.garvemex.app.common.localpavilion.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.ProList;
import com.garvemex.app.common.bean.ProductListBean;
import com.garvemex.app.common.city.life.bean.BannerBean;
import com.garvemex.app.common.localpavilion.activity.LocalPavilionActivity;
import com.garvemex.app.common.localpavilion.activity.LocalPavilionBoutiqueActivity;
import com.garvemex.app.common.localpavilion.activity.LocalPavilionMainActivity;
import com.garvemex.app.common.localpavilion.adapter.LocalJingpinAdapter;
import com.garvemex.app.common.localpavilion.adapter.LocalJingpinSpecialAdapter;
import com.garvemex.app.common.localpavilion.adapter.LocalSpecialAdapter;
import com.garvemex.app.common.localpavilion.bean.JingPinSpecialListBean;
import com.garvemex.app.common.localpavilion.bean.JingPingListBean;
import com.garvemex.app.common.localpavilion.bean.Rows;
import com.garvemex.app.common.localpavilion.bean.SpecialRows;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.myview.ObservableScrollView;
import com.garvemex.app.myview.SpacesItemDecoration;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 本地精品馆首页
 */
public class LocalPavilionMainFragment extends BaseFragment {
    /**
     * Root view inflated once and reused by later onCreateView calls; initView and initViewPager
     * find their child views through it.
     */
    private View view;
    private ObservableScrollView my_scrollview;
    private RecyclerView recyclerViewJingPin;
    private LocalJingpinAdapter jingpinAdapter;
    /**
     * Backing lists handed to the adapters in the init methods; after initView they are never
     * reassigned, only cleared and refilled in place, so each adapter keeps reading the same list.
     */
    private List<Rows> jingpinList;
    private List<SpecialRows> jingpinSpecialList;
    private List<ProList> localSpecialList;
    private RecyclerView recyclerViewJingpinSpecial;
    private RecyclerView recyclerViewLocalSpecial;
    private LocalJingpinSpecialAdapter jingpinSpecialAdapter;
    private LocalSpecialAdapter localSpecialAdapter;
    private RelativeLayout rl_jinpin_special;
    private RelativeLayout rl_local_special;
    /**
     * Per-list paging state. CanLoadMore turns false once a page returns fewer than pageSize rows.
     * Loadfinish is set false by the scroll listener just before a next-page request and back to
     * true when a parsed response arrives. CurPage is the page number the next request sends.
     */
    private boolean jingpinCanLoadMore = true;
    private boolean jingpinSpecialCanLoadMore = true;
    private boolean localSpecialCanLoadMore = true;
    private boolean jingpinLoadfinish = true;
    private boolean jingpinSpecialLoadfinish = true;
    private boolean localSpecialLoadfinish = true;
    /**
     * Page numbers start at 1, and resetData rewinds them to 1 before every full reload.
     */
    private int jingpinCurPage = 1;
    private int jingpinSpecialCurPage = 1;
    private int localSpecialCurPage = 1;
    private TextView tv_search;
    private ImageView iv_back;
    private TextView tv_look_more;
    private TextView tv_local_look_more;
    /**
     * Rows asked for per page, and also the limit that decides whether more pages exist: with 6, a
     * response of 4 rows stops paging, while a response of 6 rows moves CurPage on.
     */
    private int pageSize = 6;
    /**
     * Area code sent by the two place queries; loaded from saved settings in initView, and set
     * from the location callback when none was saved.
     */
    private String areaCode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second onCreateView the already inflated view is detached from its old parent and
        // returned again, since a view can have only one parent; on the first call it is inflated
        // without attaching to container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_local_main, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads children of the view built in onCreateView, so it must run after it, and
        // it creates the lists and adapters that getData in onResume relies on.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads all sections; with no stored area code the lists load only once the
        // location callback arrives.
        if (!TextUtils.isEmpty(areaCode)) {
            getData();
        } else {
            getCurrentLocation();
        }
    }

    private void getData() {
        // Resetting first makes the three list queries, called with false, all request page 1 and
        // rebuild their lists from scratch.
        resetData();
        queryjingPinList(false);
        queryJingpinSpecialList(false);
        queryLocalSpecialList(false);
        queryCitylifeBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 清空数据，重新填充
     */
    private void resetData() {
        // Clears the lists and rewinds the counters before notifying, so each adapter shows an
        // empty list until its new response arrives; initView must already have built the lists
        // and adapters.
        jingpinList.clear();
        jingpinCurPage = 1;
        jingpinSpecialList.clear();
        jingpinSpecialCurPage = 1;
        localSpecialList.clear();
        localSpecialCurPage = 1;
        jingpinAdapter.notifyDataSetChanged();
        jingpinSpecialAdapter.notifyDataSetChanged();
        localSpecialAdapter.notifyDataSetChanged();
    }


    /**
     * 首页轮播图
     */
    private ViewPager mPagerPlaceHolder;
    /**
     * Image views shown as banner pages, one per banner entry that has a non-empty image URL;
     * rebuilt by initViewPager.
     */
    private List<View> mListPlaceHolder;
    protected HomePageAdapter mPlaceHolderAdapter;
    /**
     * Copy of the banner list the pager was last built from; the banner click listeners and the
     * Handler's bounds checks read it.
     */
    private ArrayList<BannerBean> mHomeUrl;
    /**
     * Index of the page currently selected, updated in onPageSelected; the Handler moves on from
     * it and the dot at this index is the enabled one.
     */
    private int mPlacePosition;
    /**
     * Latest banner list parsed from the response; each load replaces it with a fresh parsed list.
     */
    private ArrayList<BannerBean> mUrl;
    /**
     * Handler message codes: REFRESH_PLACE moves the banner one page forward, REFRESH_PLACES wraps
     * from the last page back to the first.
     */
    private static final int REFRESH_PLACE = 3;// 刷新
    private static final int REFRESH_PLACES = 4;// 刷新
    /**
     * Delay in milliseconds between automatic banner moves, 5 seconds.
     */
    private static final int DELAY_MILLIS = 5000;


    @Override
    protected void initView() {
        // Created empty so the banner callback has a list to clear on its first response.
        mUrl = new ArrayList<>();

        // Last saved area code, or an empty string when none is stored; onResume uses it to choose
        // between loading at once and locating first.
        areaCode = SaveData.getString(getActivity(), "amapLocation.adCode", "");
        // The lists must exist before the init methods below, because the adapters are built on
        // them.
        jingpinList = new ArrayList<>();
        jingpinSpecialList = new ArrayList<>();
        localSpecialList = new ArrayList<>();

        my_scrollview = view.findViewById(R.id.my_scrollview);
        mPagerPlaceHolder = view.findViewById(R.id.home_place_holder);
        tv_search = view.findViewById(R.id.tv_search);
        iv_back = view.findViewById(R.id.iv_back);
        tv_look_more = view.findViewById(R.id.tv_look_more);
        tv_local_look_more = view.findViewById(R.id.tv_local_look_more);

        rl_jinpin_special = view.findViewById(R.id.rl_jinpin_special);
        rl_local_special = view.findViewById(R.id.rl_local_special);
        // The three init methods create the RecyclerViews and adapters; addListener must come
        // after them because it attaches scroll listeners to those RecyclerViews.
        initJingPin();

        initJingPinSpecial();
        initLocalSpecial();
        addListener();
    }

    private void getCurrentLocation() {
        // Requests the location asynchronously; the callback runs getData only when a non-null
        // location arrives.
        new GetAddressInfo(getActivity(), new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // An empty area code in the result leaves the previous value in the field, but
                    // the code is saved as received, so the stored setting is overwritten either
                    // way.
                    if (!TextUtils.isEmpty(amapLocation.getAdCode())) {
                        areaCode = amapLocation.getAdCode();
                    }
                    SaveData.putString(getActivity(), "amapLocation.adCode", amapLocation.getAdCode());
                    getData();
                }
            }
        });
    }

    /**
     * Sets up the local specialty list as a horizontal RecyclerView and opens a product page in
     * PlaneTicketActivity when an item is clicked.
     */
    private void initLocalSpecial() {
        recyclerViewLocalSpecial = (RecyclerView) view.findViewById(R.id.recyclerViewLocalSpecial);
        // setHasFixedSize tells RecyclerView that adapter changes don't alter its own size, so it
        // can skip re-measuring itself on each change.
        recyclerViewLocalSpecial.setHasFixedSize(true);
        /**禁用嵌套滚动*/
        recyclerViewLocalSpecial.setNestedScrollingEnabled(false);
        /**横向排列*/
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        /**设置方向*/
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Auto-measure lets the RecyclerView size itself to its items inside the outer scroll
        // view, whose nested scrolling was disabled above.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerViewLocalSpecial.setLayoutManager(layoutManager);
        recyclerViewLocalSpecial.addItemDecoration(new SpacesItemDecoration(10));
        localSpecialAdapter = new LocalSpecialAdapter(localSpecialList, getActivity());
        recyclerViewLocalSpecial.setAdapter(localSpecialAdapter);
        localSpecialAdapter.setOnItemClickListener(new LocalSpecialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The click position indexes localSpecialList directly, the list the adapter
                // displays.
                ProList list = localSpecialList.get(postion);
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                // The page URL is built from the clicked product's id and the saved token, which
                // is empty when none is stored, and passed under the URL extra.
                String token = SaveData.getString(context, "token", "");
                String url = "http://www.mall-app.example/html5/shopping-mall/page/index.html?#home/product_details?proId=" + list.getId() + "?shopType=1?source=5?token=" + token;
                intent.putExtra("URL", url);
                intent.putExtra("title", getResources().getString(R.string.shop));
                intent.putExtra("type", "7");
                startActivity(intent);
            }
        });
    }

    /**
     * Same setup as the local specialty list, for the boutique specialty list and its adapter;
     * clicks also open the product page in PlaneTicketActivity.
     */
    private void initJingPinSpecial() {
        recyclerViewJingpinSpecial = (RecyclerView) view.findViewById(R.id.recyclerViewJingpinSpecial);
        recyclerViewJingpinSpecial.setHasFixedSize(true);
        /**禁用嵌套滚动*/
        recyclerViewJingpinSpecial.setNestedScrollingEnabled(false);
        /**横向排列*/
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        /**设置方向*/
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerViewJingpinSpecial.setLayoutManager(layoutManager);
        recyclerViewJingpinSpecial.addItemDecoration(new SpacesItemDecoration(10));
        jingpinSpecialAdapter = new LocalJingpinSpecialAdapter(jingpinSpecialList, getActivity());
        recyclerViewJingpinSpecial.setAdapter(jingpinSpecialAdapter);
        jingpinSpecialAdapter.setOnItemClickListener(new LocalJingpinSpecialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The click position indexes jingpinSpecialList, the list this adapter displays.
                SpecialRows list = jingpinSpecialList.get(postion);
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                String token = SaveData.getString(context, "token", "");
                String url = "http://www.mall-app.example/html5/shopping-mall/page/index.html?#home/product_details?proId=" + list.getId() + "?shopType=1?source=5?token=" + token;
                intent.putExtra("URL", url);
                intent.putExtra("title", getResources().getString(R.string.shop));
                intent.putExtra("type", "7");
                startActivity(intent);
            }
        });
    }

    /**
     * Wires the search and first look-more button to jumpSpecial on the host activity, the back
     * icon to finishing the activity, the second look-more button to the boutique screen, and each
     * list to load its next page when scrolled to its end. The casts require the host to be a
     * LocalPavilionMainActivity.
     */
    public void addListener() {
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LocalPavilionMainActivity) getActivity()).jumpSpecial();
            }
        });
        // The end-of-list check runs only when the scroll state changes, such as when a fling
        // settles, not on every scrolled pixel; onScrolled adds nothing beyond the default.
        recyclerViewJingPin.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否是最后一个item
                try {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewJingPin.getLayoutManager();
                    /**总的条目*/
                    int totalItemCount = linearLayoutManager.getItemCount();
                    /*最后一个可见条目的位置*/
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    /*判断totalItemCount是否与最后一个位置相等*/
                    if (lastVisiblePosition + 1 == totalItemCount) {
                        // A next page is asked for only when the list already has rows, the last
                        // response allowed more pages, and no request is pending. Example: with 6
                        // items and last visible position 5, 5 + 1 == 6, so the page in
                        // jingpinCurPage (2 after a full first page) is requested.
                        if (jingpinList.size() > 0 && jingpinCanLoadMore && jingpinLoadfinish) {
                            // Cleared before the call so that a second scroll stop, before the
                            // response arrives, cannot start a duplicate request.
                            jingpinLoadfinish = false;
                            // true makes the callback append the response to the list instead of
                            // replacing it.
                            queryjingPinList(true);
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, such as a layout manager that is not a
                    // LinearLayoutManager, is only printed, and scrolling goes on.
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        recyclerViewJingpinSpecial.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否是最后一个item
                try {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewJingpinSpecial.getLayoutManager();
                    /**总的条目*/
                    int totalItemCount = linearLayoutManager.getItemCount();
                    /*最后一个可见条目的位置*/
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    /*判断totalItemCount是否与最后一个位置相等*/
                    if (lastVisiblePosition + 1 == totalItemCount) {
                        // Same end-of-list rule for the boutique specialty list, using its own
                        // flags and page counter.
                        if (jingpinSpecialList.size() > 0 && jingpinSpecialCanLoadMore && jingpinSpecialLoadfinish) {
                            jingpinSpecialLoadfinish = false;
                            queryJingpinSpecialList(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        recyclerViewLocalSpecial.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否是最后一个item
                try {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewLocalSpecial.getLayoutManager();
                    /**总的条目*/
                    int totalItemCount = linearLayoutManager.getItemCount();
                    /*最后一个可见条目的位置*/
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    /*判断totalItemCount是否与最后一个位置相等*/
                    if (lastVisiblePosition + 1 == totalItemCount) {
                        // Same end-of-list rule for the local specialty list, using its own flags
                        // and page counter.
                        if (localSpecialList.size() > 0 && localSpecialCanLoadMore && localSpecialLoadfinish) {
                            localSpecialLoadfinish = false;
                            queryLocalSpecialList(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Finishes the activity held in context, leaving the whole pavilion screen.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        // Behaves like the search field: both call jumpSpecial on the host activity.
        tv_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LocalPavilionMainActivity) getActivity()).jumpSpecial();
            }
        });

        tv_local_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LocalPavilionBoutiqueActivity with no extras.
                Intent it = new Intent(getActivity(), LocalPavilionBoutiqueActivity.class);
                startActivity(it);
            }
        });
    }

    /**
     * 精品推荐列表
     */
    private void queryjingPinList(boolean YN) {
        // Requests one page of boutique places, sending page number, page size and area code as
        // parameters. YN true marks a load-more request whose rows are appended; false marks a
        // fresh load that replaces the list.
        RequestParams params = new RequestParams("http://www.mall-app.example/placeapi/api/placeInfo/v1/getBoutiquePlaceInfoList");
        params.addParameter("pageNo", jingpinCurPage);
        params.addParameter("pageSize", pageSize);
        params.addParameter("areaCode", areaCode);
        getAsJsonContent(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback reports a network failure as the literal string onError; it only
                // shows a message and leaves the list and paging state unchanged.
                if ("onError".equals(result)) {
                    //  无网络
                    showContent(R.string.net_erro);
                } else {
                    // A null result from analysisJSON1New takes the else branch below instead of
                    // being parsed.
                    String jsonObject = CommonMethod.analysisJSON1New(result);
                    try {
                        if (jsonObject != null) {
                            GsonUtil gson = new GsonUtil();
                            JingPingListBean info = gson.parse(jsonObject, JingPingListBean.class);
                            // A fresh load drops old rows; the page-1 check also makes a load-more
                            // response for page 1 replace the list instead of adding to it.
                            if (!YN) {
                                jingpinList.clear();
                            }
                            if (jingpinCurPage == 1 && jingpinList.size() > 0) {
                                jingpinList.clear();
                            }
                            jingpinList.addAll(info.getRows());
                            // Marks the list idle again, so the next scroll to the end can request
                            // another page.
                            jingpinLoadfinish = true;
                            // A short page ends paging and a full page moves the counter on.
                            // Example with pageSize 6: page 1 returns 6 rows, so CurPage becomes 2
                            // and loading stays enabled; page 2 returns 3 rows, so further
                            // requests stop and CurPage stays 2.
                            if (info.getRows().size() < pageSize) {
                                jingpinCanLoadMore = false;
                            } else {
                                jingpinCanLoadMore = true;
                                jingpinCurPage++;
                            }
                            jingpinAdapter.notifyDataSetChanged();
                        } else {
                            jingpinCurPage--;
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
     * 本地特产精选
     */
    private void queryLocalSpecialList(boolean YN) {
        // Unlike the two place queries, this one sends no area code; the paging values are sent as
        // strings inside a JSON object, posted as the single paramStr body field.
        RequestParams params = new RequestParams("http://www.mall-app.example/mallonlineapi/activity/querySpecialtyProList");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderType", "0");
            jsonObject.put("curPage", String.valueOf(localSpecialCurPage));
            jsonObject.put("pageSize", String.valueOf(pageSize));
            jsonObject.put("twoLevelProTypeId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object is serialized even if a put failed, so the body always carries whatever
        // fields were set.
        params.addBodyParameter("paramStr", jsonObject.toString());
        getAsJsonContent(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    //  无网络
                    showContent(R.string.net_erro);
                } else {
                    String jsonObject = CommonMethod.analysisJSON1New(result);
                    try {
                        if (jsonObject != null) {
                            GsonUtil gson = new GsonUtil();
                            ProductListBean info = gson.parse(jsonObject, ProductListBean.class);
                            if (!YN) {
                                localSpecialList.clear();
                            }
                            if (localSpecialCurPage == 1 && localSpecialList.size() > 0) {
                                localSpecialList.clear();
                            }
                            // Appends the product list from the response; the paging and idle
                            // rules match those of the boutique place list.
                            localSpecialList.addAll(info.getProList());
                            localSpecialLoadfinish = true;
                            if (info.getProList().size() < pageSize) {
                                localSpecialCanLoadMore = false;
                            } else {
                                localSpecialCanLoadMore = true;
                                localSpecialCurPage++;
                            }
                            localSpecialAdapter.notifyDataSetChanged();
                        } else {
                            localSpecialCurPage--;
                            showContent(R.string.net_erro2);
                        }
                        // The section's container is shown only while the list holds at least one
                        // product; this runs after both the parsed and the null-result branch.
                        if (localSpecialList.size() > 0) {
                            rl_local_special.setVisibility(View.VISIBLE);
                        } else {
                            rl_local_special.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 精品特产推荐列表
     */
    private void queryJingpinSpecialList(boolean YN) {
        // Requests one page of boutique specialty products with the same page, size and area code
        // parameters and the same YN meaning as the boutique place query.
        RequestParams params = new RequestParams("http://www.mall-app.example/placeapi/api/placeInfo/v1/getBoutiqueProductList");
        params.addParameter("pageNo", jingpinSpecialCurPage);
        params.addParameter("pageSize", pageSize);
        params.addParameter("areaCode", areaCode);
        getAsJsonContent(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    //  无网络
                    showContent(R.string.net_erro);
                } else {
                    String jsonObject = CommonMethod.analysisJSON1New(result);
                    try {
                        if (jsonObject != null) {
                            GsonUtil gson = new GsonUtil();
                            JingPinSpecialListBean info = gson.parse(jsonObject, JingPinSpecialListBean.class);
                            if (!YN) {
                                jingpinSpecialList.clear();
                            }
                            if (jingpinSpecialCurPage == 1 && jingpinSpecialList.size() > 0) {
                                jingpinSpecialList.clear();
                            }
                            // Appends the rows and updates the paging state by the same short-page
                            // rule, using this list's own counter.
                            jingpinSpecialList.addAll(info.getRows());
                            jingpinSpecialLoadfinish = true;
                            if (info.getRows().size() < pageSize) {
                                jingpinSpecialCanLoadMore = false;
                            } else {
                                jingpinSpecialCanLoadMore = true;
                                jingpinSpecialCurPage++;
                            }
                            jingpinSpecialAdapter.notifyDataSetChanged();
                        } else {
                            jingpinSpecialCurPage--;
                            showContent(R.string.net_erro2);
                        }
                        // The section's container is shown only while this list is non-empty,
                        // checked after both the parsed and the null-result branch.
                        if (jingpinSpecialList.size() > 0) {
                            rl_jinpin_special.setVisibility(View.VISIBLE);
                        } else {
                            rl_jinpin_special.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Unlike the other two lists, this one keeps nested scrolling and default sizing and uses a
     * spacing of 5; items open a place page instead of a product page.
     */
    private void initJingPin() {
        recyclerViewJingPin = (RecyclerView) view.findViewById(R.id.recyclerViewJingPin);
        /**横向排列*/
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        /**设置方向*/
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewJingPin.setLayoutManager(layoutManager);
        recyclerViewJingPin.addItemDecoration(new SpacesItemDecoration(5));
        jingpinAdapter = new LocalJingpinAdapter(jingpinList, getActivity());
        recyclerViewJingPin.setAdapter(jingpinAdapter);
        jingpinAdapter.setOnItemClickListener(new LocalJingpinAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {
                    // Opens LocalPavilionActivity with the clicked place's id under the placeId
                    // extra.
                    if (jingpinList.size() > 0) {
                        Intent intent = new Intent(context, LocalPavilionActivity.class);
                        intent.putExtra("placeId", jingpinList.get(postion).getId());
                        startActivity(intent);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取轮播图
     */
    private void queryCitylifeBanner() {
        // Fetches banner entries with a fixed type code and an empty province code; it does not
        // depend on the area code or on any paging state.
        RequestParams params = new RequestParams("http://www.mall-app.example/placeapi/api/placeBanner/v1/getPlaceInfoBannerList");
        params.addBodyParameter("type", "I01002");
        params.addBodyParameter("provinceCode", "");
        getAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    //  无网络
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // analysisJSON8 returns a JSON object; the banner array is read from its
                        // bannberList key, spelled as the response sends it.
                        JSONObject json = CommonMethod.analysisJSON8(result);
                        if (json != null) {
                            if (mUrl != null)
                                mUrl.clear();
                            // The field is replaced by the newly parsed list; the clear above only
                            // empties the previous instance.
                            mUrl = (new Gson()).fromJson(json.getString("bannberList"), new TypeToken<ArrayList<BannerBean>>() {
                            }.getType());
                            // The pager is rebuilt only when at least one banner arrives; an empty
                            // or missing list leaves the current banner as it was.
                            if (mUrl != null && mUrl.size() > 0) {
                                initViewPager(mUrl);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the banner from the list: one image page and one indicator dot per entry with an
     * image URL, a new adapter, a page listener that moves the enabled dot, and a restarted timer
     * for automatic moves.
     */
    private void initViewPager(ArrayList<BannerBean> list) {
        try {
            // The entries are copied into mHomeUrl, which the click listeners and the Handler read
            // after this method returns.
            if (mHomeUrl == null) {
                mHomeUrl = new ArrayList<>();
            } else if (mHomeUrl.size() > 0) {
                mHomeUrl.clear();
            }
            mHomeUrl.addAll(list);
            if (mListPlaceHolder == null) {
                mListPlaceHolder = new ArrayList<>();
            } else if (mListPlaceHolder.size() > 0) {
                mListPlaceHolder.clear();
            }
            // 清空小圆点父布局
            final LinearLayout dotLayout = view.findViewById(R.id.dot_place_holder);
            // Old dots are removed first, so a reload does not add a second row of dots.
            dotLayout.removeAllViews();
            for (int i = 0; i < mHomeUrl.size(); i++) {
                // Entries with an empty image URL get neither a page nor a dot.
                if (!TextUtils.isEmpty(mHomeUrl.get(i).getImgUrl())) {
                    final ImageView mImageView = new ImageView(getActivity());
                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The image path from the response is joined to the server base; the
                    // placeholder drawable is shown until Glide finishes loading.
                    Glide.with(this).load("http://www.mall-app.example/" + mHomeUrl.get(i).getImgUrl())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                            .into(mImageView);
                    mListPlaceHolder.add(mImageView);
                    View dot = new View(getActivity());
                    dot.setBackgroundResource(R.drawable.pager_selector);
                    // Every dot starts disabled; onPageSelected enables the one matching the shown
                    // page.
                    dot.setEnabled(false);
                    // An 8dp square converted to pixels for the display density, for example 16px
                    // at density 2.0; the left margin of 10 is in raw pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()),
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
                    params.leftMargin = 10;
                    dot.setLayoutParams(params);
                    // 将相应的小圆点布局, 添加到父布局
                    dotLayout.addView(dot);
                    // A final copy of the index lets each click listener read its own banner
                    // entry.
                    final int finalI = i;
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A banner opens a place page only when its entry carries a placeId;
                            // otherwise the click does nothing.
                            if (mHomeUrl.size() > 0 && !TextUtils.isEmpty(mHomeUrl.get(finalI).getPlaceId())) {
                                Intent intent = new Intent(context, LocalPavilionActivity.class);
                                intent.putExtra("placeId", mHomeUrl.get(finalI).getPlaceId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            // A new adapter is created over the freshly filled page list on each rebuild.
            mPlaceHolderAdapter = new HomePageAdapter(mListPlaceHolder);
            mPagerPlaceHolder.setAdapter(mPlaceHolderAdapter);
            mPlaceHolderAdapter.notifyDataSetChanged();
            mPagerPlaceHolder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Disables the previously selected dot, enables the new one, and records the
                    // index the Handler moves on from.
                    dotLayout.getChildAt(mPlacePosition).setEnabled(false);
                    dotLayout.getChildAt(i).setEnabled(true);
                    mPlacePosition = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // 避免重复加载时轮播消息叠加
            handler.removeMessages(REFRESH_PLACE);
            handler.removeMessages(REFRESH_PLACES);
            // Starts the cycle: the first automatic move comes 5 seconds after the banner is
            // built.
            handler.sendEmptyMessageDelayed(REFRESH_PLACE, DELAY_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Drops every pending banner message so the Handler does not touch the pager after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Bound to the looper of the thread that creates the fragment; each message moves the pager
     * and schedules the next. Example with 3 banners: at 0, REFRESH_PLACE selects 1, and as 1 < 2
     * schedules another REFRESH_PLACE; that selects 2, and as 2 is not < 2 schedules
     * REFRESH_PLACES; that finds the last page and returns to 0.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_PLACE:
                    mPagerPlaceHolder.setCurrentItem(mPlacePosition + 1);
                    if (mPlacePosition < mHomeUrl.size() - 1) {
                        handler.sendEmptyMessageDelayed(REFRESH_PLACE, DELAY_MILLIS);
                    } else {
                        handler.sendEmptyMessageDelayed(REFRESH_PLACES, DELAY_MILLIS);
                    }
                    break;
                case REFRESH_PLACES:
                    // Wraps only when the pager still sits on the last page; otherwise no message
                    // is posted and automatic moves stop until the banner is rebuilt.
                    if (mPlacePosition == mHomeUrl.size() - 1) {
                        mPagerPlaceHolder.setCurrentItem(0);
                        handler.sendEmptyMessageDelayed(REFRESH_PLACE, DELAY_MILLIS);
                    }
                    break;
                default:break;
            }
            // Returning true tells the Handler the message has been handled.
            return true;
        }
    });

}
