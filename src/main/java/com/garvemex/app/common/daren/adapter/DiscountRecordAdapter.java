/*
 * Renders withdrawal records, one per row: account number, date, amount with a yuan sign, a status
 * label, a card-type icon with an optional name, and a failure reason shown only when one exists.
 * Status and card type arrive as code strings and getView maps them to labels and drawables. Each
 * row view is built once, and its child views are cached in a ViewHolder stored in the tag.
 */
package com.garvemex.app.common.daren.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.daren.bean.DiscountRecordBean;

import java.util.ArrayList;

public class DiscountRecordAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<DiscountRecordBean> mDiscountRecordList;

    public DiscountRecordAdapter(Activity context, ArrayList<DiscountRecordBean> mDiscountRecordList) {
        this.context = context;
        this.mDiscountRecordList = mDiscountRecordList;
    }

    @Override
    public int getCount() {
        return mDiscountRecordList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDiscountRecordList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflation and lookups happen only for new rows; recycled rows reuse the holder from the
        // tag.
        if (view == null) {
            view = View.inflate(context, R.layout.discount_record_item, null);
            holder = new ViewHolder();
            holder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            holder.tv_user_account = (TextView) view.findViewById(R.id.tv_user_account);
            holder.tv_cash_time = (TextView) view.findViewById(R.id.tv_cash_time);
            holder.tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            holder.tv_cash_money = (TextView) view.findViewById(R.id.tv_cash_money);
            holder.tv_fail_reason = (TextView) view.findViewById(R.id.tv_fail_reason);
            holder.tv_cash_state = (TextView) view.findViewById(R.id.tv_cash_state);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DiscountRecordBean discountRecordBean = (DiscountRecordBean) getItem(i);
        holder.tv_user_account.setText(discountRecordBean.getCashcardNo());
        holder.tv_cash_time.setText(discountRecordBean.getCrDate());
        // The amount is shown as received, so a cashAmount of "100" reads "¥100".
        holder.tv_cash_money.setText("¥" + discountRecordBean.getCashAmount());
        String status = discountRecordBean.getStatus();
        String cashcardType = discountRecordBean.getCashcardType();
        // Status codes map to labels as follows: H07001 is success, H07002 is failure and H07003
        // is in progress. Any other status clears the label.
        if ("H07001".equals(status)) {
            holder.tv_cash_state.setText("提现成功");
        } else if ("H07002".equals(status)) {
            holder.tv_cash_state.setText("提现失败");
        } else if ("H07003".equals(status)) {
            holder.tv_cash_state.setText("提现中");
        } else {
            holder.tv_cash_state.setText("");
        }
        // H02001 shows its icon and the card holder name, and H02002 shows another icon with a
        // blank name. Any other card type changes neither, so the row keeps what the layout or an
        // earlier record set.
        if ("H02001".equals(cashcardType)) {
            holder.iv_logo.setImageResource(R.drawable.ic_zhifubao_s);
            holder.tv_user_name.setText(discountRecordBean.getCashcardName());
        } else {
            if ("H02002".equals(cashcardType)) {
                holder.iv_logo.setImageResource(R.drawable.ic_tyb);
                holder.tv_user_name.setText("");
            }
        }
        String failReason = discountRecordBean.getFailReason();
        // A null or empty reason hides the view entirely, so rows without a failure take no space
        // and a recycled row never shows an old reason.
        if (!TextUtils.isEmpty(failReason)) {
            holder.tv_fail_reason.setVisibility(View.VISIBLE);
            holder.tv_fail_reason.setText(failReason);
        } else {
            holder.tv_fail_reason.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        ImageView iv_logo;
        TextView tv_user_account, tv_cash_time, tv_user_name, tv_cash_money, tv_fail_reason, tv_cash_state;
    }
}
