/*
 * Shows a paged list of revenue messages with pull-down reload, pull-up paging and deletion by
 * long press. The fields page, YNPULL and mMessageList are shared by getListPage, resetData and
 * the Handler that the pull callbacks post to. A long press asks for confirmation; a confirmed
 * delete sends the message id and, on success, resets and reloads from page 1.
 */
package com.garvemex.app.common.daren.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.daren.adapter.RevenueNewsAdapter;
import com.garvemex.app.common.daren.bean.MessageBean;
import com.garvemex.app.common.daren.bean.MessageListBean;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RevenueNewsActivity extends BaseActivity {

    private PullToRefreshListView lv_revenue_news;//   收益消息列表
    private RevenueNewsAdapter adapter;            //  适配器
    private ILoadingLayout endLabels;                        //刷新
    private int                   page      = 1;            // 页数
    private int                   pageCount = 10;            // 页行数
    /**
     * False once a page came back with fewer than pageCount rows, which stops further pull-up
     * loads.
     */
    private Boolean               YNPULL    = true;//   是否刷新
    private ArrayList<MessageBean>mMessageList;             // 数据集合


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_news);
        initMethod();
    }


    @Override
    protected void initMethod() {
        // initView comes first, since resetData and getListPage need the list, the adapter and the
        // view it creates.
        initView();

        //刷新数据
        resetData();
        getListPage(true);

        //空数据
        View view = View.inflate(this, R.layout.empty_view, null);

        lv_revenue_news.setEmptyView(view);
    }


    @Override
    protected void initView() {
        // The adapter is built on this same list, so later addAll and clear calls show after
        // notifyDataSetChanged.
        mMessageList= new ArrayList<MessageBean>();
        lv_revenue_news = (PullToRefreshListView) findViewById(R.id.lv_revenue_news);

        adapter = new RevenueNewsAdapter(this, mMessageList);
        lv_revenue_news.setAdapter(adapter);

        //刷新
        endLabels = CommonMethod.refreshSetListView(lv_revenue_news, endLabels, listener2);

        //长按事件
        lv_revenue_news.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                PopupUtils.selectOkOrNo_Untitled(context, "是否确认删除消息", "取消", "确定", new PopupUtils.selectIten() {
                    @Override
                    public void select(int position_) {
                        if (position_ == 2) {
                            // position counts the list's header row, so position 1 maps to
                            // mMessageList index 0; only choice 2 is taken as confirm, and any
                            // other choice does nothing.
                            deletMessage(mMessageList.get(position - 1).getId());
                        }
                    }
                });

                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });


    }

    /**
     * 删除消息
     */
    private void deletMessage(String id) {
        String url = "https://www.app-host.example/darenapi/api/message/delete";
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("id", id);

        // The reply is parsed directly: code "000000" means success and triggers a reload, any
        // other code shows the server's msg, and text that is not JSON shows a generic error.
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String code=jsonObject.getString("code");

                    if("000000".equals(code)){

                        showContent("删除成功");
                        // The whole list is reloaded from page 1 rather than the single row being
                        // removed locally.
                        resetData();
                        getListPage(true);
                    }else{
                        showContent(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });

    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Puts paging back to its start: page 1, more rows allowed, empty list.
        page = 1;
        YNPULL = true;
        if (mMessageList != null) {
            mMessageList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取消息列表
     */
    private void getListPage(boolean isShowLoad) {
        final String url= "https://www.app-host.example/darenapi/api/message/getPageList";
        RequestParams params = new RequestParams(url);
        // Sends only pageNo and pageSize; responses are appended, so callers reset before asking
        // for page 1.
        params.addBodyParameter("pageNo", String.valueOf(page));
        params.addBodyParameter("pageSize", String.valueOf(pageCount));
        params.setAsJsonContent(true);
        get(params, isShowLoad, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                if ("onError".equals(result)) {
                    // A failed load steps page back, for example from 2 to 1, so the next pull-up
                    // asks for the same page again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    showContent(R.string.net_erro);
                    lv_revenue_news.onRefreshComplete();
                } else {
                    String res= CommonMethod.analysisJSON1New(result);

                    if (!TextUtils.isEmpty(res)) {
                        GsonUtil gson = new GsonUtil();
                        MessageListBean lineBean = gson.parse(res, MessageListBean.class);
                        if (lineBean != null) {

                            // With pageCount 10, a page of fewer rows ends paging, while a full
                            // page keeps pull-up open.
                            if (lineBean.getRows().size() < pageCount) {
                                //  是否刷新
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            } else {
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels);

                            }

                            if (lineBean.getRows().size() > 0) {

                                mMessageList.addAll(lineBean.getRows());
                            }

                        } else {
                            if (page > 1) {
                                page--;
                            }
                        }

                        // Runs for both parsed and null beans, so the indicator is closed on each
                        // branch.
                        adapter.notifyDataSetChanged();
                        lv_revenue_news.onRefreshComplete();
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        showContent(R.string.net_erro2);
                        lv_revenue_news.onRefreshComplete();
                    }
                }
            }
        });
    }


    /**
     * 下拉刷新和上拉加载
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The callbacks only post a message (what 1 for reload, what 2 for the next page), and
            // the handler does the work.
            Message m = new Message();
            m.what = 1;
            handler.sendMessage(m);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message m = new Message();
            m.what = 2;
            handler.sendMessage(m);
        }

    };


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resetData();
                    getListPage(true);
                    break;
                case 2:

                    // Pull-up moves to the next page only while YNPULL is true, passing false for
                    // the show flag; otherwise it just closes the pull indicator.
                    if (YNPULL) {
                        page++;
                        getListPage(false);
                    } else {
                        lv_revenue_news.onRefreshComplete();
                    }
                    break;
            }
        }
    };

}
