/*
 * Shows the code type of each UserResultBean as one text row. getView inflates item_my_user_code
 * when no recycled row is given and keeps a ViewHolder in its tag.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.UserResultBean;

import java.util.List;

public class UserMyCodeAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserResultBean> mResultList;

    public UserMyCodeAdapter(Context mContext, List<UserResultBean> mResultList) {
        this.mContext = mContext;
        this.mResultList = mResultList;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    public UserResultBean getItem(int arg0) {
        return mResultList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_my_user_code, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserResultBean bean = mResultList.get(position);
        // The TextView is looked up and stored in the holder on every bind, fresh or recycled, so
        // the holder field is set before setText. The list is held by reference, so the count
        // follows the caller's list.
        holder.tv_code=(TextView)convertView.findViewById(R.id.tv_code);
        holder.tv_code.setText(bean.getCodeType());
        return convertView;
    }

    class ViewHolder {
        TextView tv_code;
    }
}
