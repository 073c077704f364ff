/*
 * Binds a caller-owned list of ConsumptionAwardBean entries to rows of the
 * item_have_been_charged_list layout, reusing recycled rows through a ViewHolder kept in the
 * view's tag. The same layout and holder shape serve LockRightsAndInterestsListAdapter, which
 * differs only in showing tzs without a sign.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.ConsumptionAwardBean;

import java.util.ArrayList;

/**
 * Rows of the consumption award list, each with the bz note, a time and the tzs value shown as
 * a gain.
 */
public class ConsumptAwardListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; getCount and getView read it live, so a change by the caller
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<ConsumptionAwardBean> mConsumptionAwardList;

    public ConsumptAwardListAdapter(Context context, ArrayList<ConsumptionAwardBean> consumptionAwardList) {
        this.context = context;
        this.mConsumptionAwardList = consumptionAwardList;
    }


    @Override
    public int getCount() {
        return mConsumptionAwardList.size();
    }

    @Override
    public Object getItem(int position) {
        return mConsumptionAwardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row to return: freshly inflated when nothing is recycled, otherwise convertView
        // itself.
        View graphview;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent; the ListView attaches the row once getView returns it.
            graphview = View.inflate(context, R.layout.item_have_been_charged_list, null);
            viewHolder.tv_title = graphview.findViewById(R.id.tv_title);
            viewHolder.tv_time = graphview.findViewById(R.id.tv_time);
            viewHolder.tv_consumpt_price = graphview.findViewById(R.id.tv_consumpt_price);
            // The holder rides in the tag so the recycled branch below can skip the findViewById
            // calls.
            graphview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            graphview = convertView;
        }
        // All three fields are set on every bind, so a recycled row never keeps text from another
        // entry.
        viewHolder.tv_title.setText(mConsumptionAwardList.get(position).getBz());
        viewHolder.tv_time.setText(mConsumptionAwardList.get(position).getTime());
        // The "+" goes in front of the raw tzs string, so "30" shows as "+30" and a null value
        // shows as "+null".
        viewHolder.tv_consumpt_price.setText("+" + mConsumptionAwardList.get(position).getTzs());
        return graphview;
    }

    class ViewHolder {
        TextView tv_time, tv_title, tv_consumpt_price;
    }
}
