/*
 * Shows ExtractionEvidenceBean records as rows holding a time and the getTqtz amount with a
 * leading minus sign. It only reads the list given to the constructor, which it keeps by
 * reference, so the caller's later edits show after a refresh.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.ExtractionEvidenceBean;

import java.util.ArrayList;

public class ExtractionEvidenceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount and getView read its current contents on each call.
     */
    private ArrayList<ExtractionEvidenceBean> mExtractionEvidenceList;

    public ExtractionEvidenceListAdapter(Context context, ArrayList<ExtractionEvidenceBean> extractionEvidenceList) {
        this.context = context;
        this.mExtractionEvidenceList = extractionEvidenceList;
    }


    @Override
    public int getCount() {
        return mExtractionEvidenceList.size();
    }

    @Override
    public ExtractionEvidenceBean getItem(int position) {
        return mExtractionEvidenceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View graphview;
        // A new row is inflated and its two text views cached in a holder. A recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            graphview = View.inflate(context, R.layout.item_extraction_evidence_list, null);
            viewHolder.tv_extraction_time = graphview.findViewById(R.id.tv_extraction_time);
            viewHolder.tv_node_extraction_price = graphview.findViewById(R.id.tv_node_extraction_price);
            graphview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            graphview = convertView;
        }

        // The time string is shown exactly as the bean returns it, with no formatting.
        viewHolder.tv_extraction_time.setText(mExtractionEvidenceList.get(position).getTime());
        // The minus sign is prepended to the text as given, so "50" shows as "-50". No number
        // parsing happens here.
        viewHolder.tv_node_extraction_price.setText("-" + mExtractionEvidenceList.get(position).getTqtz());

        return graphview;
    }

    class ViewHolder {

        TextView tv_extraction_time, tv_node_extraction_price;

    }
}
