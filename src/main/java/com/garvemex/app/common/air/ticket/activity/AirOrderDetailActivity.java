/*
 * Shows the details of one flight order. It posts the order number from the launching intent to
 * the order-detail endpoint, parses the decoded reply into an AirOrderDetailBean, and fills the
 * header views and the passenger list from it. The bean is the shared state that every button
 * handler reads, so those actions depend on a reply having been parsed. judgeState picks the
 * status text, hint and action views from the state code, and all of these start hidden in
 * initView. Cancelling goes through a confirmation popup, posts the order id, then reloads the
 * details to show the new state.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.AirOrderDetailPassengerAdapter;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class AirOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until the first detail reply parses. It is replaced on each reload, including the
     * reload after a cancel.
     */
    private AirOrderDetailBean airOrderDetailBean;
    private TextView tv_order_state,tv_copper_beans,tv_order_num,tv_depart_station,tv_depart_time,tv_depart_date,
            tv_coupon_money,tv_air_company,tv_arriver_station,tv_arriver_time,tv_arriver_date,tv_alter_ticket_hint;
    private Button btn_buy_back_ticket,btn_order_pay,btn_cancel_order;
    private CustomListView clv_passenger;
    private MyTab myTab;
    private AirOrderDetailPassengerAdapter adapter;
    /**
     * The adapter was built with this same list instance in initView. setData refills it in place,
     * so notifyDataSetChanged picks up the change.
     */
    private List<AirDetailPassengerBean> passengerList=new ArrayList<>();
    private String isUseSilver;
    private RelativeLayout rl_cancel_or_buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_order_detail);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views must be bound before listeners are attached and before any reply arrives, because
        // the callback writes to them and to the adapter.
        initView();
        addListener();
        requestData();
    }

    private void requestData(){
        RequestParams params = new RequestParams("http://www.flight-orders.example/planeticketapi/api/planeTicketOrder/v1/queryOrderDetail");
        // The detail query uses the order number from the intent's orderNo extra.
        params.addBodyParameter("orderNo", getIntent().getStringExtra("orderNo"));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                // A reply equal to the literal 000000 is ignored entirely.
                if(!"000000".equals(json)){
                    String decodeJson= CommonMethod.analysisJSON1(json);
                    // A null decode leaves the screen unchanged, while an empty decode shows the
                    // network-error message. Only non-empty text is parsed, and a null parse
                    // result is also dropped.
                    if(decodeJson!=null){
                        if(!TextUtils.isEmpty(decodeJson)){
                            airOrderDetailBean=new GsonUtil().parse(decodeJson, AirOrderDetailBean.class);
                            if(airOrderDetailBean!=null){
                                setData();
                            }
                        }else{
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }

   private void setData(){
       //设置银豆、铜豆
       tv_copper_beans.setVisibility(View.VISIBLE);
       // Combines the silver and copper counts into one label through commonUtils.
       tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(airOrderDetailBean.getSilverCount(), airOrderDetailBean.getCopperCount()));
       //F01007且乘客多于一人时显示接口返回的状态文字
       if ("F01007".equals(airOrderDetailBean.getStateCode())) {
           // For F01007 the server's state text is used only with two or more passengers. With
           // zero passengers, one passenger or a null list, R.string.flight_reuded_sucess is
           // shown.
           if (airOrderDetailBean.getPassengers() != null && airOrderDetailBean.getPassengers().size() > 1) {
               tv_order_state.setText(airOrderDetailBean.getState());
           } else {
               tv_order_state.setText(R.string.flight_reuded_sucess);
           }
       } else if (getResources().getString(R.string.redraw_a_refund_application).equals(airOrderDetailBean.getState())) {
           tv_order_state.setText(R.string.item_air_ticket_ask);
       } else {
           tv_order_state.setText(airOrderDetailBean.getState());
       }

       tv_order_num.setText(airOrderDetailBean.getOrderNo());
       tv_depart_station.setText(airOrderDetailBean.getDepartAirPort() + airOrderDetailBean.getDepartTerminal());
       tv_depart_time.setText(airOrderDetailBean.getDepartTime());
       // substring(5) drops the first five characters, so a ten-character yyyy-MM-dd value keeps
       // only its final MM-dd before the weekday is appended. A null value, or one shorter than
       // five characters, throws.
       tv_depart_date.setText((airOrderDetailBean.getDepartDate()).substring(5) + " " + commonUtils.getWeek(airOrderDetailBean.getDepartDate()));
       // The coupon amount is inserted into the air_coupon_money format string.
       tv_coupon_money.setText(String.format(getString(R.string.air_coupon_money), airOrderDetailBean.getCouponAmount()));
       // Airline, flight number and aircraft model are joined into one line, with a bar before the
       // model.
       tv_air_company.setText(airOrderDetailBean.getFlyway() + " " + airOrderDetailBean.getFlightNo() + " | " + airOrderDetailBean.getFlightModel());
       tv_arriver_station.setText(airOrderDetailBean.getArrAirPort() + airOrderDetailBean.getArrTerminal());
       tv_arriver_time.setText(airOrderDetailBean.getArrTime());
       // With no arrival date, the departure date and its weekday are shown in the arrival field
       // instead.
       if (TextUtils.isEmpty(airOrderDetailBean.getArrDate())) {
           tv_arriver_date.setText(airOrderDetailBean.getDepartDate().substring(5) + " " + commonUtils.getWeek(airOrderDetailBean.getDepartDate()));
       } else {
           tv_arriver_date.setText(airOrderDetailBean.getArrDate().substring(5) + " " + commonUtils.getWeek(airOrderDetailBean.getArrDate()));
       }
       // judgeState runs after the header is filled and overwrites tv_order_state for each of
       // F01001 to F01012. The status text chosen above therefore stays only for codes outside
       // that set.
       judgeState();
       // With a null or empty passenger list, the previous list contents and adapter fields are
       // left as they were.
       if(airOrderDetailBean!=null&&airOrderDetailBean.getPassengers()!=null&&airOrderDetailBean.getPassengers().size()>0){
           passengerList.clear();
           passengerList.addAll(airOrderDetailBean.getPassengers());
           //传递订单状态
           adapter.setorderStateCode(airOrderDetailBean.getStateCode());
           //传递订单id
           adapter.setOrderId(airOrderDetailBean.getOrderId());
           adapter.notifyDataSetChanged();
       }
    }
    /**
     * Sets the status text for each state code and reveals the action views that fit it. It only
     * makes views visible and never hides them, so their starting hidden state comes from
     * initView.
     */
    private void judgeState(){
        String stateCode=airOrderDetailBean.getStateCode();
        if("F01001".equals(stateCode)){ //001待付款  显示立即支付和取消订单
            tv_order_state.setText(R.string.train_dfk);
            rl_cancel_or_buy.setVisibility(View.VISIBLE);

        }else if("F01002".equals(stateCode)){ //002已取消
            tv_order_state.setText(R.string.Has_been_cancelled);
        }else if("F01003".equals(stateCode)){
            tv_order_state.setText(R.string.ddcp);
        }else if("F01004".equals(stateCode)){ //004购票成功
            tv_order_state.setText(R.string.orderid_gpcg);
            // The back-ticket button appears only when tripType is empty or the string 0. Any
            // other value keeps it hidden.
            if(TextUtils.isEmpty(airOrderDetailBean.getTripType())||"0".equals(airOrderDetailBean.getTripType())) {
                btn_buy_back_ticket.setVisibility(View.VISIBLE);
                btn_buy_back_ticket.setText(getString(R.string.buy_back_ticket));
            }
        }     else if("F01005".equals(stateCode)){ //005购票成功，该航班已往返
            tv_order_state.setText(R.string.orderid_gpcg1);
        } else if("F01006".equals(stateCode)){
            tv_order_state.setText(R.string.app_bf_tp);
        } else if("F01007".equals(stateCode)){
            // Applies the same passenger-count rule as setData, so the result matches for F01007.
            tv_order_state.setText(airOrderDetailBean.getPassengers() != null && airOrderDetailBean.getPassengers().size() > 1 ? airOrderDetailBean.getState() : getString(R.string.flight_reuded_sucess));
        } else if("F01008".equals(stateCode)){ //改签审核中
            tv_order_state.setText(R.string.alter_ticket_verfys);
            // The hint text and its colour resource differ between this review state and the
            // failure state F01010.
            tv_alter_ticket_hint.setVisibility(View.VISIBLE);
            tv_alter_ticket_hint.setText(getString(R.string.air_alter_ticket_introduce));
            tv_alter_ticket_hint.setTextColor(context.getResources().getColor(R.color.kq_999999));
        } else if("F01009".equals(stateCode)){ //改签成功
            tv_order_state.setText(R.string.alter_ticket_success);
        } else if("F01010".equals(stateCode)){ //改签失败
            tv_order_state.setText(R.string.air_alter_ticket_fail);
            tv_alter_ticket_hint.setVisibility(View.VISIBLE);
            tv_alter_ticket_hint.setText(getString(R.string.air_alter_ticket_fail_hint));
            tv_alter_ticket_hint.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
        } else if ("F01011".equals(stateCode)) { //退款审核中
            tv_order_state.setText(R.string.item_air_ticket_ask);
        } else if("F01012".equals(stateCode)){ //改签未支付
            tv_order_state.setText(R.string.alter_ticket_no_pay);
            // For F01012 the same button is relabelled as a pay button. onClick checks the state
            // code to route it to payment instead of to a new search.
            btn_buy_back_ticket.setVisibility(View.VISIBLE);
            btn_buy_back_ticket.setText(getString(R.string.pay_immediate));
        }
    }
    private void addListener(){
        // The left tab action closes this screen. The right action does nothing.
        myTab.setOnClickTab(new MyTab.TopbarClickListener() {
            @Override
            public void rightClick() {}
            @Override
            public void leftClick() {
                AirOrderDetailActivity.this.finish();
            }
        });
        btn_order_pay.setOnClickListener(this);
        btn_buy_back_ticket.setOnClickListener(this);
        btn_cancel_order.setOnClickListener(this);
    }
    @Override
    protected void initView() {
        isUseSilver = getIntent().getStringExtra("isUseSilver");
        myTab = (MyTab) findViewById(R.id.myTab);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        tv_copper_beans = (TextView) findViewById(R.id.tv_copper_beans);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_depart_station = (TextView) findViewById(R.id.tv_depart_station);
        tv_depart_time = (TextView) findViewById(R.id.tv_depart_time);
        tv_depart_date = (TextView) findViewById(R.id.tv_depart_date);
        tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
        tv_air_company = (TextView) findViewById(R.id.tv_air_company);
        tv_arriver_station = (TextView) findViewById(R.id.tv_arriver_station);
        tv_arriver_time = (TextView) findViewById(R.id.tv_arriver_time);
        tv_arriver_date = (TextView) findViewById(R.id.tv_arriver_date);
        tv_alter_ticket_hint = (TextView) findViewById(R.id.tv_alter_ticket_hint);
        clv_passenger = (CustomListView) findViewById(R.id.clv_passenger);
        btn_buy_back_ticket = (Button) findViewById(R.id.btn_buy_back_ticket);
        btn_order_pay = (Button) findViewById(R.id.btn_order_pay);
        btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
        rl_cancel_or_buy=(RelativeLayout)findViewById(R.id.rl_cancel_or_buy);
        adapter = new AirOrderDetailPassengerAdapter(this, passengerList);
        clv_passenger.setAdapter(adapter);
        // Action and hint views start hidden so that only judgeState can reveal them, once a reply
        // has been parsed.
        tv_alter_ticket_hint.setVisibility(View.GONE);
        btn_buy_back_ticket.setVisibility(View.GONE);
        rl_cancel_or_buy.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Passes the current orderId to FlightPayActivity. This screen stays open underneath.
            case R.id.btn_order_pay:
                intent = new Intent(context, FlightPayActivity.class);
                intent.putExtra("orderId",airOrderDetailBean.getOrderId());
                startActivity(intent);
                break;
            case R.id.btn_buy_back_ticket:
                // For F01012 it opens payment with the isChangeOrder flag as well. For any other
                // code it opens AirTicketMainActivity and finishes this screen.
                if("F01012".equals(airOrderDetailBean.getStateCode())){ //改签未支付：立即支付
                    intent = new Intent(context, FlightPayActivity.class);
                    intent.putExtra("orderId",airOrderDetailBean.getOrderId());
                    intent.putExtra("isChangeOrder",airOrderDetailBean.getIsChangeOrder());
                    startActivity(intent);
                    break;
                }
                intent = new Intent(context, AirTicketMainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_cancel_order:
                btnSubmit();
                break;
        }
    }
    private void btnSubmit() {
        // Asks for confirmation before cancelling, offering the continueToPay and
        // cancel_order_right labels.
        PopupUtils.selectOkOrNo_Untitled(context, context.getResources().getString(R.string.confirmTheCancellationOfTheOrder),
                context.getResources().getString(R.string.continueToPay), context.getResources().getString(R.string.cancel_order_right),
                new PopupUtils.selectIten() {
                    @Override
                    public void select(int which) {
                        // Only a selection reported as 2 sends the cancel request. Any other value
                        // does nothing.
                        if (which == 2) {
                            //取消订单
                           cancelOrder();
                        }
                    }
                });
    }
    private void cancelOrder(){
        RequestParams params=new RequestParams("http://www.flight-orders.example/planeticketapi/api/planeTicketOrder/v1/cancelFlighsOrder");
        // Cancels by orderId taken from the parsed bean, whereas the detail query is keyed by the
        // order number from the intent.
        params.addBodyParameter("orderId",airOrderDetailBean.getOrderId());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                if(!"000000".equals(json)){
                    String str= CommonMethod.analysisJSON1(json);
                    if(str!=null){
                        // A non-null decoded reply counts as success and the details are fetched
                        // again. The pay/cancel bar is hidden here because judgeState never hides
                        // it for the new state.
                        requestData();
                        rl_cancel_or_buy.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
