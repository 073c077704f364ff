/*
 * Shows saved utility payment accounts, one row each, with an icon chosen by payType, the pay unit
 * name, the user name and number, and a label chosen by remarkType. Each row has two actions: the
 * pay button opens LifePayMentEditOrderActivity with the account and queryMonth, and the modify
 * area opens LifePayMentModifyAccountActivity with the account alone. ShowSelectDate is a separate
 * path that asks for a year and month, stores them in queryMonth and opens the same order screen.
 * That makes queryMonth state shared between the dialog and the row buttons.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.lifepayment.activity.LifePayMentEditOrderActivity;
import com.garvemex.app.common.lifepayment.activity.LifePayMentModifyAccountActivity;
import com.garvemex.app.common.lifepayment.bean.LifePayAccountListBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class LifePayMentAccountManagementAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Account beans given at construction; passing each bean through putExtra requires
     * AccountListBean to be Serializable or Parcelable.
     */
    private ArrayList<LifePayAccountListBean.AccountListBean> mAccountList;
    /**
     * Used only by ShowSelectDate; each call replaces it with a new dialog.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Year then two-digit month, written only by the date picker callback and read by both
     * order-screen launches; it stays null until a date has been picked.
     */
    private String queryMonth;

    public LifePayMentAccountManagementAdapter(Activity context, ArrayList<LifePayAccountListBean.AccountListBean> accountList) {
        this.mContext = context;
        this.mAccountList = accountList;
    }

    @Override
    public int getCount() {
        return mAccountList.size();
    }

    @Override
    public LifePayAccountListBean.AccountListBean getItem(int i) {
        return mAccountList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holderView;
        if (convertView == null) {
            holderView = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_life_pay_account_management, null);
            holderView.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holderView.rl_modify_account = (RelativeLayout) convertView.findViewById(R.id.rl_modify_account);
            holderView.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holderView.tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);
            holderView.tv_charge_passager_name = (TextView) convertView.findViewById(R.id.tv_charge_passager_name);
            holderView.tv_go_to_charge = (TextView) convertView.findViewById(R.id.tv_go_to_charge);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        final LifePayAccountListBean.AccountListBean accountListBean = getItem(position);
        String payType = accountListBean.getPayType();
        String remarkType = accountListBean.getRemarkType();
        // Only three payType codes set an icon. Any other value leaves the image a recycled row
        // last showed, or the layout default on a fresh row.
        if ("A01001".equals(payType)) {
            holderView.iv_icon.setImageResource(R.drawable.ic_managrment_water);
        } else if ("A01002".equals(payType)) {
            holderView.iv_icon.setImageResource(R.drawable.ic_managrment_electric);
        } else if ("A01003".equals(payType)) {
            holderView.iv_icon.setImageResource(R.drawable.ic_managrment_gas);
        }
        holderView.tv_company.setText(accountListBean.getPayunitName());
        holderView.tv_charge_passager_name.setText(accountListBean.getUserName() + " " + accountListBean.getUserNumber());
        // Same rule as the icon: five remarkType codes map to fixed labels, and an unknown code
        // keeps whatever text the view already held.
        if ("A02001".equals(remarkType)) {
            holderView.tv_remarks.setText("房东");
        } else if ("A02002".equals(remarkType)) {
            holderView.tv_remarks.setText("父母");
        } else if ("A02003".equals(remarkType)) {
            holderView.tv_remarks.setText("自家");
        } else if ("A02004".equals(remarkType)) {
            holderView.tv_remarks.setText("朋友");
        } else if ("A02005".equals(remarkType)) {
            holderView.tv_remarks.setText("兄弟");
        }
        // Listeners are replaced on every bind so a recycled row launches with its current
        // account; queryMonth is read when the button is clicked, not when the row is bound.
        holderView.tv_go_to_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LifePayMentEditOrderActivity.class);
                intent.putExtra("accountListBean", accountListBean);
                intent.putExtra("ymonth", queryMonth);
                mContext.startActivity(intent);
            }
        });
        holderView.rl_modify_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LifePayMentModifyAccountActivity.class);
                intent.putExtra("accountListBean", accountListBean);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_icon;
        private TextView tv_company;
        private TextView tv_remarks;
        private TextView tv_charge_passager_name;
        private TextView tv_go_to_charge;
        private RelativeLayout rl_modify_account;
    }

    /**
     * Builds a picker that opens on today's date. The yyyy-MM-dd string from commonUtils is split
     * into year, month and day, and the month is shifted down by one for the picker's 0-based
     * range.
     */
    public void ShowSelectDate(final LifePayAccountListBean.AccountListBean accountListBean) {
        String currentDate = commonUtils.getCurDate("yyyy-MM-dd");
        String month = currentDate.split("-")[1];
        if (month.startsWith("0")) {
            month = month.substring(0, month.length());
        }
        datePickerDialog = new DatePickerDialog(mContext,
                3, // 对话框主题 (THEME_HOLO_LIGHT)
                new DatePickerDialog.OnDateSetListener() {
                    /**
                     * @param view        The view associated with this listener.
                     * @param year        The year that was set.
                     * @param monthOfYear The month that was set (0-11).
                     * @param dayOfMonth  The day of the month that was set.
                     */
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Turns the 0-based month back into a two-digit month. For example,
                        // monthOfYear 2 becomes 3, is padded to 03, and queryMonth becomes the
                        // four-digit year followed by 03.
                        String temMonth = String.valueOf(monthOfYear + 1);
                        if (temMonth.length() < 2) {
                            temMonth = "0" + temMonth;
                        }
                        queryMonth = year + temMonth;
                        Intent intent = new Intent(mContext, LifePayMentEditOrderActivity.class);
                        intent.putExtra("accountListBean", accountListBean);
                        intent.putExtra("ymonth", queryMonth);
                        mContext.startActivity(intent);
                    }
                },
                Integer.parseInt(currentDate.split("-")[0]),
                Integer.parseInt(month) - 1,
                Integer.parseInt(currentDate.split("-")[2]));
        // Reaches into the DatePicker's internal child views to hide the day column, leaving only
        // year and month. This depends on the first child of the first child holding the spinners
        // with the day at index 2.
        ViewGroup rootView = (ViewGroup) datePickerDialog.getDatePicker().getChildAt(0); //获取装载DatePicker视图的父容器
        ViewGroup control = (ViewGroup) rootView.getChildAt(0);
        View day = control.getChildAt(2);
        day.setVisibility(View.GONE);//隐藏日
        datePickerDialog.show();
    }
}
