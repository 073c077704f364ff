/*
 * Lists registered members with a masked phone, the registration time and a masked real name.
 * Phone masking is left to commonUtils.getPhone. Name masking happens in getView by replacing the
 * first character with an asterisk.
 */
package com.garvemex.app.common.daren.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.daren.bean.MemberRegistrationBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class MemberShipRegistrationAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<MemberRegistrationBean> mMemberShipRegistrationList;

    public MemberShipRegistrationAdapter(Activity context, ArrayList<MemberRegistrationBean> mMemberShipRegistrationList) {
        this.context = context;
        this.mMemberShipRegistrationList = mMemberShipRegistrationList;
    }

    @Override
    public int getCount() {
        return mMemberShipRegistrationList.size();
    }

    @Override
    public MemberRegistrationBean getItem(int i) {
        return mMemberShipRegistrationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.membership_registration_item, null);
            holder = new ViewHolder();

            holder.tv_user_account = (TextView) view.findViewById(R.id.tv_user_account);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MemberRegistrationBean registrationBean = getItem(i);
        // A null or empty phone is shown as blank instead of being passed to getPhone.
        if (!TextUtils.isEmpty(registrationBean.getPhone())) {
            holder.tv_user_account.setText(commonUtils.getPhone(registrationBean.getPhone()));
        } else {
            holder.tv_user_account.setText("");
        }

        // crDate has to parse as a long; a null or non-numeric value throws NumberFormatException
        // while the row binds.
        holder.tv_time.setText(commonUtils.getTimeAndDatess(Long.parseLong(registrationBean.getCrDate())));
        String trueName = registrationBean.getTrueName();
        if (!TextUtils.isEmpty(trueName)) {
            // A name of two or more characters after trimming loses its first character to an
            // asterisk, so "Alice" becomes "*lice"; a one-character name is shown unmasked.
            if (trueName.trim().length() > 1) {
                // The end index is the trimmed length, so trailing spaces are cut from the shown
                // name.
                holder.tv_user_name.setText("*" + trueName.substring(1, trueName.trim().length()));
            } else {
                holder.tv_user_name.setText(trueName);
            }
        } else {
            // A blank name clears the view so a recycled row does not show the previous member's
            // name.
            holder.tv_user_name.setText("");
        }

        return view;
    }

    class ViewHolder {
        TextView tv_user_account, tv_time, tv_user_name;
    }
}
