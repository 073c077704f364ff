/*
 * Shows HatchingBean records as rows holding a time and the getFhtz amount prefixed with a plus
 * sign. It only reads the list passed to the constructor, which it keeps by reference.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.HatchingBean;

import java.util.ArrayList;

public class HatchingListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read live by getCount and getView; the caller must refresh the list view after changing it.
     */
    private ArrayList<HatchingBean> mHatchingList;

    public HatchingListAdapter(Context context, ArrayList<HatchingBean> hatchingList) {
        this.context = context;
        this.mHatchingList = hatchingList;
    }


    @Override
    public int getCount() {
        return mHatchingList.size();
    }

    @Override
    public HatchingBean getItem(int position) {
        return mHatchingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View graphview;
        // A new row is inflated and its text views cached in a holder on the tag; a recycled row
        // just reads the holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            graphview = View.inflate(context, R.layout.item_hatching_list, null);
            viewHolder.tv_hatching_time = graphview.findViewById(R.id.tv_hatching_time);
            viewHolder.tv_hatching_price = graphview.findViewById(R.id.tv_hatching_price);
            graphview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            graphview = convertView;
        }

        viewHolder.tv_hatching_time.setText(mHatchingList.get(position).getTime());
        // The plus sign is joined to the text as given, so "30" shows as "+30". No parsing
        // happens.
        viewHolder.tv_hatching_price.setText("+" + mHatchingList.get(position).getFhtz());


        return graphview;
    }

    class ViewHolder {

        TextView tv_hatching_time, tv_hatching_price;
    }
}
