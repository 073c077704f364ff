/*
 * Grid adapter for recharge amounts built from MoneyListBean. The cell at mPosition gets the
 * selected background and red text, and every other cell gets the unselected background and grey
 * kq_999999 text. The selection is set from outside through setClickPosition. Each cell's text is
 * the bean's money value prefixed with the yuan sign.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.refuelingcard.bean.MoneyListBean;

import java.util.ArrayList;

/**
 * 充值GridViewAdapter
 */
public class LifePayMentWegAdapter extends BaseAdapter {

    private Activity context;
    /**
     * Selected cell index; it is 0 until set, so the first amount starts highlighted.
     */
    private int mPosition;
    private ArrayList<MoneyListBean> mMoneyList;
    private String money;

    public LifePayMentWegAdapter(Activity context, ArrayList<MoneyListBean> moneyList) {
        this.context = context;
        this.mMoneyList = moneyList;
    }

    /**
     * 当前传入的位置
     */
    public void setClickPosition(int position) {
        // Does not redraw; the highlight moves on the next getView pass, for example after
        // notifyDataSetChanged.
        this.mPosition = position;
    }

    // 获取项目的数量 GridView显示数量
    @Override
    public int getCount() {
        return mMoneyList.size();
    }

    // 获取项目对象
    @Override
    public MoneyListBean getItem(int position) {
        return mMoneyList.get(position);
    }

    // 获取项目id
    @Override
    public long getItemId(int position) {
        return position;
    }

    // 获取子项目view
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.refueling_recharge_item, null);
            holder = new ViewHolder();
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Background and text color are both reset in each branch, so recycled cells do not keep
        // the look of a previous selection.
        if (mPosition == position) {
            holder.tv_price.setBackground(context.getResources().getDrawable(R.drawable.shape_recharge_select_bg));
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tv_price.setBackground(context.getResources().getDrawable(R.drawable.shape_recharge_unselect_bg));
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.kq_999999));
        }
        String type = getItem(position).getMoneyType();
        if ("A05001".equals(type)) {
            money = "100";
        } else if ("A05002".equals(type)) {
            money = "200";
        } else if ("A05003".equals(type)) {
            money = "500";
        } else if ("A05004".equals(type)) {
            money = "1000";
        }
        // The label comes from getMoney; for example, a bean whose money is 200 shows ¥200.
        holder.tv_price.setText("¥" + getItem(position).getMoney());
        return convertView;
    }

    class ViewHolder {
        TextView tv_price;
    }
}
