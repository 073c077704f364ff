/*
 * Renders a vertical timeline of change and refund log entries, each row showing an operation
 * description and its date. getView styles each row by its position. The first row gets top
 * padding, a dark text colour and the top marker. The last row gets the end marker and a grey
 * colour. Rows in between show the connector views. Rows are reused through a ViewHolder stored in
 * the view tag.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.EndorseAndBackLogListBean;

import java.util.ArrayList;

/**
 * 改签及退票记录列表Adapter
 */
public class InternationalEndorseAndBackLogListAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<EndorseAndBackLogListBean> mList;

    /**
     * 构造方法
     */
    public InternationalEndorseAndBackLogListAdapter(ArrayList<EndorseAndBackLogListBean> mList, Context context) {
        super();
        this.mList = mList;
        this.context = context;

    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view = null;
        // A new row is inflated and its views are cached in the tag. A recycled row reuses its
        // holder, so the styling below is applied again on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_lv_air_city_endorseandback_log, null);
            viewHolder.tv_endorse_operdesc = (TextView) view.findViewById(R.id.tv_endorse_operdesc);
            viewHolder.tv_endorse_operdate = (TextView) view.findViewById(R.id.tv_endorse_operdate);
            viewHolder.tv_endorse_top = (ImageView) view.findViewById(R.id.tv_endorse_top);
            viewHolder.tv_endorse_end = (TextView) view.findViewById(R.id.tv_endorse_end);
            viewHolder.tv_endorse_mid = (TextView) view.findViewById(R.id.tv_endorse_mid);
            viewHolder.tv_endorse_postion = (TextView) view.findViewById(R.id.tv_endorse_postion);
            viewHolder.rl_endorse_postion = (RelativeLayout) view.findViewById(R.id.ll_endorse_postion);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The first test wins: in a one-entry list, position 0 is both first and last and gets
        // only the first-row styling. With three entries, position 0 takes this branch, position 2
        // the last-row branch and position 1 the middle branch.
        if (position == 0) {
            // The padding is in pixels, 30 on top and only for the first row. The other branches
            // reset it to zero so a recycled first row does not keep it.
            viewHolder.rl_endorse_postion.setPadding(0, 30, 0, 0);
            viewHolder.tv_endorse_operdesc.setTextColor(context.getResources().getColor(R.color.kq_333333));
            viewHolder.tv_endorse_top.setVisibility(view.VISIBLE);
            viewHolder.tv_endorse_postion.setVisibility(view.VISIBLE);
            viewHolder.tv_endorse_mid.setVisibility(view.GONE);
            viewHolder.tv_endorse_end.setVisibility(view.GONE);
        } else if (position == mList.size() - 1) {
            viewHolder.rl_endorse_postion.setPadding(0, 0, 0, 0);
            viewHolder.tv_endorse_top.setVisibility(view.GONE);
            viewHolder.tv_endorse_postion.setVisibility(view.GONE);
            viewHolder.tv_endorse_end.setVisibility(view.VISIBLE);
            viewHolder.tv_endorse_mid.setVisibility(view.VISIBLE);
            viewHolder.tv_endorse_operdesc.setTextColor(context.getResources().getColor(R.color.kq_999999));
        } else {
            viewHolder.rl_endorse_postion.setPadding(0, 0, 0, 0);
            viewHolder.tv_endorse_top.setVisibility(view.GONE);
            viewHolder.tv_endorse_postion.setVisibility(view.VISIBLE);
            viewHolder.tv_endorse_mid.setVisibility(view.VISIBLE);
        }
        // The description and date come from the bean at this position, after the styling, for
        // every branch.
        viewHolder.tv_endorse_operdesc.setText(mList.get(position).getOperDesc());
        viewHolder.tv_endorse_operdate.setText(mList.get(position).getOperDate());
        return view;
    }


    /**
     * Holds the row's child views. rl_endorse_postion is bound to the layout with id
     * ll_endorse_postion.
     */
    private static class ViewHolder {
        TextView tv_endorse_operdesc, tv_endorse_operdate, tv_endorse_end, tv_endorse_mid, tv_endorse_postion;
        ImageView tv_endorse_top;
        RelativeLayout rl_endorse_postion;
        LinearLayout rl_endorse_transfer;
    }
}
