/*
 * Shows recent international search queries, one row per entry, with the entry's start and end
 * places in two text views. Row views are recycled through a ViewHolder stored in the view tag.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.CarRecentQueryBean;

import java.util.List;

public class InternationalRecentQueryAdapter extends BaseAdapter {

    private List<CarRecentQueryBean> recentDatas;
    private Context context;

    public InternationalRecentQueryAdapter(List<CarRecentQueryBean> recentDatas, Context context) {
        this.recentDatas = recentDatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null from construction, because size is called without a check; an
        // empty list gives no rows.
        return recentDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return recentDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent is passed to inflate, so the item layout's root layout parameters are
            // dropped and the list applies its defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_international_recent_query, null);
            holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            convertView.setTag(holder);
        }
        // This runs on both paths, so a freshly tagged view hands back the holder that was just
        // created.
        holder = (ViewHolder) convertView.getTag();

        holder.tv_start.setText(recentDatas.get(position).getStart());
        holder.tv_end.setText(recentDatas.get(position).getEnd());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_start;
        TextView tv_end;

    }

}
