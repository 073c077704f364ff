/*
 * Shows a paged list of first- or second-level referral orders with a total amount, chosen by the
 * "type" intent extra. initMethod builds the views, resets the paging state and fetches page one.
 * The pull-to-refresh listener posts messages to the handler: pull-down resets the state and
 * fetches again, and pull-up moves to the next page only while YNPULL allows it. Each response
 * appends rows to orderList, which the adapter shares. The queryDate the server returns is sent
 * back with the next page request.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.LevelOfTheForeheadListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.LevelOfForeheadListBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.LevelOfTheForeheadBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 查看一级额，二级额
 *
 */

public class LevelOfTheForeheadActivity extends BaseActivity {

    private TextView mt_tab_text,tv_level_price,tv_level_name;
    private PullToRefreshListView lv_level_list;
    /**
     * Backing list for the adapter: each page is appended to it, and it is cleared only in
     * resetData.
     */
    private ArrayList<LevelOfTheForeheadBean> orderList;
    private LevelOfTheForeheadListAdapter adapter;
    private ILoadingLayout endLabels;
    /**
     * "0" is sent for the first page; each response replaces it and the next page request echoes
     * it back, until a refresh sets it to "0" again.
     */
    private String queryDate="0";
    /**
     * Gates pull-up paging; it goes false once a short or empty page shows there is nothing more
     * to load.
     */
    private Boolean YNPULL = true;
    /**
     * One-based page index, incremented by pull-up and rolled back when a request brings no data.
     */
    private int pageNo = 1;
    /**
     * Serves as both the requested page size and the threshold for the last page.
     */
    private int pageCount = 30;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_of_forehead);
        initMethod();
    }

    @Override
    protected void initMethod() {

        // initView must run first, because resetData clears orderList and notifies the adapter,
        // both of which initView creates.
        initView();
        resetData();
        getLevelOfTheForeheadData();
    }

    @Override
    protected void initView() {
        orderList = new ArrayList<>();
        type =getIntent().getStringExtra("type");
        mt_tab_text = (TextView) findViewById(R.id.mt_tab_text);
        tv_level_price = (TextView) findViewById(R.id.tv_level_price);
        tv_level_name = (TextView) findViewById(R.id.tv_level_name);
        lv_level_list = (PullToRefreshListView) findViewById(R.id.lv_level_list);

        // Only "001" and "002" set the title and the amount label; any other value leaves the
        // layout's defaults.
        if("001".equals(type)){
            mt_tab_text.setText(R.string.first_order_flow);
            tv_level_name .setText("一级额（元）");
        }else if("002".equals(type)){
            mt_tab_text.setText(R.string.second_order_flow);
            tv_level_name.setText("二级额（元）");
        }

        // The adapter holds the same list instance, so appending to orderList and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new LevelOfTheForeheadListAdapter(LevelOfTheForeheadActivity.this,orderList);
        lv_level_list.setAdapter(adapter);
        // The returned loading layout is kept so that later pullUp and pullUpEnd calls can switch
        // the footer state.
        endLabels = CommonMethod.refreshSetListView(lv_level_list, endLabels, listener2);
    }

    /**
     * 查询订单
     */
    private void getLevelOfTheForeheadData(){
        RequestParams params = null;
        // type picks the first-level or second-level endpoint, matching the labels set in
        // initView.
        if("001".equals(type)){
             params = new RequestParams("https://www.app.example/chainapi/api/chain/team/v1/queryOneRefereeOrderList");
        }else if("002".equals(type)){
             params = new RequestParams("https://www.app.example/chainapi/api/chain/team/v1/queryTwoRefereeOrderList");
        }
        // For example, a second page sends pageNo=2, pageCount=30 and the queryDate taken from the
        // first response.
        params.addBodyParameter("queryDate",queryDate);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));

        post(params,true,new Net_Base.SuccessCallback(){
            @Override
            public void onSuccess(String result) {

                if(!"000000".endsWith(result)){
                  // An empty payload means no data, so the page number is rolled back and a later
                  // pull-up asks for the same page again.
                  String date= CommonMethod.analysisJSON1(result);
                  if(!TextUtils.isEmpty(date)) {
                      LevelOfForeheadListBean bean = new GsonUtil().parse(date,LevelOfForeheadListBean.class);
                      queryDate = bean.getQueryDate();
                      tv_level_price.setText(bean.getCountMoney());
                      if(bean!=null){
                          List<LevelOfTheForeheadBean> tempList = bean.getOrderList();
                          if (tempList != null) {
                              // A full page of 30 rows means more may follow; a page of 12 means
                              // it is the last, so the footer shows its end state and later
                              // pull-ups only close the indicator.
                              if (tempList.size() < pageCount) {
                                  CommonMethod.pullUpEnd(endLabels);
                                  YNPULL = false;
                              } else {
                                  YNPULL = true;
                                  CommonMethod.pullUp(endLabels);
                              }
                              if(tempList.size()>0){
                                  orderList.addAll(tempList);
                              }
                          }
                      }
                  }else{
                      if(pageNo>1){
                          pageNo--;
                      }
                  }
                    // Runs whether or not rows arrived, so the refresh spinner always stops.
                    adapter.notifyDataSetChanged();
                    lv_level_list.onRefreshComplete();
                    // With no rows at all, the list is swapped for the rl_empty view and pull-up
                    // is turned off.
                    if(orderList.size()>0){
                        lv_level_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    }else{
                        lv_level_list.setVisibility(View.GONE);
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                } else {
                    // On this path the list is left untouched: only the page number is rolled back
                    // and the refresh is closed.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lv_level_list.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Puts the screen back to its first-page state; used at start-up and on each pull-down.
     */
    private void resetData(){
        pageNo = 1;
        queryDate="0";
        YNPULL = true;
        orderList.clear();
        adapter.notifyDataSetChanged();
    }

   /**
    * Hands both gestures to the handler: what 1 for pull-down, what 2 for pull-up.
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
   Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                        resetData();
                        getLevelOfTheForeheadData();
                    break;
                case 2:
                    // Past the last page, the indicator is closed at once so it does not keep
                    // spinning without a request.
                    if (YNPULL) {
                        pageNo++;
                        getLevelOfTheForeheadData();
                    } else {
                        lv_level_list.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
