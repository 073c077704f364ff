/*
 * Supplies the rows of a drop-down filter popup from a string array. The row at the index given to
 * the constructor is coloured kq_ffb400, and every other row white. There is no setter, so the
 * highlight stays fixed for the adapter's lifetime.
 */
package com.garvemex.app.common.freeride.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

/**
 * 下拉筛选Popup Adapter
 *
 */

public class PopupMainAdapter extends BaseAdapter {

    private Context context;
    private String[] str;
    /**
     * The default 0 is always overwritten by the constructor.
     */
    private int item = 0;


    public PopupMainAdapter(Context context, String[] str, int item) {
        super();
        this.context = context;
        this.str = str;
        this.item = item;
    }

    @Override
    public int getCount() {
        return str.length;
    }

    @Override
    public String getItem(int position) {
        return str[position];
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.free_ride_pop_item, null);
            mHolder.tv_title_content = (TextView) convertView
                    .findViewById(R.id.tv_title_content);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets a colour because a recycled row may carry the highlight from another
        // position. With item 0 only the first row is highlighted, and a negative item highlights
        // none.
        if (position == item) {
            mHolder.tv_title_content.setTextColor(context.getResources().getColor(R.color.kq_ffb400));
        } else {
            mHolder.tv_title_content.setTextColor(context.getResources().getColor(R.color.white));
        }
        mHolder.tv_title_content.setText(str[position]);
        return convertView;
    }

    class ViewHolder {
        TextView tv_title_content;
    }
}
