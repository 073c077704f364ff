/*
 * Shows one row per guest bean: a member-tier label, the sale price followed by the member scale,
 * and a fixed count of one person. getView reuses each inflated row through the ViewHolder kept in
 * the view tag, so the three text views are looked up only when a row is first created.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.GuestListBean;

import java.util.ArrayList;

public class InternationalOrderMemberListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GuestListBean> guestInfos;
    private int MEMBER_COUNT;
    public InternationalOrderMemberListAdapter(Context context, ArrayList<GuestListBean> guestInfos){
        this.context = context;
        this.guestInfos = guestInfos;
    }
    @Override
    public int getCount() {
        return this.guestInfos.size();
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
        // A new row is inflated only when no recycled view is passed in, and its holder is stored
        // in the tag so that later binds read it back instead of searching by id.
        if(null == view){
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_international_order_member, null);
            holder.tv_adult_member_type = (TextView) view.findViewById(R.id.tv_adult_member_type);
            holder.tv_adult_ticket_price_member = (TextView) view.findViewById(R.id.tv_adult_ticket_price_member);
            holder.tv_adult_count_member = (TextView) view.findViewById(R.id.tv_adult_count_member);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        GuestListBean guestListBean = guestInfos.get(i);
        // The VIP type is compared against the fixed codes below to pick the label. Because the
        // literal code is on the left of equals, a null type does not throw. It matches no branch,
        // the label stays empty, and the header reads "票价 (  ) ".
        String vipTpye = guestListBean.getVipType();
        String vipTxt = "";
        if("C01002".equals(vipTpye)){
            vipTxt = "黄金会员";
        }else if("C01003".equals(vipTpye)){
            vipTxt = "铂金会员";
        }else if("C01004".equals(vipTpye)){
            vipTxt = "铂金会员";
        }else if("C01005".equals(vipTpye)){
            vipTxt = "铂金会员";
        }else if("C01006".equals(vipTpye)){
            vipTxt = "青铜会员";
        }else if("C01007".equals(vipTpye)){
            vipTxt = "白银会员";
        }
        holder.tv_adult_member_type.setText("票价 ( "+vipTxt+" ) ");
        // The price and scale are joined as the bean returns them, with no arithmetic. For
        // example, a sale price of "1200" and a scale of "0.8" display as "¥ 1200 x0.8".
        holder.tv_adult_ticket_price_member.setText("¥ "+guestListBean.getSalePrice()+" x" +guestListBean.getVipScale());
        // Each guest bean stands for one person, so the count text is constant rather than read
        // from the bean.
        holder.tv_adult_count_member.setText("x 1人");

        return view;
    }
    class ViewHolder{
        TextView tv_adult_member_type;
        TextView tv_adult_ticket_price_member;
        TextView tv_adult_count_member;
    }
}
