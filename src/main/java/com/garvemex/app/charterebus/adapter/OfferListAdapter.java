/*
 * Binds the driver quotes for one charter order to list rows, showing driver name, seats, pickup
 * and destination, plate, amount and departure time. Each row's detail button opens the detailed
 * quotation screen with that quote and the order number. The order number comes from the single
 * order passed to the constructor. The screen is started with request code 902 so the hosting
 * activity can react when it returns.
 */
package com.garvemex.app.charterebus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.charterebus.activity.DetailedQuotationActivity;
import com.garvemex.app.charterebus.bean.offerList;
import com.garvemex.app.charterebus.bean.orderlist;

import java.util.ArrayList;

public class OfferListAdapter extends BaseAdapter {

    Context context;
    ArrayList<offerList> mOfferLists;
    /**
     * The order all these quotes belong to; only its order number is read, when a detail screen is
     * opened.
     */
    orderlist mOrderlist;

    public OfferListAdapter(Context context,  ArrayList<offerList> mOfferLists,orderlist mOrderlist) {
        super();
        this.context = context;
        this.mOfferLists=mOfferLists;
        this.mOrderlist=mOrderlist;
    }

    @Override
    public int getCount() {
        return mOfferLists.size();
    }

    @Override
    public offerList getItem(int position) {
        return mOfferLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView( int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        // Child views are looked up once per inflated row and reused through the view tag when a
        // row is recycled.
        if (view == null) {
            view = View.inflate(context, R.layout.offerlist_item, null);
            mHolder = new ViewHolder();
            mHolder.sj_name = (TextView) view.findViewById(R.id.sj_name);
            mHolder.tv_zws = (TextView) view.findViewById(R.id.tv_zws);
            mHolder.tv_start = (TextView) view.findViewById(R.id.tv_start);
            mHolder.e_orderid_end = (TextView) view.findViewById(R.id.e_orderid_end);
            mHolder.tv_cp = (TextView) view.findViewById(R.id.tv_cp);
            mHolder.tv_je = (TextView) view.findViewById(R.id.tv_je);
            mHolder.tv_ckxx = (TextView) view.findViewById(R.id.tv_ckxx);
            mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        // Held final so the click listener opens the quote bound to this position. The listener is
        // replaced on each bind, so a recycled row never points at an earlier quote.
        final offerList mOfferList=mOfferLists.get(position);
        mHolder.sj_name.setText("来自司机"+mOfferList.getMEMNAME()+"的报价");
        mHolder.tv_zws.setText("座位数："+mOfferList.getSEAT());
        mHolder.tv_start.setText(Html.fromHtml(mOfferList.getSTARTNAME()+"<FONT COLOR='#FFB400'>-上车点</FONT>"));
        mHolder.e_orderid_end.setText(Html.fromHtml(mOfferList.getARRIVENAME()+"<FONT COLOR='#FFB400'>-目的地</FONT>"));
        mHolder.tv_cp.setText("车牌 "+mOfferList.getBUSINFOCODE());
        // The currency sign is rendered small in front of the amount; for example, AMOUNT "350"
        // shows as ￥350.
        mHolder.tv_je.setText(Html.fromHtml("<small><FONT>￥</FONT></small>"+mOfferList.getAMOUNT()));
        mHolder.tv_time.setText("出发时间："+mOfferList.getFCSJ());
        mHolder.tv_ckxx.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request code 902 is the same for every row, so the result alone does not
                        // identify which quote was opened. context must be an Activity for the
                        // cast below.
                        Intent  intent=new Intent(context, DetailedQuotationActivity.class);
                        intent.putExtra("mOfferList",mOfferList);
                        intent.putExtra("orderNo",mOrderlist.getOrderNo());
                        ((Activity)context).startActivityForResult(intent,902);
                    }
                }
        );
        return view;
    }

    class ViewHolder {
        TextView tv_ckxx,sj_name,e_orderid_end,tv_zws,tv_start,tv_time,tv_cp,tv_je;
    }
}
