/*
 * Shows a yearly income total and a paged, pull-to-refresh list of income records for a chosen
 * year, both fetched from the service with that year as a body parameter. Pull gestures become
 * Handler messages: a pull-down resets paging and reloads page 1, and a pull-up moves to the next
 * page only while the last response filled a whole page. State is shared across these paths: the
 * year string, the page counter, the YNPULL flag and the list behind the adapter. resetData must
 * run before any first-page load, because responses append rows. A year picker and a popup menu
 * let the user change the year or leave for other income screens.
 */
package com.garvemex.app.common.daren.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.daren.adapter.DiscountCardIncomeAdapter;
import com.garvemex.app.common.daren.bean.DiscountCardBean;
import com.garvemex.app.common.daren.bean.DiscountCardListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class DiscountCardIncomeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_select_year;
    private TextView tv_select_revenue_type;
    private TextView tv_discount_income;
    private TextView tv_discount_card_message;
    private ImageView iv_back;
    private ImageView iv_expain;
    private PullToRefreshListView lv_discount_card_income;
    /**
     * Footer loading labels returned by CommonMethod.refreshSetListView, later switched by pullUp
     * or pullUpEnd to show whether more pages remain.
     */
    private ILoadingLayout endLabels;
    /**
     * Stays true while another page may exist; once a response brings fewer than pageCount rows it
     * turns false, and pull-up then only closes the indicator.
     */
    private Boolean YNPULL = true;
    private ArrayList<DiscountCardBean> mDiscountCardList;
    /**
     * One-based page number sent as pageNo; raised before a load-more request and lowered again
     * when that request fails.
     */
    private int page = 1;
    /**
     * Page size sent as pageSize, and also the threshold that decides whether the last page was
     * reached.
     */
    private int pageCount = 10;
    private DiscountCardIncomeAdapter adapter;
    /**
     * Turns each gesture into a handler message, 1 for pull-down and 2 for pull-up, so the work
     * runs from the main thread's message queue after the callback returns.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example with pageCount 10: page 1 returned 10 rows, so YNPULL is true and a pull-up
            // asks for page 2; if page 2 returns 4 rows, YNPULL becomes false and the next pull-up
            // sends no request.
            switch (msg.what) {
                case 1://刷新
                    resetData();
                    getYhkOrderDetailsList(true);
                    break;
                case 2://加载更多
                    if (YNPULL) {
                        page++;
                        getYhkOrderDetailsList(false);
                    } else {
                        // No more pages, so no request is made, but the pull-up indicator still
                        // has to be stopped here.
                        lv_discount_card_income.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private DatePickerDialog datePickerDialog;
    /**
     * Chosen year as text, read by both requests and by the summary label; initView sets it to the
     * current calendar year.
     */
    private String year;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_income);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must come first because it creates the list, the adapter and the year value
        // that both requests read.
        initView();
        getSumYhkAwardPrice();
        resetData();
        getYhkOrderDetailsList(true);
        // Empty-state view the list shows while the adapter holds no rows.
        View inflate = View.inflate(this, R.layout.empty_view_cash, null);
        final TextView tv_message = inflate.findViewById(R.id.tv_message);
        tv_message.setText("您还没有收益记录哦～");
        lv_discount_card_income.setEmptyView(inflate);
    }

    @Override
    protected void initView() {
        mDiscountCardList = new ArrayList<>();
        lv_discount_card_income = (PullToRefreshListView) findViewById(R.id.lv_discount_card_income);
        adapter = new DiscountCardIncomeAdapter(this, mDiscountCardList);
        lv_discount_card_income.setAdapter(adapter);

        tv_select_year = (TextView) findViewById(R.id.tv_select_year);
        tv_select_revenue_type = (TextView) findViewById(R.id.tv_select_revenue_type);
        tv_discount_income = (TextView) findViewById(R.id.tv_discount_income);
        tv_discount_card_message = (TextView) findViewById(R.id.tv_discount_card_message);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_select_year.setOnClickListener(this);
        tv_select_revenue_type.setOnClickListener(this);
        iv_back.setOnClickListener(this);


        // Default year is the current one; the picker opens on today's date and reports the chosen
        // date to onDateSetListener.
        Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        this.year = String.valueOf(year);
        tv_select_year.setText(this.year);
        final int month = calendar.get(Calendar.MONTH);
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, year, month, dayOfMonth);
        // Attaches listener2 to the list and keeps the footer labels that later mark the end of
        // paging.
        endLabels = CommonMethod.refreshSetListView(lv_discount_card_income, endLabels, listener2);
    }

    /**
     * Puts paging back to its start: page 1, more pages allowed, list emptied. The null checks
     * allow a call before initView has built the list and adapter.
     */
    private void resetData() {
        page = 1;
        YNPULL = true;
        if (null != mDiscountCardList) {
            mDiscountCardList.clear();
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_year://选择年份
                datePickerDialog.show();
                // Searches the dialog's view tree for its DatePicker, since the dialog does not
                // expose it directly here.
                DatePicker datePicker = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
                if (datePicker != null) {
                    ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                    ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
                break;
            case R.id.tv_select_revenue_type://选择收益类型
                selectOrderTypePop();
                break;
            case R.id.iv_back://返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 在视图树中递归查找DatePicker
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            // Depth-first search that returns the first DatePicker met; the result is null when
            // group is null or holds none.
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            // i is the chosen year. Any year up to the current one replaces year, refreshes the
            // total and reloads the list from page 1. A later year is rejected with a message and
            // the old selection stays.
            int year1 = Calendar.getInstance().get(Calendar.YEAR);
            if (i <= year1) {
                year = String.valueOf(i);
                tv_select_year.setText(String.valueOf(i));
                // The total request reads year, so year is assigned before it is sent.
                getSumYhkAwardPrice();
                resetData();
                getYhkOrderDetailsList(true);
            } else {
                showContent("请选择当前年之前的年份");
            }
        }
    };

    /**
     * 收益类型菜单
     */
    public void selectOrderTypePop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_select_cash_order_type_popup, null);
        TextView tv_general_card = (TextView) popupView.findViewById(R.id.tv_general_card);
        TextView tv_shop_revenue = (TextView) popupView.findViewById(R.id.tv_shop_revenue);
        TextView tv_yhk = (TextView) popupView.findViewById(R.id.tv_yhk);
        // Highlights this screen's own entry as the current income type.
        tv_yhk.setTextColor(getResources().getColor(R.color.kq_ff6400));
        popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        // Opens below the revenue-type label, shifted 40 pixels to the left.
        popupWindow.showAsDropDown(tv_select_revenue_type, -40, 0);
        //通用卡收益
        tv_general_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option opens its screen and then finishes this one, so switching income
                // types replaces the screen instead of stacking it.
                Intent toCash = new Intent(DiscountCardIncomeActivity.this, GeneralCardIncomeActivity.class);
                DiscountCardIncomeActivity.this.startActivity(toCash);
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                finish();
            }
        });
        //店铺收益
        tv_shop_revenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toCash = new Intent(DiscountCardIncomeActivity.this, OrderRevenueActivity.class);
                DiscountCardIncomeActivity.this.startActivity(toCash);
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                finish();
            }
        });
    }

    /**
     * 获取所选年份的折扣卡收益总额
     */
    private void getSumYhkAwardPrice() {
        RequestParams params = new RequestParams("https://www.appservice.example/darenapi/api/darenInfo/getSumYhkAwardPrice");
        // Sends the current value of year, so a call made after onDateSet asks for the newly
        // chosen year.
        params.addBodyParameter("year", year);
        params.setAsJsonContent(true);
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the failure marker the callback receives; a network message is
                // shown and the old total stays on screen.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // An empty result from analysisJSON1New is treated as an error and shows the
                    // second message.
                    String jsonObj = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(jsonObj)) {
                        try {
                            JSONObject object = new JSONObject(jsonObj);
                            // award_price is shown as returned; if the key is missing, getString
                            // throws JSONException, which is only logged, and both labels stay
                            // unchanged.
                            String award_price = object.getString("award_price");
                            tv_discount_income.setText(award_price);
                            tv_discount_card_message.setText(year + "年共赚到");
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
     * 获取折扣卡收益明细表
     */
    private void getYhkOrderDetailsList(boolean isLoading) {
        // isLoading is passed on to get: true for first loads and refreshes, false for load-more.
        RequestParams param = new RequestParams("https://www.appservice.example/darenapi/api/darenInfo/getYhkOrderDetailsList");
        param.addBodyParameter("pageNo", String.valueOf(page));
        param.addBodyParameter("pageSize", String.valueOf(pageCount));
        param.addBodyParameter("year", year);
        param.setAsJsonContent(true);
        get(param, isLoading, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // On failure the load-more step is undone, so the next pull-up asks for the same
                // page again. Example: a failed request for page 3 sets page back to 2. Page 1 is
                // never lowered.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        page--;
                    }
                    lv_discount_card_income.onRefreshComplete();
                } else {
                    String jsonObj = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(jsonObj)) {
                        GsonUtil gsonUtil = new GsonUtil();
                        DiscountCardListBean discountCardListBean = gsonUtil.parse(jsonObj, DiscountCardListBean.class);
                        if (discountCardListBean != null) {
                            // With pageCount 10, a reply of 10 rows keeps paging open, while 7
                            // rows marks the end and blocks further pull-ups.
                            if (discountCardListBean.getRows().size() < pageCount) {//上拉加载完毕
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            } else {
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels);
                            }
                            // Rows are appended, so a first-page load relies on resetData having
                            // cleared the list beforehand.
                            if (discountCardListBean.getRows().size() > 0) {
                                mDiscountCardList.addAll(discountCardListBean.getRows());
                            }
                        } else {
                            // A null parse result is treated like a failed page, and the page
                            // counter is rolled back.
                            if (page > 1) {
                                page--;
                            }
                        }
                        // Every non-error path refreshes the adapter and stops the pull indicator.
                        adapter.notifyDataSetChanged();
                        lv_discount_card_income.onRefreshComplete();
                    } else {
                        showContent(R.string.net_erro2);
                        if (page > 1) {
                            page--;
                        }
                        // The indicator is stopped on this path too, so the list never stays stuck
                        // in its refreshing state.
                        lv_discount_card_income.onRefreshComplete();
                    }
                }
            }
        });
    }
}
