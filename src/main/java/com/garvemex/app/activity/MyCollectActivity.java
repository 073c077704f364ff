/*
 * Shows the user's saved collections as a paged list with pull-to-refresh, and lets them pick
 * entries and remove them from the collection on the server. A pull gesture sends a message to the
 * handler: pulling down resets paging and loads from page 1, and pulling up loads the next page
 * while more pages are expected. Each page is appended to mShowSelectList, which is the adapter's
 * own list. The top-bar text switches edit mode, where taps tick items into mSelectList. Outside
 * edit mode, a tap opens the line detail screen instead.
 */
package com.garvemex.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.MyCollectAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.characteristicline.activity.CharacteristicLineDetailActivity;
import com.garvemex.app.common.characteristicline.bean.CollectionListBean;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MyCollectActivity extends BaseActivity {

    private MyTab myTab;
    /**
     * Holds only the most recently parsed page. It is replaced on every successful query, and its
     * size decides whether more pages are expected.
     */
    private ArrayList<CollectionListBean> mCollectList;
    private PullToRefreshListView lv_my_collect;
    private RelativeLayout rl_cancel_collect;
    private TextView tv_cancel_collect;
    private TextView tv_has_select;
    private TextView mt_tab_text_right;
    private RelativeLayout rl_empty_message;
    /**
     * The adapter's backing list. Pages accumulate here, and resetData empties it.
     */
    private ArrayList<CollectionListBean> mShowSelectList;
    private MyCollectAdapter mAdapter;
    /**
     * Items ticked in edit mode. Each is also flagged through setCheckState. It is emptied
     * whenever edit mode is toggled.
     */
    private ArrayList<CollectionListBean> mSelectList;

    /**
     * Starts as "0" and is replaced by the queryDate from every response, so the next page request
     * sends back what the server last returned.
     */
    private String queryDate = "0";//查询时间差
    /**
     * False once a page arrives with fewer than pageNo items. Later pull-ups then just close the
     * refresh indicator.
     */
    private boolean YNPULL = true;
    private int page = 1;//分页查询 起始页
    /**
     * The page number before a pull-up advanced it. Any failed request restores page from it.
     */
    private int oldPage = 1;
    private int pageNo = 10;//分页查询 每页显示记录条数

    private ILoadingLayout endLabels;
    /**
     * Posts message 1 for a pull-down and 2 for a pull-up, so handleMessage does all the paging
     * work.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    resetData();
                    queryCollection(true);
                    break;
                case 2:
                    if (YNPULL) {
                        // With page 3 loaded, oldPage becomes 3 and page becomes 4. If the request
                        // fails, page returns to 3 and the same page is retried on the next pull.
                        oldPage = page;
                        page++;
                        queryCollection(false);
                    } else {
                        // No further pages are expected, but the pull still started the refresh
                        // animation, so it must be closed here.
                        lv_my_collect.onRefreshComplete();
                    }
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initMethod();
        // Paging must start from page 1 with queryDate "0" before the first request.
        resetData();
        queryCollection(true);
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }

    private void addListener() {

        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                // The mode is read from the current label text. Edit mode shows the checkboxes,
                // clears earlier picks and resets the count to 0; the other branch reverses this.
                if (getString(R.string.edit).equals(mt_tab_text_right.getText().toString())) {
                    mSelectList.clear();
                    mt_tab_text_right.setText(getResources().getString(R.string.cancel_edit));
                    rl_cancel_collect.setVisibility(View.VISIBLE);
                    mAdapter.setCheckBoxVisbleOrGone("visble");
                    mAdapter.notifyDataSetChanged();
                    tv_has_select.setText("已选  (0)");
                } else if (getString(R.string.cancel_edit).equals(mt_tab_text_right.getText().toString())) {
                    mSelectList.clear();
                    mt_tab_text_right.setText(getString(R.string.edit));
                    rl_cancel_collect.setVisibility(View.GONE);
                    mAdapter.setCheckBoxVisbleOrGone("gone");
                    mAdapter.notifyDataSetChanged();
                    tv_has_select.setText("已选  (0)");
                }
            }
        });

        lv_my_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                CheckBox cb_select = (CheckBox) view.findViewById(R.id.cb_select);

                // A visible checkbox means edit mode, so a tap toggles selection instead of
                // navigating.
                if (cb_select.getVisibility() == View.VISIBLE) {

                    if (cb_select.isChecked()) {
                        //将已经选择出来的内容，从已选数量的集合中移除
                        mSelectList.remove(mAdapter.getItem(position - 1));
                        mAdapter.getItem(position - 1).setCheckState(false);
                        cb_select.setChecked(false);
                        tv_has_select.setText("已选  (" + mSelectList.size() + ")");

                    } else {
                        //将选中的内容加入已选集合
                        mSelectList.add(mAdapter.getItem(position - 1));
                        mAdapter.getItem(position - 1).setCheckState(true);
                        cb_select.setChecked(true);
                        tv_has_select.setText("已选  (" + mSelectList.size() + ")");
                    }

                } else {

                    // Opens the detail screen with the item's locationUnique and closes this list.
                    Intent intent = new Intent(MyCollectActivity.this, CharacteristicLineDetailActivity.class);
                    intent.putExtra("locationUnique", mAdapter.getItem(position - 1).getLocationUnique());
                    startActivity(intent);
                    finish();
                }
            }
        });
        tv_cancel_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, only a prompt is shown and no request is sent.
                if (mSelectList != null) {
                    if (mSelectList.size() > 0) {
                        cancleCollection();
                    } else {

                        showContent(getString(R.string.please_select_line));
                    }

                }

            }
        });
    }

    @Override
    protected void initView() {
        myTab = (MyTab) this.findViewById(R.id.myTab);
        mSelectList = new ArrayList<>();
        mCollectList = new ArrayList<CollectionListBean>();
        mShowSelectList = new ArrayList<CollectionListBean>();
        lv_my_collect = (PullToRefreshListView) this.findViewById(R.id.lv_my_collect);
        refreshSetScrollView(lv_my_collect);

        mAdapter = new MyCollectAdapter(this, mShowSelectList);
        mAdapter.setCheckBoxVisbleOrGone("gone");
        lv_my_collect.setAdapter(mAdapter);
        tv_cancel_collect = (TextView) this.findViewById(R.id.tv_cancel_collect);
        tv_has_select = (TextView) this.findViewById(R.id.tv_has_select);
        mt_tab_text_right = (TextView) this.findViewById(R.id.mt_tab_text_right);
        rl_cancel_collect = (RelativeLayout) this.findViewById(R.id.rl_cancel_collect);
        rl_empty_message = (RelativeLayout) this.findViewById(R.id.rl_empty_message);
        mt_tab_text_right.setVisibility(View.GONE);
    }

    private void refreshSetScrollView(PullToRefreshListView refreshListScrollView) {
        // BOTH enables pulling from the top and from the bottom. endLabels is kept so responses
        // can later switch the footer text between "more" and "end".
        refreshListScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refreshListScrollView
                .getLoadingLayoutProxy(true, false);
        CommonMethod.pullText(startLabels);
        endLabels = refreshListScrollView.getLoadingLayoutProxy(false, true);
        CommonMethod.pullUp(endLabels);
        refreshListScrollView.setOnRefreshListener(listener2);
    }

    /**
     * Clears the shown items and paging state. Callers follow it with queryCollection(true) to
     * reload from the first page.
     */
    private void resetData() {
        oldPage = 1;
        page = 1;
        queryDate = "0";
        mShowSelectList.clear();
        mAdapter.notifyDataSetChanged();
        YNPULL = true;
    }

    /**
     * Requests one page of pageNo items using the current page and queryDate. isFirst is passed
     * straight to post.
     */
    private void queryCollection(final boolean isFirst) {
        RequestParams params = new RequestParams("http://www.busticket.example/com/yxd/pris/kedolaopen/special/guest/queryCollection.action");
        params.addBodyParameter("sort", "0");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageNo", pageNo + "");

        post(params, isFirst, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                if ("onError".equals(json)) {
                    showContent(R.string.net_erro);
                    // A network error rolls page back, so the next pull-up asks for the same page
                    // again.
                    page = oldPage;
                } else {
                    try {
                        JSONObject obj = new JSONObject(json);
                        JSONObject values = obj.getJSONObject("values");
                        JSONObject result = values.getJSONObject("result");
                        String code = result.getString("code");
                        String msg = result.getString("msg");
                        // Stored before the code check, so it is updated even when the server
                        // reports a failure code.
                        queryDate = result.getString("queryDate");
                        if ("000000".equals(code)) {
                            mCollectList = new Gson().fromJson(result.getString("collectionList"), new TypeToken<ArrayList<CollectionListBean>>() {
                            }.getType());
                            // A short page, for example 7 items when pageNo is 10, marks the last
                            // page and switches the footer label to its end text.
                            if (mCollectList.size() < pageNo) {
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            } else {
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels);
                            }
                            // Pages are appended, so pull-up grows the list, while pull-down
                            // relies on resetData having cleared it first.
                            mShowSelectList.addAll(mCollectList);
                            mAdapter.notifyDataSetChanged();

                            if (mShowSelectList.size() > 0) {
                                lv_my_collect.setVisibility(View.VISIBLE);
                                rl_empty_message.setVisibility(View.GONE);
                                mt_tab_text_right.setVisibility(View.VISIBLE);
                            } else {
                                // An empty list hides the list and the edit toggle, and also hides
                                // the delete bar if edit mode was on.
                                lv_my_collect.setVisibility(View.GONE);
                                rl_empty_message.setVisibility(View.VISIBLE);
                                mt_tab_text_right.setVisibility(View.GONE);
                                if (rl_cancel_collect.getVisibility() == View.VISIBLE) {
                                    rl_cancel_collect.setVisibility(View.GONE);
                                }
                            }


                            mAdapter.notifyDataSetChanged();
                        } else {
                            showContent(msg);
                            page = oldPage;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                        page = oldPage;
                    }
                }
                // Runs for every outcome, so the pull indicator always closes.
                lv_my_collect.onRefreshComplete();
            }
        });

    }

    /**
     * Sends the collectionId of every selected item as an indexed parameter. On success it updates
     * the shown list.
     */
    private void cancleCollection() {
        RequestParams params = new RequestParams("http://www.busticket.example/com/yxd/pris/kedolaopen/special/guest/cancleCollection.action");
        // Two picks produce collectionUnique[0] and collectionUnique[1], in selection order.
        for (int i = 0; i < mSelectList.size(); i++) {
            params.addBodyParameter("collectionUnique[" + i + "]", mSelectList.get(i).getCollectionId());
        }

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                if ("onError".equals(json)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject obj = new JSONObject(json);
                        JSONObject values = obj.getJSONObject("values");
                        String result = values.getString("result");
                        JSONObject resultobj = new JSONObject(result);
                        String code = resultobj.getString("code");
                        String msg = resultobj.getString("msg");
                        if ("000000".equals(code)) {
                            showContent(getString(R.string.cancel_collect_success));
                            // When some items remain on screen, the picks are removed locally
                            // without reloading. When the selection covers the whole shown list,
                            // it reloads from page 1 so the screen can refill or show the empty
                            // state.
                            if (mShowSelectList.size() > mSelectList.size()) {
                                // 将显示集合移除选择数据
                                mShowSelectList.removeAll(mSelectList);
                                // 已选清空
                                mSelectList.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mSelectList.clear();
                                resetData();
                                queryCollection(true);
                            }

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
}
