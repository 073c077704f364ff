/*
 * Drives an indexed city picker. Position 0 is a header holding a grid of history cities, and each
 * later position is one City row, with a letter heading shown wherever the pinyin first letter
 * changes. Clicks from the header grid and from the rows both go to the single
 * OnCityClickListener. letterIndexes maps each first letter to its starting position; the
 * constructor builds it and getLetterPosition1 rebuilds it so an index bar can jump to a letter.
 * The City at index 0 of mCities is never drawn as a row, because the header takes that position.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.train.bean.City;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.untils.PinyinUtils;

import java.util.HashMap;
import java.util.List;

public class LifePaymentSearchCityAdapter extends BaseAdapter {

    /**
     * ListView requires every type returned by getItemViewType to be below this count. Here those
     * types are 0 for the header and 1 for city rows.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Passed as the grid adapter's type so that the first history city shows the location icon.
     */
    private static int LOCATION_AND_HISTORY_TYPE = 1;

    private LayoutInflater inflater;
    private Context mContext;
    private HashMap<String, Integer> letterIndexes;// 存放存在的汉语拼音首字母和与之对应位置的列表
    private List<City> mCities;
    /**
     * Same length as mCities. Only positions where a new letter starts hold that letter, and the
     * rest stay null.
     */
    private String[] sections;// 存放存在的汉语拼音首字母

    private List<City> historyCityDatas;
    private OnCityClickListener onCityClickListener;

    /**
     * cities must be non-null here, because size() is called on it even though getCount tolerates
     * null.
     */
    public LifePaymentSearchCityAdapter(final Context context, List<City> cities) {
        this.mContext = context;
        this.mCities = cities;
        inflater = LayoutInflater.from(context);
        int size = mCities.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];
        for (int i = 0; i < size; i++) {
            // 当前汉语拼音首字母
            String currentStr = PinyinUtils.getFirstLetter(mCities.get(i).getPinyin());
            // 上一个汉语拼音首字母，如果不存在为空
            String previewStr = i >= 1 ? PinyinUtils.getFirstLetter(
                    mCities.get(i - 1).getPinyin()) : "";
            // Example: pinyins beijing, baoding, changsha map B to 0 and C to 2. Since put
            // overwrites earlier entries, a letter that reappears after a gap maps to its later
            // run, so the list must be sorted by pinyin for each letter to map to its first
            // position.
            if (!TextUtils.equals(currentStr, previewStr)) {
                letterIndexes.put(currentStr, i);
                sections[i] = currentStr;
            }
        }

    }

    /**
     * The header is rebuilt on every bind, so this redraw hands the new list to a fresh grid
     * adapter. A null list shows an empty grid.
     */
    public void setHistoryCity(List<City> historyCityDatas) {
        this.historyCityDatas = historyCityDatas;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds letterIndexes and sections with getChooseCountryAndRegionFirstLetter, replacing
     * what the constructor built, then looks up the letter. A letter with no matching city returns
     * 0, which is the header position.
     */
    public int getLetterPosition1(String letter) {
        int size = mCities.size();// 有多少项数据
        letterIndexes = new HashMap<>();
        sections = new String[size];
        int startSize = 0;
        for (int i = 0; i < size; i++) {
            // 当前汉语拼音首字母
            String currentStr = PinyinUtils.getChooseCountryAndRegionFirstLetter(mCities.get(i).getPinyin());
            // 上一个汉语拼音首字母，如果不存在为空
            String previewStr = i >= 1 ? PinyinUtils.getChooseCountryAndRegionFirstLetter(
                    mCities.get(i - 1).getPinyin()) : "";
            if (!TextUtils.equals(currentStr, previewStr)) {
                letterIndexes.put(currentStr, i);
                sections[i] = currentStr;

            }
        }
        Integer integer = letterIndexes.get(letter);
        return integer == null ? startSize  : integer;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0://历史热门城市信息
                // The header is inflated anew on every call and ignores convertView, so its grid
                // always reflects the current historyCityDatas.
                convertView = inflater.inflate(R.layout.life_payment_city_history, parent, false);
                CustomGridView cgv_history = convertView.findViewById(R.id.cgv_history);
                cgv_history.setSelector(new ColorDrawable(Color.TRANSPARENT));
                final LifePaymentCityGridAdapter historyCityGridAdapter = new LifePaymentCityGridAdapter(mContext, historyCityDatas, LOCATION_AND_HISTORY_TYPE);
                cgv_history.setAdapter(historyCityGridAdapter);
                cgv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onCityClickListener != null) {
                            if (onCityClickListener != null) {
                                // The grid position indexes the history list, not mCities.
                                onCityClickListener.onCityClick(historyCityGridAdapter.getItem(position));
                            }
                        }
                    }
                });
                break;


            case 1:
                CityViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.air_item_city_listview, parent, false);
                    holder = new CityViewHolder();
                    holder.letter = convertView.findViewById(R.id.tv_item_city_listview_letter);
                    holder.name = convertView.findViewById(R.id.tv_item_city_listview_name);
                    holder.code = convertView.findViewById(R.id.tv_item_city_listview_code);
                    holder.ll_select_address = (LinearLayout) convertView.findViewById(R.id.ll_select_address);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }
                if (position >= 1) {
                    String cityName = mCities.get(position).getName();

                    // 设置城市名称
                    holder.name.setText(cityName);
                    // 汉语拼音首字母
                    String currentStr = PinyinUtils.getFirstLetter(mCities.get(position).getPinyin());

                    // 上一个汉语拼音首字母，如果不存在为空
                    String previewStr;
                    if (position >= 1) {
                        previewStr = PinyinUtils.getFirstLetter(mCities.get(position - 1).getPinyin());
                    } else {
                        previewStr = "";
                    }

                    // Example: if positions 3 and 4 both start with C, row 3 shows the C heading
                    // and row 4 hides it. Row 1 is compared with index 0 of mCities, so it shows
                    // no heading when that hidden entry shares its letter.
                    if (!TextUtils.equals(currentStr, previewStr)) {// 不同再设置可见和其内容
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText(currentStr);
                    } else {// 否则全部隐藏
                        holder.letter.setVisibility(View.GONE);
                    }
                    // A new listener is set on each bind so that a recycled row reports the
                    // position it currently shows.
                    holder.ll_select_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onCityClick(getItem(position));
                            }
                        }
                    });
                }
                break;

            default:
                break;
        }
        return convertView;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        int viewType;
        // Only position 0 is below 1, so it alone returns view type 0.
        if (position < 1) {
            viewType = position;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    public static class CityViewHolder {
        TextView letter;
        TextView name;
        TextView code;
        LinearLayout ll_select_address;
    }

    public interface OnCityClickListener {
        void onCityClick(City city);
    }

}
