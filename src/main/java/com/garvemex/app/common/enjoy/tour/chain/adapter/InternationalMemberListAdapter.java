/*
 * Builds one price row per string in the list, each row showing the adult ticket price followed by
 * the two parts of a dash-separated entry. The list and the price are kept from the constructor
 * and read again on every bind, so changes to the caller's list appear once the owning list view
 * refreshes.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

import java.util.ArrayList;

public class InternationalMemberListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> mDataList;
    private String mAdultTicketPrice;
    public InternationalMemberListAdapter(Context context, ArrayList<String> dataList, String adultTicketPrice){
        this.context = context;
        this.mDataList = dataList;
        this.mAdultTicketPrice = adultTicketPrice;
    }
    @Override
    public int getCount() {
        return this.mDataList.size();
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
    public View getView(final int i, View view, ViewGroup parent) {
        ViewHolder holder ;
        // A row is inflated only when the list has no recycled view to offer; a recycled view
        // already carries its ViewHolder in its tag, so the id lookup is skipped.
        if(null == view){
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_international_member_adapter, null);
            holder.tv_adult_air_price_member = (TextView) view.findViewById(R.id.tv_adult_air_price_member);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        String vipInfo = mDataList.get(i);
        // An entry such as "0.9-2" with price "1000" splits into "0.9" and "2" and gives the text
        // "¥1000x0.9  x2人"; empty entries and entries without a dash are not written.
        if(!TextUtils.isEmpty(vipInfo) && vipInfo.contains("-")){
            holder.tv_adult_air_price_member.setText("¥"+mAdultTicketPrice+"x"+mDataList.get(i).split("-")[0]+"  x"+mDataList.get(i).split("-")[1]+"人");
        }

        return view;
    }
    class ViewHolder{
        TextView tv_adult_air_price_member;
    }
}
