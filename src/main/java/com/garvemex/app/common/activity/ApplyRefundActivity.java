/*
 * Shows one train passenger's refund preview and, after the user picks a refund channel in a
 * dialog, posts the refund request. initView reads the passenger, order id, silver card price and
 * type from the intent. It masks the name and ID, and works out the refund amount with BigDecimal.
 * The confirm button opens a dialog whose two options call retrunTicketForTrainTicket with "0" or
 * "1". A parsed reply opens SuccessfulApplicationActivity and closes this screen.
 */
package com.garvemex.app.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.hcp_guestList;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener {
    private hcp_guestList mHcp_guestList;
    /**
     * A String extra; the value "0" marks the passenger whose refund also subtracts the silver
     * card price.
     */
    private String position;
    private String orderId;
    private String silverCount;//白银卡单价
    /**
     * Any non-null type chooses the refund text without the discount suffix.
     */
    private String type;

    private TextView tv_name;
    private TextView tv_zw_type;
    private TextView tv_sfz;
    private TextView tv_zw_dz;
    private TextView tv_cp_price;
    private TextView tv_sxf;
    private TextView tv_tf_price;
    private TextView tv_insurePrice;
    private Button bt_ok;
    private String insurePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applyrefundactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        mHcp_guestList = (hcp_guestList) getIntent().getSerializableExtra("mHcp_guestList");//乘客信息
        position = getIntent().getStringExtra("position");
        silverCount = getIntent().getStringExtra("silverCount");//白银卡单价
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");//代表公务单

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_zw_type = (TextView) findViewById(R.id.tv_zw_type);
        tv_sfz = (TextView) findViewById(R.id.tv_sfz);
        tv_zw_dz = (TextView) findViewById(R.id.tv_zw_dz);
        tv_cp_price = (TextView) findViewById(R.id.tv_cp_price);
        tv_sxf = (TextView) findViewById(R.id.tv_sxf);
        tv_tf_price = (TextView) findViewById(R.id.tv_tf_price);
        tv_insurePrice = (TextView) findViewById(R.id.tv_insurePrice);
        bt_ok = (Button) findViewById(R.id.bt_ok);

        if (!TextUtils.isEmpty(mHcp_guestList.getGuestName())) {
            // Replaces every occurrence of the name's first character with "*", not just the first
            // position.
            tv_name.setText(mHcp_guestList.getGuestName().replaceAll(mHcp_guestList.getGuestName().substring(0, 1), "*"));
        } else {
            tv_name.setText("");
        }
        tv_zw_type.setText(seatType.getCodeValue(mHcp_guestList.getSeatType()));
        if (!TextUtils.isEmpty(mHcp_guestList.getGuestPid())) {
            // The ID masking mode is chosen by length: 11 uses mode "2", 8 uses mode "3", 18 or 16
            // uses mode "1", and other lengths are masked right here.
            if (mHcp_guestList.getGuestPid().length() == 11) {
                // 手机号
                tv_sfz.setText(commonUtils.getPidHideNew(mHcp_guestList.getGuestPid(), "2"));
            } else if (mHcp_guestList.getGuestPid()
                    .length() == 8) {
                // 护照
                tv_sfz.setText(commonUtils.getPidHideNew(mHcp_guestList.getGuestPid(), "3"));
            } else if (mHcp_guestList.getGuestPid()
                    .length() == 18 || mHcp_guestList.getGuestPid().length() == 16) {
                // 身份证
                tv_sfz.setText(commonUtils.getPidHideNew(mHcp_guestList.getGuestPid(), "1"));
            } else {
                // Fallback masking: length 2 shows "**", longer values keep the middle and star
                // both ends (a 5-character value becomes "*" plus its 3 middle characters plus
                // "*"), and a single character is shown as is.
                if (mHcp_guestList.getGuestPid().length() == 2) {
                    tv_sfz.setText("**");
                } else if (mHcp_guestList.getGuestPid().length() > 2) {
                    tv_sfz.setText("*" + mHcp_guestList.getGuestPid().substring(1, mHcp_guestList.getGuestPid().length()-1) + "*");
                } else {
                    tv_sfz.setText(mHcp_guestList.getGuestPid());
                }
            }
        } else {
            tv_sfz.setText("");
        }
        tv_zw_dz.setText(mHcp_guestList.getGuestSeat());
        // Double.parseDouble throws on a null or non-numeric price, and so do the BigDecimal
        // constructors below, silverCount included.
        tv_cp_price.setText("车票: ¥" + Double.parseDouble(mHcp_guestList.getTicketPrice()));
        tv_sxf.setText("手续费: ¥" + Double.parseDouble(mHcp_guestList.getReturnCost()));

        // BigDecimal keeps the subtraction exact, e.g. 100.5 − 5 − 20 gives 75.5, before
        // doubleValue turns it into display text.
        BigDecimal ticketPriceDecimal = new BigDecimal(mHcp_guestList.getTicketPrice());
        BigDecimal returnCostDecimal = new BigDecimal(mHcp_guestList.getReturnCost());
        BigDecimal silverCountDecimal = new BigDecimal(silverCount);
        // A missing insurance price is shown as 0; the insurance amount is only displayed and
        // never subtracted.
        if (mHcp_guestList.getInsurePrice() != null) {
            insurePrice = mHcp_guestList.getInsurePrice();
        } else {
            insurePrice = "0";
        }
        tv_insurePrice.setText("保险：¥" + insurePrice);
//vipType用来判断是否是公务订单
        if (!TextUtils.isEmpty(mHcp_guestList.getVipType()) && !mHcp_guestList.getVipType().equals("C01001") && type == null) {
            // Refund = ticket price − return cost, minus the silver card price when position is
            // "0"; e.g. 200 − 10 − 30 shows 160.0.
            if (!TextUtils.isEmpty(position) && "0".equals(position)) {
//                该乘客是退白银卡
                tv_tf_price.setText("退还金额: ¥" + String.valueOf(ticketPriceDecimal.subtract(returnCostDecimal).subtract(silverCountDecimal).doubleValue()) + "*" + mHcp_guestList.getDiscount() + "（保险金额¥" + insurePrice + "）");
            } else {
                tv_tf_price.setText("退还金额: ¥" + String.valueOf(ticketPriceDecimal.subtract(returnCostDecimal).doubleValue()) + "*" + mHcp_guestList.getDiscount() + "（保险金额¥" + insurePrice + "）");
            }
        } else {
            if (!TextUtils.isEmpty(position) && "0".equals(position)) {
//              该乘客是退白银卡
                tv_tf_price.setText("退还金额: ¥" + String.valueOf(ticketPriceDecimal.subtract(returnCostDecimal).subtract(silverCountDecimal).doubleValue()) + "（保险金额¥" + insurePrice + "）");
            } else {
                tv_tf_price.setText("退还金额: ¥" + String.valueOf(ticketPriceDecimal.subtract(returnCostDecimal).doubleValue()) + "（保险金额¥" + insurePrice + "）");
            }
        }

        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                showRefundDialog();
                break;
        }
    }

    /**
     * 退款方式弹窗
     */
    private void showRefundDialog() {
        // Built fresh on every tap of the confirm button; each option closes it after acting.
        final Dialog dialog;
        View view;
        TextView tv_yve, tv_yuantongdao, tv_cancel;

        view = View.inflate(context, R.layout.select_refund_way_dialog, null);

        tv_yve = (TextView) view.findViewById(R.id.tv_yve);
        tv_yuantongdao = (TextView) view.findViewById(R.id.tv_yuantongdao);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        dialog = new Dialog(context, R.style.taxi_dialog_one);

        dialog.setContentView(view);
        dialog.show();

        tv_yve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                type： 0为余额      1为原通道
                retrunTicketForTrainTicket("0");
                // Dismissed right after the request starts, without waiting for the reply.
                dialog.dismiss();
            }
        });

        tv_yuantongdao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                type： 0为余额      1为原通道
                retrunTicketForTrainTicket("1");
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 退款（火车）
     *
     * @param returnType 0下发余额     1原通道退款
     */
    private void retrunTicketForTrainTicket(final String returnType) {
        // Sends the order id, this passenger's id and returnType through the post helper inherited
        // from BaseActivity.
        RequestParams params = new RequestParams("https://www.orders-api.example/trainticketapi/api/trainOrder/retrunTicketForTrainTicket");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("passengerId", mHcp_guestList.getGuestID());
        params.addBodyParameter("returnType", returnType);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The literal "onError" reply is treated as a network error and shows the generic
                // error text.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // A null result from analysisJSON gives no feedback; a non-null one must carry
                    // "phone", or the catch shows the check-the-order message.
                    JSONObject j = CommonMethod.analysisJSON(result);
                    if (j != null) {
                        try {
                            String phone = j.getString("phone");
                            Intent intent = new Intent(ApplyRefundActivity.this, SuccessfulApplicationActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("passageId", mHcp_guestList.getGuestID());
                            ApplyRefundActivity.this.startActivity(intent);
                            // Finishing removes this form, so going back from the success page
                            // does not return to it.
                            ApplyRefundActivity.this.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent("返回数据异常，请稍后查看订单详情，确认退票是否成功！");
                        }
                    }
                }
            }
        });


    }
}
