/*
 * Shows a pull-to-refresh grid of products loaded page by page from a remote list query, and opens
 * a web page for a product when it is tapped. Pulling down and every onResume reset to page 1,
 * clear the shared list and reload it. Pulling up asks for the next page only while YNPULL is
 * true. Each response is appended to mSpecialList, the same list the adapter shows, and the grid
 * is then refreshed through notifyDataSetChanged.
 */
package com.garvemex.app.common.localpavilion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.ProList;
import com.garvemex.app.common.bean.ProductListBean;
import com.garvemex.app.common.localpavilion.adapter.LocalBoutiqueSpecialListAdapter;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 特产列表
 */
public class LocalPavilionBoutiqueActivity extends BaseActivity {
    private PullToRefreshGridView lv_boutique_special_gridView;
    private LocalBoutiqueSpecialListAdapter adapter;
    private ArrayList<ProList> mSpecialList;

    /**
     * Becomes false once a page returns fewer than pageCount items; while false, pull-up makes no
     * request. resetData sets it back to true.
     */
    private Boolean YNPULL = true;
    /**
     * 1-based page number sent as curPage. It is raised before a pull-up request and lowered again
     * when that request fails or its body cannot be parsed.
     */
    private int page = 1;
    /**
     * Page size sent as pageSize. It is also the threshold for more data: a page of 200 or more
     * items keeps pull-up enabled.
     */
    private int pageCount = 200;
    /**
     * Kept as a field so the response callback can change the footer text when the last page is
     * reached.
     */
    private ILoadingLayout endLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pavilion_boutique);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }

    @Override
    protected void initView(){
        // The list is created before the adapter because the adapter is given this same instance,
        // so later clear and addAll calls on it show up after notifyDataSetChanged.
        mSpecialList = new ArrayList<ProList>();
        lv_boutique_special_gridView = (PullToRefreshGridView) findViewById(R.id.lv_boutique_special_gridView);
        adapter = new LocalBoutiqueSpecialListAdapter(this,mSpecialList);
        lv_boutique_special_gridView.setAdapter(adapter);
        lv_boutique_special_gridView.setMode(PullToRefreshBase.Mode.BOTH);
        View empty = View.inflate(this, R.layout.empty_view_cash, null);
        TextView textView = (TextView) empty.findViewById(R.id.tv_message);
        textView.setText("暂无数据");
        lv_boutique_special_gridView.setEmptyView(empty);
        // The arguments (true, false) select only the pull-down header; (false, true) below select
        // only the pull-up footer.
        ILoadingLayout startLabes = lv_boutique_special_gridView.getLoadingLayoutProxy(true, false);
        startLabes.setPullLabel("下拉刷新");
        startLabes.setRefreshingLabel("正在刷新...");
        startLabes.setReleaseLabel("放开刷新");
        endLabels = lv_boutique_special_gridView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
        lv_boutique_special_gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                resetData();
                querySpecialtyProList(true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if(YNPULL){
                    // The page is advanced before the request so curPage names the next page. For
                    // example, with page 1 shown this sends 2, and a failed reply returns it to 1.
                    page++;
                    querySpecialtyProList(false);
                } else {
                    // With no request started, nothing else would end the refresh, so the pull-up
                    // indicator is stopped here.
                    lv_boutique_special_gridView.onRefreshComplete();
                }
            }
        });
    }

    private void addListener() {
        lv_boutique_special_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProList model = adapter.getItem(position);
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                // Falls back to an empty string when no token is stored, and the value is appended
                // to the product page address.
                String token = SaveData.getString(context,"token","");
                intent.putExtra("URL","https://www.shop.example/html5/shopping-mall/page/index.html?#home/product_details?proId=" + model.getId()
                        +"?shopType=1?source=5?token="+token);
                intent.putExtra("title", getResources().getString(R.string.shop));
                intent.putExtra("type","7");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity reloads from page 1 every time it returns to the foreground, including
        // right after onCreate, so the first load happens here rather than in initView.
        resetData();
        querySpecialtyProList(true);
    }

    private void resetData() {
        page = 1;
        YNPULL = true;
        if (mSpecialList != null) {
            mSpecialList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag is passed through to getAsJsonContent: reset loads pass true, pull-up loads pass
     * false.
     */
    private void querySpecialtyProList(boolean  YNProgressDialog){
        String url = "http://www.shop.example/mallonlineapi/activity/querySpecialtyProList";
        RequestParams requestParams = new RequestParams(url);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderType", "0");
            jsonObject.put("curPage", String.valueOf(page));
            jsonObject.put("pageSize", String.valueOf(pageCount));
            jsonObject.put("twoLevelProTypeId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All query values travel as strings inside one JSON text in the single form field
        // paramStr.
        requestParams.addBodyParameter("paramStr",jsonObject.toString());
        getAsJsonContent(requestParams, YNProgressDialog, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to "onError" is treated as a network failure, and a pull-up page
                // request is rolled back.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        page--;
                    }
                    lv_boutique_special_gridView.onRefreshComplete();
                    return;
                }
                // An empty extracted payload shows net_erro2 and ends the refresh, but leaves page
                // unchanged.
                String productListBean = CommonMethod.analysisJSON1New(result);
                if (!TextUtils.isEmpty(productListBean)) {
                    //解析json
                    new GsonUtil();
                    ProductListBean mSpecialtyList = GsonUtil.parse(productListBean, ProductListBean.class);
                    if (mSpecialtyList != null) {
                        // For example, 200 items keep YNPULL true, while 37 items change all three
                        // footer labels and set YNPULL to false.
                        if (mSpecialtyList.getProList().size() >= pageCount) {
                            YNPULL = true;
                        } else {
                            endLabels.setPullLabel("没有更多数据了！");
                            endLabels.setRefreshingLabel("没有更多数据了！");
                            endLabels.setReleaseLabel("没有更多数据了！");
                            YNPULL = false;
                        }
                        if (mSpecialtyList.getProList().size() > 0) {
                            // Pages are appended, not replaced, so the grid grows with each
                            // pull-up until resetData clears it.
                            mSpecialList.addAll(mSpecialtyList.getProList());
                        }
                    } else {
                        // When parsing yields null, the page number is rolled back so the next
                        // pull-up asks for the same page again.
                        if (page > 1) {
                            page--;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The refresh is completed on every path so the header or footer indicator
                    // stops spinning.
                    lv_boutique_special_gridView.onRefreshComplete();
                } else {
                    showContent(R.string.net_erro2);
                    lv_boutique_special_gridView.onRefreshComplete();
                }
            }
        });
    }
}
