/*
 * Wallet screen that shows the account balance and one of two paged record lists, consumption
 * (searchType "0") or recharge ("1"), both from the same queryMyPurseInfo request. Each response
 * refreshes the balance and records whether a payment password exists, which picks the title bar
 * text and the screen a tap on it opens. It also stores queryDate and appends the batch to the
 * list of the current searchType. The two adapters take turns on one PullToRefreshListView; tab
 * clicks and a successful recharge result swap the adapter, set searchType, reset and reload. Pull
 * gestures go through handler and share page, oldPage, queryDate and YNPULL with every load.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.EtopUpListAdapter;
import com.garvemex.app.common.adapter.consumeListAdapter;
import com.garvemex.app.common.bean.consumeList;
import com.garvemex.app.common.bean.topUpList;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class EMyWalletActivity extends BaseActivity implements View.OnClickListener {
    private MyTab my_tab; // title
    private ImageView mt_tab_image_left ;
    private PullToRefreshListView my_yue_listview; // 下拉listview
    private TextView my_yue, my_xfjl, my_czjl, my_yue_text1; // 账户，消费记录，充值记录,账户记录显示为：无
    private ImageView my_yue_image; // 账单图片：无
    private consumeListAdapter adapter1; // listview 消费
    private EtopUpListAdapter adapter; // listview 充值
    private Context context;
    private Button my_user_czhi;
    private RelativeLayout my_relativelayout;
    /**
     * Launch extra; "1" opens the screen on the recharge list and makes the back icon reopen
     * MainActivity with its static flags set.
     */
    String type;
    // 消费为 0 ，充值为 1 类型
    String searchType;
    /**
     * Backing lists for adapter1 and adapter; pages are appended to them, and only resetData
     * clears them, one at a time.
     */
    List<consumeList> myconsumeList;
    List<topUpList> myUpList;
    /**
     * Copied from each response by isPayPwsExits; it stays false until the first response arrives,
     * so an early tap on the title bar text opens EPaymentPassword.
     */
    boolean isPayPwsExits; // 是否设置支付密码
    /*判断是否需要分页*/
    int oldPage = 1; // 上次的页数
    int page = 1; // 页数
    /**
     * Sent as "pageCount" (the page number goes as "page"); a returned batch shorter than this
     * ends pull-up loading.
     */
    int pageNo = 10; // 当前一页的数量
    Boolean YNPULL = true; // 是否可拉
    String queryDate = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emywalletactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Starting on recharge skips the consumption load; queryRecharge does not recolor the tabs
        // itself, so that is done here first, and it loads with layout_show false. Otherwise the
        // first load passes layout_show true, so a failure there finishes the activity.
        if (!TextUtils.isEmpty(type) && "1".equals(type)) {
            my_xfjl.setTextColor(getResources().getColor(R.color.white));
            my_czjl.setTextColor(getResources().getColor(R.color.kq_ffb400));
            queryRecharge() ;
        }else { // 获取钱包数据
            getMyWalletData(true, true);
        }
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        // Set before any load because resetData and the response parsing both branch on it to pick
        // the list and the JSON key.
        searchType = "0";
        context = EMyWalletActivity.this;
        my_tab = (MyTab) findViewById(R.id.my_tab);
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        my_tab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                // Which screen opens depends on the last received isPayPwsExits value.
                if (isPayPwsExits) { // true 已经设置支付密码
                    Intent intent = new Intent(EMyWalletActivity.this,updatePayPasswordActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(EMyWalletActivity.this,EPaymentPassword.class);
                    startActivity(intent);
                }
            }
        });
        my_yue_image = (ImageView) findViewById(R.id.my_yue_image);
        my_yue_listview = (PullToRefreshListView) findViewById(R.id.my_yue_listview);
        my_yue = (TextView) findViewById(R.id.my_yue);
        my_xfjl = (TextView) findViewById(R.id.my_xfjl);
        my_czjl = (TextView) findViewById(R.id.my_czjl);
        my_yue_text1 = (TextView) findViewById(R.id.my_yue_text1);
        my_user_czhi = (Button) findViewById(R.id.my_user_czhi);
        my_relativelayout = (RelativeLayout) findViewById(R.id.my_relativelayout);
        myUpList = new ArrayList<topUpList>();
        myconsumeList = new ArrayList<consumeList>();
        adapter = new EtopUpListAdapter(context, myUpList);
        adapter1 = new consumeListAdapter(context, myconsumeList);
        // The consumption adapter is attached first; queryRecharge or onActivityResult swap in the
        // recharge adapter.
        my_yue_listview.setAdapter(adapter1); // 添加消费记录 adapter1 适配器
        refreshSetListView(my_yue_listview);
        my_xfjl.setOnClickListener(this);
        my_czjl.setOnClickListener(this);
        my_user_czhi.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mt_tab_image_left:
                // When launched with type "1", MainActivity's static flags are set before
                // reopening it; otherwise the screen just closes.
                if (!TextUtils.isEmpty(type) && "1".equals(type)){
                    MainActivity.YNLOGIN = true ;
                    MainActivity.YN = false;
                    MainActivity.YN_USER = false;
                    MainActivity.DISCOVER = false;
                    MainActivity.TOUR_CHAIN = false;
                    Intent intentTwo = new Intent(context,MainActivity.class);
                    startActivity(intentTwo);
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.my_xfjl:
                my_xfjl.setTextColor(getResources().getColor(R.color.kq_ffb400));
                my_czjl.setTextColor(getResources().getColor(R.color.white));
                queryConsumption();
                break;
            case R.id.my_czjl:
                my_xfjl.setTextColor(getResources().getColor(R.color.white));
                my_czjl.setTextColor(getResources().getColor(R.color.kq_ffb400));
                queryRecharge();
                break;
            case R.id.my_user_czhi: // 充值
                Recharge();
                break;
        }
    }
    // 消费
    private void queryConsumption() {
        // Order matters: the adapter is swapped and searchType is set before resetData, because
        // resetData clears and notifies only the list belonging to the current searchType.
        my_yue_listview.setAdapter(adapter1); // 添加消费记录 adapter1 适配器
        searchType = "0";
        resetData();
        getMyWalletData(false, true);
    }
    // 充值
    private void queryRecharge() {
        // Same order as queryConsumption, for the recharge list.
        my_yue_listview.setAdapter(adapter);
        searchType = "1";
        resetData();
        getMyWalletData(false, true);
    }

    // 充值按钮
    private void Recharge() {
        Intent intent = new Intent(context, ERechargeActivity.class);
        intent.putExtra("type", "1");
        // Uses request code 903; only result 902 in onActivityResult reloads, showing the recharge
        // list.
        startActivityForResult(intent, 903);
    }

    /**
     * 拉动页面设置
     */
    // listview设置
    private void refreshSetListView(PullToRefreshListView listView) {
        listView.setMode(PullToRefreshBase.Mode.BOTH); // 上拉下拉都可用
        CommonMethod.pullText(listView.getLoadingLayoutProxy(true, false));
        // The footer proxy is taken once, so both lists share the same "more"/"end" label that
        // getMyWalletData updates.
        if (endLabels == null)
            endLabels = listView.getLoadingLayoutProxy(false, true);
        CommonMethod.pullUp(endLabels);
        listView.setOnRefreshListener(listener2);
    }

    // 刷新监听方法
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Gestures are posted as messages, 1 for pull down and 2 for pull up, and handled in
            // handler.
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

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resetData();
                    // Pull loads pass layout_show false, so a failure keeps the screen open, and
                    // pass show false to post.
                    getMyWalletData(false, false);
                    break;
                case 2:
                    if (YNPULL) {
                        // oldPage saves the current page so getAbnormal can restore it: from page
                        // 2 a pull-up requests page 3, and a failure sets page back to 2.
                        oldPage = page;
                        page++;
                        getMyWalletData(false, false);
                    } else
                        my_yue_listview.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * layout_show decides what a failure does: true finishes the activity (first load), false
     * keeps it and redraws the current list; show is handed to post unchanged.
     */
    private void getMyWalletData(Boolean layout_show, Boolean show) {
        RequestParams params = new RequestParams("http://api.example/pubserviceapi/api/tpubTopUp/queryMyPurseInfo");
        params.addBodyParameter("searchType", searchType);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageCount", pageNo + "");
        params.addBodyParameter("queryDate", queryDate);
        post(params, show, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String str) {
                // "onError" is the string post delivers for a failed request; a message is shown,
                // then getAbnormal rolls the page back.
                if ("onError".equals(str)) {
                    showContent(R.string.net_erro);
                    getAbnormal(layout_show);
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(str);
                    if (jsonObject != null) {
                        try {
                            // Keys are read in the order isPayPwsExits, balance, queryDate, then
                            // the list. A missing key throws before anything is appended and falls
                            // to getAbnormal, though values read before it stay applied.
                            Boolean isPayPwsExits = jsonObject.getBoolean("isPayPwsExits");
                            isPayPwsExits(isPayPwsExits);
                            // 余额
                            String balance = jsonObject.getString("balance");
                            my_yue.setText(balance);
                            // 最后一个查询的日期(返回，上拉下拉用)
                            queryDate = jsonObject.getString("queryDate");

                            // searchType picks both the JSON array ("consumeList" or "topUpList")
                            // and the list the batch is added to.
                            if (searchType.equals("0")){
                                // 消费数据
                                List<consumeList> dataList = new ArrayList<consumeList>();
                                Gson gson = new Gson();
                                dataList = gson.fromJson(jsonObject.getString("consumeList"),
                                        new TypeToken<List<consumeList>>() {}.getType());
                                // A short batch ends paging: with pageNo 10, a batch of 10 keeps
                                // YNPULL true, while a batch of 4 sets it false and shows the end
                                // label.
                                if (dataList.size() < pageNo) { // 判断是否可以上拉下
                                    CommonMethod.pullUpEnd(endLabels); // 显示不可上拉标志
                                    YNPULL = false;
                                } else {
                                    YNPULL = true; // 是否可拉
                                    CommonMethod.pullUp(endLabels); // 显示可上拉
                                }
                                // Appended, so pull-up pages accumulate until resetData.
                                myconsumeList.addAll(dataList);
                                setAdapterXF();
                            }else {
                                List<topUpList> dataList = new ArrayList<topUpList>();
                                Gson gson = new Gson();
                                dataList = gson.fromJson(jsonObject.getString("topUpList"),
                                        new TypeToken<List<topUpList>>() {}.getType());

                                if (dataList.size() < pageNo) { // 判断是否可以上拉下
                                    CommonMethod.pullUpEnd(endLabels); // 显示不可上拉标志
                                    YNPULL = false;
                                } else {
                                    YNPULL = true; // 是否可拉
                                    CommonMethod.pullUp(endLabels); // 显示可上拉
                                }
                                myUpList.addAll(dataList);
                                setAdapterCZ();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAbnormal(layout_show);
                        }
                    } else {
                        getAbnormal(layout_show);
                    }
                }
                // Runs after every outcome, so the pull indicator always stops.
                my_yue_listview.onRefreshComplete(); // 停止刷新
            }
        });
    }

    /**
     * Undoes the page increment of a failed request, then either closes the screen or redraws the
     * current list with its empty-state hint.
     */
    private void getAbnormal(boolean YN) {
        page = oldPage;
        if (YN) // 当为true时
            finish();
        else if (searchType.equals("0"))
            setAdapterXF();
        else
            setAdapterCZ();
    }

    /**
     * Stores the flag for the title bar tap and sets the matching right text: change password when
     * true, set password when false.
     */
    private void isPayPwsExits(Boolean boo) {
        isPayPwsExits = boo ;
        if (boo){ // true 已经设置支付密码
            my_tab.setRight("修改支付密码");
        }else {
            my_tab.setRight("设置支付密码"); //false 没有设置支付密码
        }
    }
    /**
     * A non-empty consumption list hides the "no record" image and text; an empty one shows them
     * with the consumption message. Both branches set the same background.
     */
    @SuppressLint({ "NewApi", "WrongConstant"})
    private void setAdapterXF() {
        if (myconsumeList.size() > 0) {
            my_yue_image.setVisibility(View.GONE);
            my_yue_text1.setVisibility(View.GONE);
            adapter1.notifyDataSetChanged();
            my_relativelayout.setBackground(getResources().getDrawable(R.drawable.e_my_yue_jilu1));
        } else { // 找不到数据
            my_yue_image.setVisibility(View.VISIBLE);
            my_yue_text1.setVisibility(View.VISIBLE);
            my_yue_text1.setText("您还没有消费记录哦");
            adapter.notifyDataSetChanged();
            my_relativelayout.setBackground(getResources().getDrawable(R.drawable.e_my_yue_jilu1));
        }
    }
    /**
     * Same as setAdapterXF, but for the recharge list, with the recharge message and its own
     * background.
     */
    @SuppressLint({ "NewApi", "WrongConstant"})
    private void setAdapterCZ() {
        if (myUpList.size() > 0) {
            my_yue_image.setVisibility(View.GONE);
            my_yue_text1.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            my_relativelayout.setBackground(getResources().getDrawable(R.drawable.e_my_yue_jilu2));
        } else { // 找不到数据
            my_yue_image.setVisibility(View.VISIBLE);
            my_yue_text1.setVisibility(View.VISIBLE);
            my_yue_text1.setText("您还没有充值记录哦");
            adapter.notifyDataSetChanged();
            my_relativelayout.setBackground(getResources().getDrawable(R.drawable.e_my_yue_jilu2));
        }
    }
    /**
     * 跳转后处理Adapter 方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 902 from the recharge screen switches to the recharge list and reloads it from
        // page 1 with layout_show false.
        if (requestCode == 903) {
            if (resultCode == 902) {
                my_yue_listview.setAdapter(adapter);
                searchType = "1" ;
                resetData() ;
                getMyWalletData(false, true); // 获取充值记录
            }
        }
    }

    /**
     * Paging state always resets, but only the list matching searchType is cleared; the other list
     * keeps its old entries until its own tab triggers a reset.
     */
    private void resetData() { // 重置数据
        oldPage = 1;
        page = 1;
        queryDate = "0";
        YNPULL = true;
        if (searchType.equals("0")){
            myconsumeList.clear();
            adapter1.notifyDataSetChanged();
        }else {
            myUpList.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
