/*
 * Lists the legs of an international flight reimbursement, one text row per leg, each showing the
 * start and arrival airports joined by a dash. Rows are inflated once and then reused through a
 * ViewHolder kept in the view tag.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightReimbursementPayDetailBean;

import java.util.List;

public class InternationalPayReimbursementAdapter extends BaseAdapter {
    private   Context mContext;
    private List<InternationalFlightReimbursementPayDetailBean.CityDetail> mList;

    public InternationalPayReimbursementAdapter(Context context,List<InternationalFlightReimbursementPayDetailBean.CityDetail>lisr){
        this.mContext=context;
        this.mList=lisr;
    }
    @Override
    public int getCount() {
        // A null list yields an empty list view instead of failing.
        return mList!=null?mList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.adapter_air_electronic_certicate, null);
            holder.mTvPressage = (TextView) view.findViewById(R.id.tv_expenses);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // The leg at index i is read on every bind; for example, start PEK and arrival LHR give
        // "PEK － LHR".
        holder.mTvPressage.setText(mList.get(i).getStartAirport()+ " － "+mList.get(i).getArrAirport());
        return view;
    }



    private static class ViewHolder {
        TextView mTvPressage;
    }

}
