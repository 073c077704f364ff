/*
 * Lists the user's coupons page by page from a server query and, in selection mode, returns a
 * coupon to the caller under result code 902. Startup runs initView, the tab listener, resetData
 * and a first getMyCoupon. Pull gestures go through listener2 to the handler, which either reloads
 * from page one or requests the next page. Paging state (page, oldPage, queryDate, YNPULL) is
 * shared by resetData, the handler and the response callback, which rolls page back on failure.
 * userStatus switches between the default list and the expired list, and the back arrow and back
 * key leave the expired list before leaving the screen.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.EMyCouponsAdapter;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 查看我的优惠券。
 */
public class MyCouponsActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout fl_content;
    /**
     * view1 holds the link to the expired list and view2 the "do not use a coupon" action.
     * initView places one of them in fl_content, and an empty selection list later swaps in view1.
     */
    private View view1, view2;
    private TextView tv_look_no_effect, tv_no_use_coupon;
    private MyTab myTab;            //自定义标题栏
    private ImageView mt_tab_image_left;
    /**
     * 产品类型
     */
    private String productType;
    /**
     * 列表类型，"0" 时为选择优惠券
     */
    private String type;
    /**
     * 查询的优惠券状态，058003 为查看失效优惠券
     */
    private String userStatus = "058001";
    /**
     * page is the page being requested and oldPage the page to fall back to when a request fails.
     * pageNo is sent as the page size and compared with the returned count to detect the last
     * page.
     */
    private int oldPage = 1, page = 1, pageNo = 10;
    /**
     * Sent as "0" for the first page. Each successful response replaces it with the server's
     * queryDate, which goes back with the following pages until resetData restores "0".
     */
    private String queryDate = "0";
    private PullToRefreshListView my_coupons_show;
    private EMyCouponsAdapter adapter;
    /**
     * Backing list of the adapter. Pages are appended to it, and only resetData empties it.
     */
    private List<couponList> mYCouponLists;

    /**
     * In selection mode it is cleared for each page and holds only that page's coupons whose
     * isUserd is "0".
     */
    private ArrayList<couponList> list;//用来接收返回json做判断

    private Boolean YNPULL = true;//判断上拉刷新是否可用，网络请求数据小于pageNo时则数据加载完，不再上拉请求数据

    private String ticketMoney;//此张票的金额
    private String suitableProId;//此张票产品id
    private String deductMoney;//抵扣的额度
    /**
     * Read from the launching intent and handed to the adapter after every list response.
     */
    private couponList mCouponList;//已选的优惠券
    private ImageView tvMessage;//显示没有查询到数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorablefragment);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        myTabOnClick();
        resetData();
        // initView must run first, because it builds the adapter, the lists and endLabels that
        // resetData and getMyCoupon use.
        getMyCoupon(true);
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        mCouponList = (couponList) getIntent().getSerializableExtra("mCouponList");
        ticketMoney = getIntent().getStringExtra("ticketMoney");
        suitableProId = getIntent().getStringExtra("suitableProId");
        productType = getIntent().getStringExtra("productType");
        type = getIntent().getStringExtra("type");
        view1 = View.inflate(this, R.layout.layout_view1, null);
        view2 = View.inflate(this, R.layout.layout_view2, null);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        myTab = (MyTab) findViewById(R.id.myTab);
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        tvMessage = (ImageView) findViewById(R.id.tvMessage);
        my_coupons_show = (PullToRefreshListView) findViewById(R.id.my_coupons_show);
        // Sets the pull modes, labels and refresh listener, and caches the footer label proxy
        // endLabels that getMyCoupon uses later.
        refreshSetListView(my_coupons_show);
        my_coupons_show.getRefreshableView().setSelector(R.color.kq_00ffffff);
        mYCouponLists = new ArrayList<>();
        adapter = new EMyCouponsAdapter(context, mYCouponLists);
        my_coupons_show.setAdapter(adapter);

        mt_tab_image_left.setOnClickListener(this);
        // Only selection mode reacts to taps. The clicked position is reduced by one before
        // indexing, so a tap at position 1 reads item 0. Usable coupons (isUserd "0") are checked
        // with the server, and the others show a message.
        my_coupons_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //判断是否是选择优惠券列表
                if ("0".equals(type))
                    //判断优惠券是否可用
                    if ("0".equals(adapter.getItem(i - 1).getIsUserd())) {
                        checkCouponUse(i - 1);
                    } else {
                        showContent(R.string.yhq_bksy);
                    }
            }
        });
        // No type from the caller means selection mode. type becomes "0" so the click and
        // filtering logic treat the screen as a coupon picker, and the "do not use a coupon" view
        // is shown. Any other type gets the expired-list link instead.
        if (TextUtils.isEmpty(type)) {
            type = "0";
            myTab.setText(getResources().getString(R.string.use_coupon));
            fl_content.setVisibility(View.VISIBLE);
            fl_content.addView(view2);
            tv_no_use_coupon = ((TextView) view2.findViewById(R.id.tv_no_use_coupon));
            tv_no_use_coupon.setOnClickListener(this);
        } else {
            fl_content.addView(view1);
            tv_look_no_effect = ((TextView) view1.findViewById(R.id.tv_look_no_effect));
            tv_look_no_effect.setOnClickListener(this);
        }
    }

    private void myTabOnClick() {
        //右侧文字点击：打开优惠券使用说明
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                Intent intent = new Intent(context, CouponInstructionsActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * 查询我的优惠券列表
     */
    @SuppressLint("WrongConstant")
    private void getMyCoupon(final Boolean isShow) {
        // Fetches page number page of coupons with status userStatus, priced against ticketMoney,
        // and appends the result. isShow is only forwarded to post.
        tvMessage.setVisibility(View.GONE);
        RequestParams params = new RequestParams("http://www.ticket-platform.example/pubserviceapi/api/tPubCoupon/queryCouponList");
        params.addBodyParameter("productType", productType);
        params.addBodyParameter("userStatus", userStatus);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("price", ticketMoney);

        Net_Base.SuccessCallback successCallback = new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the failure result here. It shows a toast when coupons are already
                // listed and the empty-state image otherwise. page returns to oldPage, so the next
                // pull-up asks for the same page again.
                if ("onError".equals(result)) {
                    if (mYCouponLists.size() > 0) {
                        showContent(R.string.net_erro2);
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                    }
                    page = oldPage;
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if (jsonObject != null) {
                        try {
                            queryDate = jsonObject.getString("queryDate");
                            List<couponList> couponLists = new Gson().fromJson(jsonObject.getString("couponList"), new TypeToken<List<couponList>>() {
                            }.getType());
                            // The raw page size decides whether more pages exist, before any
                            // filtering. With pageNo 10, a page of 7 coupons ends pull-up loading
                            // and sets YNPULL false, while a full page of 10 keeps it open.
                            if (couponLists.size() < pageNo) {
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            } else {
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels);
                            }
                            // In selection mode only coupons whose isUserd is "0" are appended. A
                            // full page of 10 with 3 used coupons adds 7 rows but still allows
                            // another page.
                            if ("0".equals(type)) {
                                list.clear();
                                for (couponList coupon1 : couponLists) {
                                    if ("0".equals(coupon1.getIsUserd())) {
                                        list.add(coupon1);
                                    }
                                }
                                mYCouponLists.addAll(list);
                            } else {
                                mYCouponLists.addAll(couponLists);
                            }

                            // When nothing is listed in list mode ("1") on the default status, the
                            // footer area is shown with its two parts hidden. In selection mode
                            // the "do not use" view is replaced by the expired-list link, which is
                            // made visible only on the default status.
                            if (mYCouponLists.size() == 0) {
                                tvMessage.setVisibility(View.VISIBLE);
                                //如果userStatus = 058003 则不显示页面没有优惠券的页面
                                if (!"058003".equals(userStatus) && "1".equals(type)) {
                                    fl_content.setVisibility(View.VISIBLE);
                                    view1.findViewById(R.id.tv_no).setVisibility(View.GONE);
                                    view1.findViewById(R.id.iv_fgx).setVisibility(View.GONE);
                                }
                                if ("0".equals(type)) {
                                    if ("058001".equals(userStatus)) {
                                        fl_content.setVisibility(View.VISIBLE);
                                    }
                                    // Clearing fl_content first means view1 is never added while
                                    // it is still attached from an earlier empty response, which
                                    // Android would reject.
                                    fl_content.removeAllViews();
                                    fl_content.addView(view1);
                                    tv_look_no_effect = ((TextView) view1.findViewById(R.id.tv_look_no_effect));
                                    tv_look_no_effect.setOnClickListener(MyCouponsActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing field is handled like a failed request: page is rolled
                            // back and a toast or the empty-state image is shown.
                            page = oldPage;
                            if (mYCouponLists.size() > 0) {
                                showContent(R.string.net_erro1);
                            } else {
                                tvMessage.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // When analysisJSON yields null, page is rolled back only if coupons are
                        // already listed. With an empty list, only the empty-state image appears.
                        if (mYCouponLists.size() > 0) {
                            page = oldPage;
                        } else {
                            tvMessage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs for every outcome. The adapter gets the current status and any preselected
                // coupon, it redraws, and the pull indicator is closed.
                adapter.setState(userStatus);
                if (mCouponList != null)
                    adapter.setHasSelectCoupon(mCouponList);
                adapter.notifyDataSetChanged();
                my_coupons_show.onRefreshComplete();
            }
        };
        post(params, isShow, successCallback);
    }

    /**
     * Footer (pull-up) label proxy, set once in refreshSetListView and passed to
     * CommonMethod.pullUp or pullUpEnd in getMyCoupon depending on the page size.
     */
    ILoadingLayout endLabels;

    private void refreshSetListView(PullToRefreshListView refresh) {
        // BOTH enables pull-down reload and pull-up paging. The header proxy gets the pull-down
        // texts, and the footer proxy gets the same pullUp call that getMyCoupon makes after a
        // full page.
        refresh.setMode(PullToRefreshBase.Mode.BOTH);
        //设置下拉刷新的提示文字
        CommonMethod.pullText(refresh.getLoadingLayoutProxy(true, false));

        if (endLabels == null) {
            endLabels = refresh.getLoadingLayoutProxy(false, true);
        }
        CommonMethod.pullUp(endLabels);
        refresh.setOnRefreshListener(listener2);
    }

    /**
     * Pull gestures only post a message, and the handler does the work: 1 for pull-down, 2 for
     * pull-up.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
                    // Pull-down resets paging and reloads page 1. In list mode the footer area is
                    // hidden until the end of the list is reached again.
                    resetData();
                    getMyCoupon(false);
                    if ("1".equals(type)) {
                        fl_content.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Pull-up stores the current page in oldPage so a failed request can restore
                    // it, then advances page, for example from 1 to 2. After the last page only
                    // the indicator is closed, and list mode reveals the footer area when the
                    // default list has coupons.
                    if (YNPULL) {
                        oldPage = page;
                        page++;
                        getMyCoupon(false);
                    } else {
                        if (!"058003".equals(userStatus) && mYCouponLists.size() > 0 && "1".equals(type)) {
                            fl_content.setVisibility(View.VISIBLE);
                        }
                        my_coupons_show.onRefreshComplete();
                    }
                    break;
            }
        }
    };


    /**
     * 判断优惠券是否可使用
     *
     * @param i 优惠券在列表中的位置
     */
    private void checkCouponUse(final int i) {
        // Asks the server what the coupon at index i in mYCouponLists deducts from ticketMoney.
        RequestParams params = new RequestParams("http://www.ticket-platform.example/pubserviceapi/api/tPubCoupon/checkCouponUse");
        params.addBodyParameter("ticketMoney", ticketMoney);
        params.addBodyParameter("couponUnique", mYCouponLists.get(i).getCouponUnique());
        params.addBodyParameter("productType", productType);
        Net_Base.SuccessCallback successCallback = new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if (jsonObject != null) {
                        try {
                            // The server's deductMoney replaces the coupon's amount before the
                            // coupon is returned under result code 902 and the screen closes. A
                            // missing field shows an error and keeps the screen open.
                            deductMoney = jsonObject.getString("deductMoney");
                            mYCouponLists.get(i).setCouponMoney(deductMoney);
                            Intent intent = new Intent();
                            intent.putExtra("couponList", (Serializable) mYCouponLists.get(i));
                            setResult(902, intent);
                            finish();
                        } catch (JSONException e) {
                            showContent(R.string.net_erro);
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        post(params, successCallback);
    }

    //数据刷新时调用
    private void resetData() {
        // Restores first-page paging, the "0" queryDate and pull-up loading, and empties both
        // lists. The adapter is notified at once, so old rows vanish before the new request
        // answers.
        oldPage = 1;
        page = 1;
        queryDate = "0";
        YNPULL = true;
        mYCouponLists.clear();
        list.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching to the expired list clears the title bar's right text, hides fl_content
            // and reloads from page 1.
            case R.id.tv_look_no_effect:
                myTab.setRight("");
                userStatus = "058003";
                fl_content.setVisibility(View.GONE);
                resetData();
                getMyCoupon(true);
                break;
            case R.id.mt_tab_image_left:
                // The back arrow first leaves the expired list, restoring the default status, the
                // list and the right-hand text. Only on the default status does it return the
                // selected coupon and close.
                if ("058003".equals(userStatus)) {
                    userStatus = "058001";
                    resetData();
                    getMyCoupon(false);
                    myTab.setRight(getResources().getString(R.string.yhq_sysm));
                } else if ("058001".equals(userStatus)) backSelectCoupon();
                break;
            //不使用优惠券
            case R.id.tv_no_use_coupon:
                Intent intent = new Intent();
                // A null couponList under result code 902 tells the caller that no coupon is used.
                intent.putExtra("couponList", (Serializable) null);
                setResult(902, intent);
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same two steps as the back arrow, and leaving the expired list consumes the
        // key. On the default status the result is set before the key reaches the superclass
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("058003".equals(userStatus)) {
                userStatus = "058001";
                resetData();
                getMyCoupon(false);
                myTab.setRight(getResources().getString(R.string.yhq_sysm));
                return true;
            } else if ("058001".equals(userStatus)) backSelectCoupon();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backSelectCoupon() {
        // All three exits share result code 902 and the couponList extra. This one returns the
        // adapter's selected coupon.
        Intent intent = new Intent();
        intent.putExtra("couponList", adapter.getHasSelectCoupon());
        setResult(902, intent);
        finish();
    }


}
