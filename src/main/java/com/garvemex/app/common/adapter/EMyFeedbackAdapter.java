/*
 * Shows each feedback entry as a two-line row built from the caller's list, held by reference: the
 * question on top and the answer below.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvemex.app.common.bean.questinoList;

import java.util.List;

/**
 * Lists the feedback sent: the question and its answer, one a row.
 */
public class EMyFeedbackAdapter extends BaseAdapter {
    private Context context;
    private List<questinoList> list;

    public EMyFeedbackAdapter(Context context, List<questinoList> list) {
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
    public questinoList getItem(int position) {
        // The return type is narrowed to the feedback bean, so callers need no cast.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's two-line layout supplies the text1 and text2 views used below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        questinoList item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getQuesContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getAnswContent());
        return convertView;
    }
}
