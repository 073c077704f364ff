/*
 * Lists the ticket-service terms for each leg of a trip. Each row shows the 1-based leg number
 * with the start and arrival cities, then the issue, change and refund service times of that leg.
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

public class InternationalServieceExplainAdapter extends BaseAdapter {
    private ArrayList<AirInformationDataBean> mList;
    private Context context;
    /**
     * Overwritten with the position of each row as it is bound.
     */
    private int position;

    // 构造
    public InternationalServieceExplainAdapter(ArrayList<AirInformationDataBean> mList,
                                               Context context) {
        super();
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getView is never asked for a row.
        return (mList != null && mList.size() != 0) ? mList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface delItem {
        void item(int position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent1) {
        this.position = position;
        ViewHolder holder = null;
        // The first inflate caches the four text views in the holder, and recycled rows read them
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_air_service_item, null);
            // 航程
            holder.tv_service_startandend = (TextView) convertView.findViewById(R.id.tv_service_startandend);
            // 出票服务时间
            holder.tv_service_issuetime = (TextView) convertView.findViewById(R.id.tv_service_issuetime);
            // 改签服务时间
            holder.tv_endorse_servicetime = (TextView) convertView.findViewById(R.id.tv_endorse_servicetime);
            // 退票服务时间
            holder.tv_refund_servicetime = (TextView) convertView.findViewById(R.id.tv_refund_servicetime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The leg number is position + 1, formatted by commonUtils.numeric, so the first row
        // passes 1.
        holder.tv_service_startandend.setText("第"+ commonUtils.numeric(position+1) +"程：" + mList.get(position).getStrCityName() + "—" + mList.get(position).getArrCityName());
        holder.tv_service_issuetime.setText("出票服务时间：" +mList.get(position).getTicketServiceTime());
        holder.tv_endorse_servicetime.setText("改签服务时间：" +mList.get(position).getChangeServiceTime());
        holder.tv_refund_servicetime.setText("退票服务时间："+mList.get(position).getRefundServiceTime());
        return convertView;
    }
    private static class ViewHolder {
        // 航程
        TextView tv_service_startandend;
        // 出票服务时间
        TextView tv_service_issuetime;
        // 改签服务时间
        TextView tv_endorse_servicetime;
        // 退票服务时间
        TextView tv_refund_servicetime;
    }
}
