/*
 * Renders flight segments as read-only text rows showing the date, time, departure and arrival
 * airports, airline name and flight number. The date string is converted by
 * commonUtils.getDateToTime and then formatted by getTimeToMMDD before it is shown. Recycled rows
 * are reused as TextViews.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.help.commonUtils;

import java.util.List;

/**
 * 国际机票保单页的航段列表
 */
public class InternationalAirInsuranceCityAdapter extends BaseAdapter {
    private List<InternationalFlightListDetailBean> mList;
    private Context context;

    public InternationalAirInsuranceCityAdapter(List<InternationalFlightListDetailBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives no rows rather than an error.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public InternationalFlightListDetailBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        InternationalFlightListDetailBean bean = mList.get(position);
        tv.setPadding(24, 16, 24, 16);
        // The fields are joined with spaces and a dash; a null field shows as the text "null",
        // since it is concatenated as is.
        tv.setText(commonUtils.getTimeToMMDD(commonUtils.getDateToTime(bean.getStartDate())) + " " + bean.getStartTime() + "  " + bean.getStartAirPort() + " — " + bean.getArrAirPort()
                + "  " + bean.getAirWaysName() + " " + bean.getFlightNo());
        return tv;
    }
}
