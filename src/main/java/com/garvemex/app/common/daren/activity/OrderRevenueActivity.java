/*
 * Shows a yearly order-revenue summary and a paged list of revenue rows for the chosen year. The
 * year field starts as the current year in initView and is changed through the date dialog. It is
 * sent with both the totals request and the list request. Each year change clears the list before
 * page 1 is fetched again. Pull callbacks post messages to a Handler, which either resets and
 * refetches page 1 or moves to the next page while YNPULL says more rows may exist, and two
 * drop-down popups either switch to another income screen or relabel the settlement filter.
 */
package com.garvemex.app.common.daren.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.daren.adapter.OrderRevenueAdapter;
import com.garvemex.app.common.daren.bean.OrderRevenueBean;
import com.garvemex.app.common.daren.bean.OrderRevenueListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

// 订单收益
public class OrderRevenueActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_total_earn;                                // 共赚到
    private TextView tv_select_types_of_settlement;                // 选择结算状态
    private TextView tv_total_earn_money;                        // 总收益
    private ImageView iv_expain;                                // 说明
    private TextView tv_to_be_settled;                            // 待结算
    private TextView tv_settled;                                // 已结算
    private TextView tv_in_settlement;                            // 结算中
    private TextView tv_select_year;                            // 选择年
    private TextView tv_select_revenue_type;                    // 选择收益类型
    private ImageView iv_back;                                    // 返回
    private PullToRefreshListView lv_order_revenue;                // 订单收益
    private OrderRevenueAdapter adapter;                        // 适配器
    /**
     * Kept as a string because it goes straight into the request body and into the heading text.
     */
    private String year;                                        // 年
    private DatePickerDialog datePickerDialog;                    // 时间控件
    private ILoadingLayout endLabels;                            // 刷新
    /**
     * True while the last page came back full, so a pull-up may ask for the next page; resetData
     * sets it back to true.
     */
    private Boolean YNPULL = true;                                // 是否刷新
    /**
     * One-based page number sent as pageNo; it is stepped back after a failed load so the next
     * pull-up asks for the same page again.
     */
    private int page = 1;                                        // 页数
    /**
     * Sent as pageSize and also used as the end-of-data threshold: a page with fewer rows than
     * this ends paging.
     */
    private int pageCount = 10;                                    // 页行数
    /**
     * The adapter is built on this same list, so rows added or cleared here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<OrderRevenueBean> mOrderRevenueList;            // 数据集合
    /**
     * Replaced by a newly built window each time the popup is opened.
     */
    private PopupWindow popupWindow;                            // 弹窗(收益类型)
    private PopupWindow popupSettlementWindow;                    // 弹窗(结算类型)


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_revenue);
        // The layout must be set first, since initView looks up its views by id.
        initMethod();
    }

    /**
     * 初始化方法
     */
    @Override
    protected void initMethod() {
        // initView must run first: it creates the list, the adapter and the views that the
        // requests and resetData use.
        initView();
        // Totals and list are fetched by separate requests, both using the year set in initView.
        getMallOrderProfit();
        // Resetting before the first list load sets page 1 and an empty list, so the first
        // response starts the list.
        resetData();
        getMallOrderProfitDetailsList(true);
        View view = View.inflate(this, R.layout.empty_view_cash, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("您还没有收益记录哦～");

        // The inflated view is shown by the list whenever it has no rows.
        lv_order_revenue.setEmptyView(view);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // Created before the adapter, so the adapter and later addAll calls share this one list.
        mOrderRevenueList = new ArrayList<OrderRevenueBean>();
        lv_order_revenue = (PullToRefreshListView) findViewById(R.id.lv_order_revenue);

        adapter = new OrderRevenueAdapter(this, mOrderRevenueList);
        lv_order_revenue.setAdapter(adapter);

        tv_total_earn = (TextView) findViewById(R.id.tv_total_earn);
        tv_select_types_of_settlement = (TextView) findViewById(R.id.tv_select_types_of_settlement);
        tv_total_earn_money = (TextView) findViewById(R.id.tv_total_earn_money);
        iv_expain = (ImageView) findViewById(R.id.iv_expain);
        tv_to_be_settled = (TextView) findViewById(R.id.tv_to_be_settled);
        tv_settled = (TextView) findViewById(R.id.tv_settled);
        tv_in_settlement = (TextView) findViewById(R.id.tv_in_settlement);
        tv_select_year = (TextView) findViewById(R.id.tv_select_year);
        tv_select_revenue_type = (TextView) findViewById(R.id.tv_select_revenue_type);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_expain.setOnClickListener(this);
        tv_select_year.setOnClickListener(this);
        tv_select_revenue_type.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_select_types_of_settlement.setOnClickListener(this);


        //  获取系统时间
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);                    // 年
        // The first requests therefore ask for the current year.
        this.year = String.valueOf(year);
        // Month and day only preset the dialog; only the picked year is used when a date is set.
        int month = instance.get(Calendar.MONTH);                // 月
        int day = instance.get(Calendar.DAY_OF_MONTH);            // 日
        //  初始化时间控件（主题 3）
        datePickerDialog = new DatePickerDialog(this, 3, onDateSetListener,
                year, month, day);

        // 刷新
        endLabels = CommonMethod.refreshSetListView(lv_order_revenue, endLabels, listener2);


    }

    // 监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            // 选择年
            case R.id.tv_select_year:
                // The dialog is shown first so its decor view holds the content that
                // findDatePicker walks.
                datePickerDialog.show();

                // Hiding relies on fixed child indexes inside the picker's own layout: children 1
                // and 2 of the innermost group are taken as month and day, leaving only the year
                // visible.
                DatePicker datePicker = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());

                //  如果datePicker不为null
                if (datePicker != null) {
                    // 分别获得android.widget.DatePicker中的月、日的显示组件，并隐藏
                    ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                    ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
                break;
            // 选择类型
            case R.id.tv_select_revenue_type:
                selectOrderTypePop();
                break;
            // 选择结算状态
            case R.id.tv_select_types_of_settlement:
                selectSettlementTypePop();
                break;
        }
    }


    //  弹窗（选择收益类型）
    public void selectOrderTypePop() {
        // A new popup is inflated on every call and anchored under the type label. The shop
        // revenue entry is colored as the current choice, and only the other two entries get
        // listeners.
        View view = LayoutInflater.from(this).inflate(R.layout.item_select_cash_order_type_popup, null);

        TextView general_card = (TextView) view.findViewById(R.id.tv_general_card);
        TextView shop_revenue = (TextView) view.findViewById(R.id.tv_shop_revenue);// 点到变橙色字体
        TextView yhk = (TextView) view.findViewById(R.id.tv_yhk);

        shop_revenue.setTextColor(getResources().getColor(R.color.kq_ff6400));

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //点击PopipWindow 外面的区域也能消失掉   设置SetOutsideTouchable即可
        popupWindow.setOutsideTouchable(true);

        //空实例化drawable 能解决PopipWindow里有布局但点其他区域不能消失的问题
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        //解决无法点击 PopupWindow 里面的控件
        popupWindow.setTouchable(true);

        popupWindow.showAsDropDown(tv_select_revenue_type);


        // 普卡收益
        general_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the other income screen and finishing this one swaps screens instead of
                // stacking them; the popup is dismissed before finish so it does not outlive this
                // window.
                Intent intent = new Intent(OrderRevenueActivity.this, GeneralCardIncomeActivity.class);
                startActivity(intent);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                finish();
            }
        });

        // 优惠卡收益
        yhk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same swap as above, to the discount card income screen.
                Intent intent = new Intent(OrderRevenueActivity.this, DiscountCardIncomeActivity.class);
                startActivity(intent);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                finish();
            }
        });
    }


    //  弹窗（选择结算状态）
    public void selectSettlementTypePop() {

        // The three local TextViews below shadow the fields of the same names: here they are the
        // popup's entries, not the header amounts, and the listeners recolor these entries.
        View view = LayoutInflater.from(this).inflate(R.layout.item_settlement_type_popup, null);

        TextView tv_settled = (TextView) view.findViewById(R.id.tv_settled);
        TextView tv_to_be_settled = (TextView) view.findViewById(R.id.tv_to_be_settled);// 点到变橙色字体
        TextView tv_in_settlement = (TextView) view.findViewById(R.id.tv_in_settlement);

        popupSettlementWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //点击PopipWindow 外面的区域也能消失掉   设置SetOutsideTouchable即可
        popupSettlementWindow.setOutsideTouchable(true);

        //空实例化drawable 能解决PopipWindow里有布局但点其他区域不能消失的问题
        popupSettlementWindow.setBackgroundDrawable(new ColorDrawable(0));

        //解决无法点击 PopupWindow 里面的控件
        popupSettlementWindow.setTouchable(true);

        popupSettlementWindow.showAsDropDown(tv_select_types_of_settlement);


        // 已结算
        tv_settled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking an entry only changes the label and the highlight, orange on the chosen
                // entry and white on the other two; no request is sent and the list keeps its
                // rows.
                tv_select_types_of_settlement.setText("已结算");
                tv_settled.setTextColor(getResources().getColor(R.color.kq_ff6400));
                tv_to_be_settled.setTextColor(getResources().getColor(R.color.white));
                tv_in_settlement.setTextColor(getResources().getColor(R.color.white));
                if (popupSettlementWindow != null && popupSettlementWindow.isShowing()) {
                    popupSettlementWindow.dismiss();
                }
            }
        });

        // 待结算
        tv_to_be_settled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same label and highlight pattern for the pending entry.
                tv_select_types_of_settlement.setText("待结算");
                tv_to_be_settled.setTextColor(getResources().getColor(R.color.kq_ff6400));
                tv_settled.setTextColor(getResources().getColor(R.color.white));
                tv_in_settlement.setTextColor(getResources().getColor(R.color.white));
                if (popupSettlementWindow != null && popupSettlementWindow.isShowing()) {
                    popupSettlementWindow.dismiss();
                }
            }
        });

        // 结算中
        tv_in_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same label and highlight pattern for the in-settlement entry.
                tv_select_types_of_settlement.setText("结算中");
                tv_in_settlement.setTextColor(getResources().getColor(R.color.kq_ff6400));
                tv_settled.setTextColor(getResources().getColor(R.color.white));
                tv_to_be_settled.setTextColor(getResources().getColor(R.color.white));
                if (popupSettlementWindow != null && popupSettlementWindow.isShowing()) {
                    popupSettlementWindow.dismiss();
                }
            }
        });
    }


    /**
     * 在View树中递归查找DatePicker
     */
    private DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search that returns the first DatePicker met in child order; a null group,
        // or a tree with none, gives null.
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                // 判断此child是否为DatePicker的实例
                if (child instanceof DatePicker) {
                    // 如果是，就直接返回此实例
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    // 如果是ViewGroup的实例，就在此进行递归
                    DatePicker result = findDatePicker((ViewGroup) child);
                    // A null result from a subtree means the scan goes on with its siblings.
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    // 选择时间
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Years after the current one are refused with a message, and year and the list stay
            // as they were; if the current year is Y, picking Y+1 is refused while Y or Y-5
            // reloads.
            if (year <= Calendar.getInstance().get(Calendar.YEAR)) {
                tv_select_year.setText(String.valueOf(year));
                // The outer field must be qualified, because the parameter named year hides it.
                OrderRevenueActivity.this.year = String.valueOf(year);

                getMallOrderProfit();
                // The old year's rows are cleared before page 1 of the new year is requested, so
                // rows from two years are not mixed.
                resetData();
                getMallOrderProfitDetailsList(true);

            } else {
                showContent("请选择当前年之前的年份");
            }
        }
    };



    /**
     * 重置数据
     */
    private void resetData() {
        // Puts paging back to its start: page 1, more rows allowed, empty list; the null checks
        // let it run even before initView has built the list and adapter.
        page = 1;
        YNPULL = true;
        if (mOrderRevenueList != null) {
            mOrderRevenueList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取订单收益列表
     */

    private void getMallOrderProfitDetailsList(boolean isShow) {
        // Sends pageNo, pageSize and year as JSON; returned rows are appended and never replace
        // old ones, so callers reset first when starting over.
        String url = "https://www.app-host.example/darenapi/api/darenInfo/getMallOrderProfitDetailsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pageNo", String.valueOf(page));
        params.addBodyParameter("pageSize", String.valueOf(pageCount));
        params.addBodyParameter("year", year);

        params.setAsJsonContent(true);
        get(params, isShow, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                // A result of "onError" is handled as a failed load; stepping page back means page
                // 3 failing leaves page 2, and the next pull-up asks for 3 again, while page 1 is
                // never lowered.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        page--;
                    }
                    lv_order_revenue.onRefreshComplete();
                } else {
                    // An empty string from analysisJSON1New is handled below as a failure, with
                    // the same page step-back.
                    String res = CommonMethod.analysisJSON1New(result);

                    if (!TextUtils.isEmpty(res)) {
                        GsonUtil gson = new GsonUtil();
                        OrderRevenueListBean orderRevenueListBean = gson.parse(res, OrderRevenueListBean.class);
                        if (orderRevenueListBean != null) {
                            // A short page ends paging: with pageCount 10, 7 rows set YNPULL false
                            // and mark the footer as ended, while 10 rows keep pull-up open.
                            if (orderRevenueListBean.getRows().size() < pageCount) {

                                //  是否刷新
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            } else {
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels);
                            }

                            if (orderRevenueListBean.getRows().size() > 0) {
                                mOrderRevenueList.addAll(orderRevenueListBean.getRows());
                            }

                        } else {
                            // A null bean gets the same step-back and leaves the list as it was.
                            if (page > 1) {
                                page--;
                            }
                        }
                        // onRefreshComplete is reached on every branch, so the pull indicator is
                        // closed after each response.
                        adapter.notifyDataSetChanged();
                        lv_order_revenue.onRefreshComplete();
                    } else {
                        showContent(R.string.net_erro2);
                        if (page > 1) {
                            page--;
                        }
                        lv_order_revenue.onRefreshComplete();
                    }
                }
            }
        });
    }


    /**
     * 得到共赚到，待结算，已结算，总赚到金额
     */

    private void getMallOrderProfit() {
        // Fetches the earned, pending and settled totals for the current value of year.
        String url = "https://www.app-host.example/darenapi/api/darenInfo/getMallOrderProfit";
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("year", year);

        params.setAsJsonContent(true);
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String res = CommonMethod.analysisJSON1New(result);

                    if (!TextUtils.isEmpty(res)) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(res);

                            // All three values are read before any view is set, so a missing key
                            // throws JSONException and leaves every label unchanged.
                            String totalCommission = jsonObject.getString("totalCommission");               // 总佣金
                            String payCommission = jsonObject.getString("payCommission");                   // 待结算佣金
                            String settleCommission = jsonObject.getString("settleCommission");            // 已结算佣金


                            tv_total_earn.setText(year+"年共赚到");
                            // Amounts are shown as the server's strings, with no formatting.
                            tv_to_be_settled.setText(payCommission);
                            tv_settled.setText(settleCommission);
                            tv_total_earn_money.setText(totalCommission);



                        } catch (JSONException e) {
                            e.printStackTrace();


                        }


                    } else {
                        showContent(R.string.net_erro2);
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
            // The pull callbacks only post a message: what 1 means reload from page 1, and what 2
            // means load the next page; the handler does the work.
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

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Pull-down uses the same reset-then-load order as a year change.
                    resetData();
                    getMallOrderProfitDetailsList(true);
                    break;
                case 2:
                    // Pull-up moves to the next page only while YNPULL is true and passes false
                    // for the show flag, unlike pull-down; once paging has ended it just closes
                    // the indicator.
                    if (YNPULL) {
                        page++;
                        getMallOrderProfitDetailsList(false);
                    } else {
                        lv_order_revenue.onRefreshComplete();
                    }
                    break;
            }
        }
    };


}
