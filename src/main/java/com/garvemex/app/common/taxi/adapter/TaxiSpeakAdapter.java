/*
 * Turns each string of messageList into a CheckedTextView label, with the position as id. The
 * adapter sets only the text, never the checked state.
 */
package com.garvemex.app.common.taxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.obnevel.app.R;

import java.util.ArrayList;

/**
 * 捎话标签: one checkable label per message; the multiple-choice grid checks them.
 */
public class TaxiSpeakAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> messageList;

    public TaxiSpeakAdapter(Context context, ArrayList<String> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public String getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.taxi_speak_item, null);
        }
        // A recycled row keeps its layout and only its text changes. messageList must be non-null,
        // since getCount reads its size.
        CheckedTextView tv_label = (CheckedTextView) convertView.findViewById(R.id.tv_label);
        tv_label.setText(messageList.get(position));
        return convertView;
    }
}
