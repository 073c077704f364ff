/*
 * Binds a list of bus orders to rows of an Android list and turns each row's buttons into actions
 * on that order. getView fills one row: it sets the route, driver, plate, time and price, hides
 * every button, then shows and labels buttons by the order's numeric status and two code fields.
 * Click listeners capture that status and dispatch to private helpers. Some helpers start another
 * Activity right away. queryOrderDepotGpsInfo and detailETicket first post a request through
 * Net_Base, parse the JSON reply with Gson, and start an Activity only when the reply parses.
 */
package com.garvemex.app.common.myorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.common.activity.EBackTicketActivity;
import com.garvemex.app.common.activity.EElectronicTicketActivity;
import com.garvemex.app.common.activity.EEvaluateActivity;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.activity.EVehiclePositioningActivity;
import com.garvemex.app.common.bean.guestList;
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
 * List adapter over caller-owned orderList items. It builds rows from the item_custom_bus_order
 * layout and depends on the context being an Activity for the refund flow.
 */
public class CustomBusOrderAdapter extends BaseAdapter {

    /**
     * 标记
     */
    private String isshow;

    public String getIsshow() {
        return isshow;
    }

    /**
     * The new value is read only when getView runs, so rows already on screen keep their button
     * bar until Refresh or another notify call rebinds them.
     */
    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    /**
     * Used to inflate rows, read resources and start activities; backTicket casts it to Activity,
     * so it must be one for the refund button to work.
     */
    private Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up after
     * Refresh; an empty list gives zero rows.
     */
    private List<orderList> mLists;
    private Resources mResources;

    /**
     * isshow is compared against "080001" in getView; any other value, including null, leaves the
     * button bar under status control.
     */
    public CustomBusOrderAdapter(Context context, List<orderList> mLists,String isshow) {
        this.isshow = isshow;
        this.context = context;
        this.mLists = mLists;
        mResources = context.getResources();
    }

    @Override
    public int getCount() {
        // Throws if the list passed in was null, because the size is read without a check.
        return mLists.size();
    }

    @Override
    public orderList getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position stands in as the id.
        return position;
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once; recycled rows reuse the holder stored in their tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_custom_bus_order, null);
            mHolder=new ViewHolder();
            mHolder.e_item_orderid_time = (TextView)convertView.findViewById(R.id.e_item_orderid_time);
            mHolder.e_orderid_start = (TextView)convertView.findViewById(R.id.e_orderid_start);
            mHolder.e_orderid_end = (TextView)convertView.findViewById(R.id.e_orderid_end);
            mHolder.e_orderid_cp = (TextView)convertView.findViewById(R.id.e_orderid_cp);
            mHolder.e_orderid_price = (TextView)convertView.findViewById(R.id.e_orderid_price);
            mHolder.e_item_orderid_man = (TextView)convertView.findViewById(R.id.e_item_orderid_man);
            mHolder.orderid_bt1 = (TextView) convertView.findViewById(R.id.orderid_bt1);
            mHolder.orderid_bt2 = (TextView) convertView.findViewById(R.id.orderid_bt2);
            mHolder.orderid_bt3 = (TextView) convertView.findViewById(R.id.orderid_bt3);
            mHolder.orderid_bt4 = (TextView) convertView.findViewById(R.id.orderid_bt4);
            mHolder.tv_price_count = (TextView) convertView.findViewById(R.id.tv_price_count);
            mHolder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
            mHolder.layout_bz = (RelativeLayout) convertView.findViewById(R.id.layout_bzbutton);
            mHolder.id_fgx = (ImageView)convertView.findViewById(R.id.id_fgx);
            mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            // Stores the holder so the else branch below can skip the findViewById calls when the
            // view is recycled.
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners can read its code fields at click time; the listeners
        // themselves still fetch the order again by position.
        final orderList mOrderList = mLists.get(position);
        mHolder.e_orderid_start.setText(mOrderList.getStartDepot());
        mHolder.e_orderid_end.setText(mOrderList.getEndDepot());
        mHolder.e_item_orderid_man.setText(mResources.getString(R.string.drive, mOrderList.getDriver()));
        mHolder.e_orderid_cp.setText(mOrderList.getCarNumber());
        try {
            // substring(5,16) keeps the 11 characters at indexes 5 through 15 of the converted
            // time. A shorter string, or any failure inside timeTurn, lands in the catch.
            mHolder.e_item_orderid_time.setText(mResources.getString(R.string.depart_time, CommonMethod.timeTurn(mOrderList.getDepartTime()).substring(5,16)));
        } catch (Exception e) {
            // On any failure the label still appears, with an empty time, so the row never shows
            // stale text from a recycled view.
            mHolder.e_item_orderid_time.setText(mResources.getString(R.string.depart_time,""));
        }
        mHolder.e_orderid_price.setText(mResources.getString(R.string.price_unit1, mOrderList.getPrice()));
        mHolder.tv_price_count.setText(mResources.getString(R.string.seat_count,mOrderList.getTicketCount()));

        // Every optional view is hidden first, because a recycled row keeps whatever visibility
        // its last order gave it; each status case below then turns on only what it needs.
        mHolder.id_fgx.setVisibility(View.GONE);
        mHolder.layout_bz.setVisibility(View.GONE);
        mHolder.orderid_bt1.setVisibility(View.GONE);
        mHolder.orderid_bt2.setVisibility(View.GONE);
        mHolder.orderid_bt3.setVisibility(View.GONE);
        mHolder.orderid_bt4.setVisibility(View.GONE);

        // The status string is parsed on every bind. The result is final because the bt1 listener
        // switches on this value as it was when the row was bound.
        final int newOrderStatus = Integer.parseInt(mOrderList.getNewOrderStatus());
        //根据订单状态修改文字内容和样式
        switch (newOrderStatus) {
            // Status 1 shows only bt1, styled as a pay button, which leads to bc_PayImmediately.
            case 1:
                //待付款
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.train_dfk));

                mHolder.id_fgx.setVisibility(View.VISIBLE);
                mHolder.layout_bz.setVisibility(View.VISIBLE);
                mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_pay);
                mHolder.orderid_bt1.setText(mResources.getString(R.string.sf_pay));
                mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.white));
                break;
            case 2:
                //待出行
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.train_dcx));

                mHolder.id_fgx.setVisibility(View.VISIBLE);
                mHolder.layout_bz.setVisibility(View.VISIBLE);

                mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_cheak);
                mHolder.orderid_bt1.setText(mResources.getString(R.string.orderid_zzjp));
                mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.kq_ff9600));
                // The extra buttons appear when isUpdownBus is "080001" or ebcType is anything but
                // "242001". For example, isUpdownBus "080002" with ebcType "242001" gives the else
                // branch, where only bt1 and bt2 show and bt2 becomes the refund button.
                if ("080001".equals(mOrderList.getIsUpdownBus()) || !"242001".equals(mOrderList.getEbcType())) {
                    mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt2.setText(mResources.getString(R.string.str_dzp));
                    mHolder.orderid_bt3.setText(mResources.getString(R.string.str_cldw));
                    mHolder.orderid_bt4.setText(mResources.getString(R.string.train_tp));
                } else {
                    mHolder.orderid_bt2.setText(mResources.getString(R.string.train_tp));
                }
                break;
            // Statuses 3 through 6 only set the status label; every button and the button bar stay
            // hidden from the reset above.
            case 3:
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.orderid_pcz));
                break;
            case 4:
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.sfc_djd));
                break;
            case 5:
                //已报价待确认
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.train_ybj_dqr));
                break;
            case 6:
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.sfc_yzf_wyj));
                break;
            case 7:
                //待评价
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.wait_evalution1));

                mHolder.id_fgx.setVisibility(View.VISIBLE);
                mHolder.layout_bz.setVisibility(View.VISIBLE);

                mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_refunds);
                mHolder.orderid_bt1.setText(mResources.getString(R.string.sfc_orderid_list_state4));
                mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.kq_333333));
                break;
            // Status 8 always shows all four buttons with the same labels as the wide layout of
            // status 2, without checking the code fields.
            case 8:
                //部分退票
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.app_bf_tp));

                mHolder.id_fgx.setVisibility(View.VISIBLE);
                mHolder.layout_bz.setVisibility(View.VISIBLE);

                mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                mHolder.orderid_bt4.setVisibility(View.VISIBLE);

                mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_cheak);
                mHolder.orderid_bt1.setText(mResources.getString(R.string.orderid_zzjp));
                mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.kq_ff9600));
                mHolder.orderid_bt2.setText(mResources.getString(R.string.str_dzp));
                mHolder.orderid_bt3.setText(mResources.getString(R.string.str_cldw));
                mHolder.orderid_bt4.setText(mResources.getString(R.string.train_tp));
                break;
            case 9:
                //已完成
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.train_ywc));
                break;
            // Statuses 10 to 12 use the darker text colour, while every earlier status uses the
            // orange one. A status outside 1 to 12 leaves the label with whatever text and colour
            // the recycled row had before.
            case 10:
                //已退票
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.train_ytp));
                break;
            case 11:
                //已取消
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.sfc_yqx));
                break;
            case 12:
                //配车失败
                mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
                mHolder.tv_order_state.setText(context.getResources().getString(R.string.orderid_pcsb));
                break;
            default:
                break;
        }
        // The type label depends only on isUpdownBus: "080001" picks one string, and every other
        // value, including null, picks the other.
        if ("080001".equals(mOrderList.getIsUpdownBus())) {
            mHolder.tv_type.setText(mResources.getString(R.string.up_and_go_car));
        } else {
            mHolder.tv_type.setText(mResources.getString(R.string.dzbs_bus));
        }

        // Runs after the switch, so an isshow of "080001" hides the divider and button bar for
        // every status, overriding what the case turned on.
        if ("080001".equals(isshow)) {
            mHolder.layout_bz.setVisibility(View.GONE);
            mHolder.id_fgx.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so each one replaces the listener left on a
        // recycled view. Statuses without a bt1 action fall to default and do nothing.
        mHolder.orderid_bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 2 and 8 both open the automatic ticket screen. Status 7 goes through
                // detailETicket with type 1, so the evaluation screen opens only after the server
                // check passes.
                switch (newOrderStatus) {
                    case 1: // 待付款
                        bc_PayImmediately(mLists.get(position));
                        break;
                    case 2: // 待出行
                        automaticTicket(mLists.get(position));
                        break;
                    case 7: // 待评价
                        detailETicket(mLists.get(position), 1);
                        break;
                    case 8: // 部分退票
                        automaticTicket(mLists.get(position));
                        break;
                    default:
                        break;
                }
            }
        });
        // Tests the same condition as the status 2 layout, read again from the order at click
        // time, to choose between the e-ticket screen and the refund screen.
        mHolder.orderid_bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("080001".equals(mOrderList.getIsUpdownBus()) || !"242001".equals(mOrderList.getEbcType())) {
                    ElectronicTicket(mLists.get(position));
                } else {
                    backTicket(mLists.get(position), position);
                }
            }
        });
        // Vehicle positioning needs a network round trip first, so the click only sends the
        // request.
        mHolder.orderid_bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryOrderDepotGpsInfo(mLists.get(position));
            }
        });
        // bt4 always opens the refund screen, whatever the status.
        mHolder.orderid_bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backTicket(mLists.get(position), position);
            }
        });
        return convertView;
    }

    /**
     * Rebinds every visible row. Call it after changing the list or isshow.
     */
    public void Refresh(){
        notifyDataSetChanged();
    }

    /**
     * 查看电子票按钮
     */
    private void ElectronicTicket(orderList mOrderList) {
        // Passes the whole order as an extra, so orderList must be Serializable or Parcelable for
        // putExtra to take it.
        Intent mIntent = new Intent(context, EElectronicTicketActivity.class);
        mIntent.putExtra("mOrderList", mOrderList);
        context.startActivity(mIntent);
    }

    /**
     * 退票按钮
     */
    private void backTicket(orderList mOrderList, int position) {
        // Opens the refund screen for a result with request code 902, so the hosting Activity gets
        // the outcome in onActivityResult. The ClassCastException here is why context must be an
        // Activity.
        Intent mIntent = new Intent(context, EBackTicketActivity.class);
        mIntent.putExtra("orderId", mOrderList.getOrderId());
        mIntent.putExtra("ebcType", mOrderList.getEbcType());
        mIntent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
        ((Activity)context).startActivityForResult(mIntent, 902);
    }

    /**
     * 车辆定位按钮
     */
    private void queryOrderDepotGpsInfo(final orderList mOrderList) {
        // Sends orderId and orderType. The boolean passed to PostNet is true here and in
        // detailETicket, and the callback gets the raw reply string.
        RequestParams entity = new RequestParams("http://www.app-server.example/com/yxd/pris/kedolaopen/guest/queryOrderDepotGpsInfo.action");
        entity.addBodyParameter("orderId", mOrderList.getOrderId());
        entity.addBodyParameter("orderType", mOrderList.getOrderType());
        Net_Base.PostNet(context, entity, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Net_Base reports a failure as the literal string "onError" rather than through a
                // separate callback, so it is tested before any parsing.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                } else {
                    // If analysisJSON returns null, nothing happens: no toast and no new screen.
                    JSONObject mObject = CommonMethod.analysisJSON(result);
                    if (mObject != null) {
                        try {
                            List<depotInfo> mInfoss = new ArrayList<>();
                            Gson gson = new Gson();
                            // A missing "depotInfo" key throws JSONException, which leads to the
                            // net_erro1 toast. The Gson TypeToken keeps the List<depotInfo>
                            // element type that erasure would otherwise lose.
                            mInfoss = gson.fromJson(mObject.getString("depotInfo"),
                                    new TypeToken<List<depotInfo>>(){}.getType());
                            // Copied into an ArrayList because putExtra needs a concrete
                            // Serializable type, and this copy holds the stops already in sorted
                            // order.
                            ArrayList<depotInfo> mInfos = new ArrayList<>();
                            mInfos.addAll(siteRanking(mInfoss));

                            Intent mIntent = new Intent(context, EVehiclePositioningActivity.class);
                            mIntent.putExtra("orderList", mOrderList);
                            mIntent.putExtra("mInfos", mInfos);
                            context.startActivity(mIntent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));
                        }
                    }
                }
            }
        });
    }

    // 按站点顺序冒泡排序
    private List<depotInfo> siteRanking(List<depotInfo> mDepotInfos) {
        // Bubble sort by getOrder, ascending and in place. Each pass moves the largest remaining
        // order to the end, and equal orders never swap, so the sort is stable. For example,
        // orders 3,1,2 become 1,3,2 and then 1,2,3. Zero or one stop skips the loops.
        depotInfo mInfo;
        for (int i = 0; i < mDepotInfos.size()-1; i++) {
            for (int j = 0; j < mDepotInfos.size()-1-i; j++) {
                if (mDepotInfos.get(j).getOrder() > mDepotInfos.get(j+1).getOrder()) {
                    mInfo = mDepotInfos.get(j);
                    // Swaps through add and remove instead of set. For a,b at j and j+1: add(j,b)
                    // gives b,a,b; remove(j+1) gives b,b; add(j+1,a) gives b,a,b; remove(j+2)
                    // gives b,a. The list must accept add and remove, or these calls throw.
                    mDepotInfos.add(j, mDepotInfos.get(j+1));
                    mDepotInfos.remove(j+1);

                    mDepotInfos.add(j+1, mInfo);
                    mDepotInfos.remove(j+2);
                }
            }
        }
        return mDepotInfos;
    }

    /**
     * 立即支付 按钮
     */
    private void bc_PayImmediately(orderList mOrderList) {
        // The extra "type" is always "1" from this adapter; the order is passed by id and codes,
        // not as a whole object.
        Intent mIntent = new Intent(context, EOrderPaymentActivity.class);
        mIntent.putExtra("orderId", mOrderList.getOrderId());
        mIntent.putExtra("type","1");
        mIntent.putExtra("ebcType", mOrderList.getEbcType());
        mIntent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
        context.startActivity(mIntent);
    }

    private void automaticTicket(orderList mOrderList) {
        // Shared by status 2 and partial refund (status 8) so both open the same screen with
        // orderId, OrderNo and the two code fields.
        Intent mIntent = new Intent(context, EAutomaticTicketActivity.class);
        mIntent.putExtra("orderId", mOrderList.getOrderId());
        mIntent.putExtra("OrderNo", mOrderList.getOrderNo());
        mIntent.putExtra("ebcType", mOrderList.getEbcType());
        mIntent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
        context.startActivity(mIntent);
    }

    /**
     * 评价 按钮，检查订单详细信息
     */
    private void detailETicket(final orderList mOrderList, int type) {
        // Type 1 needs the server to confirm every passenger before the evaluation screen opens.
        // Type 2 opens it directly, but within this class only type 1 is ever passed.
        if (type == 1) {
            RequestParams entity = new RequestParams("http://www.app-server.example/com/yxd/pris/kedolaopen/guest/detailETicket.action");
            entity.addBodyParameter("orderId",mOrderList.getOrderId());
            Net_Base.PostNet(context, entity, true,new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("onError".equals(result)) {
                        ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                    } else {
                        JSONObject mObject = CommonMethod.analysisJSON(result);
                        if (mObject != null) {
                            List<guestList> mGuestLists = new ArrayList<>();
                            Gson gson = new Gson();
                            try {
                                mGuestLists = gson.fromJson(mObject.getString("guestList"),
                                        new TypeToken<List<guestList>>(){}.getType());
                                // Starts true and turns false at the first guest whose isCheck is
                                // "080002". An empty guest list leaves it true, so evaluation is
                                // allowed.
                                Boolean YN_isCheck = true;
                                for (int i = 0; i < mGuestLists.size(); i++) {
                                    if ("080002".equals(mGuestLists.get(i).getIsCheck())) {
                                        YN_isCheck = false;
                                        break;
                                    }
                                }
                                if (YN_isCheck) {
                                    Intent mIntent = new Intent(context, EEvaluateActivity.class);
                                    mIntent.putExtra("orderList", mOrderList);
                                    context.startActivity(mIntent);
                                } else {
                                    // Blocks evaluation with a fixed message telling the user to
                                    // check the ticket first.
                                    ToastHelp.showToast("检票成功以后才能评价哦！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));
                            }
                        }
                    }
                }
            });
        } else if (type == 2) {
            Intent mIntent = new Intent(context, EEvaluateActivity.class);
            mIntent.putExtra("orderList", mOrderList);
            context.startActivity(mIntent);
        }
    }

    /**
     * Caches the row's views so a recycled row skips findViewById. The buttons are typed as
     * TextView because they are only given text, colour, background and click handlers.
     */
    class ViewHolder{
        TextView e_orderid_start,
                e_orderid_end,
                e_item_orderid_man,
                e_orderid_cp,
                e_orderid_price,
                e_item_orderid_time,
                orderid_bt1,
                orderid_bt2,
                orderid_bt3,
                orderid_bt4,
                tv_price_count,
                tv_order_state,
                tv_type;
        RelativeLayout layout_bz;
        ImageView id_fgx;
    }
}
