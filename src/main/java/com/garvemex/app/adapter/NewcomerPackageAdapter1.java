/*
 * Shows a list of CouponListBean entries as coupon cards. getView fills each row from one bean
 * with the coupon name, amount, condition text and an "x"-prefixed count. Rows are recycled
 * through a ViewHolder kept in the view tag, so each TextView is looked up only once per inflated
 * row. A count above one switches the card to a stacked background and gives the name a larger top
 * padding. The item field has a getter and a setter, but getView never reads it.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.CouponListBean;

import java.util.ArrayList;

public class NewcomerPackageAdapter1 extends BaseAdapter {
    private ArrayList<CouponListBean> filterTypeList;
    private Context mContext;
    private int item;
    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }
    public NewcomerPackageAdapter1(Context mContext, ArrayList<CouponListBean> filterTypeList) {
        this.filterTypeList = filterTypeList;
        this.mContext = mContext;
        this.item=item;
    }

    @Override
    public int getCount() {
        return filterTypeList.size();
    }

    @Override
    public CouponListBean getItem(int position) {
        return filterTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewcomerPackageAdapter1.ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are cached in a ViewHolder set as the tag. Otherwise the cached holder is read
        // back from the tag.
        if (convertView == null) {
            holder = new NewcomerPackageAdapter1.ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_new_counp_list, null);
            holder.tv_new_couponprice = (TextView) convertView.findViewById(R.id.tv_new_couponprice);
            holder.tv_new_couponname = (TextView) convertView.findViewById(R.id.tv_new_couponname);
            holder.tv_coupon_condition = (TextView) convertView.findViewById(R.id.tv_coupon_condition);
            holder.tv_coupon_num = (TextView) convertView.findViewById(R.id.tv_coupon_num);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item1);
            convertView.setTag(holder);
        } else {
            holder = (NewcomerPackageAdapter1.ViewHolder) convertView.getTag();
        }
        CouponListBean bean = filterTypeList.get(position);
        holder.tv_new_couponname.setText(bean.getCouponName());
        holder.tv_new_couponprice.setText(bean.getAmount());
        holder.tv_coupon_condition.setText(bean.getCouponMsg());
        holder.tv_coupon_num.setText("x"+bean.getCouponNum());
        // Both branches set the padding and the background because a recycled row keeps the look
        // of the bean it showed before. For example, a count of "3" shows "x3" with 24 px of top
        // padding and img_quan_duo. A count of "1" or an empty count gives 10 px and img_quan_dan.
        // A count that is not an integer makes Integer.parseInt throw NumberFormatException.
        if(!TextUtils.isEmpty(bean.getCouponNum())&& Integer.parseInt(bean.getCouponNum())>1){
            holder.tv_new_couponname.setPadding(0,24,0,0);//左，上，右，下。
            holder.rl_item.setBackgroundResource(R.drawable.img_quan_duo);
        }else{
            holder.tv_new_couponname.setPadding(0,10,0,0);//左，上，右，下。
            holder.rl_item.setBackgroundResource(R.drawable.img_quan_dan);
        }
        return convertView;
    }


    class ViewHolder {
        TextView tv_new_couponprice;
        TextView tv_new_couponname;
        TextView tv_coupon_condition;
        TextView tv_coupon_num;
        RelativeLayout rl_item;
    }
}
