/*
 * Shows the details of a cancelled order and, when the passenger owes the penalty, a button to pay
 * it. initMethod binds the views, then posts the order id. The reply is parsed into OrderDetail
 * and painted by initDate on the callback. The pay button opens TaxiPayFareActivity with the same
 * order id. The reason icon opens a dialog with the cancellation-duty text that initDate saved in
 * reason.
 */
package com.garvemex.app.common.taxi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.myenum.taxiordertype;
import com.garvemex.app.common.taxi.bean.OrderDetail;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//取消订单详情
public class TaxiCancelOrderDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mt_tab_image_left;
    private String orderId;
    private Button bt_submit;
    private ImageView iv_reason;
    private TextView tv_start,tv_end,tv_canceltime,tv_cancelreason,tv_price,tv_type,
        tv_state,tv_paystate,tv_message;
    private OrderDetail orderDetail;
    private Dialog dialog;
    /**
     * Starts as an empty string, so tapping the reason icon before the detail arrives shows a
     * blank dialog instead of failing on null.
     */
    private String reason="";//原因

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_cancelorderdetail_activity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        this.initView();
        // Runs after initView because it reads orderId, and its callback writes to the bound
        // views.
        this.orderDetailQuery();
        this.addListener();
    }

    @Override
    protected void initView() {
        orderId=this.getIntent().getStringExtra("orderId");
        mt_tab_image_left=(ImageView)this.findViewById(R.id.mt_tab_image_left);
        tv_start=(TextView)this.findViewById(R.id.tv_start);
        tv_end=(TextView)this.findViewById(R.id.tv_end);
        tv_canceltime=(TextView)this.findViewById(R.id.tv_canceltime);
        tv_cancelreason=(TextView)this.findViewById(R.id.tv_cancelreason);
        tv_price=(TextView)this.findViewById(R.id.tv_price);
        tv_type=(TextView)this.findViewById(R.id.tv_type);
        tv_state=(TextView)this.findViewById(R.id.tv_state);
        tv_paystate=(TextView)this.findViewById(R.id.tv_paystate);
        tv_message=(TextView)this.findViewById(R.id.tv_message);
        bt_submit = (Button) this.findViewById(R.id.bt_submit);
        iv_reason=(ImageView)this.findViewById(R.id.iv_reason);
    }

    private void addListener(){
        mt_tab_image_left.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        iv_reason.setOnClickListener(this);
    }

    //订单详情
    private void orderDetailQuery(){
        RequestParams params=new RequestParams("http://www.taxi.example/com/yxd/pris/kedolaopen/taxi/queryOrderDetail.action");
        params.addBodyParameter("orderId",orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                }else {
                    // The reply object nests the detail under "orderDetail" as text, which Gson
                    // then maps onto OrderDetail.
                    JSONObject result1 = CommonMethod.bcAnalysisJSON(result);//解析
                   if (result1!=null) {
                        try {
                            orderDetail=GsonUtil.parse(result1.getString("orderDetail"),OrderDetail.class);
                            // Runs only after the nested detail parsed, so a JSONException leaves
                            // every field at its layout default.
                            initDate();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initDate() {
        tv_start.setText(orderDetail.getStartPlace());
        tv_end.setText(orderDetail.getArrivePlace());
        tv_canceltime.setText(orderDetail.getPayCancel());
        tv_cancelreason.setText(orderDetail.getCancelReason());
        tv_price.setText(orderDetail.getViolateFee());
        // Order type "0" is shown as a real-time order and "1" as a booked order; any other code
        // leaves tv_type unchanged.
        if(orderDetail.getOrderType().equals("0")){
            tv_type.setText("实时订单");
        }else if(orderDetail.getOrderType().equals("1")){
            tv_type.setText("预约订单");
        }
        // State code shown as the text returned by taxiordertype.getCodeValue.
        tv_state.setText(taxiordertype.getCodeValue(orderDetail.getState()));
        tv_message.setText(orderDetail.getMessage());
        // Saved for showDialog, which shows it only when the user taps the reason icon.
        reason=orderDetail.getCancelDutyDesc();
        // "0" means the driver owes the penalty, so the pay button is hidden and the label reads
        // awaiting driver payment. "1" means the passenger can pay, so the button is shown. Other
        // codes keep the layout's default visibility and label.
        if(orderDetail.getViolateMemType().equals("0")){
            //不可支付的位待司机支付
            bt_submit.setVisibility(View.GONE);
            tv_paystate.setText("等待司机支付");
        }else if(orderDetail.getViolateMemType().equals("1")){
            //可支付
            bt_submit.setVisibility(View.VISIBLE);
            tv_paystate.setText("待支付");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //确认支付
            case R.id.bt_submit:
                // Only the order id is passed; startActivity is used, so nothing comes back to
                // this screen.
                Intent intent=new Intent(this,TaxiPayFareActivity.class);
                intent.putExtra("orderId", orderId);
                this.startActivity(intent);
                break;
            case R.id.iv_reason:
               showDialog();
                break;
            //返回
            case R.id.mt_tab_image_left:
                this.finish();
                break;
        }
    }


    //自拟dialog效果
    private void showDialog() {
        // A new dialog is built on every tap; the field always points to the latest one, which is
        // the one the close link dismisses.
        View dView = View.inflate(this, R.layout.taxi_cancelreason_dialog,
                null);
        dialog = new Dialog(this, R.style.taxi_dialog_one);
        dialog.setContentView(dView);
        dialog.show();
        TextView tv_content = (TextView) dView.findViewById(R.id.tv_content);
        TextView tv_guanbi = (TextView) dView.findViewById(R.id.tv_guanbi);
        // Shows the duty description stored by initDate, or empty text if the detail has not
        // loaded.
        tv_content.setText(reason);
        //点击关闭
        tv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
