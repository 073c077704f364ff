/*
 * Binds a list of assessInfoList records to list rows, each showing a rating bar, the assessment
 * text and its date. getView inflates a row only when no recycled view is supplied. It caches the
 * row's child views in a ViewHolder stored as the view tag, so reused rows skip findViewById.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.assessInfoList;

import java.util.ArrayList;

public class EvaluationListAdapter extends BaseAdapter {
    private Context context;
    ArrayList<assessInfoList> mLists;

    public EvaluationListAdapter(Context context, ArrayList<assessInfoList> arrayList) {
        this.context = context;
        this.mLists = arrayList;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public assessInfoList getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        // A null convertView means the list has no row to reuse, so one is inflated and its holder
        // is attached with setTag. Otherwise the holder is read back from the tag, which depends
        // on every row created here having been tagged.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.evaluationlistactivity_item, null);
            mHolder = new ViewHolder();
            mHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            mHolder.tv_item_df = (TextView) convertView.findViewById(R.id.tv_item_df);
            mHolder.item_bar = (RatingBar) convertView.findViewById(R.id.item_bar);
            mHolder.tv_item_time = (TextView) convertView.findViewById(R.id.tv_item_time);
            mHolder.tv_item_centen = (TextView) convertView.findViewById(R.id.tv_item_centen);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // When CommonMethod.judgmentString accepts the score, the bar is set to a full 5.
        // Otherwise the score text is parsed as a float, so "3.5" shows three and a half stars.
        if (CommonMethod.judgmentString(mLists.get(position).getScore())) {
            mHolder.item_bar.setRating(5);
        } else {
            mHolder.item_bar.setRating(Float.parseFloat(mLists.get(position).getScore()));
        }
        mHolder.tv_item_centen.setText(mLists.get(position).getAssessInfo());
        mHolder.tv_item_time.setText(mLists.get(position).getAssessDate());

        return convertView;
    }

    /**
     * Holds the row's child views between calls; tv_item_name and tv_item_df are looked up but not
     * written by getView.
     */
    class ViewHolder {
        TextView tv_item_name;
        TextView tv_item_df;
        RatingBar item_bar;
        TextView tv_item_time;
        TextView tv_item_centen;
    }
}
