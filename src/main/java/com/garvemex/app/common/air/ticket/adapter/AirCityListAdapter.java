/*
 * Turns a city list into ListView rows of two shapes. Rows 0 and 1 are headers that take their
 * text from the first two City entries; each is followed by clickable city names from the history
 * list or the hot list given through the setters. Every later row is one clickable city, with its
 * pinyin group heading above it when that heading differs from the row before. Each city click
 * becomes an AirPlaneStationListBean passed to the listener set with setOnCityClickListener. The
 * setters only store their lists, so the caller must call notifyDataSetChanged to show new history
 * or hot cities.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvemex.app.common.air.ticket.bean.AirPlaneStationListBean;
import com.garvemex.app.common.train.bean.City;

import java.util.List;

/**
 * 机票城市列表. Row 0 ("历史") shows the history cities, row 1 ("热门") the hot cities; later rows
 * are cities, with the group letter (kept as pinyin) on the first row of each group.
 */
public class AirCityListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Entries 0 and 1 are the header rows, matched by name; entries from 2 on are cities, which
     * must be grouped by pinyin for each group heading to appear only once.
     */
    private List<City> mCities;
    private List<AirPlaneStationListBean> hotCityDatas;
    private List<AirPlaneStationListBean> historyCityDatas;
    private OnCityClickListener onCityClickListener;

    public AirCityListAdapter(Context context, List<City> cities) {
        this.mContext = context;
        this.mCities = cities;
    }

    public void setHotCity(List<AirPlaneStationListBean> hotCityDatas) {
        this.hotCityDatas = hotCityDatas;
    }

    public void setHistoryCity(List<AirPlaneStationListBean> historyCityDatas) {
        this.historyCityDatas = historyCityDatas;
    }

    /**
     * The row of the letter bar's entry: "历史" and "热门" are rows 0 and 1, a letter the first city
     * row of its group; 0 when no group has it.
     */
    public int getLetterPosition1(String letter) {
        // A linear scan in which the first match wins, so a letter maps to the first row of its
        // group; for example, if "B" first appears at row 7, the result is 7.
        for (int i = 0; i < getCount(); i++) {
            // Rows 0 and 1 are matched by their name, later rows by their pinyin.
            String key = i < 2 ? mCities.get(i).getName() : mCities.get(i).getPinyin();
            if (TextUtils.equals(letter, key)) {
                return i;
            }
        }
        // Falls back to the top row when nothing matches, and also when the list is empty.
        return 0;
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep header rows and city rows apart for recycling; getView still builds
        // a new layout on every call and ignores convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < 2 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < 2) {
            LinearLayout group = new LinearLayout(mContext);
            group.setOrientation(LinearLayout.VERTICAL);
            group.addView(text(mCities.get(position).getName()));
            // Row 0 takes the history list and row 1 the hot list; a list that was never set gives
            // a header with no cities under it.
            List<AirPlaneStationListBean> beans = position == 0 ? historyCityDatas : hotCityDatas;
            if (beans != null) {
                for (AirPlaneStationListBean bean : beans) {
                    // Only history entries are unpacked by fromHistory; hot entries are passed
                    // through unchanged.
                    group.addView(cityText(bean.getCityName(), position == 0 ? fromHistory(bean) : bean));
                }
            }
            return group;
        }
        City city = mCities.get(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        // Here position is at least 2, so position - 1 is always in range; the heading is added
        // only when this pinyin differs from the previous row's.
        if (!TextUtils.equals(city.getPinyin(), mCities.get(position - 1).getPinyin())) {
            row.addView(text(city.getPinyin()));
        }
        // Builds a new bean for each row from the City fields, so the listener receives the same
        // type as it does from the header rows.
        row.addView(cityText(city.getName(), new AirPlaneStationListBean(city.getName(), city.getCityCode(),
                city.getSixCityCode(), city.getCountryName(), city.getCountryCode())));
        return row;
    }

    /**
     * A stored history row keeps "cityCode-sixCityCode-countryName-countryCode" in its city code
     * (see SearchAirTicketActivityNew.insertData); the located city comes with its fields set.
     */
    private AirPlaneStationListBean fromHistory(AirPlaneStationListBean bean) {
        String code = bean.getCityCode();
        // A code with no dash is taken as already complete and returned as it is.
        if (code == null || !code.contains("-")) {
            return bean;
        }
        // A limit of -1 keeps trailing empty parts, so "a-b--" splits into four parts rather than
        // two.
        String[] parts = code.split("-", -1);
        String[] fields = new String[4];
        for (int i = 0; i < 4; i++) {
            // The text "null" and any part past the end both become a real null; for example,
            // "A1-null-X" gives A1, null, X, null.
            fields[i] = i < parts.length && !"null".equals(parts[i]) ? parts[i] : null;
        }
        return new AirPlaneStationListBean(bean.getCityName(), fields[0], fields[1], fields[2], fields[3]);
    }

    private TextView text(String s) {
        TextView tv = new TextView(mContext);
        tv.setText(s);
        // setPadding takes pixels, so the spacing is not scaled by screen density.
        tv.setPadding(24, 16, 24, 16);
        return tv;
    }

    private TextView cityText(String name, final AirPlaneStationListBean bean) {
        TextView tv = text(name);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click made before any listener is set does nothing.
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(bean);
                }
            }
        });
        return tv;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(AirPlaneStationListBean cityBean);
    }
}
