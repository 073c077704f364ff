/*
 * Builds one list row per flight leg, reusing rows through a cached ViewHolder. Each row shows the
 * leg number, the departure and arrival city names, and that leg's reimbursement voucher text.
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
 * 航班申请说明Adapter
 */
public class InternationalApplyExplainAdapter extends BaseAdapter {
    private Context context;

    public interface delItem {
        void item(int position);
    }

    private int position;

    private ArrayList<AirInformationDataBean> mList;

    /**
     * 构造方法
     */
    public InternationalApplyExplainAdapter(ArrayList<AirInformationDataBean> mList, Context context) {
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
        // A new row is inflated and its two text views are cached in the tag. A recycled row
        // reuses its holder, and both texts are overwritten below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_lv_air_apply_item, null);
            viewHolder.tv_service_startandend = (TextView) view.findViewById(R.id.tv_service_startandend);
            viewHolder.tv_apply_voucher = (TextView) view.findViewById(R.id.tv_apply_voucher);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The leg number is 1-based, so position 0 passes 1 to commonUtils.numeric. Its result
        // sits between "第" and "程：", followed by the departure and arrival cities joined by a
        // dash.
        viewHolder.tv_service_startandend.setText("第" + commonUtils.numeric(position + 1) + "程：" + mList.get(position).getStrCityName() + "—" + mList.get(position).getArrCityName());
        viewHolder.tv_apply_voucher.setText(mList.get(position).getReimburVouche());

        return view;
    }


    private static class ViewHolder {
        TextView tv_service_startandend, tv_apply_voucher;
    }
}
