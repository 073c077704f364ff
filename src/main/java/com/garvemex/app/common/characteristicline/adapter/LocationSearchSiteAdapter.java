/*
 * Shows station search results as a list of location names from LocationBean items. Highlighting
 * is on when mStat is 0 and the keyword is not empty. It colors every case-insensitive literal
 * match of the keyword. A type of 1 gives each name a search-style background. setHistoryLocation
 * only stores a history list and refreshes the list.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class LocationSearchSiteAdapter extends BaseAdapter {

    private List<LocationBean> locationSearchSiteBeans;
    private Context context;
    /**
     * Set by setHistoryLocation but not used in binding.
     */
    private List<String> historyLocationDatas;
    private String keyword;
    /**
     * Compared with 1 in getView to pick the row background.
     */
    private int type;
    /**
     * Left at 0 by the four-argument constructor, so that constructor always highlights non-empty
     * keywords.
     */
    private int mStat;

    public LocationSearchSiteAdapter(Context context, List<LocationBean> locationSearchSiteBeans, String keyword, int type) {
        this.locationSearchSiteBeans = locationSearchSiteBeans;
        this.context = context;
        this.keyword = keyword;
        this.type = type;
    }

    /**
     * Lets the caller turn off highlighting by passing a nonzero stat.
     */
    public LocationSearchSiteAdapter(Context context, List<LocationBean> locationSearchSiteBeans, String keyword,int stat, int type) {
        this.locationSearchSiteBeans = locationSearchSiteBeans;
        this.context = context;
        this.keyword = keyword;
        this.mStat = stat;
        this.type = type;
    }

    @Override
    public int getCount() {
        // No null guard; the list must be supplied.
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
     * Replaces the stored history and triggers a redraw.
     */
    public void setHistoryLocation(List<String> historyLocationDatas) {
        this.historyLocationDatas = historyLocationDatas;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // The holder is created and cached only for newly inflated rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_line_train_search_site, null);
            holder.tv_site_name = (TextView) convertView.findViewById(R.id.tv_site_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type is fixed per adapter, so every row gets the same background; any other type leaves
        // the layout's default.
        if (type == 1) {
            holder.tv_site_name.setBackgroundResource(R.drawable.shape_search_bg);
        }

        // Always true when a row is being bound, so the plain name is set even when it is
        // highlighted right after.
        if (locationSearchSiteBeans.size() > 0) {
            holder.tv_site_name.setText(locationSearchSiteBeans.get(position).getLocationName());
        }
        // Both conditions must hold; an empty or null keyword skips coloring and leaves the plain
        // name.
        if (mStat == 0) {
        if (!TextUtils.isEmpty(keyword)) {
            richText(holder.tv_site_name,locationSearchSiteBeans.get(position).getLocationName(), keyword);
        }}

        return convertView;
    }

    /**
     * Row view cache stored in the tag.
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
        // The span builder starts from the full name so unmatched text keeps its normal look.
        SpannableStringBuilder builder = new SpannableStringBuilder(targetText);
        ForegroundColorSpan span = null;
        int start;
        int end;
        // Quoting the keyword treats characters like '(' or '*' as plain text. Case-insensitive
        // matching means "west" also finds "West" or "WEST".
        Pattern p = Pattern.compile(Pattern.quote(matchText), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(targetText);
        // Loops over every match, for example "aa" in "aaaa" gives spans at 0 to 2 and 2 to 4.
        while (m.find()) {
            start = m.start(0);
            end = m.end(0);
            // A new span object is needed per match; one span instance can only cover one range in
            // the builder.
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.kq_ff9600));
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }
}
