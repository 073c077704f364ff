/*
 * Backs a city picker whose row 0 is a built header and whose later rows map onto mCities shifted
 * by one. The header is rebuilt from historyCityDatas and openedCityDatas on every bind, one
 * clickable TextView per name. History names report through OnCityClickListener with the name
 * alone, and opened cities report through OnOpenedCityClickListener with name and code.
 * setHistoryCity and setOpenedCity replace those lists and refresh the widget, and
 * getLetterPosition gives the row to jump to for an index letter. A letter header shows whenever a
 * city's initial differs from the city before it, so each letter appears once only if mCities is
 * grouped by initial.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.characteristicline.bean.OpenedCityBean;
import com.garvemex.app.common.train.bean.City;
import com.garvemex.app.untils.PinyinUtils;

import java.util.List;

/**
 * 特色线路城市列表. The first row shows the history cities (the located city first) and the opened
 * cities; the rows after it are the cities, with a letter header on the first city of each pinyin
 * initial.
 */
public class LineCityListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The row count is this list's size plus one, and nothing checks it for null, so it must be
     * set before the widget asks for rows.
     */
    private List<City> mCities;
    /**
     * Stays null until setHistoryCity is called, and a null list just leaves its part of the
     * header empty.
     */
    private List<String> historyCityDatas;
    /**
     * Stays null until setOpenedCity is called, and it is then skipped the same way.
     */
    private List<OpenedCityBean> openedCityDatas;
    private OnCityClickListener onCityClickListener;
    private OnOpenedCityClickListener onOpenedCityClickListener;

    public LineCityListAdapter(Context context, List<City> cities) {
        this.mContext = context;
        this.mCities = cities;
        inflater = LayoutInflater.from(context);
    }

    public void setHistoryCity(List<String> historyCityDatas) {
        this.historyCityDatas = historyCityDatas;
        notifyDataSetChanged();
    }

    public void setOpenedCity(List<OpenedCityBean> openedCityDatas) {
        this.openedCityDatas = openedCityDatas;
        notifyDataSetChanged();
    }

    /**
     * The row of the first city whose pinyin initial is letter, or 0 (the history/opened row).
     */
    public int getLetterPosition(String letter) {
        // The scan runs in list order, so the first matching city wins, and the +1 turns a city
        // index into a row index past the header. Example: initials A, A, B at indices 0 to 2 make
        // "B" return row 3. A letter that no city starts with also returns 0, the header row.
        for (int i = 0; i < mCities.size(); i++) {
            if (TextUtils.equals(letter, PinyinUtils.getFirstLetter(mCities.get(i).getPinyin()))) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty city list still gives a count of 1.
        return mCities.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no City behind it, so callers get null there and must check for it.
        return position == 0 ? null : mCities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep header views and city rows in separate recycle pools, so a city row
        // is never handed a LinearLayout header to reuse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header ignores convertView and is built anew each time, so it always shows the
        // current history and opened lists, at the cost of new views on each bind.
        if (position == 0) {
            LinearLayout header = new LinearLayout(mContext);
            header.setOrientation(LinearLayout.VERTICAL);
            if (historyCityDatas != null) {
                // The name is final so that the anonymous click listener can capture this entry's
                // name.
                for (final String name : historyCityDatas) {
                    header.addView(cityText(name, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read at click time, not bind time, so one set after
                            // the header was drawn still gets the click. While it is null the
                            // click is dropped.
                            if (onCityClickListener != null) {
                                onCityClickListener.onCityClick(name);
                            }
                        }
                    }));
                }
            }
            if (openedCityDatas != null) {
                for (final OpenedCityBean bean : openedCityDatas) {
                    header.addView(cityText(bean.getCityName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onOpenedCityClickListener != null) {
                                // Both name and code are read from the bean captured for this
                                // entry, so each header entry reports its own city.
                                onOpenedCityClickListener.onOpenedCityClick(bean.getCityName(), bean.getCityCode());
                            }
                        }
                    }));
                }
            }
            return header;
        }
        if (convertView == null) {
            // train_item_city_listview rows are inflated only when no recycled city row is
            // offered.
            convertView = inflater.inflate(R.layout.train_item_city_listview, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
        TextView name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
        final String cityName = mCities.get(position - 1).getName();
        name.setText(cityName);
        String currentStr = PinyinUtils.getFirstLetter(mCities.get(position - 1).getPinyin());
        // previewStr is the previous city's initial. For the first city row (position 1) it is
        // null, so that row always shows its letter. Example: initials A, A, B at positions 1 to 3
        // show the letter at 1 and 3 and hide it at 2.
        String previewStr = position > 1 ? PinyinUtils.getFirstLetter(mCities.get(position - 2).getPinyin()) : null;
        if (!TextUtils.equals(currentStr, previewStr)) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(currentStr);
        } else {
            // Both branches set visibility because a recycled row keeps its old state. GONE also
            // frees the letter's layout space.
            letter.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind so that a recycled row reports the city it now
        // shows, not the one it showed before.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(cityName);
                }
            }
        });
        return convertView;
    }

    /**
     * Builds one header entry as a plain TextView with fixed padding, which setPadding takes in
     * pixels, and the given click handler.
     */
    private TextView cityText(String name, View.OnClickListener listener) {
        TextView tv = new TextView(mContext);
        tv.setText(name);
        tv.setPadding(24, 16, 24, 16);
        tv.setOnClickListener(listener);
        return tv;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public void setOnOpenedCityClickListener(OnOpenedCityClickListener onOpenedCityClickListener) {
        this.onOpenedCityClickListener = onOpenedCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(String cityName);
    }

    public interface OnOpenedCityClickListener {
        void onOpenedCityClick(String cityName, String cityCode);
    }
}
