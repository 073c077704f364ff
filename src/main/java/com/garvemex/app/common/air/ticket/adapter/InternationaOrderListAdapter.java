/*
 * Binds a list of international air-ticket orders to list rows and turns taps on a row into
 * navigation, a phone call, or a cancel or delete request. getView first resets a recycled row to
 * default styling and fills it from the order bean. It then sets the status text and the two
 * action buttons' labels from the order's vary type or state. Later, the click handlers choose
 * their action by reading those button labels, so the labels set in the state switch and the
 * strings in the handlers must stay identical. Cancel shows a confirmation dialog first, while
 * delete posts at once; both go through requestCancel. On success the adapter shows a toast and
 * passes the row position to an OnItemFreshListener, without changing its own list.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.air.ticket.activity.AirTicketMainActivity;
import com.garvemex.app.common.air.ticket.bean.InternationalOrderListBean;
import com.garvemex.app.common.air.ticket.international.InternationalAirOrderDetailActivity;
import com.garvemex.app.common.air.ticket.international.InternationalFlightEndorsePayActivity;
import com.garvemex.app.common.air.ticket.international.InternationalFlightPayActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.FlightIdTime;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * An adapter with a single row type: every row inflates the same layout and can be recycled for
 * any position, so each bind must overwrite whatever the previous order left on the views.
 */
public class InternationaOrderListAdapter extends BaseAdapter {
    /**
     * Holds the caller's list reference rather than a copy, so size, items and click-time batch
     * numbers follow any later changes the caller makes; after such changes the caller must call
     * notifyDataSetChanged. A null list makes getCount throw NullPointerException.
     */
    private ArrayList<InternationalOrderListBean> mList;
    private Context context;
    /**
     * Overwritten on every getView call from the order type and copied into a final local before
     * the click handlers are created, so each row's handlers use the value taken when that row was
     * bound.
     */
    private String mLineType;
    /**
     * Optional; while it is null, a successful cancel or delete only shows a toast and nothing is
     * notified.
     */
    private OnItemFreshListener onItemFreshListener;

    /**
     * The context is used to inflate rows, resolve colors and strings, start activities and show
     * dialogs; cancel and delete also need it to be a BaseActivity, because requestCancel casts
     * it.
     */
    public InternationaOrderListAdapter(Context context, ArrayList<InternationalOrderListBean> mList) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {

        // Positions outside the list throw IndexOutOfBoundsException, as ArrayList.get does.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so an id only identifies a row until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new row inflates the layout and stores a ViewHolder as its tag; a recycled row gets
        // its child views back from that tag without looking them up again.
        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.international_order_item_view, null);
            mHolder.layout_air_item_main = (LinearLayout) convertView.findViewById(R.id.layout_air_item_main);
            mHolder.tv_order_air_postion = (TextView) convertView.findViewById(R.id.tv_order_air_postion);
            mHolder.tv_international_startandend = (TextView) convertView.findViewById(R.id.tv_international_startandend);
            mHolder.tv_international_order_state = (TextView) convertView.findViewById(R.id.tv_international_order_state);
            mHolder.iv_international_order_sbsm = (ImageView) convertView.findViewById(R.id.iv_international_order_sbsm);
            mHolder.tv_international_order_airport = (TextView) convertView.findViewById(R.id.tv_international_order_airport);
            mHolder.tv_international_order_info = (TextView) convertView.findViewById(R.id.tv_international_order_info);
            mHolder.tv_international_order_date = (TextView) convertView.findViewById(R.id.tv_international_order_date);
            mHolder.tv_international_order_personalname = (TextView) convertView.findViewById(R.id.tv_international_order_personalname);
            mHolder.tv_international_order_price = (TextView) convertView.findViewById(R.id.tv_international_order_price);
            mHolder.btn_to_international_pay = (Button) convertView.findViewById(R.id.btn_international_to_pay);
            mHolder.btn_international_back_ticket = (Button) convertView.findViewById(R.id.btn_international_back_ticket);
            mHolder.btn_international_air_apply = (Button) convertView.findViewById(R.id.btn_international_air_apply);
            mHolder.btn_international_air_elc_apply = (Button) convertView.findViewById(R.id.btn_international_air_elc_apply);
            mHolder.orderid_time = (FlightIdTime) convertView.findViewById(R.id.orderid_time);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Reset block: a recycled row still carries the last order's visibility, colors, selected
        // state and background, so these defaults are restored before the state switch changes
        // them. Removing any line here lets one order's styling, such as the grey look of a
        // cancelled order, leak into a different row.
        int C_999999 = context.getResources().getColor(R.color.kq_999999);
        mHolder.btn_to_international_pay.setVisibility(View.VISIBLE);
        mHolder.btn_to_international_pay.setSelected(false);
        mHolder.iv_international_order_sbsm.setVisibility(View.GONE);
        mHolder.btn_international_back_ticket.setVisibility(View.VISIBLE);
        mHolder.layout_air_item_main.setBackgroundResource(R.drawable.bg_ticket);
        mHolder.btn_to_international_pay.setTextColor(context.getResources().getColor(R.color.kq_49C4FF));
        mHolder.tv_international_order_state.setTextColor(context.getResources().getColor(R.color.kq_49C4FF));
        mHolder.tv_international_startandend.setTextColor(context.getResources().getColor(R.color.black));
        mHolder.tv_international_order_airport.setTextColor(context.getResources().getColor(R.color.kq_333333));
        mHolder.tv_international_order_price.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
        mHolder.tv_order_air_postion.setBackgroundColor(context.getResources().getColor(R.color.kq_49C4FF));
        mHolder.tv_international_order_personalname.setTextColor(C_999999);
        mHolder.tv_international_order_info.setTextColor(C_999999);
        mHolder.tv_international_order_date.setTextColor(C_999999);
        mHolder.tv_international_order_personalname.setTextColor(C_999999);
        mHolder.btn_international_air_apply.setVisibility(View.VISIBLE);
        mHolder.btn_international_air_elc_apply.setVisibility(View.VISIBLE);

        // Captured as final so the click handlers act on the order bound in this call.
        final InternationalOrderListBean internationalOrderListBean = mList.get(position);
        String orderType = internationalOrderListBean.getOrderType();
        String startTime = commonUtils.getTimeToMMDD(commonUtils.getDateToTime(internationalOrderListBean.getStartDate()));
        String name = internationalOrderListBean.getGuestName();
        // Comma-separated guest names are rejoined with three spaces after each name, e.g. "A,B"
        // becomes "A   B   ". A name without a comma is shown unchanged. An empty name leaves the
        // text view as it was.
        if (!TextUtils.isEmpty(name)) {
            if (name.contains(",")) {
                String[] names = name.split(",");
                name = "";
                for (int j = 0; j < names.length; j++) {
                    if (null != names[j]) {
                        name += names[j] + "   ";
                    }
                }
            }
            mHolder.tv_international_order_personalname.setText(name);
        }
        // The order type picks the marker at the left of the row. A08001 shows an icon with no
        // text; A08002, A08003 and A08004 show a one-character label. Each branch also records the
        // line type that is later passed to the detail and pay screens. Any other type leaves the
        // marker and mLineType unchanged.
        if ("A08001".equals(orderType)) {
            mHolder.tv_order_air_postion.setText("");
            mHolder.tv_order_air_postion.setBackgroundResource(R.drawable.ic_fly);
            mLineType = "singleLineInternational";
        } else if ("A08002".equals(orderType)) {
            mHolder.tv_order_air_postion.setText("去");
            mLineType = "goAndBackInternational";
        } else if ("A08003".equals(orderType)) {
            mHolder.tv_order_air_postion.setText("返");
            mLineType = "goAndBackInternational";
        } else if ("A08004".equals(orderType)) {
            mHolder.tv_order_air_postion.setText("多");
            mHolder.tv_order_air_postion.setBackgroundColor(context.getResources().getColor(R.color.kq_49C4FF));
            mLineType = "internationalMultiPath";
        }
        mHolder.tv_international_startandend.setText(internationalOrderListBean.getStartCity() + " — " + internationalOrderListBean.getEndCity());
        mHolder.tv_international_order_airport.setText(internationalOrderListBean.getStartAirport() + " — " + internationalOrderListBean.getEndAirport());
        String info = internationalOrderListBean.getAirWaysName() + " " + internationalOrderListBean.getFlightNo() + " " + internationalOrderListBean.getCabinName();
        if (!TextUtils.isEmpty(info)) {
            mHolder.tv_international_order_info.setText(info);
        }
        mHolder.tv_international_order_date.setText(startTime + "  " + internationalOrderListBean.getStartTime() + " 至 " + internationalOrderListBean.getArrTime());
        mHolder.tv_international_order_price.setText(" ¥ " + internationalOrderListBean.getPrice());
        // A non-empty vary type takes precedence over the order state. The chosen value is final
        // because the pay button's handler checks it again when clicked.
        final String int_orderState;
        if (!TextUtils.isEmpty(internationalOrderListBean.getVaryType())) {
            int_orderState = internationalOrderListBean.getVaryType();
        } else {
            int_orderState = internationalOrderListBean.getOrderState();
        }
        // Each case sets the status text, both button labels and whether the two extra buttons
        // show. The handlers below dispatch on exactly these labels. A state not listed gets
        // nothing beyond the reset above.
        switch (int_orderState) {
            // Unpaid order: the status turns orange and the highlighted pay button reads "去支付".
            // The back button becomes "取消", which opens the cancel confirmation. The countdown
            // view is shown.
            case "A01001":
                mHolder.tv_international_order_state.setText("待支付");
                mHolder.tv_international_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.btn_to_international_pay.setTextColor(context.getResources().getColor(R.color.white));
                mHolder.btn_international_back_ticket.setText("取消");
                mHolder.btn_international_air_apply.setVisibility(View.GONE);
                mHolder.btn_international_air_elc_apply.setVisibility(View.GONE);
                mHolder.btn_to_international_pay.setText("去支付");
                mHolder.btn_to_international_pay.setSelected(true);
                mHolder.orderid_time.setVisibility(View.VISIBLE);
                // PayValidTime is parsed as an integer and divided by 1000, e.g. "900000" gives
                // 900. The countdown starts only for a positive result, so a value below 1000
                // leaves the timer visible but not started. A non-numeric value throws
                // NumberFormatException.
                int cancelTime = Integer.parseInt(internationalOrderListBean.getPayValidTime()) / 1000;
                if (cancelTime > 0) {
                    mHolder.orderid_time.CodeStartTime(cancelTime, "3", new FlightIdTime.ynStop() {
                        @Override
                        public void Stop() {

                        }
                    });
                }
                break;
            // Cancelled order: the whole row is greyed out, the back button offers "删除" (an
            // immediate delete) and the pay button offers "再次预定". The marker is set again here
            // because the grey background color below replaces the earlier one; for A08001 a grey
            // icon drawable then replaces that color.
            case "A01002":
                mHolder.orderid_time.setVisibility(View.GONE);
                int color_999999 = context.getResources().getColor(R.color.kq_999999);
                mHolder.tv_international_order_state.setText("已取消");
                mHolder.btn_international_back_ticket.setText("删除");
                mHolder.btn_to_international_pay.setText("再次预定");
                mHolder.btn_to_international_pay.setTextColor(context.getResources().getColor(R.color.white));
                mHolder.btn_to_international_pay.setSelected(true);
                mHolder.btn_international_air_apply.setVisibility(View.GONE);
                mHolder.btn_international_air_elc_apply.setVisibility(View.GONE);
                mHolder.layout_air_item_main.setBackgroundResource(R.drawable.bg_ticket_gray);
                mHolder.tv_order_air_postion.setBackgroundColor(color_999999);
                if ("A08001".equals(orderType)) {
                    mHolder.tv_order_air_postion.setBackgroundResource(R.drawable.ic_fly_gray);
                    mLineType = "singleLineInternational";
                } else if ("A08002".equals(orderType)) {
                    mHolder.tv_order_air_postion.setText("去");
                    mLineType = "goAndBackInternational";
                } else if ("A08003".equals(orderType)) {
                    mHolder.tv_order_air_postion.setText("返");
                    mLineType = "goAndBackInternational";
                } else if ("A08004".equals(orderType)) {
                    mHolder.tv_order_air_postion.setText("多");
                    mLineType = "internationalMultiPath";
                }
                mHolder.tv_international_startandend.setTextColor(color_999999);
                mHolder.tv_international_order_state.setTextColor(color_999999);
                mHolder.tv_international_order_airport.setTextColor(color_999999);
                mHolder.tv_international_order_info.setTextColor(color_999999);
                mHolder.tv_international_order_date.setTextColor(color_999999);
                mHolder.tv_international_order_price.setTextColor(color_999999);
                break;
            // The back button becomes "客服", which dials the order's customer phone, and the pay
            // button becomes "预定返程", which opens the main ticket screen.
            case "A01003":
                mHolder.orderid_time.setVisibility(View.GONE);
                mHolder.tv_international_order_state.setText("等待出票");
                mHolder.btn_international_back_ticket.setText("客服");
                mHolder.btn_to_international_pay.setTextColor(context.getResources().getColor(R.color.white));
                mHolder.btn_to_international_pay.setText("预定返程");
                mHolder.btn_to_international_pay.setSelected(true);
                mHolder.btn_international_air_apply.setVisibility(View.GONE);
                mHolder.btn_international_air_elc_apply.setVisibility(View.GONE);
                break;
            // Both buttons keep the default blue, unselected look. "退票" and "改签" both open the
            // order detail screen.
            case "A01004":
                mHolder.orderid_time.setVisibility(View.GONE);
                mHolder.tv_international_order_state.setText("购票成功");
                mHolder.btn_international_back_ticket.setText("退票");
                mHolder.btn_to_international_pay.setText("改签");
                break;
            // The only state that shows the extra image beside the status text. Its back button
            // opens the detail screen and its pay button opens the main ticket screen.
            case "A01005":
                mHolder.orderid_time.setVisibility(View.GONE);
                mHolder.tv_international_order_state.setText("购票失败");
                mHolder.iv_international_order_sbsm.setVisibility(View.VISIBLE);
                mHolder.btn_international_back_ticket.setText("退款详情");
                mHolder.btn_to_international_pay.setText("再次预定");
                mHolder.btn_to_international_pay.setTextColor(context.getResources().getColor(R.color.white));
                mHolder.btn_to_international_pay.setSelected(true);
                mHolder.btn_international_air_apply.setVisibility(View.GONE);
                mHolder.btn_international_air_elc_apply.setVisibility(View.GONE);
                break;
            // Uses the same "去支付" label as A01001 but shows no countdown. The pay handler sends
            // this state to the endorse pay screen, because that handler only picks the regular
            // pay screen for A01001.
            case "A01006":
                mHolder.orderid_time.setVisibility(View.GONE);
                mHolder.tv_international_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_international_order_state.setText("待支付");
                mHolder.btn_international_back_ticket.setText("改签详情");
                mHolder.btn_to_international_pay.setText("去支付");
                mHolder.btn_to_international_pay.setTextColor(context.getResources().getColor(R.color.white));
                mHolder.btn_to_international_pay.setSelected(true);
                break;
            // The labels start as "退票" and "改签". Each is replaced by a detail label when its flag
            // equals "037001". All four possible labels lead to the order detail screen.
            case "A01007":
                mHolder.orderid_time.setVisibility(View.GONE);
                mHolder.tv_international_order_state.setText("有变更");
                mHolder.btn_international_back_ticket.setText("退票");
                mHolder.btn_to_international_pay.setText("改签");
                if ("037001".equals(internationalOrderListBean.getIsHaveChange())) {
                    mHolder.btn_to_international_pay.setText("改签详情");
                }
                if ("037001".equals(internationalOrderListBean.getIsHaveRetruen())) {
                    mHolder.btn_international_back_ticket.setText("退款详情");
                }
                break;
            // A19001 and A19002 show an orange status text; their buttons act as in A01004.
            case "A19001":
                mHolder.orderid_time.setVisibility(View.GONE);
                mHolder.tv_international_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_international_order_state.setText("航班取消");
                mHolder.btn_international_back_ticket.setText("退票");
                mHolder.btn_to_international_pay.setText("改签");
                mHolder.btn_to_international_pay.setVisibility(View.VISIBLE);
                break;
            case "A19002":
                mHolder.orderid_time.setVisibility(View.GONE);
                mHolder.tv_international_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_international_order_state.setText("航班延误");
                mHolder.btn_international_back_ticket.setText("退票");
                mHolder.btn_to_international_pay.setText("改签");
                break;
        }
        // Line type of this row, kept for its click handlers
        final String lineType = mLineType;
        // A tap on the row and taps on the two extra buttons all open the same detail screen with
        // order id, batch number and line type. The order id comes from the bean captured at bind
        // time, while the batch number is read from mList by position at the moment of the click.
        mHolder.layout_air_item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InternationalAirOrderDetailActivity.class);
                intent.putExtra("orderId", internationalOrderListBean.getOrderId());
                intent.putExtra("batchNo", mList.get(position).getBatchNo());
                intent.putExtra("lineType", lineType);
                context.startActivity(intent);
            }
        });
        mHolder.btn_international_air_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InternationalAirOrderDetailActivity.class);
                intent.putExtra("orderId", internationalOrderListBean.getOrderId());
                intent.putExtra("batchNo", mList.get(position).getBatchNo());
                intent.putExtra("lineType", lineType);
                context.startActivity(intent);
            }
        });
        mHolder.btn_international_air_elc_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InternationalAirOrderDetailActivity.class);
                intent.putExtra("orderId", internationalOrderListBean.getOrderId());
                intent.putExtra("batchNo", mList.get(position).getBatchNo());
                intent.putExtra("lineType", lineType);
                context.startActivity(intent);
            }
        });
        // The handlers read each button's label at click time through this holder, so the action
        // always matches the label written by the latest bind.
        final ViewHolder viewHolder = mHolder;
        mHolder.btn_to_international_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = viewHolder.btn_to_international_pay.getText().toString();
                Intent intent = null;
                // Routes on the displayed label. Changing a label string in the state switch
                // without changing it here leaves that button doing nothing.
                switch (text) {
                    case "去支付":
                        // "去支付" appears for both A01001 and A01006. Only A01001 opens the regular
                        // pay screen; any other state opens the endorse pay screen.
                        if ("A01001".equals(int_orderState)) {
                            intent = new Intent(context, InternationalFlightPayActivity.class);
                        } else {
                            intent = new Intent(context, InternationalFlightEndorsePayActivity.class);
                        }
                        // The isUser extra is true only when the self flag equals "037001"; null
                        // or any other value sends false.
                        if ("037001".equals(internationalOrderListBean.getIsSelf())) {
                            intent.putExtra("isUser", true);
                        } else {
                            intent.putExtra("isUser", false);
                        }
                        intent.putExtra("orderId", internationalOrderListBean.getOrderId());
                        intent.putExtra("lineType", lineType);
                        break;
                    // "改签", "改签详情" and "退票" open the detail screen with only the order id and
                    // batch number; the line type is not sent on these routes.
                    case "改签":
                        intent = new Intent(context, InternationalAirOrderDetailActivity.class);
                        intent.putExtra("orderId", internationalOrderListBean.getOrderId());
                        break;
                    // "再次预定" and "预定返程" both open AirTicketMainActivity with type "1" and the
                    // batch number; no order id is sent.
                    case "再次预定":
                        intent = new Intent(context, AirTicketMainActivity.class);
                        intent.putExtra("type", "1");
                        break;
                    case "改签详情":
                        intent = new Intent(context, InternationalAirOrderDetailActivity.class);
                        intent.putExtra("orderId", internationalOrderListBean.getOrderId());
                        break;
                    case "退票":
                        intent = new Intent(context, InternationalAirOrderDetailActivity.class);
                        intent.putExtra("orderId", internationalOrderListBean.getOrderId());
                        break;
                    case "预定返程":
                        intent = new Intent(context, AirTicketMainActivity.class);
                        intent.putExtra("type", "1");
                        break;
                }
                // A label with no case leaves intent null, so nothing starts. Every route that
                // built an intent also receives the batch number before it starts.
                if (intent != null) {
                    intent.putExtra("batchNo", mList.get(position).getBatchNo());
                    context.startActivity(intent);
                }
            }
        });
        mHolder.btn_international_back_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the back button's current label, just as the pay handler does. The
                // cancel, delete and phone actions build no intent.
                String text = viewHolder.btn_international_back_ticket.getText().toString();
                Intent intent = null;
                switch (text) {
                    case "取消":
                        // Cancelling is not sent directly: btnSubmit first asks for confirmation.
                        btnSubmit(internationalOrderListBean.getOrderId(), position);
                        break;
                    case "退票":
                        intent = new Intent(context, InternationalAirOrderDetailActivity.class);
                        intent.putExtra("orderId", internationalOrderListBean.getOrderId());
                        break;
                    case "退款详情":
                        intent = new Intent(context, InternationalAirOrderDetailActivity.class);
                        intent.putExtra("orderId", internationalOrderListBean.getOrderId());
                        break;
                    case "删除":
                        // Delete is posted at once with no confirmation. The empty type sends it
                        // to the delete endpoint in requestCancel.
                        requestCancel(internationalOrderListBean.getOrderId(), position, "");
                        break;
                    case "改签详情":
                        intent = new Intent(context, InternationalAirOrderDetailActivity.class);
                        intent.putExtra("orderId", internationalOrderListBean.getOrderId());
                        break;
                    case "客服":
                        // The phone number comes from the bound order, and no activity intent is
                        // created.
                        PopupUtils.callPhone(context, internationalOrderListBean.getCustomerPhone());
                        break;
                }
                if (intent != null) {
                    intent.putExtra("batchNo", mList.get(position).getBatchNo());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Shows a confirmation dialog with two option strings. The dialog reports the choice as a
     * number; only 2 calls requestCancel with type "1", and any other choice ends without a
     * request.
     */
    private void btnSubmit(final String orderId, final int position) {
        PopupUtils.selectOkOrNo_Untitled(context, context.getResources().getString(R.string.confirmTheCancellationOfTheOrder),
                context.getResources().getString(R.string.continueToPay),
                context.getResources().getString(R.string.cancel_order_right),
                new PopupUtils.selectIten() {
                    @Override
                    public void select(int num) {
                        switch (num) {
                            case 2:// 取消订单
                                requestCancel(orderId, position, "1");
                                break;
                        }
                    }
                });
    }

    /**
     * Type "1" posts to the cancel endpoint; any other type, including the empty string sent for
     * delete, posts to the delete endpoint. The order id is the only body parameter. The post goes
     * through the hosting BaseActivity, so a context of any other class throws ClassCastException
     * here.
     */
    private void requestCancel(final String orderId, final int position, final String type) {
        RequestParams params;
        if ("1".equals(type)) {
            params = new RequestParams("https://www.ticketsite.example/airticketapi/api/airTicketOrder/v1/cancelOrder");
        } else {
            params = new RequestParams("https://www.ticketsite.example/airticketapi/api/airTicketOrder/v1/deleteOrder");
        }
        params.addBodyParameter("orderId", orderId);
        ((BaseActivity) context).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The request ends silently when the result equals "000000" or when
                // CommonMethod.analysisJSON1 returns null. Otherwise it shows a toast that matches
                // the request type and passes the position to the listener. The adapter does not
                // remove or change the item itself.
                if (!"000000".equals(result)) {
                    String resultCode_1 = CommonMethod.analysisJSON1(result);
                    if (null != resultCode_1) {
                        if ("1".equals(type)) {
                            ToastHelp.showToast("取消成功");
                        } else {
                            ToastHelp.showToast("删除成功");
                        }
                        if (null != onItemFreshListener) {
                            onItemFreshListener.onItemFresh(position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only responses that arrive after this call reach the new listener, because requestCancel
     * reads the field when each response comes in.
     */
    public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
        this.onItemFreshListener = onItemFreshListener;
    }

    /**
     * Receives the list position of an order whose cancel or delete request succeeded. This is the
     * adapter's only signal after success, so the implementer must update the list and refresh the
     * adapter itself.
     */
    public static interface OnItemFreshListener {
        void onItemFresh(int position);
    }

    /**
     * Holds one row's child views. It is created once per inflated row and stored as that row's
     * tag, so every later bind of the row reuses these references.
     */
    private static class ViewHolder {
        LinearLayout layout_air_item_main;
        TextView tv_order_air_postion;
        TextView tv_international_startandend;
        TextView tv_international_order_state;
        ImageView iv_international_order_sbsm;
        TextView tv_international_order_airport;
        TextView tv_international_order_info;
        TextView tv_international_order_date;
        TextView tv_international_order_personalname;
        TextView tv_international_order_price;
        Button btn_to_international_pay;
        Button btn_international_back_ticket;
        Button btn_international_air_apply;
        Button btn_international_air_elc_apply;
        FlightIdTime orderid_time;
    }
}
