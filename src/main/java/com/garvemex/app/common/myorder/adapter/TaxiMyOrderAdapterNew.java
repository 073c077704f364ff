/*
 * Binds a list of taxi orders to rows of an Android list view and reuses inflated rows through a
 * holder stored in each row's tag. For each row it fills in the route, a time, the price and the
 * driver fields. It then styles a status label and an action button from the numeric order state.
 * A tap on the action button does one of two things, chosen by the order's state code: it starts
 * TaxiPayFareActivity with the order id, or it passes the id to the registered
 * CancelOrderCallBack. The adapter keeps the caller's list by reference rather than copying it, so
 * changes show only after the adapter is told the data changed.
 */
package com.garvemex.app.common.myorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.taxi.activity.TaxiPayFareActivity;
import com.garvemex.app.common.taxi.bean.TaxiOrder;

import java.util.ArrayList;

public class TaxiMyOrderAdapterNew extends BaseAdapter {

    private Context context;
    /**
     * Read at call time by getCount, getItem and the click handlers, so edits made by the list's
     * owner are seen on the next redraw.
     */
    private ArrayList<TaxiOrder> mList;
    /**
     * Optional; while it is unset, taps that would cancel an order do nothing.
     */
    private CancelOrderCallBack cancelOrderCallBack;

    public void setCancelOrderCallBack(CancelOrderCallBack cancelOrderCallBack) {
        this.cancelOrderCallBack = cancelOrderCallBack;
    }

    /**
     * Implemented by the hosting screen to carry out a cancel request; the adapter only forwards
     * the order id.
     */
    public interface CancelOrderCallBack {
        void cancelOrder(String orderId);
    }

    /**
     * Looked up once in the constructor, so every bind reads strings and colours from this cached
     * Resources instance.
     */
    Resources mResources;

    public TaxiMyOrderAdapterNew(Context context, ArrayList<TaxiOrder> mList) {
        this.context = context;
        this.mList = mList;
        mResources = context.getResources();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TaxiOrder getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the index, so ids shift when items are inserted or removed.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        // Read before binding because the second click listener captures it and compares it with
        // two fixed codes when tapped.
        String stateCode = mList.get(position).getStateCode();
        if (view == null) {
            // Inflated without a parent; the list supplies layout parameters when the row is
            // attached.
            view = View.inflate(context, R.layout.taxi_myorder_item_new, null);
            mHolder = new ViewHolder();

            mHolder.tv_starttime = (TextView) view.findViewById(R.id.tv_starttime);
            mHolder.tv_start = (TextView) view.findViewById(R.id.tv_start);
            mHolder.tv_end = (TextView) view.findViewById(R.id.tv_end);
            mHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            mHolder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            mHolder.tv_zhifu = (TextView) view.findViewById(R.id.tv_zhifu);
            mHolder.bottom_divider_line = (ImageView) view.findViewById(R.id.bottom_divider_line);
            mHolder.ll_driver_info = (LinearLayout) view.findViewById(R.id.ll_driver_info);
            mHolder.tv_driver_name = (TextView) view.findViewById(R.id.tv_driver_name);
            mHolder.tv_driver_cp = (TextView) view.findViewById(R.id.tv_driver_cp);
            // The holder rides on the row view, so a recycled row skips the findViewById lookups
            // on later binds.
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        mHolder.tv_start.setText(mList.get(position).getStartPlace());
        mHolder.tv_end.setText(mList.get(position).getArrivePlace());
        // When judgmentString accepts the depart time, the row falls back to showing the order
        // time with a different format string.
        if (!CommonMethod.judgmentString(mList.get(position).getDepartTime())) {
            mHolder.tv_starttime.setText(mResources.getString(R.string.depart_time, mList.get(position).getDepartTime()));
        } else {
            mHolder.tv_starttime.setText(mResources.getString(R.string.drive_time1, mList.get(position).getOrderTime()));
        }
        // The price view is hidden rather than shown empty when judgmentString accepts the price;
        // otherwise the price is formatted with price_unit1.
        if(CommonMethod.judgmentString(mList.get(position).getOrderPrice())){
            mHolder.tv_price.setVisibility(View.GONE);
        }else {
            mHolder.tv_price.setVisibility(View.VISIBLE);
            mHolder.tv_price.setText(mResources.getString(R.string.price_unit1, mList.get(position).getOrderPrice()));
        }
        // Staff and bus code are tested in one call; the driver block shows, with both fields
        // filled, only when that call returns false.
        if(CommonMethod.judgmentString(mList.get(position).getStaff(),mList.get(position).getBusCode())){
            mHolder.ll_driver_info.setVisibility(View.GONE);
        }else {
            mHolder.ll_driver_info.setVisibility(View.VISIBLE);
            mHolder.tv_driver_cp.setText(mList.get(position).getBusCode());
            mHolder.tv_driver_name.setText(mResources.getString(R.string.drive, mList.get(position).getStaff()));
        }
        // Reset on every bind because rows are recycled: states 3, 5, 7 and unknown values never
        // turn these back on. Without the reset, a row reused from a state 1 order would keep its
        // button.
        mHolder.bottom_divider_line.setVisibility(View.GONE);
        mHolder.tv_zhifu.setVisibility(View.GONE);
        // The order state must be integer text, or parseInt throws NumberFormatException out of
        // getView.
        final int orderStatus = Integer.parseInt(mList.get(position).getOrderState());
        // States 1 and 2 show the cancel-styled button with dark text, and 4 and 6 show the
        // pay-styled button with white text. States 3 and 5 set only the label, 7 sets a grey
        // label, and any other number changes nothing here.
        switch (orderStatus) {
            case 1:
                mHolder.bottom_divider_line.setVisibility(View.VISIBLE);
                mHolder.tv_zhifu.setVisibility(View.VISIBLE);
                mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_ff9600));
                mHolder.tv_state.setText(mResources.getString(R.string.sfc_djd));
                mHolder.tv_zhifu.setText(mResources.getString(R.string.cancel_order_right));
                mHolder.tv_zhifu.setBackgroundResource(R.drawable.ic_order_refunds);
                mHolder.tv_zhifu.setTextColor(mResources.getColor(R.color.kq_333333));
                break;

            case 2:
                mHolder.bottom_divider_line.setVisibility(View.VISIBLE);
                mHolder.tv_zhifu.setVisibility(View.VISIBLE);
                mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_ff9600));
                mHolder.tv_state.setText(mResources.getString(R.string.train_dcx));
                mHolder.tv_zhifu.setText(mResources.getString(R.string.cancel_order_right));
                mHolder.tv_zhifu.setBackgroundResource(R.drawable.ic_order_refunds);
                mHolder.tv_zhifu.setTextColor(mResources.getColor(R.color.kq_333333));
                break;
            case 3:
                mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_ff9600));
                mHolder.tv_state.setText(mResources.getString(R.string.sfc_jxz));
                break;
            case 4:
                mHolder.bottom_divider_line.setVisibility(View.VISIBLE);
                mHolder.tv_zhifu.setVisibility(View.VISIBLE);
                mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_ff9600));
                mHolder.tv_state.setText(mResources.getString(R.string.train_dfk));
                mHolder.tv_zhifu.setText(mResources.getString(R.string.taxi_qrfk));
                mHolder.tv_zhifu.setBackgroundResource(R.drawable.ic_order_pay);
                mHolder.tv_zhifu.setTextColor(mResources.getColor(R.color.white));
                break;
            case 5:
                mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_ff9600));
                mHolder.tv_state.setText(mResources.getString(R.string.train_ywc));
                break;
            case 6:
                mHolder.bottom_divider_line.setVisibility(View.VISIBLE);
                mHolder.tv_zhifu.setVisibility(View.VISIBLE);
                mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_ff9600));
                mHolder.tv_state.setText(mResources.getString(R.string.sfc_dzfwrj1));
                mHolder.tv_zhifu.setText(mResources.getString(R.string.taxi_qrfk));
                mHolder.tv_zhifu.setBackgroundResource(R.drawable.ic_order_pay);
                mHolder.tv_zhifu.setTextColor(mResources.getColor(R.color.white));
                break;
            case 7:
                mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_999999));
                mHolder.tv_state.setText(mResources.getString(R.string.Has_been_cancelled));
                break;
            default:
                break;
        }
        mHolder.tv_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (orderStatus) {
                    case 4:
                    case 6:
                        //确认付款
                        Intent intent = new Intent(context, TaxiPayFareActivity.class);
                        intent.putExtra("orderId", mList.get(position).getOrderId());
                        context.startActivity(intent);
                        break;
                    case 1:
                    case 2:
                        //取消订单
                        if (cancelOrderCallBack != null) {
                            cancelOrderCallBack.cancelOrder(mList.get(position).getOrderId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Replaces the listener above: the state code decides between paying and cancelling
        mHolder.tv_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal-first equals tolerates a null state code. Example: a code equal to
                // either fixed value opens the fare payment screen. Any other code, null included,
                // is sent to the cancel callback.
                if("233005".equals(stateCode)||"233009".equals(stateCode)){
                    //确认付款
                    Intent intent = new Intent(context, TaxiPayFareActivity.class);
                    // The payment screen receives the order id under the extra key orderId.
                    intent.putExtra("orderId", mList.get(position).getOrderId());
                    context.startActivity(intent);
                }else {
                    // Without a registered callback, the tap is ignored.
                    if (cancelOrderCallBack != null) {
                        cancelOrderCallBack.cancelOrder(mList.get(position).getOrderId());
                    }
                }
            }
        });
        return view;
    }

    /**
     * Non-static inner holder, created once per inflated row and filled in a single pass of
     * findViewById calls.
     */
    class ViewHolder {
        TextView tv_starttime, tv_start, tv_end, tv_price, tv_state, tv_driver_name, tv_driver_cp;
        TextView tv_zhifu;
        ImageView bottom_divider_line;
        LinearLayout ll_driver_info;
    }
}
