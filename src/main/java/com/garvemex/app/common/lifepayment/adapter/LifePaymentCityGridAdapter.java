/*
 * Fills a grid of city names from a List of City and, when type is 1, marks the first cell with a
 * location icon. A null list gives an empty grid because getCount and getItem both check for it.
 * With a count of 0, getView is never called, so its direct access to mCities is not reached.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.train.bean.City;

import java.util.List;

public class LifePaymentCityGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<City> mCities;
    private int type;

    public LifePaymentCityGridAdapter(Context context, List<City> cities, int type) {
        this.mContext = context;
        this.mCities = cities;
        this.type = type;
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
        HotCityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gv_select_train_station_new, parent, false);
            holder = new HotCityViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            holder.locate = convertView.findViewById(R.id.iv_locate);
            convertView.setTag(holder);
        } else {
            holder = (HotCityViewHolder) convertView.getTag();
        }
        // City Name
        holder.name.setText(mCities.get(position).getName());
        // The icon image is set on every bind, while its visibility depends on type and position.
        holder.locate.setImageResource(R.drawable.ic_location1);
        // Example: with type 1, the cell at position 0 shows iv_locate and positions 1 onward hide
        // it. Any other type hides it in every cell.
        if (type == 1 && position == 0) {
            holder.locate.setVisibility(View.VISIBLE);
        } else {
            holder.locate.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class HotCityViewHolder {
        TextView name;
        ImageView locate;
    }

}
