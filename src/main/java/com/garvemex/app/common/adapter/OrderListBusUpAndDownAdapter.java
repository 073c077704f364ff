/*
 * Renders each order in a list as one row, branching on the order's type code and its numeric
 * status to decide which labels and up to four action buttons appear. getView binds a row from the
 * shared list; the click handlers it attaches read each button's current text and route to private
 * helpers. Those helpers open other screens with intent extras or post requests through Net_Base,
 * and some of them change the list in place. After a successful cancel, the helper writes a new
 * status into the list entry and calls Refresh, so the row is drawn again from the changed data.
 */
package com.garvemex.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.charterebus.bean.queryBusCharterOrderListDetail;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.common.activity.EBackTicketActivity;
import com.garvemex.app.common.activity.EElectronicTicketActivity;
import com.garvemex.app.common.activity.EEvaluateActivity;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.activity.EVehiclePositioningActivity;
import com.garvemex.app.common.activity.EvaluationListActivity;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.depotInfo;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * @类名: OrderListBusUpAndDownAdapter
 * @功能描述: 订单展示
 */

public class OrderListBusUpAndDownAdapter extends BaseAdapter {

    /**
     * Display switch checked at the end of getView: when it equals "080001", the whole button bar
     * of every row is hidden, overriding whatever the status switch chose. Changing it through
     * setIsshow affects rows only on their next bind.
     */
    private String isshow;

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    /**
     * 构造器
     */
    public OrderListBusUpAndDownAdapter(Context context,
                                        List<orderList> mLists, String isshow, int type) {
        // Keeps the caller's list reference rather than a copy. Status changes made by the cancel
        // helpers therefore land in objects the caller also holds. The type argument only controls
        // whether rows of order type 052001 get their type label.
        this.isshow = isshow;
        this.context = context;
        this.mLists = mLists;
        this.type = type;
    }


    /**
     * Caches one row's child views so findViewById runs once per inflated view. The holder travels
     * with the view as its tag and is reused when the ListView recycles that view for another
     * position.
     */
    class ViewHolder {
        TextView item_order_type; //订单类型
        TextView e_item_orderid_time; //预计出发时间
        TextView e_orderid_start; //起始地
        TextView e_orderid_end; // 终点
        TextView e_orderid_price; // 票价
        TextView e_orderid_ticket_count; //票数
        TextView e_orderid_phone; //拨打电话
        TextView e_item_orderid_buy_time; //下单时间
        TextView e_item_orderid_man; //司机姓名
        TextView item_e_cp; //车票
        TextView orderid_tp_gp; // 退票告知
        Button orderid_bt1, orderid_bt2, orderid_bt3, orderid_bt4; //按钮
        TextView orderid_yn_pj; //评价or已评价
        LinearLayout layout_bz;// 布局

        TextView tv_order_status; // 订单状态(txt)

    }

    /**
     * Used for inflation, resources, toasts and starting activities. backTicket casts it to
     * Activity, so it must be an Activity instance when that path is reachable.
     */
    private Context context;
    /**
     * Shared order list backing every position. getCount, getItem and the cancel callbacks index
     * into it directly, so it must not be null and positions must stay valid while requests are in
     * flight.
     */
    private List<orderList> mLists;
    /**
     * Set once in the constructor. getView compares it only with 1.
     */
    private int type;

    /**
     * Throws if the list passed to the constructor was null. An empty list yields zero rows, and
     * getView is then never called.
     */
    @Override
    public int getCount() {

        return mLists.size();
    }

    @Override
    public orderList getItem(int position) {

        return mLists.get(position);
    }

    /**
     * The position itself serves as the id, so ids are not stable across list changes.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Binds one row in three stages: reset the shared views to a neutral state, fill the common
     * text fields, then apply the branch for the order's type code. Rows whose type matches
     * neither code keep only the common fields, with all buttons invisible. The closing isshow
     * check runs after both branches so it can hide the button bar regardless of status.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;

        // Inflating with a null root means the item layout's own layout params are not resolved
        // against the ListView parent. Only a fresh inflate pays for the findViewById calls below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.orderlist_bus_upanddown_item, null);
            mHolder = new ViewHolder();

            mHolder.e_item_orderid_time = (TextView) convertView
                    .findViewById(R.id.e_item_orderid_time);
            mHolder.e_orderid_start = (TextView) convertView
                    .findViewById(R.id.e_orderid_start);
            mHolder.e_orderid_end = (TextView) convertView
                    .findViewById(R.id.e_orderid_end);
            mHolder.item_order_type = (TextView) convertView
                    .findViewById(R.id.item_order_type);
            mHolder.e_orderid_price = (TextView) convertView
                    .findViewById(R.id.e_orderid_price);
            mHolder.e_orderid_ticket_count = (TextView) convertView
                    .findViewById(R.id.e_orderid_ticket_count);
            mHolder.e_item_orderid_buy_time = (TextView) convertView
                    .findViewById(R.id.e_item_orderid_buy_time);
            mHolder.e_item_orderid_man = (TextView) convertView
                    .findViewById(R.id.e_item_orderid_man);
            mHolder.e_orderid_phone = (TextView) convertView
                    .findViewById(R.id.e_orderid_phone);
            mHolder.orderid_tp_gp = (TextView) convertView
                    .findViewById(R.id.orderid_tp_gp);

            mHolder.orderid_yn_pj = (TextView) convertView
                    .findViewById(R.id.orderid_yn_pj);

            mHolder.tv_order_status = (TextView) convertView
                    .findViewById(R.id.tv_order_status);
            // 按钮

            mHolder.orderid_bt1 = (Button) convertView
                    .findViewById(R.id.orderid_bt1);
            mHolder.orderid_bt2 = (Button) convertView
                    .findViewById(R.id.orderid_bt2);
            mHolder.orderid_bt3 = (Button) convertView
                    .findViewById(R.id.orderid_bt3);
            mHolder.orderid_bt4 = (Button) convertView
                    .findViewById(R.id.orderid_bt4);
            mHolder.layout_bz = (LinearLayout) convertView.findViewById(R.id.layout_bzbutton);
            mHolder.item_e_cp = (TextView) convertView.findViewById(R.id.item_e_cp);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();

        }
        // Recycled views keep the previous row's visibility. Every button, the evaluation link and
        // the phone link are first made INVISIBLE, and the bar VISIBLE, before the status switch
        // turns on only what the current status needs. Without this reset, a cancelled row reusing
        // a paid row's view would still show refund buttons. INVISIBLE keeps each button's space,
        // so the bar's layout does not shift.
        mHolder.layout_bz.setVisibility(View.VISIBLE);
        mHolder.orderid_bt1.setVisibility(View.INVISIBLE);
        mHolder.orderid_bt2.setVisibility(View.INVISIBLE);
        mHolder.orderid_bt3.setVisibility(View.INVISIBLE);
        mHolder.orderid_bt4.setVisibility(View.INVISIBLE);
        mHolder.orderid_yn_pj.setVisibility(View.INVISIBLE);
        mHolder.e_orderid_phone.setVisibility(View.INVISIBLE);

        // Captured as final so the anonymous click listeners below act on the order bound at this
        // moment, not on whatever the view shows later.
        final orderList mOrderList = mLists.get(position);
        mHolder.e_orderid_start.setText(mOrderList.getStartDepot()); //起始地

        mHolder.e_orderid_end.setText(mOrderList.getEndDepot()); //终点
        mHolder.e_item_orderid_man.setText("司机:" + mOrderList.getDriver()); //司机
        mHolder.item_e_cp.setText(mOrderList.getCarNumber()); //车牌

        mHolder.e_orderid_price.setText(mOrderList.getPrice()); //票价
        mHolder.e_orderid_ticket_count.setText("(" + mOrderList.getTicketCount() + "张票)"); // 张数
        // Only status 1 in the first branch switches this text to the highlight color. Resetting
        // it here keeps a recycled view from carrying that color to other statuses.
        mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.persernoal_text_title));
        // Attached for every row, but the phone text is made visible only in statuses 3, 6 and 8
        // of either branch, so it can only be tapped there.
        mHolder.e_orderid_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialTelephone(mOrderList.getDriverPhone());
            }
        });

        // In this branch the status text goes in tv_order_status, and bt3 and bt4 change meaning
        // by status. bt3 is cancel when unpaid and locate when issued; bt4 is pay when unpaid and
        // refund when issued. The click handlers tell these apart by reading the button text, so
        // the label strings set in the switch must stay identical to the ones compared below.
        if ("052001".equals(mOrderList.getOrderType())) {
            // Only this branch sets the type label, and only when the constructor's type is 1.
            if (type == 1) {
                mHolder.item_order_type.setText("上下班车");
            }
            // substring(5, 16) keeps the 11 characters at indices 5 through 15 of the converted
            // time. If timeTurn throws, or returns fewer than 16 characters, the catch leaves only
            // the prefix label.
            try {
                mHolder.e_item_orderid_time.setText("预计上车时间："
                        + CommonMethod.timeTurn(mOrderList.getDepartTime()).substring(5, 16));
            } catch (Exception e) {
                mHolder.e_item_orderid_time.setText("预计上车时间：");
            }
            try {
                mHolder.e_item_orderid_buy_time.setText("下单时间：" + CommonMethod.timeTurn(mOrderList.getOrderTime()));
            } catch (Exception e) {
                mHolder.e_item_orderid_buy_time.setText("");
            }

            // CommonMethod.orderStatus turns the raw status string into the small integer switched
            // on here. Values with no case, such as 7, fall to default, which leaves every button
            // invisible while the bar stays visible.
            int orderStatus = CommonMethod.orderStatus(mOrderList.getOrderStatus());
            switch (orderStatus) {
                case 1://待支付
                    mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);
                    mHolder.tv_order_status.setText("待支付");
                    mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff6541));
                    mHolder.orderid_bt3.setText("取消购票");
                    mHolder.orderid_bt4.setText("去支付");
                    mHolder.orderid_bt4.setTextColor(context.getResources().getColor(android.R.color.white));
                    // This background is applied only in status 1. The bt4 click handler also
                    // reapplies it or replaces it depending on which action runs.
                    mHolder.orderid_bt4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ticket_btn_bg_pay_shape));
                    break;
                case 2://已取消
                    mHolder.tv_order_status.setText("已取消");
                    mHolder.layout_bz.setVisibility(View.GONE);
                    break;
                case 3://已出票
                    mHolder.tv_order_status.setText("已出票");
                    mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);

                    mHolder.orderid_bt1.setText("电子票");
                    mHolder.orderid_bt2.setText("自助检票");
                    mHolder.orderid_bt3.setText("车辆定位");
                    mHolder.orderid_bt4.setText("退票");
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
                    // Only the exact string "0" shows the tappable evaluate link in highlight
                    // color. Any other value, including null, shows the evaluated label, because
                    // "0".equals(null) is false.
                    String scoreState = mOrderList.getScoreState();
                    if ("0".equals(scoreState)) {
                        mHolder.orderid_yn_pj.setText("评价");
                        mHolder.orderid_yn_pj
                                .setTextColor(context.getResources()
                                        .getColor(R.color.kq_ff7949));
                    } else {
                        mHolder.orderid_yn_pj.setText("已评价");
                        mHolder.orderid_yn_pj
                                .setTextColor(context.getResources()
                                        .getColor(R.color.e_orderid_item));

                    }
                    break;

                case 4://购票失败
                    mHolder.orderid_yn_pj.setVisibility(View.GONE);
                    mHolder.tv_order_status.setText("购票失败");
                    mHolder.layout_bz.setVisibility(View.GONE);
                    break;
                case 5://已退票
                    mHolder.orderid_yn_pj.setVisibility(View.GONE);
                    mHolder.tv_order_status.setText("已退票");
                    mHolder.layout_bz.setVisibility(View.GONE);
                    break;
                // Shares the issued layout, but with no evaluation link: that link is GONE here
                // and in status 8.
                case 6://改签成功

                    mHolder.orderid_yn_pj.setVisibility(View.GONE);
                    mHolder.tv_order_status.setText("改签成功");

                    mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);

                    mHolder.orderid_bt1.setText("电子票");
                    mHolder.orderid_bt2.setText("自助检票");
                    mHolder.orderid_bt3.setText("车辆定位");
                    mHolder.orderid_bt4.setText("退票");
                    mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
                    break;

                case 8:
                    mHolder.orderid_yn_pj.setVisibility(View.GONE);
                    mHolder.tv_order_status.setText("部分退票");
                    mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);

                    mHolder.orderid_bt1.setText("电子票");
                    mHolder.orderid_bt2.setText("自助检票");
                    mHolder.orderid_bt3.setText("车辆定位");
                    mHolder.orderid_bt4.setText("退票");
                    mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }

            // Listeners are reassigned on every bind. A recycled view would otherwise keep
            // listeners that captured the previous row's order and position.
            mHolder.orderid_bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElectronicTicket(mOrderList);
                }
            });
            mHolder.orderid_bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    automaticTicket(mOrderList);
                }
            });
            // The text is read when the button is tapped, not when the row is bound, so the action
            // always matches the label the latest bind set. Any other text makes the tap do
            // nothing.
            final Button localOrCancelBtnButton = mHolder.orderid_bt3;
            mHolder.orderid_bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String bt3 = localOrCancelBtnButton.getText().toString().trim();
                    if ("取消购票".equals(bt3)) {
                        cancelOrder(mOrderList.getOrderId(), position);
                    } else if ("车辆定位".equals(bt3)) {
                        queryOrderDepotGpsInfo(mOrderList);
                    }
                }
            });
            // "去支付" is compared without trimming and "退票" with trimming. The label set above must
            // match exactly for payment to open.
            final TextView bc_bt_db = mHolder.orderid_bt4;
            mHolder.orderid_bt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("去支付".equals(bc_bt_db.getText().toString())) {
                        // 去支付
                        bc_PayImmediately(mOrderList, "1");
                        bc_bt_db.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ticket_btn_bg_pay_shape));
                    } else if ("退票".equals(bc_bt_db.getText().toString().trim())) {
                        backTicket(mOrderList, position);
                        bc_bt_db.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ticket_btn_bg_shape));
                    }
                }
            });
            // Routes by the link's text. "评价" goes through detailETicket with mode 1, which first
            // checks that every passenger has checked in, and "已评价" opens the existing
            // evaluations.
            final TextView orderid_yn_pj1 = mHolder.orderid_yn_pj;
            mHolder.orderid_yn_pj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String yn_pj = orderid_yn_pj1.getText().toString().trim();
                    if ("评价".equals(yn_pj)) {
                        detailETicket(mOrderList, 1);
                    } else if ("已评价".equals(yn_pj)) {
                        lookPj(mOrderList);
                    }
                }
            });

            // Code "1" selects the first of ToastShowType's three messages.
            mHolder.item_order_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastShowType("1");
                }
            });
            // Both branches open the same notice screen with type 5.
            mHolder.orderid_tp_gp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refundNote(5);
                }
            });
        } else if ("052005".equals(mOrderList.getOrderType())) {
            //包车
            mHolder.item_e_cp.setText("包车票");
            // Overwrites the plain price set earlier with rich text: the price, then the seat
            // count in a small font. For example, price 300 and seat 20 render as ￥300 followed by
            // a smaller "（20人）". item_e_cp is also overwritten with a fixed label instead of the
            // plate number.
            mHolder.e_orderid_price.setText(Html.fromHtml("￥" + mOrderList.getPrice() +
                    "<small><FONT>（" + mOrderList.getSeat() + "人）</FONT></small>"));
            try {
                mHolder.e_item_orderid_time.setText("上车时间:" + CommonMethod.timeTurn(mOrderList.getDepartTime()).substring(5, 16));
            } catch (Exception e) {
                mHolder.e_item_orderid_time.setText("上车时间:");
            }
            try {
                mHolder.e_item_orderid_buy_time.setText("申请时间:" + CommonMethod.timeTurn(mOrderList.getOrderTime()));
            } catch (Exception e) {
                mHolder.e_item_orderid_buy_time.setText("");
            }


            // In this branch the status text is written into orderid_yn_pj rather than
            // tv_order_status. That link therefore shows labels such as "等待付款" that its click
            // handler ignores, since the handler reacts only to "未评价" and "已评价".
            int orderStatus = CommonMethod.orderStatus(mOrderList.getOrderStatus());
            switch (orderStatus) {
                case 1:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt1.setText("取消订单");
                    mHolder.orderid_bt4.setText("立即支付");
                    mHolder.orderid_yn_pj.setText("等待付款");

                    break;
                case 2:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_yn_pj.setText("取消购票");
                    mHolder.layout_bz.setVisibility(View.GONE);
                    break;
                // Button roles differ from the other branch. bt2 is refund and bt4 is self-check,
                // while bt1 is e-ticket and bt3 is locate in both.
                case 3:
                    mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);

                    mHolder.orderid_bt1.setText("电子票");
                    mHolder.orderid_bt2.setText("退票");
                    mHolder.orderid_bt3.setText("车辆定位");
                    mHolder.orderid_bt4.setText("自助验票");
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
                    String scoreState = mOrderList.getScoreState();
                    if ("0".equals(scoreState)) {
                        mHolder.orderid_yn_pj.setText("未评价");

                    } else {
                        mHolder.orderid_yn_pj.setText("已评价");
                    }
                    break;

                case 4:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_yn_pj.setText("购票失败");
                    mHolder.layout_bz.setVisibility(View.GONE);
                    break;
                case 5:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_yn_pj.setText("已退票");
                    mHolder.layout_bz.setVisibility(View.GONE);
                    break;
                case 8:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_yn_pj.setText("部分退票");
                    mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);

                    mHolder.orderid_bt1.setText("电子票");
                    mHolder.orderid_bt2.setText("退票");
                    mHolder.orderid_bt3.setText("车辆定位");
                    mHolder.orderid_bt4.setText("自助验票");
                    mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }

            // bt1 doubles as cancel when unpaid and as e-ticket once issued. Cancel also requires
            // the captured orderStatus to be 1, so a stale label alone cannot trigger it. It
            // passes a null rate, so the cancel request carries no rate parameter.
            final TextView bc_bt_zj = mHolder.orderid_bt1;
            mHolder.orderid_bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("取消订单".equals(bc_bt_zj.getText().toString())) {
                        if (orderStatus == 1) {//待支付,可以取消订单
                            bc_cancelorder(mOrderList.getOrderNo(), null, position);
                        }
                    } else if ("电子票".equals(bc_bt_zj.getText().toString())) {
                        queryBuscharterOrderDetail(mOrderList.getOrderNo());
                    }
                }
            });
            // Bound unconditionally, but bt2 is visible only in statuses 3 and 8. The tap fetches
            // the refund rate first, and the user then confirms a dialog quoting it before the
            // cancel is sent.
            mHolder.orderid_bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先查询退票费率,再确认取消订单
                    queryRefundRate(mOrderList.getOrderNo(), position);
                }
            });
            mHolder.orderid_bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryOrderDepotGpsInfo(mOrderList);
                }
            });
            // Pays with mode "3", which sends the order number instead of the order id. "自助验票"
            // opens the same self-check screen used by the other branch.
            final Button bc_bt_db = mHolder.orderid_bt4;
            mHolder.orderid_bt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("立即支付".equals(bc_bt_db.getText().toString())) {
                        //立即支付,走去支付界面
                        bc_PayImmediately(mOrderList, "3");
                    } else if ("自助验票".equals(bc_bt_db.getText().toString().trim())) {
                        // 自助验票
                        automaticTicket(mOrderList);
                    }

                }
            });
            // "未评价" uses detailETicket mode 2, which opens the evaluation screen directly without
            // the check-in lookup that mode 1 performs.
            final TextView orderid_yn_pj1 = mHolder.orderid_yn_pj;
            mHolder.orderid_yn_pj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String yn_pj = orderid_yn_pj1.getText().toString().trim();
                    if ("未评价".equals(yn_pj)) {
                        detailETicket(mOrderList, 2);
                    } else if ("已评价".equals(yn_pj)) {
                        lookPj(mOrderList);
                    }
                }
            });
            // Here the type message is attached to the ticket label, using code "2".
            mHolder.item_e_cp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastShowType("2");
                }
            });
            mHolder.orderid_tp_gp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refundNote(5);
                }
            });
        }

        // Placed after both branches so it overrides every per-status visibility choice, including
        // statuses that showed buttons.
        if ("080001".equals(isshow)) {
            mHolder.layout_bz.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 刷新
     */
    public void Refresh() {
        // Redraws all visible rows from mLists. The cancel helpers call it after changing an
        // item's status locally, so no list reload is needed.
        notifyDataSetChanged();
    }

    /**
     * 取消订单
     */

    private void cancelOrder(final String orderId,
                             final int item) {

        // The request is built inside back(), so nothing is posted unless the dialog invokes that
        // callback.
        CommonMethod.showDialog(context, "是否确定取消该订单！", new CommonMethod.backInfo() {

            @Override
            public void back() {
                RequestParams params = new RequestParams("http://www.ticketbooking.example/com/yxd/pris/kedolaopen/guest/cancleOrder.action");
                params.addBodyParameter("orderId", orderId);
                Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // The code treats the literal "onError" as a failed request and shows the
                        // network error toast instead of parsing.
                        if ("onError".equals(result)) {
                            ToastHelp.showToast(context
                                    .getResources().getString(R.string.net_erro));
                        } else {
                            JSONObject result1 = CommonMethod
                                    .analysisJSON(result);
                            // A null parse result leaves the row unchanged with no message.
                            if (result1 != null) {
                                // item is the position captured when the row was bound. The status
                                // code 001002 is written into that list entry and the row is
                                // redrawn from it.
                                mLists.get(item).setOrderStatus("001002");
                                Refresh();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 电子票
     */

    private void ElectronicTicket(orderList mOrderList) {
        // Passes the whole order object, and the ticket screen reads what it needs from it.
        Intent intent = new Intent(context,
                EElectronicTicketActivity.class);
        intent.putExtra("mOrderList", mOrderList);
        context.startActivity(intent);
    }

    /**
     * 退票
     */

    private void backTicket(orderList mOrderList, int item) {
        // Started for a result with request code 902, so the hosting Activity's onActivityResult
        // receives the outcome. The cast means the context must be an Activity, or this throws
        // ClassCastException.
        Intent intent = new Intent(context,
                EBackTicketActivity.class);
        intent.putExtra("orderId", mOrderList.getOrderId());
        intent.putExtra("ebcType", mOrderList.getEbcType());
        intent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
        ((Activity) context).startActivityForResult(intent, 902);
    }


    /**
     * 车辆定位
     */

    private void queryOrderDepotGpsInfo(final orderList mOrderList) {

        // Sends the order type along with the id, so the same request serves both order branches.
        RequestParams params = new RequestParams("http://www.ticketbooking.example/com/yxd/pris/kedolaopen/guest/queryOrderDepotGpsInfo.action");
        params.addBodyParameter("orderId", mOrderList.getOrderId());
        params.addBodyParameter("orderType", mOrderList.getOrderType());
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(context
                            .getResources().getString(R.string.net_erro));
                } else {
                    JSONObject result1 = CommonMethod
                            .analysisJSON(result);
                    if (result1 != null) {
                        try {
                            List<depotInfo> mInfoss = new ArrayList<depotInfo>();
                            // The "depotInfo" field is a JSON array parsed with a TypeToken. A
                            // missing field throws JSONException, which is caught below and
                            // reported with the secondary error string.
                            mInfoss = new Gson().fromJson(
                                    result1.getString("depotInfo"),
                                    new TypeToken<List<depotInfo>>() {
                                    }.getType());
                            // Stations are sorted by their order value before being copied.
                            // Copying into an ArrayList gives a declared type that the Intent
                            // putExtra overloads accept.
                            ArrayList<depotInfo> mInfos = new ArrayList<>();
                            mInfos.addAll(siteRanking(mInfoss));
                            Intent intent = new Intent(context,
                                    EVehiclePositioningActivity.class);
                            intent.putExtra("orderList", mOrderList);
                            intent.putExtra("mInfos", mInfos);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));

                        }

                    }
                }
            }
        });

    }

    /**
     * 车辆定位 : 站位排序 起始站在前
     */
    private List<depotInfo> siteRanking(List<depotInfo> mDepotInfos) {
        // Bubble sort, ascending by getOrder, done in place on the list it is given, which is then
        // returned. Each swap inserts the right element before the left one and removes and
        // re-inserts to exchange them. Orders [3,1,2]: pass one gives [1,3,2], then [1,2,3]; pass
        // two makes no swaps. The comparison is strict, so equal orders keep their relative order.
        // An empty or single-item list skips both loops.
        for (int i = 0; i < mDepotInfos.size() - 1; i++) {
            for (int j = 0; j < mDepotInfos.size() - 1 - i; j++) {
                if (mDepotInfos.get(j).getOrder() > mDepotInfos.get(j + 1).getOrder()) {
                    depotInfo mInfo = mDepotInfos.get(j);
                    mDepotInfos.add(j, mDepotInfos.get(j + 1));
                    mDepotInfos.remove(j + 1);
                    mDepotInfos.add(j + 1, mInfo);
                    mDepotInfos.remove(j + 2);
                }
            }
        }
        return mDepotInfos;
    }

    /**
     * 立即支付
     */

    private void bc_PayImmediately(orderList mOrderList, String type) { // 1:正常 3：包车
        // The mode string picks the id to send. "1" sends orderId, ebcType and isUpdownBus, while
        // "3" sends the order number under the same "orderId" key. Any other mode sends only the
        // mode itself.
        Intent intent = new Intent(context,
                EOrderPaymentActivity.class);
        intent.putExtra("type", type);
        if ("1".equals(type)) {
            intent.putExtra("orderId", mOrderList.getOrderId());
            intent.putExtra("ebcType", mOrderList.getEbcType());
            intent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
        } else if ("3".equals(type)) {
            intent.putExtra("orderId", mOrderList.getOrderNo());
        }
        context.startActivity(intent);
    }

    /**
     * 自助检票
     */

    private void automaticTicket(orderList mOrderList) {

        // Sends both the order id and the order number, so the self-check screen can serve either
        // branch from a single intent.
        Intent intent = new Intent(context,
                EAutomaticTicketActivity.class);
        intent.putExtra("orderId", mOrderList.getOrderId());
        intent.putExtra("OrderNo", mOrderList.getOrderNo());
        intent.putExtra("ebcType", mOrderList.getEbcType());
        intent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
        context.startActivity(intent);
    }

    /**
     * 评价
     */

    private void detailETicket(final orderList mOrderList, final int type) {
        // Mode 1 asks the server for the passenger list before allowing an evaluation. Mode 2
        // opens the evaluation screen directly. Any other mode does nothing.
        if (type == 1) {
            RequestParams params = new RequestParams(
                    "http://www.ticketbooking.example/com/yxd/pris/kedolaopen/guest/detailETicket.action");
            params.addBodyParameter("ebcType", mOrderList.getEbcType());
            params.addBodyParameter("isUpdownBus", mOrderList.getIsUpdownBus());
            params.addBodyParameter("orderId", mOrderList.getOrderId());
            Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {

                @Override
                public void onSuccess(String result) {
                    if ("onError".equals(result)) {
                        ToastHelp.showToast(context
                                .getResources().getString(R.string.net_erro));
                    } else {
                        JSONObject result1 = CommonMethod.analysisJSON(result);
                        if (result1 != null) {
                            List<com.garvemex.app.common.bean.guestList> mGuestLists = new ArrayList<com.garvemex.app.common.bean.guestList>();
                            try {
                                mGuestLists = new Gson().fromJson(result1.getString("guestList"),
                                        new TypeToken<List<com.garvemex.app.common.bean.guestList>>() {
                                        }.getType());
                                // Evaluation is allowed unless some passenger's isCheck equals
                                // "080002"; the first such passenger stops the scan. An empty
                                // passenger list leaves the flag true, so the evaluation screen
                                // opens.
                                Boolean YN_isCheck = true;
                                for (int i = 0; i < mGuestLists.size(); i++) {
                                    if ("080002".equals(mGuestLists.get(i).getIsCheck())) {
                                        YN_isCheck = false;
                                        break;
                                    }
                                }
                                if (YN_isCheck) {
                                    Intent intent = new Intent(context, EEvaluateActivity.class);
                                    intent.putExtra("orderList", mOrderList);
                                    context.startActivity(intent);
                                } else {
                                    ToastHelp.showToast("检票成功以后才能评价哦！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastHelp.showToast(context
                                        .getResources()
                                        .getString(
                                                R.string.net_erro1));
                            }
                        }
                    }
                }

            });
        } else if (type == 2) {
            Intent intent = new Intent(context, EEvaluateActivity.class);
            intent.putExtra("orderList", mOrderList);
            context.startActivity(intent);
        }

    }

    /**
     * 查看评价
     */

    private void lookPj(orderList mOrderList) {

        Intent intent = new Intent(context, EvaluationListActivity.class);
        intent.putExtra("orderList", mOrderList);
        context.startActivity(intent);
    }

    // 类型说明
    private void ToastShowType(String type) {
        // Code "1" and code "2" each pick their own message. Any other code, including null, falls
        // through to the third message.
        if ("1".equals(type)) {
            ToastHelp.showToast("定制班线车票");
        } else if ("2".equals(type)) {
            ToastHelp.showToast("包车定制路线");
        } else {
            ToastHelp.showToast("传统班线车票");
        }
    }

    // 退票须知
    private void refundNote(int type) {
        // The int extra tells the notice screen which content to show. Both branches in getView
        // pass 5.
        Intent intent = new Intent(context, CouponInstructionsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    // 一键拨号
    private void dialTelephone(String driverPhone) {
        // Delegates to CommonMethod.callServicePhone with the driver phone captured at bind time.
        CommonMethod.callServicePhone(context, driverPhone);
    }


    /**
     * 取消包车订单
     */
    private void bc_cancelorder(String orderNo, String rate, final int item) {
        // Used both for direct cancellation with a null rate and for cancellation confirmed after
        // a rate quote.
        RequestParams params = new RequestParams("http://www.ticketbooking.example//com/yxd/pris/kedolaopen/buscharter/cancleBuscharterOrder.action");
        params.addBodyParameter("orderNo", orderNo);
        // The rate is added only when CommonMethod.judgmentString returns false for it. The direct
        // cancel from bt1 passes null.
        if (!CommonMethod.judgmentString(rate)) {
            params.addBodyParameter("rate", rate);
        }
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                } else {
                    JSONObject result1 = CommonMethod.analysisJSON(result);
                    if (result1 != null) {
                        // On a non-null parse, shows the success toast, writes 001002 into the
                        // entry at the captured position and redraws. A null parse shows nothing.
                        ToastHelp.showToast("订单取消成功");
                        mLists.get(item).setOrderStatus("001002");
                        Refresh();
                    }

                }
            }
        });

    }

    /**
     * 获取包车订单详情
     */
    private void queryBuscharterOrderDetail(String orderNo) {
        // A failed request gets its own retry message here, not the shared network error string.
        RequestParams params = new RequestParams("http://www.ticketbooking.example//com/yxd/pris/kedolaopen/buscharter/queryBusCharterOrderListDetail.action");
        params.addBodyParameter("orderNo", orderNo);
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast("获取数据失败,请稍后再试！");
                } else {
                    JSONObject result1 = CommonMethod.analysisJSON(result);
                    if (result1 != null) {
                        // Maps the whole response object, not a sub-field, onto the detail bean. A
                        // null result means the mapping failed and shows the data-error toast.
                        queryBusCharterOrderListDetail mBusCharterOrderListDetail = GsonUtil.parse(result1.toString()
                                , queryBusCharterOrderListDetail.class);
                        if (mBusCharterOrderListDetail != null) {
                            Intent intent = new Intent(context, EElectronicTicketActivity.class);
                            // The "type" extra set to "1" tells the e-ticket screen to read the
                            // charter detail object instead of an orderList.
                            intent.putExtra("type", "1");
                            intent.putExtra("mBusCharterOrderListDetail", mBusCharterOrderListDetail);
                            context.startActivity(intent);
                        } else {
                            ToastHelp.showToast("获取数据异常,请重新尝试");
                        }

                    }
                }
            }
        });

    }

    /**
     * 包车查询可退票费率
     */
    private void queryRefundRate(final String OrderNo, final int item) {
        RequestParams params = new RequestParams("http://www.ticketbooking.example//com/yxd/pris/kedolaopen/buscharter/queryRefundRate.action");
        params.addBodyParameter("orderNo", OrderNo);
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The response goes straight to analysisJSON. Only a non-null result that has a
                // "rate" field continues to the confirmation dialog. A missing field is only
                // printed, so the tap then has no visible effect.
                JSONObject result1 = CommonMethod.analysisJSON(result);
                if (result1 != null) {
                    try {
                        String rate = result1.getString("rate");
                        cancelorder_show(OrderNo, rate, item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the quoted rate and, only after confirmation, calls bc_cancelorder with that same rate
     * so the server receives the figure the user saw.
     */
    private void cancelorder_show(final String orderNo, final String rate, final int item) {

        StringBuffer sBuffer = new StringBuffer();
        // The rate string is inserted as-is in front of a percent sign. A rate of "10" makes the
        // message end in "扣取10%的手续费".
        sBuffer.append("确定取消订单?已支付订单取消需扣取" + rate + "%的手续费");
        CommonMethod.showDialog(context, sBuffer.toString(), new CommonMethod.backInfo() {

            @Override
            public void back() {
                bc_cancelorder(orderNo, rate, item);
            }
        });
    }
}
