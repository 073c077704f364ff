/*
 * Binds a list of MessageBean records to the rows of a list view, inflating each row from
 * revenue_news_item once and reusing it after that. Child views are cached in a ViewHolder kept in
 * the row's tag. Each row shows the record's title, creation date and content. It also picks one
 * of four icons by comparing the record's tag code.
 */
package com.garvemex.app.common.daren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.daren.bean.MessageBean;

import java.util.ArrayList;

/**
 * 描述：收益消息列表Adapter
 */
public class RevenueNewsAdapter extends BaseAdapter {
    /** 上下文 */
    private Activity context;
    /** 数据集合 */
    private ArrayList<MessageBean> mMessageList;

    /**
     * The caller's list is stored by reference, so later changes to it show once the adapter is
     * refreshed. mList must not be null, because getCount calls size on it.
     */
    public RevenueNewsAdapter(Activity context, ArrayList<MessageBean> mList) {
        super();
        this.context = context;
        this.mMessageList = mList;
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public MessageBean getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids follow positions and change when items
        // are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no recycled row, a new one is inflated and its four child views are looked up once
        // and stored as the tag. Otherwise the holder comes back from the tag, which avoids
        // findViewById while scrolling.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.revenue_news_item,
                    null);
            holder = new ViewHolder();
            holder.iv_logo = (ImageView) convertView
                    .findViewById(R.id.iv_logo);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_message_time = (TextView) convertView
                    .findViewById(R.id.tv_message_time);
            holder.tv_cash_message = (TextView) convertView
                    .findViewById(R.id.tv_cash_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean item = getItem(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_message_time.setText(item.getCrDate());
        holder.tv_cash_message.setText(item.getContent());
        // Only the four tag codes below set an icon. For any other tag, iv_logo keeps whatever
        // image the recycled row last showed.
        if ("HMT001".equals(item.getTag())) {
            holder.iv_logo.setImageResource(R.drawable.sign_jl);
        } else if ("HMT002".equals(item.getTag())) {
            holder.iv_logo.setImageResource(R.drawable.sign_th);
        } else if ("HMT003".equals(item.getTag())) {
            holder.iv_logo.setImageResource(R.drawable.sign_txcg);
        } else if ("HMT004".equals(item.getTag())) {
            holder.iv_logo.setImageResource(R.drawable.sign_gbcg);
        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row, filled once in getView and read on every later
     * bind.
     */
    class ViewHolder {
        ImageView iv_logo;
        TextView tv_title;
        TextView tv_message_time;
        TextView tv_cash_message;
    }

}
