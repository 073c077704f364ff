/*
 * Adapter for refund and change explanation rows built from AirInformationDataBean items. getView
 * either inflates a row or reuses the recycled one, and caches the row's six text views in a
 * ViewHolder tag. The returned view carries the layout's own text, since getView writes no field
 * of the item into it.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.AirInformationDataBean;

import java.util.ArrayList;

public class InternationalRefundExplainAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AirInformationDataBean> mList;
    private int position;

    public InternationalRefundExplainAdapter(ArrayList<AirInformationDataBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holds only the most recently bound position, which changes each time any row is drawn.
        this.position = position;
        View view;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_lv_air_refund_item, null);
            holder.tv_refund_startandend = view.findViewById(R.id.tv_refund_startandend);
            holder.tv_refund_startprice = view.findViewById(R.id.tv_refund_startprice);
            holder.tv_refund_endprice = view.findViewById(R.id.tv_refund_endprice);
            holder.tv_endorse_startprice = view.findViewById(R.id.tv_endorse_startprice);
            holder.tv_endorse_endprice = view.findViewById(R.id.tv_endorse_endprice);
            holder.tv_refund_condition = view.findViewById(R.id.tv_refund_condition);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder, so none of the lookups repeat.
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        return view;
    }

    /**
     * Callback contract that receives a row position.
     */
    public interface delItem {
        public void item(int position);
    }

    private static class ViewHolder {
        TextView tv_refund_startandend, tv_refund_startprice, tv_refund_endprice, tv_endorse_startprice,
                tv_endorse_endprice, tv_refund_condition;
    }
}
