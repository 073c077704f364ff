/*
 * Binds a list of country or region entries to rows that show each name. A letter header appears
 * above the first entry of every run of equal pinyin first letters. Both the headers and the
 * letter jump take the letter from PinyinUtils.getChooseCountryAndRegionFirstLetter on the entry's
 * pinyin and compare it with the previous entry's letter, so they agree on the same list. Taps on
 * a name go to the registered OnCityClickListener with that row's entry.
 */
package com.garvemex.app.common.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.GjNumberBean;
import com.garvemex.app.untils.PinyinUtils;

import java.util.HashMap;
import java.util.List;

public class ChooseCountryAndRegionCityListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getView and getLetterPosition both read it by index, so
     * changes to the caller's list show up on the next bind or lookup.
     */
    private List<GjNumberBean> mCities;
    private LayoutInflater inflater;
   /**
    * Sized to the list by getLetterPosition. It holds the letter at each index where a run starts
    * and null at every other index.
    */
   private  String[] sections; //存放存在的汉语拼音首字母
    private HashMap<String, Integer> letterIndexes; //存放字母表中的每个字母在listview的位置
    public ChooseCountryAndRegionCityListAdapter(Context activity, List<GjNumberBean> cities) {
         this.mCities = cities;
        inflater = LayoutInflater.from(activity);
    }
    /**
     * Rebuilds the letter map from scratch on every call, then looks up the letter. Only the first
     * index of each run is stored. For first letters A, A, B the map is A→0 and B→2, so "B"
     * returns 2 and an absent "C" returns 0, the top of the list. If a letter appears in two
     * separate runs, the later run's index overwrites the earlier one.
     */
    public int getLetterPosition(String letter) {
        int length = mCities.size();//获取列表长度
        letterIndexes = new HashMap<>();//定义一个Map，用于存储每个字母对应 Listview的位置
        sections = new String[length];

        for (int i = 0; i < length; i++) {
            String currentStr = PinyinUtils.getChooseCountryAndRegionFirstLetter(mCities.get(i).getGjPinyin());
            // The first item is compared with an empty string, so it always starts a new run.
            String previewStr=i>=1 ? PinyinUtils.getChooseCountryAndRegionFirstLetter(mCities.get(i-1).getGjPinyin()) : "";   //用于记录每次遍历时的前一项的key
            if (!TextUtils.equals(currentStr,previewStr)) {  //不是同一个字母，放入Map中
                letterIndexes.put(currentStr, i);
                sections[i]=currentStr;
            }
        }
        Integer pos = letterIndexes.get(letter);
        return pos == null ? 0 : pos;
    }


    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    public GjNumberBean getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.train_item_city_listview, parent, false);
            holder = new CityViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        final GjNumberBean noticeNum = mCities.get(position);
        holder.name.setText(noticeNum.getNationalityName());

        String currentStr = PinyinUtils.getChooseCountryAndRegionFirstLetter(mCities.get(position).getGjPinyin());
        String previewStr=position>=1 ? PinyinUtils.getChooseCountryAndRegionFirstLetter(mCities.get(position-1).getGjPinyin()) : "";
        // A recycled row may still have a visible header from an earlier position, so both
        // branches set visibility explicitly.
        if (!TextUtils.equals(currentStr,previewStr)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(currentStr);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so it captures the entry at the current position
        // rather than the one from the row's earlier use.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(noticeNum);
                }
            }
        });
        return convertView;
    }

    public static class CityViewHolder {
        TextView letter;    //A-Z
        TextView name;
    }

    /**
     * Null until setOnCityClickListener is called; clicks before that are ignored.
     */
    private OnCityClickListener onCityClickListener;

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(GjNumberBean city);
    }

}
