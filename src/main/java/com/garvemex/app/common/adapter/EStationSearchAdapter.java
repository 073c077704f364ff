/*
 * Lists ResultListBean search results as item_ecar_search_site rows, showing the depot name and an
 * icon chosen by the item's iststation code. Row views are cached in a static ViewHolder, so
 * recycled rows only rebind the text and icon.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.ResultListBean;

import java.util.List;

/**
 * des:电子车票列表中搜索的适配器
 */
public class EStationSearchAdapter extends BaseAdapter {
    private Context context;

    private List<ResultListBean> resultListBeans;


    public EStationSearchAdapter(List<ResultListBean> resultListBeans,
                                 Context context) {
        super();
        this.resultListBeans = resultListBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultListBeans.size();
    }

    @Override
    public Object getItem(int position) {

        return resultListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ecar_search_site, null);

            holder.iv_site_icon = (ImageView) convertView.findViewById(R.id.iv_site_icon);
            holder.tv_site_name = (TextView) convertView.findViewById(R.id.tv_site_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tv_site_name.setText(resultListBeans.get(position).getDepotName());
        // Codes "0", "1" and "2" select ecz_chezhan, ecz_chengshi and ecz_zhandian respectively.
        // The three checks are independent, but the values are distinct, so at most one matches.
        // Any other code leaves the icon the recycled row already had.
        if ((resultListBeans.get(position).getIststation().equals("0"))) {
            holder.iv_site_icon.setImageResource(R.drawable.ecz_chezhan);
        }
        if ((resultListBeans.get(position).getIststation().equals("1"))) {
            holder.iv_site_icon.setImageResource(R.drawable.ecz_chengshi);

        }
        if ((resultListBeans.get(position).getIststation().equals("2"))) {
            holder.iv_site_icon.setImageResource(R.drawable.ecz_zhandian);

        }

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. Its fields are filled once per inflated row
     * and reused on later binds.
     */
    private static class ViewHolder {
        //搜索出来的站点
        ImageView iv_site_icon;
        TextView tv_site_name;

    }
}
