/*
 * Lists income entries with a formatted time, the amount with a plus sign, and a label chosen from
 * the entry's type code. crDate must be a numeric string, because it is parsed as a long before
 * commonUtils.getTimeAndDatess formats it.
 */
package com.garvemex.app.common.daren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.daren.bean.GeneralCardIncomeBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class GeneralCardIncomeAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<GeneralCardIncomeBean> mGeneralCardIncomeList;

    public GeneralCardIncomeAdapter(Activity context, ArrayList<GeneralCardIncomeBean> mGeneralCardIncomeList) {
        this.context = context;
        this.mGeneralCardIncomeList = mGeneralCardIncomeList;
    }

    @Override
    public int getCount() {
        return mGeneralCardIncomeList.size();
    }

    @Override
    public GeneralCardIncomeBean getItem(int i) {
        return mGeneralCardIncomeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Child views are looked up once when a row is inflated, then taken from the tag for
        // recycled rows.
        if (view == null) {
            view = View.inflate(context, R.layout.general_card_income_item, null);
            holder = new ViewHolder();
            holder.tv_user_account = (TextView) view.findViewById(R.id.tv_user_account);
            holder.tv_flag = (TextView) view.findViewById(R.id.tv_flag);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GeneralCardIncomeBean generalCardIncomeBean = getItem(i);
        // Long.parseLong throws NumberFormatException for a null or non-numeric crDate, which
        // stops this row from binding.
        holder.tv_time.setText(commonUtils.getTimeAndDatess(Long.parseLong(generalCardIncomeBean.getCrDate())));
        // The plus sign is always added, so an amount of "3.50" shows as "+3.50".
        holder.tv_price.setText("+" + generalCardIncomeBean.getAmount());
        String type = generalCardIncomeBean.getType();//062005-推广奖励  062004-充值奖励  062017-分销奖励
        // 062016-结算注册奖励 062018-注册奖励金额 062019-首充奖励  062020-商城礼包分销奖励
        // 062021-领红包
        if ("062020".equals(type)) {
            holder.tv_flag.setText("商城礼包分销奖励");
        } else if ("062016".equals(type)) {
            holder.tv_flag.setText("结算注册奖励");
        } else if ("062005".equals(type)) {
            holder.tv_flag.setText("推广奖励");
        } else if ("062019".equals(type)) {
            holder.tv_flag.setText("首充奖励");
        } else if ("062004".equals(type)) {
            holder.tv_flag.setText("充值奖励");
        } else if ("062018".equals(type)) {
            holder.tv_flag.setText("注册奖励金额");
        } else if ("062021".equals(type)) {
            holder.tv_flag.setText("领红包");
        } else if ("062017".equals(type)) {
            holder.tv_flag.setText("分销奖励");
        } else {
            // Unknown or null type codes set an empty label, so a recycled row does not keep the
            // label of a previous entry; the codes above are distinct, so their check order does
            // not matter.
            holder.tv_flag.setText("");
        }
        return view;
    }

    class ViewHolder {
        TextView tv_user_account, tv_flag, tv_time, tv_price;
    }
}
