/*
 * Shows a paged, pull-to-refresh list of messages of one of two types, fetched from a remote
 * endpoint behind a login check. At startup the views, pull listeners and radio group are wired,
 * then isLogin runs; only a successful login code leads to queryMyMessageList, otherwise cached
 * data is cleared and the login screen opens for request 903. Pull gestures are relayed through
 * handler, which either resets to page 1 or moves to the next page. Every request shares the page,
 * oldPage, queryDate and YNPULL state, so a failed request can roll the page back. Back navigation
 * always opens MainActivity and finishes.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.activity.UserLogin;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.adapter.EMyNewsAdapter;
import com.garvemex.app.common.bean.messageList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class EMyNewsActivity extends BaseActivity {
    private ImageView ig_back;
    private PullToRefreshListView list_show;
    private EMyNewsAdapter adapter;
    private List<messageList> messageLists;
    private RadioGroup rg_select;
    private RadioButton rb_2;
    private ImageView tvMessage;
    // 消息类型 100001 / 100002
    private String mesType = "100002" ;
    /**
     * oldPage holds the page before the last pull-up so a failed request can restore page;
     * resetData sets both back to 1.
     */
    int oldPage = 1; // 上次的页数
    int page = 1; // 页数
    /**
     * Sent to the server as "pageNo" and compared with each returned batch: only a batch of
     * exactly this size keeps pull-up loading enabled.
     */
    int pageCount = 10; // 当前一页的数量
    /**
     * Cleared once a batch comes back short; while false, a pull-up sends no request and the
     * footer just stops spinning.
     */
    Boolean YNPULL = true; // 是否可拉
    /**
     * Sent with every request and replaced by the value in each successful response; resetData
     * restores "0".
     */
    String queryDate = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emynewsactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        refreshSetListView(list_show);
        onClick();
        isLogin();
    }

    @Override
    protected void initView() {
        // Replaces the field's default with the launching intent's extra, which is null if the
        // extra is absent; the value "0" is handled later in isLogin by switching to 100001 and
        // checking rb_2.
        mesType = getIntent().getStringExtra("type") ;
        list_show = (PullToRefreshListView) findViewById(R.id.list_show);
        tvMessage = (ImageView) findViewById(R.id.tvMessage);
        messageLists = new ArrayList<messageList>();
        rg_select = (RadioGroup) findViewById(R.id.rg_select);
        ig_back = (ImageView) findViewById(R.id.ig_back);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        // The list given to the adapter is the one that resetData clears and queryMyMessageList
        // appends to, each followed by notifyDataSetChanged.
        adapter = new EMyNewsAdapter(EMyNewsActivity.this, messageLists);
        list_show.setAdapter(adapter);
    }

    private void onClick() {
        // Both back paths open MainActivity instead of simply returning to the previous screen.
        ig_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openActivity(MainActivity.class);
                finish();
            }
        });

        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching type resets paging and empties the list first, so the new type starts
                // at page 1 with queryDate "0".
                switch (checkedId) {
                    case R.id.rb_1:
                        mesType = "100002" ;
                        resetData();
                        break;
                    case R.id.rb_2:
                        mesType = "100001" ;
                        resetData();
                        break;
                }
                // Runs for any checked id; an id other than rb_1 or rb_2 skips the reset and
                // reloads into the current list at the current page. It also fires when isLogin
                // calls rb_2.setChecked.
                queryMyMessageList(true);
            }
        });
    }
    // 设置 PullToRefreshListView 方法
    private void refreshSetListView(PullToRefreshListView listView) {
        listView.setMode(PullToRefreshBase.Mode.BOTH); // 上拉下拉都可用
        CommonMethod.pullText(listView.getLoadingLayoutProxy(true, false));
        // The footer proxy is fetched once and kept in endLabels so queryMyMessageList can later
        // switch it between the "more" and "end" labels.
        if (endLabels == null)
            endLabels = listView.getLoadingLayoutProxy(false, true);
        CommonMethod.pullUp(endLabels);
        listView.setOnRefreshListener(listener2);
    }
    // 刷新监听方法
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The gesture is posted as a message (1 = pull down, 2 = pull up) and acted on in
            // handler rather than directly in the callback.
            Message mag = new Message();
            mag.what = 1;
            handler.sendMessage(mag);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message mag = new Message();
            mag.what = 2;
            handler.sendMessage(mag);
        }
    };
    // 向上拉的标签
    private ILoadingLayout endLabels;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Pull down always restarts from page 1 with an empty list.
                    resetData();
                    queryMyMessageList(false);
                    break;
                case 2:
                    if (YNPULL) {
                        // Saving the old page before incrementing lets a failed load undo it: from
                        // page 3 a pull-up sends page 4, and an error sets page back to 3.
                        oldPage = page;
                        page++;
                        queryMyMessageList(false);
                    } else
                        list_show.onRefreshComplete();
                    break;
            }
        }
    };

    private void resetData() {
        oldPage = 1;
        page = 1;
        queryDate = "0";
        messageLists.clear();
        YNPULL = true;
        // Notifying right away empties the visible list before the new request returns.
        adapter.notifyDataSetChanged();
    }
    private void isLogin() {
        RequestParams params = new RequestParams("http://api.example/pubserviceapi/api/tPubMember/isLogin");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String str) {
                // "onError" is the string post delivers for a failed request; it is handled the
                // same as being logged out.
                if ("onError".equals(str)) {
                    SaveData.clearCacheData(EMyNewsActivity.this);
                    gotoLogin() ;
                } else {
                    try {
                        JSONObject isLogin = new JSONObject(str) ;
                        // The user counts as logged in only when values.result.code is "000000";
                        // any other code, or a missing key that throws, clears cached data and
                        // goes to login.
                        String code = isLogin.getJSONObject("values").getJSONObject("result").getString("code");
                        if ("000000".equals(code)){
                            boolean loadByListener = false;
                            // For type "0": if rb_2 is not yet checked, setChecked fires the
                            // checked-change listener, which itself sets 100001, resets and loads,
                            // so the direct load below is skipped to avoid a second request. If
                            // rb_2 was already checked, no event fires and the load happens here.
                            if (!TextUtils.isEmpty(mesType) && mesType.equals("0")){
                                mesType = "100001" ;
                                loadByListener = !rb_2.isChecked();
                                rb_2.setChecked(true);
                            }
                            if (!loadByListener)
                                queryMyMessageList(true);
                        }else {
                            SaveData.clearCacheData(EMyNewsActivity.this);
                            gotoLogin();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SaveData.clearCacheData(EMyNewsActivity.this);
                        gotoLogin();
                    }
                }
            }
        });
    }
    private void gotoLogin() {
        Intent intent = new Intent(this, UserLogin.class);
        // Passes the type field, "broadcastreceiver", as the "type" extra; field initializers run
        // at construction, so it is set by the time this runs.
        intent.putExtra("type", type);
        startActivityForResult(intent, 903);
    }
    private String type = "broadcastreceiver";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from login with 902 reloads using the current paging state; any other result,
        // including cancel, leaves for MainActivity.
        if (requestCode == 903) {
            if (resultCode != 902) {
                openActivity(MainActivity.class);
                finish();
            }else if (resultCode == 902){
                queryMyMessageList(true) ;
            }
        }
    }


    @SuppressLint("WrongConstant")
    private void queryMyMessageList(Boolean YN_pro) {
        // The empty-state image is hidden before each request and shown again only if the list is
        // still empty after the response.
        tvMessage.setVisibility(View.GONE);
        RequestParams params = new RequestParams("http://api.example/com/yxd/pris/kedolaopen/guest/queryMyMessageList.action");
        params.addBodyParameter("mesType", mesType);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageNo", pageCount + "");
        params.addBodyParameter("queryDate", queryDate);
        post(params,YN_pro, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String str) {
                if ("onError".equals(str)) {
                    // On network failure a message is shown if items are already listed, otherwise
                    // the empty image appears; either way page rolls back to oldPage.
                    if (messageLists.size() > 0)
                        showContent(R.string.net_erro);
                    else
                        tvMessage.setVisibility(View.VISIBLE);
                    page = oldPage;
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(str);
                    // analysisJSON returning null counts as a failed page, with no message shown.
                    if (jsonObject == null) {
                        if (messageLists.size() == 0)
                            tvMessage.setVisibility(View.VISIBLE);
                        page = oldPage;
                    } else {
                        try {
                            queryDate = jsonObject.getString("queryDate");
                            List<messageList> datas = new ArrayList<messageList>() ;
                            Gson gson =new Gson() ;
                            // New items are appended to the existing list, so pull-up pages
                            // accumulate and only resetData empties it.
                            datas = gson.fromJson(jsonObject.getString("messageList"),  new TypeToken<List<messageList>>() {}.getType());
                            messageLists.addAll(datas) ;  // 添加新的数据
                            // Only a full page keeps pull-up enabled: with pageCount 10, a batch
                            // of 10 leaves YNPULL true, while a batch of 7 sets it false and shows
                            // the end label. A last page of exactly 10 allows one more pull, which
                            // returns 0 items and then ends.
                            if (datas.size() == pageCount) { // 是否可以上拉
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels); // 显示可上拉标志
                            } else {
                                CommonMethod.pullUpEnd(endLabels); // 显示不可上拉标志
                                YNPULL = false;
                            }
                            if (messageLists.size() == 0)
                                tvMessage.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                            page = oldPage;
                            if (messageLists.size() == 0)
                                tvMessage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs after every outcome, so the pull indicator always stops and the adapter
                // sees the final list.
                list_show.onRefreshComplete();  // 停止刷新
                adapter.notifyDataSetChanged(); // 数据更新刷新
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back icon: MainActivity is opened, this screen is finished, and
        // the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openActivity(MainActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
