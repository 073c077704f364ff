/*
 * Lists Tdepot entries by depot name, one row each, inflated from city_group_layout. No holder is
 * kept: only the inflated view is recycled, and the TextView is looked up again on every bind.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.bean.Tdepot;

import java.util.List;

public class ShowCityAdapter extends BaseAdapter
{
    private Context context;
    private List<Tdepot> showCity;

    public ShowCityAdapter(Context context, List<Tdepot> showCity)
    {
	this.context = context;
	this.showCity = showCity;
    }

    @Override
    public int getCount()
    {

	return showCity.size();
    }

    @Override
    public Object getItem(int position)
    {

	return showCity.get(position);
    }

    @Override
    public long getItemId(int position)
    {

	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

	// A new row is inflated only when there is none to reuse; the text is set on every call, so a
	// reused row always shows the current depot.
	if (convertView == null)
	{
	    convertView = View.inflate(context, R.layout.city_group_layout,
		    null);
	}
	TextView tv = (TextView) convertView.findViewById(R.id.tvGroup);
	tv.setText(showCity.get(position).getDepotName());
	return convertView;
    }
}
