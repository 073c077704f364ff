/*
 * Shows search results as location names in a list. When mStat is 0 and a keyword is present,
 * every case-insensitive occurrence of the keyword in the name is colored. A keyword equal to one
 * fixed literal is skipped and logged instead of highlighted. Names come from the LocationBean
 * list passed to the constructor. setHistoryLocation stores a history list and refreshes the rows.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.characteristicline.bean.LocationBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationSearchAdapter extends BaseAdapter {

    private List<LocationBean> locationSearchSiteBeans;
    private Context context;
    /**
     * Stored by setHistoryLocation but not read by getView.
     */
    private List<String> historyLocationDatas;
    private String keyword;
    /**
     * Highlight switch: only 0 turns keyword coloring on.
     */
    private int mStat;
    private static final String TAG = "LocationSearchAdapter";

    public LocationSearchAdapter(Context context, List<LocationBean> locationSearchSiteBeans, String keyword, int stat) {
        this.locationSearchSiteBeans = locationSearchSiteBeans;
        this.context = context;
        this.keyword = keyword;
        this.mStat = stat;
    }

    @Override
    public int getCount() {
        // Row count follows the shared list directly; a null list would throw.
        return locationSearchSiteBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return locationSearchSiteBeans.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Saves the history list and calls notifyDataSetChanged so the list redraws.
     */
    public void setHistoryLocation(List<String> historyLocationDatas) {
        this.historyLocationDatas = historyLocationDatas;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_search, null);
            holder.tv_site_name = (TextView) convertView.findViewById(R.id.tv_site_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For any valid position this is true, so the plain name is always set first and then
        // overwritten by the highlighted version.
        if (locationSearchSiteBeans.size() > 0) {
            holder.tv_site_name.setText(locationSearchSiteBeans.get(position).getLocationName());
        }
        if (mStat == 0) {
        if (!TextUtils.isEmpty(keyword)) {
            // Compares the whole keyword against one fixed literal, so only an exact match skips
            // highlighting; a keyword containing just some of those characters is still
            // highlighted.
            if (!keyword.equals("/\\:*?<>()|\"" +"\n"+"\t")) {
                Log.i(TAG, "keyword is not ()");
                // Pattern.quote in richText makes any characters in the keyword match literally,
                // not as regex syntax.
                richText(holder.tv_site_name,locationSearchSiteBeans.get(position).getLocationName(), keyword);
            } else {
                Log.i(TAG, "keyword:" + keyword);
            }
        }}

        return convertView;
    }

    /**
     * Static holder kept in the row tag so only the first bind of a row looks up its view.
     */
    private static class ViewHolder {
        TextView tv_site_name;
    }

    /**
     * 富文本
     *
     * @param textView
     * @param targetText
     * @param matchText
     */
    private void richText(TextView textView, String targetText, String matchText) {
        // Spans are added onto a copy of the name, and the original string is left unchanged.
        SpannableStringBuilder builder = new SpannableStringBuilder(targetText);
        ForegroundColorSpan span = null;
        int start;
        int end;
        // Example: a name of "Beijing West" with keyword "west" matches at 8 to 12, so only "West"
        // is colored.
        Pattern p = Pattern.compile(Pattern.quote(matchText), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(targetText);
        // Each non-overlapping match gets its own span; with no match the text is set unchanged.
        while (m.find()) {
            start = m.start(0);
            end = m.end(0);
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.kq_ff9600));
            // Exclusive on both ends, so text inserted at a span edge does not take on the color.
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }
}
