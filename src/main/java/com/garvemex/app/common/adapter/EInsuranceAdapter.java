/*
 * Lists insurance options as rows showing the type name, description and price, reusing the coupon
 * row layout. Tapping the name opens CouponInstructionsActivity with the extras "type" = 10 and
 * "url" = the item's insurance URL.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.bean.insurInfo;

import java.util.List;

public class EInsuranceAdapter extends BaseAdapter{
    private Context context;
    private List<insurInfo> myLists;
    /**
     * Unlike the sibling adapters, this constructor takes the list first and the context second.
     */
    public EInsuranceAdapter(List<insurInfo> myLists,Context context){
        this.context=context;
        this.myLists=myLists;
    }
    @Override
    public int getCount() {
        return myLists.size();
    }

    @Override
    public insurInfo getItem(int position) {
        return myLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.e_coupon_item,null);
            holder=new ViewHolder();
            holder.coupon_price=(TextView) convertView.findViewById(R.id.coupon_price);
            holder.item_cczyz=(TextView) convertView.findViewById(R.id.item_cczyz);
            holder.item_date=(TextView) convertView.findViewById(R.id.item_date);
            holder.r_layout_sy=(RelativeLayout) convertView.findViewById(R.id.r_layout_sy);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        holder.item_cczyz.setText(myLists.get(position).getInsurTypeName());
        holder.item_date.setText(myLists.get(position).getInsurTypeDesc());
        // Prepending "" turns the price into a String. A bare int would select setText(int), which
        // treats its argument as a string resource id.
        holder.coupon_price.setText(""+myLists.get(position).getInsurTypePrice());
        // The listener is rebound on every bind so that a recycled row opens the URL of the item
        // it now shows, read at click time from myLists.
        holder.item_cczyz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context , CouponInstructionsActivity.class);
                mIntent.putExtra("type", 10);
                mIntent.putExtra("url", myLists.get(position).getInsureUrl());
                context.startActivity(mIntent);
            }
        });
        return convertView;
    }
    class ViewHolder{
        TextView coupon_price;
        TextView item_cczyz;
        TextView item_date;
        RelativeLayout r_layout_sy;
    }
}
