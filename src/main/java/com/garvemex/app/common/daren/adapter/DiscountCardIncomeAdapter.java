/*
 * Shows one income entry per row: the member phone passed through commonUtils.getPhone, the
 * creation date as received, and the award price with a yuan sign in front. The adapter reads the
 * list it was given by reference and never changes it.
 */
package com.garvemex.app.common.daren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.daren.bean.DiscountCardBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class DiscountCardIncomeAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<DiscountCardBean> mDiscountCardList;

    public DiscountCardIncomeAdapter(Activity context, ArrayList<DiscountCardBean> mDiscountCardList) {
        this.context = context;
        this.mDiscountCardList = mDiscountCardList;
    }

    @Override
    public int getCount() {
        return mDiscountCardList.size();
    }

    @Override
    public DiscountCardBean getItem(int i) {
        return mDiscountCardList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row and kept in the tag, so recycled rows
        // skip findViewById.
        if (view == null) {
            view = View.inflate(context, R.layout.discount_income_item, null);
            holder = new ViewHolder();

            holder.tv_user_account = (TextView) view.findViewById(R.id.tv_user_account);
            holder.tv_flag = (TextView) view.findViewById(R.id.tv_flag);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DiscountCardBean discountCardBean = getItem(i);
        holder.tv_user_account.setText(commonUtils.getPhone(discountCardBean.getMemberPhone()));
        holder.tv_time.setText(discountCardBean.getCrDate());
        // The price is shown exactly as received, so an award price of "5.00" reads "¥5.00".
        holder.tv_price.setText("¥" + discountCardBean.getAwardPrice());

        return view;
    }

    class ViewHolder {
        TextView tv_user_account, tv_flag, tv_time, tv_price;
    }
}
