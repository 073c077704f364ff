/*
 * Shows an income ledger screen: a row of summary tiles in a grid at the top, with two
 * pull-to-refresh lists below it, one for paged ledger entries and one for paged discount records.
 * Startup fetches the summary first. When that succeeds it requests the discount records, resets
 * paging and loads the first ledger page. The grid is built once, after the first discount reply,
 * with three or four columns. Tapping a tile sets index, which decides which detail panel is shown
 * and which list refresh gestures and resets act on. Both lists share pageNo, YNPULL and
 * endLabels.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.DiscountListBean;
import com.garvemex.app.common.enjoy.tour.chain.adapter.RevenueStreamAdapter;
import com.garvemex.app.common.enjoy.tour.chain.adapter.RevenueStreamListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.DiscountBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.RevenueStreamBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.RevenueStreamListBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.StreamBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.TotalRevenueStreamBean;
import com.garvemex.app.myview.MyGridView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 收益流水界面
 */
public class RevenueStreamActivity extends BaseActivity implements View.OnClickListener{
    // 收益流水查看 （OE / TZ）
    private String oreOrTz = "0" ;
    // 总收益流水
    private TotalRevenueStreamBean totalRevenueStreamBean;
    // 上拉加载时可以用
    private Boolean YNPULL = true;
    /**
     * One-based page number for the next request, shared by both lists. It is raised before a
     * pull-up load, lowered again when that page returns an empty payload, and set back to 1 by
     * resetData.
     */
    private int pageNo = 1;
    /**
     * Page size sent to both endpoints. A reply shorter than this counts as the last page: asking
     * for 30 and getting 12 sets YNPULL to false.
     */
    private int pageCount = 30;
    /**
     * Footer label handle that both lists update. It is assigned twice in initView, so it holds
     * whatever the second refreshSetListView call returns.
     */
    private ILoadingLayout endLabels;
    // 收益流水列表数据集合
    private ArrayList<StreamBean> profitList = new ArrayList<StreamBean>();
    // 首次进入时初始化gridview
    private boolean initializeView = true;
    /**
     * Grid column count. It starts at 3 and becomes 4 when the discount reply carries a total
     * offer amount. It is read only once, when the grid is first built.
     */
    private int viewSize = 3 ;
    // 利润流水listview适配器
    private RevenueStreamListAdapter adapter;
    // gridview集合数据
    private ArrayList<RevenueStreamBean> streamList;
    // gridview数据集合
    private ArrayList<RevenueStreamBean> dataList;
    // 优惠券数据
    private DiscountBean discountBean;
    // 优惠券数据集合
    private ArrayList<DiscountListBean> discountList;
    // 优惠券适配器
    private DiscountsListAdapter discountsListAdapter;

    /**
     * Detail panels under the grid; a tile tap makes exactly one of the four visible.
     */
    private LinearLayout  ll_sysy , ll_ljsy , ll_yhed , ll_tqsy ;
    private TextView tv_sysy_kszc , tv__sysy_tzzc , tv_ljzzc_tzzc , tv_ljzzc_kszc , tv_ljzzc_ydzc , tv_ljzsy ;
    private TextView tv_used_couplimit , tv_used_surplLimit ;
    private TextView tv_day_revenue , tv_month_revenue ;
    private RelativeLayout rl_day_revenue , rl_month_revenue , rl_used_couplimit ;
    private View view_day_revenue , view_month_revenue ;
    /**
     * Grid adapter. It stays null until initgvView runs after the first discount reply.
     */
    private RevenueStreamAdapter revenueAdapter;

    private MyGridView gv_profit;
    /**
     * lv_profit shows profitList and lv_discounts shows discountList; both share the pull listener
     * listener2.
     */
    private PullToRefreshListView lv_profit , lv_discounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_stream);
        // Views and adapters must exist before any request starts, because the reply callbacks
        // write straight into them.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        queryAssetDetail();
    }

    @Override
    protected void initView() {
        // These lists are created before the adapters that receive them. Loaders then change them
        // in place with clear and addAll, so they must never be replaced.
        streamList = new ArrayList<RevenueStreamBean>();
        dataList = new ArrayList<RevenueStreamBean>();
        discountList = new ArrayList<DiscountListBean>();

        ll_tqsy = ((LinearLayout) findViewById(R.id.ll_tqsy));
        ll_sysy = ((LinearLayout) findViewById(R.id.ll_sysy));
        ll_ljsy = ((LinearLayout) findViewById(R.id.ll_ljsy));
        ll_yhed = ((LinearLayout) findViewById(R.id.ll_yhed));
        gv_profit = ((MyGridView) findViewById(R.id.gv_profit));

        tv_ljzsy = ((TextView) findViewById(R.id.tv_ljzsy));

        tv_sysy_kszc = ((TextView) findViewById(R.id.tv_sysy_kszc));
        tv__sysy_tzzc = ((TextView) findViewById(R.id.tv__sysy_tzzc));
        tv_ljzzc_tzzc = ((TextView) findViewById(R.id.tv_ljzzc_tzzc));
        tv_ljzzc_kszc = ((TextView) findViewById(R.id.tv_ljzzc_kszc));
        tv_ljzzc_ydzc = ((TextView) findViewById(R.id.tv_ljzzc_ydzc));

        tv_used_couplimit = ((TextView) findViewById(R.id.tv_used_couplimit));
        tv_used_surplLimit = ((TextView) findViewById(R.id.tv_used_surplLimit));

        rl_day_revenue = ((RelativeLayout) findViewById(R.id.rl_day_revenue));
        rl_month_revenue = ((RelativeLayout) findViewById(R.id.rl_month_revenue));
        rl_used_couplimit = ((RelativeLayout) findViewById(R.id.rl_used_couplimit));

        tv_day_revenue = ((TextView) findViewById(R.id.tv_day_revenue));
        tv_month_revenue = ((TextView) findViewById(R.id.tv_month_revenue));
        view_day_revenue = (View) findViewById(R.id.view_day_revenue);
        view_month_revenue = (View) findViewById(R.id.view_month_revenue);

        // The day tab starts highlighted, which matches the initial queryType of "0" in oreOrTz.
        tv_day_revenue.setTextColor(getResources().getColor(R.color.kq_3158ff));
        tv_month_revenue.setTextColor(getResources().getColor(R.color.kq_999999));
        view_day_revenue.setVisibility(View.VISIBLE);
        view_month_revenue.setVisibility(View.GONE);

        lv_profit = (PullToRefreshListView)findViewById(R.id.lv_profit);

        // The adapter keeps a reference to profitList. Every later change to that list must be
        // followed by notifyDataSetChanged.
        adapter = new RevenueStreamListAdapter(RevenueStreamActivity.this, profitList);

        lv_profit.setAdapter(adapter);
        // The pull listener does not know which list fired. The handler picks the target from
        // index instead.
        endLabels = CommonMethod.refreshSetListView(lv_profit, endLabels, listener2);

        lv_discounts = (PullToRefreshListView) findViewById(R.id.lv_discounts);
        discountsListAdapter = new DiscountsListAdapter(RevenueStreamActivity.this, discountList);
        lv_discounts.setAdapter(discountsListAdapter);
        // The same listener and footer handle are wired to the discount list, so the paging flags
        // apply to whichever list is selected.
        endLabels = CommonMethod.refreshSetListView(lv_discounts , endLabels, listener2);

        addListener();
    }

    /**
     * 初始化gridview
     * @param itemSize 列数
     */
    public void initgvView(int itemSize) {
        // 实例化gridview适配器
        revenueAdapter = new RevenueStreamAdapter(RevenueStreamActivity.this , dataList);
        gv_profit.setAdapter(revenueAdapter);
        // One tile layout is inflated without a parent and measured with UNSPECIFIED specs to get
        // its natural size.
        View view = View.inflate(context, R.layout.item_revenue_stream_adapter, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        // The grid width is the column count times the tile width, and its height is one tile:
        // four tiles of 200 px give an 800 px grid. With no stretching this lays all tiles out in
        // one row.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize * view.getMeasuredWidth(), view.getMeasuredHeight());
        gv_profit.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gv_profit.setColumnWidth(view.getMeasuredWidth()); // 设置列表项宽
        gv_profit.setStretchMode(GridView.NO_STRETCH);
        gv_profit.setNumColumns(itemSize); // 设置列数量
        gv_profit.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除点击选中背景
        gv_profit.setAdapter(revenueAdapter); // 设置数据适配器
        revenueAdapter.notifyDataSetChanged() ;
        // totalRevenueStreamBean is already set here, because the discount request that leads here
        // only starts after the summary reply has been parsed.
        initData(totalRevenueStreamBean);
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Index 1 means the discount tile is selected; any other value clears the ledger list.
        // Only one list is cleared, but the paging state below is shared.
        if(index!=1){
            findViewById(R.id.rl_empty).setVisibility(View.GONE);
            lv_profit.setVisibility(View.VISIBLE);
            profitList.clear();
            adapter.notifyDataSetChanged();
        }else{
            discountList.clear(); // 优惠券记录清空
            lv_discounts.setVisibility(View.VISIBLE);
            discountsListAdapter.notifyDataSetChanged();
        }
        // Paging restarts at the first page, and pull-up is re-enabled until a reply proves the
        // data ends.
        pageNo = 1;
        YNPULL = true;
    }

    /**
     * Selected tile after the position shift in the grid click handler: 0 draw, 1 discount, 2
     * remaining, 3 accumulated. It starts at 0, so startup paging follows the ledger list.
     */
    private int index = 0;
    /**
     * 收益流水数据
     */
    private void queryDrawAssetList() {
        RequestParams params = new RequestParams("https://www.travel-app.example/chainapi/api/chain/asset/v1/queryDrawAssetList");
        // Set to "0" by the day tab and "1" by the month tab.
        params.addBodyParameter("queryType" , oreOrTz); // 收益流水查看 （OE / TZ）
        params.addBodyParameter("pageCount", String.valueOf(pageCount)); // 分页大小
        params.addBodyParameter("pageNo", String.valueOf(pageNo)); // 页码
        Net_Base.PostNet(RevenueStreamActivity.this, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                if(!"000000".endsWith(s)){
                    // analysisJSON1 pulls the data payload out of the reply. An empty result skips
                    // parsing and goes to the page rollback below.
                    String data = CommonMethod.analysisJSON1(s);
                    if (!TextUtils.isEmpty(data)){
                        RevenueStreamListBean profitBean = GsonUtil.parse(data , RevenueStreamListBean.class);
                        if (profitBean != null){
                            List<StreamBean> list = profitBean.getDrawList();
                            // A page smaller than pageCount disables pull-up and marks the footer
                            // as ended. A full page keeps pull-up on.
                            if (list != null) { // 判断是否是最后一页数据
                                if (list.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (list.size()>0){
                                    // Pages are appended after earlier ones, so a fresh load must
                                    // go through resetData first or rows would repeat.
                                    profitList.addAll(list);
                                }
                            }
                        }
                    }else {
                        if(pageNo>1){
                            // The page number is rolled back so the next pull-up asks for the same
                            // page again: if page 3 comes back empty, pageNo returns to 2.
                            pageNo--;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    lv_profit.onRefreshComplete();
                    // Toggles between the list and its empty view. An empty result also disables
                    // pull-up, because there is nothing to page past.
                    if(profitList.size()>0){
                        lv_profit.setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    }else{
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        lv_profit.setVisibility(View.GONE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                } else {
                    if (pageNo > 1) {
                        // This branch adds no rows; it only rolls back the page and stops the
                        // refresh animation.
                        pageNo--;
                    }
                    lv_profit.onRefreshComplete();
                }
            }
        });
    }
    /**
     * 获取收益流水详情
     */
    private void queryAssetDetail() {
        // The grid data is cleared here, but it is refilled only later, in initData.
        dataList.clear(); // gridview集合数据
        RequestParams params = new RequestParams("https://www.travel-app.example/chainapi/api/chain/asset/v1/queryAssetDetail") ;
        post(params , true , new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                if(!"000000".endsWith(s)){
                    String data = CommonMethod.analysisJSON1(s);
                    if (!TextUtils.isEmpty(data)){
                        totalRevenueStreamBean = GsonUtil.parse(data, TotalRevenueStreamBean.class);
                        if (totalRevenueStreamBean !=null){
                            // The discount request is sent before resetData runs, so it uses the
                            // pageNo current at this moment. On first launch that is already 1.
                            // Both requests are asynchronous, so their replies may arrive in
                            // either order.
                            queryDiscountQuotaserial() ;
                            resetData();
                            queryDrawAssetList();
                        }
                    }
                }
            }
        });
    }
    /**
     * 优惠券
     */
    private void queryDiscountQuotaserial(){
        RequestParams params = new RequestParams("https://www.travel-app.example/chainapi/api/chain/member/v2/queryDiscountQuotaSerial");
        params.addBodyParameter("queryDate", ""); // 查询日期
        params.addBodyParameter("pageCount", String.valueOf(pageCount)); // 分页大小
        params.addBodyParameter("pageNo", String.valueOf(pageNo)); // 页码
        Net_Base.PostNet(RevenueStreamActivity.this, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                if ("000000".endsWith(s)){
                    // Without a discount payload the grid keeps three columns.
                    viewSize = 3 ;
                    if(pageNo>1){
                        pageNo--;
                    }
                    lv_discounts.onRefreshComplete();
                }else {
                    String data = CommonMethod.analysisJSON1(s);
                    if (!TextUtils.isEmpty(data)){
                        discountBean = GsonUtil.parse(data, DiscountBean.class);
                        if (discountBean != null){
                            List<DiscountListBean> list = discountBean.getDiscountList();
                            if(discountBean.getTotalOfferAmount() !=null){
                                // This uses the same condition that makes initData add the
                                // discount tile, so the column count matches the tile count.
                                viewSize = 4 ;
                            }
                            if (list != null) { // 判断是否是最后一页数据
                                // Paging flags change here only while the discount tile is
                                // selected. Otherwise YNPULL and the shared footer belong to the
                                // ledger list, and this reply must not overwrite them.
                                if (index == 1) {
                                    if (list.size() < pageCount) {
                                        CommonMethod.pullUpEnd(endLabels);
                                        YNPULL = false;
                                    } else {
                                        YNPULL = true;
                                        CommonMethod.pullUp(endLabels);
                                    }
                                }
                                if (list.size()>0) {
                                    // Discount pages are appended like ledger pages; a pull-down
                                    // reaches resetData first to clear them.
                                    discountList.addAll(list);
                                }
                            }
                        }
                    }else {
                        viewSize = 3 ;
                        if(pageNo>1){
                            pageNo--;
                        }
                    }
                    // Shows the discount list or its own empty view. The pull-up flags change only
                    // when the discount tile is selected, for the same reason as above.
                    if(discountList.size()>0){
                        lv_discounts.setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_discounts_empty).setVisibility(View.GONE);;
                    }else{
                        // 数据为空
                        findViewById(R.id.rl_discounts_empty).setVisibility(View.VISIBLE);
                        lv_discounts.setVisibility(View.GONE);
                        if (index == 1) {
                            CommonMethod.pullUpEnd(endLabels);
                            YNPULL = false;
                        }
                    }
                    discountsListAdapter.notifyDataSetChanged();
                    lv_discounts.onRefreshComplete();
                }
                // This check sits outside both reply branches, so the grid gets built on the first
                // discount reply whatever it contains, and never again.
                if (initializeView){ // 首次进入调用
                    initializeView = false;
                    initgvView(viewSize);
                }
            }
        });
    }

    /**
     * 填充gridview数据
     * @param totalBean 总收益流水
     */
    private void initData(TotalRevenueStreamBean totalBean) {
        // The header total and the last tile both show the accumulated asset value.
        tv_ljzsy.setText(totalBean.getAccrueAssert());
        // 第一条数据，提取收益
        RevenueStreamBean retrieveIncome = new RevenueStreamBean();
        retrieveIncome.setAssetsName("提取收益");
        retrieveIncome.setAssets(totalBean.getDrawAssert());
        // Tile order is fixed: draw, optional discount, remaining, accumulated. The grid click
        // handler relies on this order when it shifts positions.
        streamList.add(retrieveIncome);
        // 第二条数据，优惠额度
        if(discountBean !=null && discountBean.getTotalOfferAmount() !=null){
            RevenueStreamBean discountq = new RevenueStreamBean();
            discountq.setAssetsName("优惠额度");
            discountq.setAssets(discountBean.getTotalOfferAmount());
            streamList.add(discountq);
            tv_used_couplimit.setText(discountBean.getUsedCounpLimit());
            tv_used_surplLimit.setText(discountBean.getLaveOfferAmount());
        }

        // The remaining and accumulated breakdowns fill the detail panels that the third and
        // fourth tiles reveal.
        TotalRevenueStreamBean.RemainMap remainMap = totalBean.getRemainMap();
        // 第三条数据，剩余收益
        RevenueStreamBean profit = new RevenueStreamBean();
        profit.setAssetsName("剩余收益");
        profit.setAssets(totalBean.getRemainAssert());
        tv_sysy_kszc.setText(remainMap.getOre());
        tv__sysy_tzzc.setText(remainMap.getChain());
        streamList.add(profit);
        // 第四条数据，累计总资产
        TotalRevenueStreamBean.AccrueMap accrueMap = totalBean.getAccrueMap();
        RevenueStreamBean totalAssets = new RevenueStreamBean();
        totalAssets.setAssetsName("累计总资产");
        totalAssets.setAssets(totalBean.getAccrueAssert());
        tv_ljzzc_tzzc.setText(accrueMap.getChain());
        tv_ljzzc_kszc.setText(accrueMap.getOre());
        tv_ljzzc_ydzc.setText(accrueMap.getSilver());
        streamList.add(totalAssets);
        // The tiles are copied into dataList, the list the grid adapter was given, and the adapter
        // is then told to redraw.
        dataList.addAll(streamList);
        revenueAdapter.notifyDataSetChanged();
    }
    // 下拉刷新上拉加载更多
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            // Pull-down posts what 1 and pull-up posts what 2. The actual reload runs in
            // handleMessage.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 把原数据清空 下拉刷新
                    // A pull-down clears the selected list and reloads its first page, chosen by
                    // index.
                    resetData();
                    if(index!= 1){
                        queryDrawAssetList() ;
                    }else{
                        queryDiscountQuotaserial();
                    }
                    break;
                case 2: // YNPULL为true时可以上拉加载
                    // When more pages may exist, pageNo is raised and the selected list's loader
                    // runs. Otherwise only that list's refresh animation is stopped.
                    if (YNPULL) {
                        if(index != 1){
                            pageNo++;
                            queryDrawAssetList();
                        }else{
                            pageNo++;
                            queryDiscountQuotaserial();
                        }
                    } else {
                        if(index == 1){
                            lv_discounts.onRefreshComplete();
                        }else{
                            lv_profit.onRefreshComplete();
                        }
                    }
                    break;
            }
        }
    };

    private void addListener() {
        rl_day_revenue.setOnClickListener(this);
        rl_month_revenue.setOnClickListener(this);
        rl_used_couplimit.setOnClickListener(this);
        gv_profit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final int position = i ;
                // Without a discount tile there are only three tiles, so positions 1 and above
                // move up by one to keep index meanings fixed. For example, tapping position 2 of
                // three gives index 3 and shows the accumulated panel.
                if (i >= 1 && dataList.size() < 4) { // 无优惠额度时位置后移
                    i++ ;
                }
                index = i ;
                if(i == 0){ // 提取收益
                    ll_tqsy.setVisibility(View.VISIBLE);
                    ll_sysy.setVisibility(View.GONE);
                    ll_ljsy.setVisibility(View.GONE);
                    ll_yhed.setVisibility(View.GONE);
                }else if(i == 1){ // 优惠额度
                    ll_tqsy.setVisibility(View.GONE);
                    ll_sysy.setVisibility(View.GONE);
                    ll_ljsy.setVisibility(View.GONE);
                    ll_yhed.setVisibility(View.VISIBLE);
                }else if(i == 2){ // 剩余收益
                    ll_tqsy.setVisibility(View.GONE);
                    ll_sysy.setVisibility(View.VISIBLE);
                    ll_ljsy.setVisibility(View.GONE);
                    ll_yhed.setVisibility(View.GONE);
                }else if(i == 3){
                    ll_tqsy.setVisibility(View.GONE);
                    ll_sysy.setVisibility(View.GONE);
                    ll_ljsy.setVisibility(View.VISIBLE);
                    ll_yhed.setVisibility(View.GONE);
                }
                // The adapter gets the unshifted position, because it indexes its own tile list.
                revenueAdapter.setI(position);
                revenueAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_day_revenue: // 按日收益
                tv_day_revenue.setTextColor(getResources().getColor(R.color.kq_3158ff));
                tv_month_revenue.setTextColor(getResources().getColor(R.color.kq_999999));
                view_day_revenue.setVisibility(View.VISIBLE);
                view_month_revenue.setVisibility(View.GONE);
                // The day and month tabs switch queryType, clear the list through resetData, and
                // reload the ledger from page 1.
                oreOrTz = "0" ;
                resetData();
                queryDrawAssetList();
                break;
            case R.id.rl_month_revenue: // 按月收益
                tv_month_revenue.setTextColor(getResources().getColor(R.color.kq_3158ff));
                tv_day_revenue.setTextColor(getResources().getColor(R.color.kq_999999));
                view_day_revenue.setVisibility(View.GONE);
                view_month_revenue.setVisibility(View.VISIBLE);
                oreOrTz = "1" ;
                resetData();
                queryDrawAssetList();
                break;
            case R.id.rl_used_couplimit: // 优惠券
                // Tapping the used-discount row resets paging and reloads the discount records
                // from the first page.
                resetData();
                queryDiscountQuotaserial();
                break;
        }
    }
}
