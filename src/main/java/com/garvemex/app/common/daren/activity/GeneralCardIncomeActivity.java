/*
 * Shows one year's income records as a paged pull-to-refresh list, with that year's total amount
 * in a header. Setup reads the optional "type" extra and sets `year` to the current calendar year.
 * It then requests the yearly total and page 1 of the list. Pull gestures are posted to `handler`
 * as message 1 (reset, then reload page 1) or message 2 (next page while `YNPULL` is true).
 * Picking a year in the date dialog, whose month and day columns are hidden, resets the list and
 * reloads both requests. The revenue-type popup leaves this screen for one of two other
 * activities. `page`, `YNPULL`, `year` and `mGeneralCardIncomeList` are shared by the handler, the
 * request callbacks and `resetData`.
 */
package com.garvemex.app.common.daren.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.garvemex.app.common.daren.adapter.GeneralCardIncomeAdapter;
import com.garvemex.app.common.daren.bean.GeneralCardIncomeBean;
import com.garvemex.app.common.daren.bean.GeneralCardIncomeListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 通用宝收益
 */
public class GeneralCardIncomeActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * `tv_discount_income` receives the "amount" from getTybProfit, and `tv_discount_card_message`
     * receives the selected year followed by a fixed caption.
     */
    private TextView tv_select_year, tv_select_revenue_type,tv_discount_income,tv_discount_card_message;

    private ImageView iv_back;
    private PullToRefreshListView lv_general_card_income;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and followed
     * by notifyDataSetChanged. Only resetData clears it; only getTybProfitPageList appends to it.
     */
    private ArrayList<GeneralCardIncomeBean> mGeneralCardIncomeList;
    private GeneralCardIncomeAdapter adapter;
    /**
     * 是否可以上拉加载更多
     */
    private Boolean YNPULL = true;
    private ILoadingLayout endLabels;
    /**
     * 1-based page number sent as "pageNo". It is raised before a load-more request and lowered
     * again when that request fails, but never below 1.
     */
    private int page = 1;
    /**
     * Page size sent as "pageSize". A reply with fewer rows than this is taken as the last page.
     */
    private int pageCount = 10;
    /**
     * Intent extra, possibly null. When empty, the revenue-type label gets a drop-down arrow. When
     * it equals "1", tapping the label does nothing.
     */
    private String type;
    /**
     * Sent as "year" by both requests. It starts as the current year and is changed only by
     * onDateSetListener.
     */
    private String year;
    private PopupWindow popupWindow;
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_income);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first: it creates the list, the adapter and `year`, which the calls
        // below rely on.
        initView();
        getTybProfit();
        resetData();
        getTybProfitPageList(true);
        // The empty view is displayed by the list whenever the adapter has no rows, including
        // while the first page is still loading.
        View view = View.inflate(this, R.layout.empty_view_cash, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("您还没有收益记录哦～");
        lv_general_card_income.setEmptyView(view);
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        mGeneralCardIncomeList = new ArrayList<>();
        lv_general_card_income = findViewById(R.id.lv_general_card_income);
        adapter = new GeneralCardIncomeAdapter(this, mGeneralCardIncomeList);
        lv_general_card_income.setAdapter(adapter);
        tv_select_year = findViewById(R.id.tv_select_year);
        tv_select_revenue_type = findViewById(R.id.tv_select_revenue_type);
        iv_back = findViewById(R.id.iv_back);
        tv_discount_income = findViewById(R.id.tv_discount_income);
        tv_discount_card_message = findViewById(R.id.tv_discount_card_message);

        tv_select_year.setOnClickListener(this);
        tv_select_revenue_type.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // The picker opens on today's date, and `year` comes from the same Calendar read.
        Calendar calendar = Calendar.getInstance();
        int newYear = calendar.get(Calendar.YEAR);
        year = String.valueOf(newYear);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, newYear, month, day);
        // The returned labels object is kept in `endLabels` and later switched between states by
        // pullUp and pullUpEnd. `listener2` receives the pull gestures.
        endLabels = CommonMethod.refreshSetListView(lv_general_card_income, endLabels, listener2);
        if (TextUtils.isEmpty(type)){
            //下拉箭头
            Drawable drawable = getResources().getDrawable(R.drawable.btn_arrow_d);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_select_revenue_type.setCompoundDrawables(null,null,drawable,null);
        }
    }

    /**
     * 在视图树中查找DatePicker
     */
    private DatePicker findDatePicker(ViewGroup viewGroup) {
        // Depth-first search in child order that returns the first DatePicker found. It returns
        // null for a null group or when none exists.
        if (viewGroup != null) {
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    // A null result from a nested group lets the loop continue with the next
                    // sibling.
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
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Only years up to the current one are accepted. For example, with 2024 as the current
            // year, choosing 2025 shows a message and keeps the previous year and list.
            int newYear = Calendar.getInstance().get(Calendar.YEAR);
            if (year <= newYear){
                tv_select_year.setText(String.valueOf(year));
                GeneralCardIncomeActivity.this.year = String.valueOf(year);
                // The list is reset before reloading, so the new year's rows replace the old ones
                // instead of being appended to them.
                resetData();
                getTybProfitPageList(true);
                getTybProfit();
            }else {
                showContent("请选择当前年之前的年份");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;


            case R.id.tv_select_year:{
                datePickerDialog.show();
                // The search runs after show(), once the dialog's content is installed in its
                // window.
                DatePicker dp = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());

                // Children 1 and 2 of the DatePicker's first nested group are hidden, and index 0
                // stays visible. This depends on the DatePicker's internal child order.
                if (dp != null) {
                    // 只显示年份，隐藏月和日
                    ((ViewGroup)((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                    ((ViewGroup)((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }

            }
                break;
            case R.id.tv_select_revenue_type:{
                // Apart from null or empty, this is the same as "type is not 1": the popup opens
                // for any value except "1".
                if (TextUtils.isEmpty(type) || !"1".equals(type)) {
                    selectOrderTypePop();
                }
            }
                break;
        }

    }

    /**
     * Builds a new PopupWindow on every call and replaces the `popupWindow` reference.
     * `tv_general_card` is only highlighted as the current choice and gets no click listener.
     */
    public void selectOrderTypePop(){
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_select_cash_order_type_popup, null);
        TextView tv_general_card = popupView.findViewById(R.id.tv_general_card);
        TextView tv_shop_revenue = popupView.findViewById(R.id.tv_shop_revenue);
        TextView tv_yhk = popupView.findViewById(R.id.tv_yhk);
        tv_general_card.setTextColor(getResources().getColor(R.color.kq_ff6400));
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The transparent background is set together with setOutsideTouchable, so a touch outside
        // the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        // Drops down under the revenue-type label, shifted 40 px to the left.
        popupWindow.showAsDropDown(tv_select_revenue_type, -40, 0);
        tv_shop_revenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GeneralCardIncomeActivity.this, OrderRevenueActivity.class);
                startActivity(intent);
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                // Finishing after startActivity keeps this screen out of the back stack when the
                // user switches to the other income view.
                finish();
            }
        });

        tv_yhk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GeneralCardIncomeActivity.this, DiscountCardIncomeActivity.class);
                startActivity(intent);
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                finish();
            }
        });

    }

    // 下拉刷新事件
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉执行方法
            Message msgDown = new Message();
            // Message 1 becomes a full reload in `handler`, and message 2 becomes a load-more.
            msgDown.what = 1;
            handler.sendMessage(msgDown);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 上拉执行方法
            Message msgUp = new Message();
            msgUp.what = 2;
            handler.sendMessage(msgUp);
        }
    };


    /**
     * Handler() binds to the looper of the thread that creates it, here the activity's thread, so
     * handleMessage can touch views.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // 下拉刷新
                    resetData();
                    getTybProfitPageList(true);
                }
                break;
                case 2: {
                    // 上拉刷新
                    if (YNPULL) {
                        // The page is raised before the request; the callback lowers it again if
                        // the request fails.
                        page++;
                        getTybProfitPageList(false);
                    } else {
                        // No more pages: only the refresh spinner is stopped.
                        lv_general_card_income.onRefreshComplete();
                    }
                }
                break;
            }
        }
    };


    /**
     * Posts `page`, `pageCount` and `year`, and appends any rows returned. For example, a page-3
     * request that returns 7 rows (fewer than 10) appends them, sets `YNPULL` false and shows the
     * end label. If that request fails instead, `page` drops back to 2, so the next pull-up asks
     * for page 3 again.
     */
    private void getTybProfitPageList(final boolean YNshow_Dialog) {
        String url = "http://api.shop.example/darenapi/api/darenInfo/getTybProfitPageList";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("pageNo", String.valueOf(page));
        requestParams.addBodyParameter("pageSize", String.valueOf(pageCount));
        requestParams.addBodyParameter("year",year);
        requestParams.setAsJsonContent(true);
        get(requestParams, YNshow_Dialog, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The literal "onError" is handled as the network-failure result.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        --page;
                    }
                    lv_general_card_income.onRefreshComplete();
                } else {
                    // An empty result from analysisJSON1New counts as an unusable reply and leads
                    // to the net_erro2 branch.
                    String content = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(content)){
                        GsonUtil gsonUtil = new GsonUtil();
                        GeneralCardIncomeListBean generalCardIncomeListBean = gsonUtil.parse(content, GeneralCardIncomeListBean.class);
                        if (generalCardIncomeListBean != null) {
                            if (generalCardIncomeListBean.getRows().size() < pageCount) {
                                // 每页得到的是否< 10，则显示"已经到底"
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;// 暂停自动加载数据
                            } else {
                                YNPULL = true;// 可以自动加载数据
                                CommonMethod.pullUp(endLabels);
                            }
                            // Rows are always appended here. Replacing old rows relies on
                            // resetData having run before a page-1 request.
                            if (generalCardIncomeListBean.getRows().size() > 0) {
                                mGeneralCardIncomeList.addAll(generalCardIncomeListBean.getRows());
                            }
                        } else {
                            if (page > 1) {
                                --page;
                            }
                        }
                        // onRefreshComplete is called on every branch so the pull spinner always
                        // stops.
                        adapter.notifyDataSetChanged();
                        lv_general_card_income.onRefreshComplete();
                    }else {
                        showContent(R.string.net_erro2);
                        if (page > 1) {
                            --page;
                        }
                        lv_general_card_income.onRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * 获取通用宝总收益
     */
    private void getTybProfit(){
        // Posts `year` and shows the "amount" string from the reply. A reply without "amount"
        // throws JSONException, which is printed and leaves both labels unchanged. The callback
        // reads the `year` field when the reply arrives, not when the request was sent.
        String url = "http://api.shop.example/darenapi/api/darenInfo/getTybProfit";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("year", year);
        requestParams.setAsJsonContent(true);
        get(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String content = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(content)){
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String amount = jsonObject.getString("amount");
                            tv_discount_income.setText(amount);
                            tv_discount_card_message.setText(year+"年通用宝共奖励");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    /**
     * The null checks let this run before initView has created the list and the adapter.
     */
    private void resetData() {
        page = 1;
        // Re-enables load-more, so a pull-up after a refresh can fetch page 2 again.
        YNPULL = true;
        // 首次进入此页面或下拉刷新清除数据
        if (mGeneralCardIncomeList != null) {
            mGeneralCardIncomeList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
