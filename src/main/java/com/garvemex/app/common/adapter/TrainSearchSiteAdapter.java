/*
 * Lists station search results, showing each TrainSearchSiteBean's data name in a one-TextView
 * row. Rows are recycled through a static ViewHolder kept in the view tag.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.TrainSearchSiteBean;

import java.util.List;

public class TrainSearchSiteAdapter extends BaseAdapter {
    private List<TrainSearchSiteBean> trainSearchSiteBeans;
    private Context context;

    public TrainSearchSiteAdapter(List<TrainSearchSiteBean> trainSearchSiteBeans, Context context) {
        this.trainSearchSiteBeans = trainSearchSiteBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return trainSearchSiteBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return trainSearchSiteBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters declared on the row's root
            // element are not applied by the parent list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_search_site,null);
            viewHolder.tv_site_name = convertView.findViewById(R.id.tv_site_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only a non-empty name is written; for an empty or null name the recycled TextView keeps
        // whatever text it already held.
        if (!TextUtils.isEmpty(trainSearchSiteBeans.get(position).getDataName())){
            viewHolder.tv_site_name.setText(trainSearchSiteBeans.get(position).getDataName());
        }
        return convertView;
    }

    private static class ViewHolder{
        TextView tv_site_name;
    }
}
