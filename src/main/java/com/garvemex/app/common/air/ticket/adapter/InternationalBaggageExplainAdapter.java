/*
 * Builds one list row per flight leg to show baggage rules. Each row gives the 1-based leg number
 * with the departure and arrival cities, a fixed adult label, and the first baggage entry's name
 * after a per-person prefix. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.AirInformationDataBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

/**
 * 航班说明的行李说明Adapter
 */
public class InternationalBaggageExplainAdapter extends BaseAdapter {
    private Context context;

    public interface delItem {
        void item(int position);
    }

    private int position;

    private ArrayList<AirInformationDataBean> mList;

    /**
     * 构造方法
     */
    public InternationalBaggageExplainAdapter(ArrayList<AirInformationDataBean> mList, Context context) {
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
        this.position = position;
        final ViewHolder viewHolder;
        View view = null;
        // A new row is inflated and its three text views are cached. A recycled row reuses its
        // holder, and every text is rewritten below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_lv_air_baggage_item, null);
            viewHolder.tv_refund_startandend = (TextView) view.findViewById(R.id.tv_refund_startandend);
            viewHolder.tv_baggage_type = (TextView) view.findViewById(R.id.tv_baggage_type);
            viewHolder.tv_baggage_explain = (TextView) view.findViewById(R.id.tv_baggage_explain);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The leg number is position plus one: at position 2, commonUtils.numeric receives 3. Both
        // city names are concatenated as returned, so a null name appears as "null".
        viewHolder.tv_refund_startandend.setText("第" + commonUtils.numeric(position + 1) + "程：" + mList.get(position).getStrCityName() + "—" + mList.get(position).getArrCityName());
        // The passenger type label is always the adult one, whatever the bean holds.
        viewHolder.tv_baggage_type.setText("成人");
        // Only the first baggage entry is shown. The list must be non-empty, or get(0) throws.
        viewHolder.tv_baggage_explain.setText("每人" + mList.get(position).getBaggageList().get(0).getBaggageName());
        return view;
    }


    private static class ViewHolder {
        TextView tv_refund_startandend, tv_baggage_type, tv_baggage_explain;
    }
}
