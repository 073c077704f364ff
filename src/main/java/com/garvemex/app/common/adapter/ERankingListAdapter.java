/*
 * Shows the referral ranking as two-line rows built from the caller's list, held by reference. The
 * rank and name go on the first line, and the referral count and reward on the second.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvemex.app.common.bean.refereeList;

import java.util.List;

/**
 * Lists the referral ranking: rank and name, then referrals and reward, one referee a row.
 */
public class ERankingListAdapter extends BaseAdapter {
    private Context context;
    private List<refereeList> list;

    public ERankingListAdapter(Context context, List<refereeList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list, which must not be null. An empty list shows no
        // rows.
        return list.size();
    }

    @Override
    public refereeList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's two-line layout supplies text1 and text2, which are looked up by id
            // on each bind.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        refereeList item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getNo() + "  " + item.getRefereeName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getRefereeNum() + "  " + item.getRewardMoney());
        return convertView;
    }
}
