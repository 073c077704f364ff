/*
 * Binds a list of orderList records to rows of an AdapterView, turning each row's numeric order
 * status into a colored status label and up to four action buttons. getView reuses rows through
 * ViewHolder, hides every optional view, lets the status switch show only what that status needs,
 * and then lets the isshow flag hide the whole button bar. Button clicks open other activities
 * with order fields as extras, either directly or after a POST through Net_Base whose JSON reply
 * is parsed with Gson. The list given to the constructor is kept by reference, so callers change
 * it and then call Refresh.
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

public class OrderListSGZTAdapter extends BaseAdapter {
    /**
     * Only compared against one fixed code at the end of getView; when it matches, the button bar
     * is hidden on every row. Changing it through setIsshow affects rows bound afterwards, so
     * visible rows need Refresh to pick it up.
     */
    private String isshow;
    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }





    /**
     * Taken once from the constructor's context and used for most string and color lookups; the
     * status label code reads context.getResources() from the same context instead.
     */
    private Resources mResources;

    /**
     * context must be an Activity if the refund button can be pressed, because backTicket casts it
     * to call startActivityForResult.
     */
    public OrderListSGZTAdapter(Context context, List<orderList> mLists, String isshow) {
        this.isshow=isshow;
        this.context = context;
        this.mLists = mLists;
        mResources=context.getResources();
    }

    private Context context;
    /**
     * Held as the caller's own list, not a copy; getCount, getItem and the click handlers all read
     * it, and the handlers index it by row position at click time.
     */
    private List<orderList> mLists;
    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public orderList getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so an id follows the position, not the order, when the
        // list changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        // A new row is inflated and its child views looked up once; the holder is stored as the
        // row's tag so recycled rows skip findViewById.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.orderlist_sz_and_hk_item,null);
            mHolder=new ViewHolder();
            mHolder.e_item_orderid_time = (TextView) convertView.findViewById(R.id.e_item_orderid_time);
            mHolder.e_orderid_start = (TextView) convertView.findViewById(R.id.e_orderid_start);
            mHolder.e_orderid_end = (TextView) convertView.findViewById(R.id.e_orderid_end);
            mHolder.e_orderid_cp = (TextView) convertView.findViewById(R.id.e_orderid_cp);
            mHolder.e_orderid_price = (TextView) convertView.findViewById(R.id.e_orderid_price);
            mHolder.e_item_orderid_man = (TextView) convertView.findViewById(R.id.e_item_orderid_man);
            mHolder.orderid_bt1= (TextView) convertView.findViewById(R.id.orderid_bt1);
            mHolder.orderid_bt2= (TextView) convertView.findViewById(R.id.orderid_bt2);
            mHolder.orderid_bt3= (TextView) convertView.findViewById(R.id.orderid_bt3);
            mHolder.orderid_bt4= (TextView) convertView.findViewById(R.id.orderid_bt4);
            mHolder.layout_bz= (RelativeLayout) convertView.findViewById(R.id.layout_bzbutton);
            mHolder.e_orderid_ticket_count= (TextView) convertView.findViewById(R.id.e_orderid_ticket_count);
            mHolder.tv_order_status= (TextView) convertView.findViewById(R.id.tv_order_status);
            mHolder.id_fgx= (ImageView) convertView.findViewById(R.id.id_fgx);
            convertView.setTag(mHolder);
        }else{
            mHolder=(ViewHolder)convertView.getTag();
        }
        final orderList mOrderList=mLists.get(position);
        mHolder.e_orderid_start.setText(mOrderList.getStartDepot());
        mHolder.e_orderid_end.setText(mOrderList.getEndDepot());
        mHolder.e_item_orderid_man.setText(mResources.getString(R.string.drive, mOrderList.getDriver()));

        mHolder.e_orderid_cp.setText(mOrderList.getCarNumber());

        try {
            // Keeps characters 5 to 15 (11 characters) of the formatted time; any exception,
            // including a string shorter than 16 characters, falls to the catch and shows the
            // label with an empty time.
            mHolder.e_item_orderid_time.setText(mResources.getString(R.string.depart_time, CommonMethod.timeTurn(mOrderList.getDepartTime()).substring(5, 16)));
        } catch (Exception e) {
            mHolder.e_item_orderid_time.setText(mResources.getString(R.string.depart_time, ""));
        }
        mHolder.e_orderid_price.setText(mResources.getString(R.string.price_unit1,mOrderList.getPrice()));
        mHolder.e_orderid_ticket_count.setText(mResources.getString(R.string.seat_count,mOrderList.getTicketCount()));
        // All optional views are hidden first because convertView may have been bound before to an
        // order with another status; without this reset, buttons from that earlier row would stay
        // visible.
        mHolder.id_fgx.setVisibility(View.GONE);
        mHolder.layout_bz.setVisibility(View.GONE);
        mHolder.orderid_bt1.setVisibility(View.GONE);
        mHolder.orderid_bt2.setVisibility(View.GONE);
        mHolder.orderid_bt3.setVisibility(View.GONE);
        mHolder.orderid_bt4.setVisibility(View.GONE);
        // getNewOrderStatus must hold a decimal integer, or parseInt throws. The value is final so
        // the click listener below can capture the same status that chose this row's label.
        final int newOrderStatus=Integer.parseInt(mOrderList.getNewOrderStatus());
        // Statuses 1, 2, 7 and 8 show the button bar: 1 shows only bt1 as the pay button, 2 and 8
        // show all four buttons with identical labels, and 7 shows only bt1. Statuses 10 to 12 use
        // R.color.kq_333333 for the label and 1 to 9 use R.color.kq_ff9600; a value outside 1 to
        // 12 leaves the label untouched and all buttons hidden.
        switch (newOrderStatus){
            case 1:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.train_dfk));
                mHolder.id_fgx.setVisibility(View.VISIBLE);
                mHolder.layout_bz.setVisibility(View.VISIBLE);
                mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_pay);
                mHolder.orderid_bt1.setText(mResources.getString(R.string.sf_pay));
                mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.white));

                break;
            case 2:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.train_dcx));
                mHolder.id_fgx.setVisibility(View.VISIBLE);
                mHolder.layout_bz.setVisibility(View.VISIBLE);
                mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                mHolder.orderid_bt4.setVisibility(View.VISIBLE);
                // bt1 gets a different background, text and text color in cases 1, 2, 7 and 8, so
                // each of those cases sets all three rather than relying on values left by a
                // recycled row.
                mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_cheak);
                mHolder.orderid_bt1.setText(mResources.getString(R.string.orderid_zzjp));
                mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.kq_ff9600));
                mHolder.orderid_bt2.setText(mResources.getString(R.string.str_dzp));
                mHolder.orderid_bt3.setText(mResources.getString(R.string.str_cldw));
                mHolder.orderid_bt4.setText(mResources.getString(R.string.train_tp));
                break;
            case 3:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.orderid_pcz));
                break;
            case 4:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.sfc_djd));
                break;
            case 5:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.train_ybj_dqr));
                break;
            case 6:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.sfc_yzf_wyj));
                break;
            case 7:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.wait_evalution1));

                mHolder.id_fgx.setVisibility(View.VISIBLE);
                mHolder.layout_bz.setVisibility(View.VISIBLE);
                mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_refunds);
                mHolder.orderid_bt1.setText(mResources.getString(R.string.sfc_orderid_list_state4));
                mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.kq_333333));

                break;
            case 8:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.app_bf_tp));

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
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.train_ywc));
                break;
            case 10:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_333333));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.train_ytp));
                break;
            case 11:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_333333));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.sfc_yqx));
                break;
            case 12:
                mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_333333));
                mHolder.tv_order_status.setText(context.getResources().getString(R.string.orderid_pcsb));
                break;
        }


        // Dispatches on the status captured at bind time, so the action matches the label this row
        // shows; 2 and 8 share the ticket handler. Other statuses do nothing, which does not
        // matter because bt1 is hidden for them.
        mHolder.orderid_bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (newOrderStatus){
                    case 1:
                        bc_PayImmediately(mLists.get(position),"1");
                        break;
                    case 2:
                        automaticTicket(mLists.get(position));
                        break;
                    case 8:
                        automaticTicket(mLists.get(position));
                        break;
                    case 7:
                        detailETicket(mLists.get(position));
                        break;
                }
            }
        });
        // Listeners for bt2 to bt4 are attached on every row, but those buttons are visible only
        // for statuses 2 and 8, so they can only fire from such rows.
        mHolder.orderid_bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElectronicTicket(mLists.get(position));
            }
        });
        mHolder.orderid_bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryOrderDepotGpsInfo(mLists.get(position));
            }
        });
        mHolder.orderid_bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backTicket(mLists.get(position),position);

            }
        });
        // Runs after the switch so it overrides the VISIBLE set there; the separator id_fgx keeps
        // whatever visibility the switch gave it.
        if("080001".equals(isshow)){
            mHolder.layout_bz.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Per-row cache of child views, kept as the row's tag; its fields are filled once when the row
     * is inflated and reused on each later bind.
     */
    class ViewHolder{
        TextView e_item_orderid_time;
        TextView e_orderid_start ;
        TextView e_orderid_end;
        TextView e_orderid_cp;
        TextView e_orderid_price;
        TextView e_item_orderid_man;
        TextView orderid_bt1;
        TextView orderid_bt2;
        TextView orderid_bt3;
        TextView orderid_bt4;
        TextView e_orderid_ticket_count;
        TextView tv_order_status;
        ImageView id_fgx;
        RelativeLayout layout_bz;
    }

    /**
     * Rebinds the visible rows from mLists; call it after changing that list or isshow.
     */
    public void  Refresh(){
        this.notifyDataSetChanged();
    }

    //电子票
    private void ElectronicTicket(orderList mOrderList){
        // putExtra accepts the whole orderList here only because its type is Serializable or
        // Parcelable; the ticket screen gets a copy of the record, not this instance.
        Intent intent=new Intent(context, EElectronicTicketActivity.class);
        intent.putExtra("mOrderList", mOrderList);
        context.startActivity(intent);
    }
    //退票
    private void backTicket(orderList mOrderList, int item){
        // Only id-like fields are passed, not the whole record. Request code 902 sends the refund
        // screen's result to the hosting Activity's onActivityResult, where the caller can reload
        // the list.
        Intent intent2 = new Intent(context, EBackTicketActivity.class);
        intent2.putExtra("orderId", mOrderList.getOrderId());
        intent2.putExtra("ebcType",mOrderList.getEbcType());
        intent2.putExtra("isUpdownBus",mOrderList.getIsUpdownBus());
        ((Activity)context).startActivityForResult(intent2, 902);
    }
    //车辆定位
    private void queryOrderDepotGpsInfo(final orderList mOrderList){
        // Posts the order id with a fixed order type code; the callback turns the reply's
        // depotInfo array into a list sorted by getOrder and opens the positioning screen with
        // both the order and that list.
        RequestParams params=new RequestParams("https://www.busorders.example/com/yxd/pris/kedolaopen/guest/queryOrderDepotGpsInfo.action");
        params.addBodyParameter("orderId",mOrderList.getOrderId());
        params.addBodyParameter("orderType","052010");
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Net_Base reports a failed request by passing the literal string onError to
                // onSuccess, so it must be checked before parsing.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                } else {
                    JSONObject resultJSON = CommonMethod.analysisJSON(result);
                    // When analysisJSON returns null nothing happens here: no toast and no
                    // navigation.
                    if(resultJSON!=null){
                        try {
                            ArrayList<depotInfo> mInfos = new ArrayList<depotInfo>();
                            // getString throws JSONException when the reply has no depotInfo key,
                            // which is caught below and shown as a toast instead of opening the
                            // screen.
                            List< depotInfo> mInfoss= new Gson().fromJson(resultJSON.getString("depotInfo"), new TypeToken<List<depotInfo>>(){}.getType());
                            // siteRanking sorts the Gson list in place; the result is then copied
                            // into a concrete ArrayList for the intent extra.
                            mInfos.addAll(siteRanking(mInfoss));
                            Intent intent = new Intent(context,EVehiclePositioningActivity.class);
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
     * 冒泡排序
     */
    private List<depotInfo> siteRanking(List<depotInfo> mDepotInfos){
        // Bubble sort ascending by getOrder: after pass i, the i+1 largest items sit at the end,
        // so the inner bound shrinks by one each pass. Because only a strict greater-than swaps,
        // items with equal order keep their order. An empty or one-element list makes size()-1 at
        // most 0, so no pass runs.
        for (int i = 0; i < mDepotInfos.size()-1 ; i++) {
            //-1 防止数组越界
            for (int j = 0; j < mDepotInfos.size()-1-i;j++){
                if(mDepotInfos.get(j).getOrder()>mDepotInfos.get(j + 1).getOrder()){
                    // The swap uses add and remove so the size ends unchanged: for [A(3), B(1)],
                    // add(0,B) gives [B,A,B], remove(1) gives [B,B], add(1,A) gives [B,A,B], and
                    // remove(2) leaves [B,A].
                    depotInfo mInfo=mDepotInfos.get(j);
                    //j+1的值前移
                    mDepotInfos.add(j,mDepotInfos.get(j+1));
                    mDepotInfos.remove(j+1);
                    //j的值后移
                    mDepotInfos.add(j+1,mInfo);
                    mDepotInfos.remove(j+2);
                }
            }

        }
        return mDepotInfos;
    }
    /**
     * type selects what is sent; only when it is "1" are ebcType and isUpdownBus added. The one
     * caller here, status 1's pay button, passes "1".
     */
    private void bc_PayImmediately(orderList mOrderList, String type){
        Intent intent=new Intent(context, EOrderPaymentActivity.class);
        intent.putExtra("orderId",mOrderList.getOrderId());
        intent.putExtra("type",type);
        if("1".equals(type)){
            intent.putExtra("ebcType",mOrderList.getEbcType());
            intent.putExtra("isUpdownBus",mOrderList.getIsUpdownBus());
        }
        context.startActivity(intent);
    }
    private void automaticTicket(orderList mOrderList){
        // Opens the ticket screen for statuses 2 and 8 with the order id, order number and two
        // type flags; no network call is made first.
        Intent intent2 = new Intent(context, EAutomaticTicketActivity.class);
        intent2.putExtra("orderId", mOrderList.getOrderId());
        intent2.putExtra("OrderNo", mOrderList.getOrderNo());
        intent2.putExtra("ebcType", mOrderList.getEbcType());
        intent2.putExtra("isUpdownBus",mOrderList.getIsUpdownBus());
        context.startActivity(intent2);

    }
    private void detailETicket(final orderList mOrderList){
        // Fetches the order's passenger list and opens evaluation only if no passenger's isCheck
        // equals the fixed code compared below; otherwise a toast says evaluation is possible only
        // after ticket check. An onError reply, a null parse or a missing guestList key each end
        // in a toast or nothing, never in navigation.
        RequestParams params=new RequestParams("https://www.busorders.example/com/yxd/pris/kedolaopen/guest/detailETicket.action");
        params.addBodyParameter("orderId",mOrderList.getOrderId());
        params.addBodyParameter("ebcType",mOrderList.getEbcType());
        params.addBodyParameter("isUpdownBus",mOrderList.getIsUpdownBus());
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                } else {
                    JSONObject resultJSON = CommonMethod.analysisJSON(result);
                    if(resultJSON!=null) {
                        List<guestList> mGuestLists = new ArrayList< guestList>();
                        try {
                            // The empty ArrayList created above is replaced by Gson's result;
                            // getString throws JSONException when guestList is missing.
                            mGuestLists= new Gson().fromJson(resultJSON.getString("guestList"), new TypeToken<List<guestList>>(){}.getType());
                            Boolean YN_isCheck=true;
                            // The flag starts true and the loop stops at the first match, so an
                            // empty passenger list leaves it true and the evaluation screen opens.
                            for (int i = 0; i < mGuestLists.size(); i++) {
                                if ("080002".equals(mGuestLists.get(i).getIsCheck())) {
                                    YN_isCheck = false;//包含没检票的
                                    break;
                                }
                            }
                            if (YN_isCheck) {
                                Intent intent=new Intent(context, EEvaluateActivity.class);
                                intent.putExtra("orderList",mOrderList);
                                context.startActivity(intent);
                            } else {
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
    }
}
