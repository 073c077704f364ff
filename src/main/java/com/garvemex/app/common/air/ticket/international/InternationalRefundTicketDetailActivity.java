/*
 * Shows the refund details for one passenger on an international ticket, loaded once using the
 * orderGuestId from the launching intent. onCreate binds the views, then queryRefundDetail posts
 * the id and parses the reply into internationalRefundTicketDetailBean. When that bean is present,
 * initData fills the amount rows and the route. Two adapters then fill the route segment list and
 * the refund log list. No other request is made, so the page shows only what this one reply
 * carries.
 */
package com.garvemex.app.common.air.ticket.international;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.InternationalEndorseAndBackLogListAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalRefundTicketDetailCityAdapter;
import com.garvemex.app.common.air.ticket.bean.InternationalRefundTicketDetailBean;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/**
 * 国际退票详情页
 */
public class InternationalRefundTicketDetailActivity extends BaseActivity {
    /**
     * Each amount label sits inside its matching ll_ row, which initData shows or hides depending
     * on that amount. The passenger row is never hidden.
     */
    private TextView tv_refund_passager,tv_refund_real_price,tv_refund_bill,tv_service_bill,tv_fine,tv_refund_copper_beans,
        tv_silver_bean,tv_start_and_end;
    /**
     * One list holds the route segments from getOrderDetailList, and the other holds the refund
     * log entries from getReturnLogList.
     */
    private CustomListView lv_endorse_city,lv_return_log_detail_city;
    private LinearLayout ll_refund_passager,ll_refund_real_price,ll_refund_bill,ll_service_bill,ll_fine,
        ll_refund_copper_beans,ll_silver_bean;
    //适配器
    private InternationalEndorseAndBackLogListAdapter internationalEndorseAndBackLogListAdapter;
    private InternationalRefundTicketDetailCityAdapter internationalRefundTicketDetailCityAdapter;
    //bean
    private InternationalRefundTicketDetailBean internationalRefundTicketDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_air_refund_ticket_details);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views must be bound before the request, because its callback fills them.
        initView();
        queryRefundDetail();
    }

    @Override
    protected void initView() {
        lv_endorse_city = (CustomListView) findViewById(R.id.lv_endorse_city);
        lv_return_log_detail_city = (CustomListView) findViewById(R.id.lv_return_log_detail_city);

        tv_refund_passager = (TextView) findViewById(R.id.tv_refund_passager);
        tv_refund_real_price = (TextView) findViewById(R.id.tv_refund_real_price);
        tv_refund_bill = (TextView) findViewById(R.id.tv_refund_bill);
        tv_service_bill = (TextView) findViewById(R.id.tv_service_bill);
        tv_fine = (TextView) findViewById(R.id.tv_fine);
        tv_refund_copper_beans = (TextView) findViewById(R.id.tv_refund_copper_beans);
        tv_silver_bean = (TextView) findViewById(R.id.tv_silver_bean);
        tv_start_and_end = (TextView) findViewById(R.id.tv_start_and_end);

        ll_refund_passager = (LinearLayout) findViewById(R.id.ll_refund_passager);
        ll_refund_real_price = (LinearLayout) findViewById(R.id.ll_refund_real_price);
        ll_refund_bill = (LinearLayout) findViewById(R.id.ll_refund_bill);
        ll_service_bill = (LinearLayout) findViewById(R.id.ll_service_bill);
        ll_fine = (LinearLayout) findViewById(R.id.ll_fine);
        ll_refund_copper_beans = (LinearLayout) findViewById(R.id.ll_refund_copper_beans);
        ll_silver_bean = (LinearLayout) findViewById(R.id.ll_silver_bean);
    }

    /**
     * 国际退票详情
     */
    private void queryRefundDetail() {
        RequestParams params = new RequestParams("https://www.air-ticket.example/airticketapi/api/airTicketReturn/v1/queryReturnLogDetail");
        params.addBodyParameter("orderGuestId", getIntent().getStringExtra("orderGuestId"));
        // An "onError" result is dropped without any message, while an empty reply shows net_erro.
        // A null parse result leaves the page blank.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"onError".equals(result)) {
                    if (!TextUtils.isEmpty(result)) {
                        String resultString = CommonMethod.analysisJSON1(result);
                        // Both adapters read from this bean, so neither is built unless parsing
                        // returned a bean.
                        internationalRefundTicketDetailBean = new GsonUtil<InternationalRefundTicketDetailBean>()
                                .parse(resultString, InternationalRefundTicketDetailBean.class);
                        if (internationalRefundTicketDetailBean != null) {
                            initData();
                            internationalRefundTicketDetailCityAdapter = new InternationalRefundTicketDetailCityAdapter(
                                    internationalRefundTicketDetailBean.getOrderDetailList(), InternationalRefundTicketDetailActivity.this);
                            lv_endorse_city.setAdapter(internationalRefundTicketDetailCityAdapter);
                            internationalRefundTicketDetailCityAdapter.notifyDataSetChanged();

                            internationalEndorseAndBackLogListAdapter = new InternationalEndorseAndBackLogListAdapter(
                                    internationalRefundTicketDetailBean.getReturnLogList(), InternationalRefundTicketDetailActivity.this);
                            lv_return_log_detail_city.setAdapter(internationalEndorseAndBackLogListAdapter);
                            internationalEndorseAndBackLogListAdapter.notifyDataSetChanged();
                            internationalEndorseAndBackLogListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    private void initData() {
        // A row is shown only when its amount parses above zero: "0.00" hides it and "35" shows
        // it. Each getter must return a number string, since a null or non-numeric value makes
        // parseDouble throw here.
        ll_refund_real_price.setVisibility(Double.parseDouble(internationalRefundTicketDetailBean.getRefundPrice()) > 0 ? View.VISIBLE : View.GONE);
        ll_refund_bill.setVisibility(Double.parseDouble(internationalRefundTicketDetailBean.getRefundFee()) > 0 ? View.VISIBLE : View.GONE);
        ll_service_bill.setVisibility(Double.parseDouble(internationalRefundTicketDetailBean.getRefundServiceCharge()) > 0 ? View.VISIBLE : View.GONE);
        ll_fine.setVisibility(Double.parseDouble(internationalRefundTicketDetailBean.getForfeitCharge()) > 0 ? View.VISIBLE : View.GONE);
        ll_refund_copper_beans.setVisibility(Double.parseDouble(internationalRefundTicketDetailBean.getReturnCopper()) > 0 ? View.VISIBLE : View.GONE);
        ll_silver_bean.setVisibility(Double.parseDouble(internationalRefundTicketDetailBean.getReturnSilver()) > 0 ? View.VISIBLE : View.GONE);

        // These two rows end up hidden whatever their amounts, because these calls override the
        // checks just above.
        ll_refund_bill.setVisibility(View.GONE);
        ll_service_bill.setVisibility(View.GONE);

        tv_refund_passager.setText(internationalRefundTicketDetailBean.getGuestName());
        // The labels receive the raw amount strings, so hidden rows still hold their text.
        tv_refund_real_price.setText(internationalRefundTicketDetailBean.getRefundPrice());
        tv_refund_bill.setText(internationalRefundTicketDetailBean.getRefundFee());
        tv_service_bill.setText(internationalRefundTicketDetailBean.getRefundServiceCharge());
        tv_fine.setText(internationalRefundTicketDetailBean.getForfeitCharge());
        tv_refund_copper_beans.setText(internationalRefundTicketDetailBean.getReturnCopper());
        tv_silver_bean.setText(internationalRefundTicketDetailBean.getReturnSilver());

        // The route label joins the departure and arrival cities with a full-width dash, as in "A
        // － B".
        tv_start_and_end.setText(internationalRefundTicketDetailBean.getStartAirCity() +
                " － " + internationalRefundTicketDetailBean.getArrAirCity());
    }
}
