/*
 * Feeds a city-picking ListView. Entry 0 of the city list is never drawn as a city; it becomes a
 * block built from the history names and the opened cities, and every later entry becomes a name
 * row. getLetterPosition lets a side letter bar jump to the first city of a letter, and both kinds
 * of click go out through the two listener interfaces. The history and opened-city lists may
 * arrive after construction, and each setter redraws the list.
 */
package com.garvemex.app.common.train.adapter;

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
 * 火车站城市列表. Position 0 (the list's first entry, a placeholder) shows the located/history
 * stations and the hot cities; later rows are cities, with a letter header on the first row of
 * each pinyin initial.
 */
public class CityListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * This is the caller's list, held by reference. Whenever any city is shown, entry 0 must exist
     * as a placeholder, because row 1 compares its initial with entry 0.
     */
    private List<City> mCities;
    private List<String> historyCityDatas;
    private List<OpenedCityBean> openedCityDatas;
    private OnCityClickListener onCityClickListener;
    private OnOpenedCityClickListener onOpenedCityClickListener;

    public CityListAdapter(Context context, List<City> cities) {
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
     * The first row whose pinyin initial is letter, or 0 (the history/hot row) when none is.
     */
    public int getLetterPosition(String letter) {
        // Starts at 1 to skip the placeholder, and the first match wins. Cities sharing an initial
        // must therefore be contiguous for the jump to land at the start of their group. A letter
        // that no row matches returns 0, which scrolls to the top block.
        for (int i = 1; i < getCount(); i++) {
            if (TextUtils.equals(letter, PinyinUtils.getFirstLetter(mCities.get(i).getPinyin()))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Two view types stop ListView from handing the header LinearLayout to a city row as
     * convertView. The city row relies on this, because its findViewById calls expect the inflated
     * row layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position < 1 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The top block is built fresh on every call and ignores convertView. With both lists null
        // it is an empty LinearLayout.
        if (position == 0) {
            LinearLayout header = new LinearLayout(mContext);
            header.setOrientation(LinearLayout.VERTICAL);
            if (historyCityDatas != null) {
                for (final String name : historyCityDatas) {
                    TextView tv = cityText(name);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onCityClick(name);
                            }
                        }
                    });
                    header.addView(tv);
                }
            }
            if (openedCityDatas != null) {
                // Opened cities report their name and code through the second listener, while
                // history names carry only the name through the first.
                for (final OpenedCityBean bean : openedCityDatas) {
                    TextView tv = cityText(bean.getCityName());
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onOpenedCityClickListener != null) {
                                onOpenedCityClickListener.onOpenedCityClick(bean.getCityName(), bean.getCityCode());
                            }
                        }
                    });
                    header.addView(tv);
                }
            }
            return header;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.train_item_city_listview, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
        TextView name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
        final String cityName = mCities.get(position).getName();
        name.setText(cityName);
        // A letter header appears only when this row's initial differs from the previous row's.
        // For row 1 the previous entry is the placeholder, so the first city shows its letter
        // unless the placeholder's pinyin shares that initial.
        String currentStr = PinyinUtils.getFirstLetter(mCities.get(position).getPinyin());
        String previewStr = PinyinUtils.getFirstLetter(mCities.get(position - 1).getPinyin());
        if (!TextUtils.equals(currentStr, previewStr)) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(currentStr);
        } else {
            letter.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row reports its current city name.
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

    private TextView cityText(String name) {
        TextView tv = new TextView(mContext);
        tv.setText(name);
        // These padding values are raw pixels, not dp.
        tv.setPadding(24, 16, 24, 16);
        return tv;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public void setOnOpenedCityClickListener(OnOpenedCityClickListener onOpenedCityClickListener) {
        this.onOpenedCityClickListener = onOpenedCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(String name);
    }

    public interface OnOpenedCityClickListener {
        void onOpenedCityClick(String cityName, String cityCode);
    }
}
