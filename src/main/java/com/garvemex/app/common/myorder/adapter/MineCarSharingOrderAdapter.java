/*
 * Supplies the rows of a list of the user's carpool orders. Each row shows the departure time, the
 * start and end depots, the ticket count and an optional driver and plate, plus a price and status
 * label chosen from the order's new-status code. Up to four action buttons follow. getView first
 * resets a recycled row to defaults, then lets one status branch reveal and relabel buttons; the
 * click handlers act on the label a button shows at click time. Actions either open another
 * activity with order data in the Intent, or post to the order service through Net_Base and act on
 * the parsed reply. A successful cancel is reported to the owner through cancelItem, and the list
 * itself is left unchanged here.
 */
package com.garvemex.app.common.myorder.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.common.activity.EBackTicketActivity;
import com.garvemex.app.common.activity.EElectronicTicketActivity;
import com.garvemex.app.common.activity.EEvaluateActivity;
import com.garvemex.app.common.activity.EVehiclePositioningActivity;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.carpooling.activity.CarpoolingPayWayActivity;
import com.garvemex.app.common.carpooling.activity.CarpoolingShareAward;
import com.garvemex.app.common.carpooling.bean.MineOrderOrder;
import com.garvemex.app.common.carpooling.bean.OrderDetail;
import com.garvemex.app.common.depotInfo;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 拼车订单列表的适配器
 */

public class MineCarSharingOrderAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the caller can change it and call notifyDataSetChanged.
     * Click handlers index into it again at click time.
     */
    private List<MineOrderOrder> mLists;
    private Context context;
    private Resources mResources;
    /**
     * Owner callback for a successful cancel; may be null, in which case a successful cancel is
     * silent.
     */
    private cancelItem mItem;
    private String isshow;

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    /**
     * lists is stored as given. context must be an Activity if the bt4 button is used, because
     * backTicket casts it before starting the refund screen.
     */
    public MineCarSharingOrderAdapter(Context context, List<MineOrderOrder> lists, String isshow, cancelItem mItem) {
        this.isshow = isshow;
        this.context = context;
        this.mLists = lists;
        this.mItem = mItem;
        this.mResources = context.getResources();
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public MineOrderOrder getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when items are inserted or removed.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        // Inflates only when there is no recycled row; otherwise it reuses the holder stored in
        // the view's tag, which skips findViewById.
        if (view == null) {
            view = View.inflate(context, R.layout.carsharingorderdetails_item, null);
            mHolder = new ViewHolder();

            mHolder.e_item_orderid_timeC = (TextView) view.findViewById(R.id.e_item_orderid_timeC);
            mHolder.e_orderid_startC = (TextView) view.findViewById(R.id.e_orderid_startC);
            mHolder.e_orderid_endC = (TextView) view.findViewById(R.id.e_orderid_endC);
            mHolder.e_item_orderid_manC = (TextView) view.findViewById(R.id.e_item_orderid_manC);
            mHolder.e_orderid_priceC = (TextView) view.findViewById(R.id.e_orderid_priceC);
            mHolder.e_orderid_priceCC = (TextView) view.findViewById(R.id.e_orderid_priceCC);
            mHolder.orderid_yn_pjC = (TextView) view.findViewById(R.id.orderid_yn_pjC);
            mHolder.e_orderid_cp = (TextView) view.findViewById(R.id.e_orderid_cp);
            mHolder.tv_price_count = (TextView) view.findViewById(R.id.tv_price_count);
            mHolder.id_fgxC = (ImageView) view.findViewById(R.id.id_fgxC);
            mHolder.layout_bzC = (RelativeLayout) view.findViewById(R.id.layout_bzC);
            mHolder.ll_driver_info = (LinearLayout) view.findViewById(R.id.ll_driver_info);

            mHolder.orderid_bt1C = (Button) view.findViewById(R.id.orderid_bt1C);
            mHolder.orderid_bt2C = (Button) view.findViewById(R.id.orderid_bt2C);
            mHolder.orderid_bt3C = (Button) view.findViewById(R.id.orderid_bt3C);
            mHolder.orderid_bt4C = (Button) view.findViewById(R.id.orderid_bt4C);

            // Stores the holder so that later recycles of this row can fetch it with getTag.
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        // A recycled row still carries the previous order's state, so every button, label, color
        // and the optional sections return to defaults first. The buttons are hidden and carry
        // texts orderid_zzjp, str_dzp, str_cldw and train_tp. The status branches below then
        // change only what differs from these defaults.
        mHolder.orderid_bt1C.setVisibility(View.INVISIBLE);
        mHolder.orderid_bt2C.setVisibility(View.INVISIBLE);
        mHolder.orderid_bt3C.setVisibility(View.INVISIBLE);
        mHolder.orderid_bt4C.setVisibility(View.INVISIBLE);
        mHolder.orderid_bt1C.setText(mResources.getString(R.string.orderid_zzjp));
        mHolder.orderid_bt2C.setText(mResources.getString(R.string.str_dzp));
        mHolder.orderid_bt3C.setText(mResources.getString(R.string.str_cldw));
        mHolder.orderid_bt4C.setText(mResources.getString(R.string.train_tp));
        mHolder.orderid_bt1C.setTextColor(mResources.getColor(R.color.kq_ff9600));
        mHolder.orderid_bt1C.setBackgroundResource(R.drawable.ic_order_cheak);
        mHolder.layout_bzC.setVisibility(View.VISIBLE);
        mHolder.id_fgxC.setVisibility(View.VISIBLE);
        mHolder.ll_driver_info.setVisibility(View.GONE);

        mHolder.orderid_yn_pjC.setTextColor(mResources.getColor(R.color.kq_ff9600));

        final MineOrderOrder mOrderList = mLists.get(position);
        // Any exception from CommonMethod.timeTurn, such as a bad or missing departTime, falls
        // back to the same label with an empty time.
        try {
            mHolder.e_item_orderid_timeC.setText(mResources.getString(R.string.depart_time, CommonMethod.timeTurn(mOrderList.getDepartTime())));
        } catch (Exception e) {
            mHolder.e_item_orderid_timeC.setText(mResources.getString(R.string.depart_time, ""));
        }
        mHolder.e_orderid_startC.setText(mOrderList.getStartDepot());
        mHolder.e_orderid_endC.setText(mOrderList.getEndDepot());
        mHolder.tv_price_count.setText(mResources.getString(R.string.sfc_cf_num, mOrderList.getTicketCount()));

        // TextUtils.isEmpty treats both null and "" as empty, so the driver block is shown only
        // for a non-blank driver name.
        if (!TextUtils.isEmpty(mOrderList.getDriver())) {
            mHolder.ll_driver_info.setVisibility(View.VISIBLE);
            mHolder.e_item_orderid_manC.setText(mResources.getString(R.string.drive, mOrderList.getDriver()));
            mHolder.e_orderid_cp.setText(mOrderList.getCarNumber());
        } else {
            mHolder.ll_driver_info.setVisibility(View.GONE);
        }

        // Status codes are compared as exact strings, and "equals" on the literal tolerates a null
        // status. A status that matches no branch leaves the row as the reset above set it. Status
        // "1" shows the deposit amount and relabels bt1 and bt2; a click on bt1 then pays only if
        // sf_pay resolves to one of the literals that bt1's handler checks.
        if ("1".equals(mOrderList.getNewOrderStatus())) {
            mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, mOrderList.getDepositMoney()));
            mHolder.e_orderid_priceCC.setText(mResources.getString(R.string.pre_money));
            mHolder.orderid_yn_pjC.setText(mResources.getString(R.string.wait_pay_pre_money));
            mHolder.orderid_bt1C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt2C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt1C.setText(mResources.getString(R.string.sf_pay));
            mHolder.orderid_bt2C.setText(mResources.getString(R.string.delete_order));
            mHolder.orderid_bt1C.setTextColor(mResources.getColor(R.color.white));
            mHolder.orderid_bt1C.setBackgroundResource(R.drawable.ic_order_pay);
        } else if ("3".equals(mOrderList.getNewOrderStatus())) {
            mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, mOrderList.getDepositMoney()));
            mHolder.e_orderid_priceCC.setText(mResources.getString(R.string.pre_money));
            mHolder.orderid_yn_pjC.setText(mResources.getString(R.string.orderid_pcz));
            mHolder.orderid_bt1C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt2C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt1C.setText(mResources.getString(R.string.share_text));
            mHolder.orderid_bt2C.setText(mResources.getString(R.string.delete_order));
        } else if ("4".equals(mOrderList.getNewOrderStatus())) {//定金待退	
            mHolder.orderid_yn_pjC.setText(mResources.getString(R.string.sfc_djd));
            mHolder.orderid_bt1C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt1C.setText(mResources.getString(R.string.delete_order));
            mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, mOrderList.getDepositMoney()));
            mHolder.orderid_bt1C.setTextColor(mResources.getColor(R.color.kq_333333));
            mHolder.orderid_bt1C.setBackgroundResource(R.drawable.ic_order_refunds);
        } else if ("5".equals(mOrderList.getNewOrderStatus())) {
            mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, mOrderList.getOrderMoney()));
            mHolder.e_orderid_priceCC.setText(mResources.getString(R.string.bus_fee_text));
            mHolder.orderid_yn_pjC.setText(mResources.getString(R.string.price_wait_comfirm));
            mHolder.orderid_bt1C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt2C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt1C.setTextColor(mResources.getColor(R.color.white));
            mHolder.orderid_bt1C.setBackgroundResource(R.drawable.ic_order_pay);
            mHolder.orderid_bt1C.setText(mResources.getString(R.string.go_to_pay));
            mHolder.orderid_bt2C.setText(mResources.getString(R.string.delete_order));

        } else if ("6".equals(mOrderList.getNewOrderStatus())) {
            // The total is order money plus deposit: "30" and "10" give 40.0, which is passed as a
            // double to price_unit1. Both strings must parse as numbers, or parseDouble throws
            // NumberFormatException. All four buttons are shown with the default labels set during
            // the reset.
            double D_curprice = Double.parseDouble(mOrderList.getOrderMoney());
            double D_curoder = Double.parseDouble(mOrderList.getDepositMoney());
            double total = D_curprice + D_curoder;
            mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, total));
            mHolder.e_orderid_priceCC.setText(mResources.getString(R.string.bus_fee_text));
            mHolder.orderid_yn_pjC.setText(mResources.getString(R.string.sfc_yzf_wyj));
            mHolder.orderid_bt1C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt2C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt3C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt4C.setVisibility(View.VISIBLE);
        } else if ("7".equals(mOrderList.getNewOrderStatus())) {//待评价
            // Same total as status "6". Only bt1 is shown, relabeled sfc_orderid_list_state4 and
            // keeping the default orange text color.
            double D_curprice = Double.parseDouble(mOrderList.getOrderMoney());
            double D_curoder = Double.parseDouble(mOrderList.getDepositMoney());
            double total = D_curprice + D_curoder;
            mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, total));
            mHolder.e_orderid_priceCC.setText(mResources.getString(R.string.bus_fee_text));
            mHolder.orderid_bt1C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt1C.setText(mResources.getString(R.string.sfc_orderid_list_state4));
            mHolder.orderid_bt1C.setBackgroundResource(R.drawable.ic_order_refunds);
            mHolder.orderid_yn_pjC.setText(mResources.getString(R.string.wait_evalution1));
        } else if ("8".equals(mOrderList.getNewOrderStatus())) {
            double D_curprice = Double.parseDouble(mOrderList.getOrderMoney());
            double D_curoder = Double.parseDouble(mOrderList.getDepositMoney());
            double total = D_curprice + D_curoder;
            mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, total));
            mHolder.e_orderid_priceCC.setText(mResources.getString(R.string.bus_fee_text));
            mHolder.orderid_yn_pjC.setText(mResources.getString(R.string.app_bf_tp));
            mHolder.orderid_bt1C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt2C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt3C.setVisibility(View.VISIBLE);
            mHolder.orderid_bt4C.setVisibility(View.VISIBLE);
        } else if ("9".equals(mOrderList.getNewOrderStatus())) {//已完成
            double D_curprice = Double.parseDouble(mOrderList.getOrderMoney());
            double D_curoder = Double.parseDouble(mOrderList.getDepositMoney());
            double total = D_curprice + D_curoder;
            mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, total));
            mHolder.e_orderid_priceCC.setText(mResources.getString(R.string.bus_fee_text));
            mHolder.orderid_yn_pjC.setText(mResources.getString(R.string.train_ywc));
            // Completed orders hide layout_bzC and the id_fgxC divider, so no buttons appear in
            // this row.
            mHolder.layout_bzC.setVisibility(View.GONE);
            mHolder.id_fgxC.setVisibility(View.GONE);
        } else if ("10".equals(mOrderList.getNewOrderStatus())) {//退票成功
            double D_curprice = Double.parseDouble(mOrderList.getOrderMoney());
            double D_curoder = Double.parseDouble(mOrderList.getDepositMoney());
            double total = D_curprice + D_curoder;
            mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, total));
            mHolder.e_orderid_priceCC.setText(mResources.getString(R.string.bus_fee_text));
            mHolder.orderid_yn_pjC.setText(mResources.getString(R.string.back_ticket));
            mHolder.layout_bzC.setVisibility(View.GONE);
            mHolder.id_fgxC.setVisibility(View.GONE);
            // Refunded orders also hide those sections and grey the price caption.
            mHolder.e_orderid_priceCC.setTextColor(mResources.getColor(R.color.kq_999999));
        } else if ("11".equals(mOrderList.getNewOrderStatus())) {//已取消
            mHolder.layout_bzC.setVisibility(View.GONE);
            mHolder.id_fgxC.setVisibility(View.GONE);
            mHolder.orderid_yn_pjC.setText(mResources.getString(R.string.Has_been_cancelled));
            mHolder.orderid_yn_pjC.setTextColor(context.getResources().getColor(R.color.kq_999999));
            // "238002" selects the full order money under the fee caption. Any other carpool
            // state, including null, shows the deposit under the pre_money caption.
            if ("238002".equals(mOrderList.getCarpoolState())) {//已取消状态的拼车分为全额退款显示成交价格

                mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, mOrderList.getOrderMoney()));
                mHolder.e_orderid_priceCC.setText(mResources.getString(R.string.bus_fee_text));
            } else {//拼车退定金显示定金

                mHolder.e_orderid_priceC.setText(mResources.getString(R.string.price_unit1, mOrderList.getDepositMoney()));
                mHolder.e_orderid_priceCC.setText(mResources.getString(R.string.pre_money));
            }
        }

        // 按钮的操作
        mHolder.orderid_bt1C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch reads the button's current label, so the label must equal one of these
                // literals exactly, and a label that matches none does nothing. position is
                // captured at bind time, and the order is looked up in mLists only when the click
                // happens.
                Button btn = (Button) v;
                String btnContent = btn.getText().toString();
                if ("去支付".equals(btnContent) || "确认支付".equals(btnContent)) {
                    bc_PayImmediately(mLists.get(position));
                } else if ("取消订单".equals(btnContent)) {
                    cancelOrder(mLists.get(position).getOrderId(), position);
                } else if ("去评价".equals(btnContent)) {
                    Intent intent = new Intent(context, EEvaluateActivity.class);
                    // Evaluation receives the converted orderList bean, not the raw carpool item.
                    intent.putExtra("orderList", getOrderList(mLists.get(position)));
                    context.startActivity(intent);
                } else if ("分享".equals(btnContent)) {
                    orderDetailQuery(mLists.get(position));
                } else if ("自助检票".equals(btnContent)) {//自助检票
                    automaticTicket(mLists.get(position));
                }
            }
        });
        mHolder.orderid_bt2C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn = (Button) v;
                String btnContent = btn.getText().toString();
                // bt2 opens the electronic ticket for "电子票" and asks to cancel for "取消订单"; any
                // other label, such as delete_order, takes neither branch.
                if ("电子票".equals(btnContent)) {
                    orderList mOrderList = getOrderList(mLists.get(position));
                    ElectronicTicket(mOrderList);
                } else if ("取消订单".equals(btnContent)) {
                    cancelOrder(mLists.get(position).getOrderId(), position);
                }
            }
        });
        mHolder.orderid_bt3C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn = (Button) v;
                String btnContent = btn.getText().toString();
                // bt3 reacts only to the "车辆定位" label, and then looks up vehicle position for the
                // converted order.
                if ("车辆定位".equals(btnContent)) {
                    orderList mOrderList = getOrderList(mLists.get(position));
                    queryOrderDepotGpsInfo(mOrderList);
                }
            }
        });
        mHolder.orderid_bt4C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other handlers, bt4 opens the refund screen whatever its label is.
                backTicket(mLists.get(position), position);
            }
        });

        return view;
    }

    /**
     * Copies the carpool item's fields into an orderList bean. This is the type handed to
     * EEvaluateActivity, EElectronicTicketActivity and EVehiclePositioningActivity.
     */
    protected orderList getOrderList(MineOrderOrder mOrderList) {
        orderList orderList = new orderList();
        orderList.setOrderId(mOrderList.getOrderId());
        orderList.setOrderNo(mOrderList.getOrderNo());
        // The order type is fixed for every row and matches the code that queryOrderDepotGpsInfo
        // sends, so the two should stay equal.
        orderList.setOrderType("052014");
        orderList.setCarNumber(mOrderList.getCarNumber());
        orderList.setTicketCount(mOrderList.getTicketCount());
        orderList.setDepartTime(mOrderList.getDepartTime());
        orderList.setOrderTime(mOrderList.getOrderTime());
        orderList.setStartDepot(mOrderList.getStartDepot());
        orderList.setEndDepot(mOrderList.getEndDepot());
        orderList.setDriverPhone(mOrderList.getDriverPhone());
        orderList.setOrderStatus(mOrderList.getOrderStatus());
        orderList.setPrice(mOrderList.getPrice());
        orderList.setOrderKind(mOrderList.getOrderKind());
        orderList.setDriver(mOrderList.getDriver());
        orderList.setScore(mOrderList.getScore());
        orderList.setScoreState(mOrderList.getScoreState());
        orderList.setExecBusCodeNums(mOrderList.getExecBusCodeNums());
        return orderList;
    }

    /*订单详情查询*/
    private void orderDetailQuery(MineOrderOrder mOrderList) {
        // Posts the order id together with fixed ebcType and isUpdownBus codes, not the item's own
        // values used by the pay and refund screens.
        RequestParams params = new RequestParams("https://www.order-service.example/com/yxd/pris/kedolaopen/guest/detailEStationOrder.action");
        params.addBodyParameter("orderId", mOrderList.getOrderId());
        params.addBodyParameter("ebcType", "242002");
        params.addBodyParameter("isUpdownBus", "080002");
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the string Net_Base's callback delivers on failure. It is checked
                // before any parsing and ends in a network error toast.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                } else {
                    // analysisJSON1 yields the payload as a String here, unlike analysisJSON's
                    // JSONObject. A null result skips sharing without any message.
                    String result1 = CommonMethod.analysisJSON1(result);
                    if (result1 != null) {
                        OrderDetail mDetail = GsonUtil.parse(result1, OrderDetail.class);
                        // Passes the detail's pool id, depots, departure date and time to a new
                        // CarpoolingShareAward; the instance is not stored.
                        new CarpoolingShareAward(context, mDetail.getCarpPoolUnique(), mDetail.getStartDepot(), mDetail.getEndDepot(), mDetail.getDepartDate(), mDetail.getDepartTime());
                    }
                }
            }
        });
    }


    /**
     * Asks for confirmation first, and the cancel request is sent only from the dialog's back()
     * callback. Any list refresh after success is left to the owner through mItem.
     */
    private void cancelOrder(final String orderId, final int item) {
        CommonMethod.showDialog(context, "是否确定取消该订单！", new CommonMethod.backInfo() {
            @Override
            public void back() {
                RequestParams params = new RequestParams("https://www.order-service.example/com/yxd/pris/kedolaopen/guest/cancleOrder.action");
                params.addBodyParameter("orderId", orderId);
                Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if ("onError".equals(result)) {
                            ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                        } else {
                            // Only a non-null JSONObject from CommonMethod.analysisJSON counts as
                            // success and reaches the owner callback.
                            JSONObject result1 = CommonMethod.analysisJSON(result);
                            if (result1 != null) {
                                if (mItem != null) {
                                    mItem.item();
                                }
                            }
                        }
                    }
                });

            }
        });
    }


    //取消订单成功后的回调
    public interface cancelItem {
        /**
         * Invoked once for each cancel request whose reply parses successfully.
         */
        public void item();
    }


    /**
     * The ticket screen receives the bean under the key "mOrderList", which differs from the
     * "orderList" key used for evaluation and positioning.
     */
    private void ElectronicTicket(orderList mOrderList) {
        Intent intent = new Intent(context, EElectronicTicketActivity.class);
        intent.putExtra("mOrderList", mOrderList);
        context.startActivity(intent);
    }

    /**
     * Passes the item's own id, ebcType and isUpdownBus, then starts the screen for a result with
     * request code 902. The hosting Activity's onActivityResult receives that code, and the cast
     * requires context to be an Activity.
     */
    private void backTicket(MineOrderOrder mOrderList, int item) {
        Intent intent = new Intent(context, EBackTicketActivity.class);
        intent.putExtra("orderId", mOrderList.getOrderId());
        intent.putExtra("ebcType", mOrderList.getEbcType());
        intent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
        ((Activity) context).startActivityForResult(intent, 902);
    }

    /*车辆定位*/
    private void queryOrderDepotGpsInfo(final orderList mOrderList) {
        // On a good reply, reads the depotInfo array, sorts it by stop order and opens the
        // positioning screen with both the order and the depots.
        RequestParams params = new RequestParams("https://www.order-service.example/com/yxd/pris/kedolaopen/guest/queryOrderDepotGpsInfo.action");
        params.addBodyParameter("orderId", mOrderList.getOrderId());
        params.addBodyParameter("orderType", "052014");//订单类型
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                } else {
                    JSONObject result1 = CommonMethod.analysisJSON(result);
                    if (result1 != null) {
                        try {
                            List<depotInfo> mInfoss = new ArrayList<>();
                            ArrayList<depotInfo> mInfos = new ArrayList<>();
                            Gson gson = new Gson();
                            // A TypeToken keeps the List<depotInfo> element type for Gson.
                            // getString throws JSONException when depotInfo is absent, and that
                            // ends in the net_erro1 toast.
                            mInfoss = gson.fromJson(result1.getString("depotInfo"), new TypeToken<List<depotInfo>>() {
                            }.getType());
                            // The sorted list is copied into an ArrayList because putExtra accepts
                            // it as a Serializable, while the List interface type does not
                            // qualify.
                            mInfos.addAll(siteRanking(mInfoss));//排序
                            Intent intent = new Intent(context, EVehiclePositioningActivity.class);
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

    /*站点排序*/
    private List<depotInfo> siteRanking(List<depotInfo> mDepotInfos) {
        // Bubble sort, ascending by getOrder(), done in place; the same list is returned. Equal
        // orders are never swapped, so their relative order is kept. Empty or single-item lists
        // skip both loops. Example: orders [3,1,2] become [1,3,2] and then [1,2,3] in the first
        // pass, and the second pass swaps nothing.
        for (int i = 0; i < mDepotInfos.size() - 1; i++) {
            for (int j = 0; j < mDepotInfos.size() - 1 - i; j++) {
                if (mDepotInfos.get(j).getOrder() > mDepotInfos.get(j + 1).getOrder()) {//比较两个相邻的数，将小数往前放
                    depotInfo mInfo = mDepotInfos.get(j);
                    // These four calls swap positions j and j+1. Tracing [a,b]: insert gives
                    // [b,a,b], removing j+1 gives [b,b], inserting a gives [b,a,b], and removing
                    // j+2 gives [b,a]. The list must therefore support add and remove.
                    mDepotInfos.add(j, mDepotInfos.get(j + 1));
                    mDepotInfos.remove(j + 1);
                    mDepotInfos.add(j + 1, mInfo);
                    mDepotInfos.remove(j + 2);
                }
            }
        }
        return mDepotInfos;
    }

    /*立即付款*/
    private void bc_PayImmediately(MineOrderOrder mOrderList) {
        // The payment screen gets the item's own order id, ebcType and isUpdownBus values.
        Intent intent = new Intent(context, CarpoolingPayWayActivity.class);
        intent.putExtra("orderId", mOrderList.getOrderId());
        intent.putExtra("ebcType", mOrderList.getEbcType());
        intent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
        context.startActivity(intent);
    }

    //自助检票
    private void automaticTicket(MineOrderOrder mOrderList) {
        // Also passes the order number, under the key "OrderNo" with a capital O.
        Intent intent = new Intent(context, EAutomaticTicketActivity.class);
        intent.putExtra("orderId", mOrderList.getOrderId());
        intent.putExtra("OrderNo", mOrderList.getOrderNo());
        intent.putExtra("ebcType", mOrderList.getEbcType());
        intent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
        context.startActivity(intent);
    }

    /**
     * Caches a row's views after its single inflation so rebinding avoids repeated findViewById
     * calls.
     */
    class ViewHolder {
        TextView e_orderid_cp, tv_price_count, e_item_orderid_timeC, e_orderid_priceCC, e_orderid_priceC, e_item_orderid_manC,
                e_orderid_startC, e_orderid_endC, orderid_yn_pjC;
        ImageView id_fgxC;
        Button orderid_bt1C, orderid_bt2C, orderid_bt3C, orderid_bt4C;
        RelativeLayout layout_bzC;
        LinearLayout ll_driver_info;
    }
}
