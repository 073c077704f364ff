/*
 * Lists flight segments, one row per InternationalFlightListDetailBean, showing its departure and
 * arrival airports joined by a dash. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;

import java.util.List;

public class AirElectronicCertificateAdapter extends BaseAdapter {

    private List<InternationalFlightListDetailBean> mList;
    private Context mContext;

    public AirElectronicCertificateAdapter(Context mContext, List<InternationalFlightListDetailBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for any row.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the bean, so callers must index mList
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_air_electronic_certicate, null);
            viewHolder.mTvPressage = (TextView) convertView.findViewById(R.id.tv_expenses);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null airport name appears as the literal text null, as Java string concatenation
        // produces.
        viewHolder.mTvPressage.setText(mList.get(position).getStartAirPort() + " \uff0d " + mList.get(position).getArrAirPort());

        return convertView;
    }

    private static class ViewHolder {
        TextView mTvPressage;
    }
}
