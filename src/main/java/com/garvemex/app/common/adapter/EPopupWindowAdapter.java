/*
 * Binds a list of DepotInfo stops into e_popup_item rows for one route. First, last and
 * intermediate stops get separate icons and text colours, and the icon is replaced for the stops
 * whose names match the eBusCodeData's start and end depot. While binding, it records the row
 * positions of those two matches in the ints array, which callers read through getInts. The array
 * therefore reflects only rows whose getView has already run. The depot list and eBusCodeData are
 * held by reference and read on every bind.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.DepotInfo;
import com.garvemex.app.common.bean.eBusCodeData;

import java.util.List;

/**
 * 站点选择列表
 */
public class EPopupWindowAdapter extends BaseAdapter {
    private Context context;
    private List<DepotInfo> depotInfo;
    private eBusCodeData myBusCodeData;
    /**
     * Holds the start position and end position in that order. The constructor sets it to {0, 1},
     * and getView overwrites a slot when a row's depot name matches the start or end depot.
     * setInts replaces the whole array, so later binds write into the new one.
     */
    private int[] ints;//0是开始位置，1是结束位置

    public int[] getInts() {
        return ints;
    }

    public void setInts(int []ints) {
        this.ints = ints;
    }

    public EPopupWindowAdapter(Context context, List<DepotInfo> depotInfo, eBusCodeData myBusCodeData) {
        this.context = context;
        this.depotInfo = depotInfo;
        this.myBusCodeData = myBusCodeData;
        ints=new int[]{0,1};
    }

    @Override
    public int getCount() {
        return depotInfo.size();
    }

    @Override
    public DepotInfo getItem(int position) {
        return depotInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.e_popup_item, null);
            holder = new ViewHolder();
            holder.l_layout_item = (LinearLayout) view.findViewById(R.id.l_layout_item);
            holder.r_layout_item = (RelativeLayout) view.findViewById(R.id.r_layout_item);
            holder.popup_image = view.findViewById(R.id.popup_image);
            holder.popup_name = view.findViewById(R.id.popup_name);
            holder.popup_time = view.findViewById(R.id.popup_time);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //首站、末站与途经站的图标
        if (position == 0) {
            holder.popup_image.setImageResource(R.drawable.e_shi);
        } else if (position == depotInfo.size()-1) {
            holder.popup_image.setImageResource(R.drawable.e_zhong);
        } else {
            holder.popup_image.setImageResource(R.drawable.e_y);
        }
        //判断中间状态的样式
        if (position > 0 && position < depotInfo.size()-1) {
            holder.popup_name.setTextColor(context.getResources().getColor(R.color.kq_666666));
            holder.popup_time.setTextColor(context.getResources().getColor(R.color.kq_666666));
        } else {
            holder.popup_name.setTextColor(context.getResources().getColor(R.color.pickerview_topbar_title));
            holder.popup_time.setTextColor(context.getResources().getColor(R.color.pickerview_topbar_title));
        }

        //始发站的显示
        if (myBusCodeData.getStartDepot().equals(depotInfo.get(position).getDepotName())) {
            holder.popup_image.setImageResource(R.drawable.e_shang);
            ints[0] = position;
        }
        //结束站的显示
        if (myBusCodeData.getEndDepot().equals(depotInfo.get(position).getDepotName())) {
            holder.popup_image.setImageResource(R.drawable.e_xia);
            ints[1] = position;
        }


        holder.popup_name.setText(depotInfo.get(position).getDepotName());
        holder.popup_time.setText(CommonMethod.timeTurn1(depotInfo.get(position).getPbcTime()));
        return view;
    }


    class ViewHolder {
        LinearLayout l_layout_item;
        RelativeLayout r_layout_item;

        ImageView popup_image;
        TextView popup_name;
        TextView popup_time;

    }
}
