/*
 * Shows a list of plain strings, one row each, inflated from favorablepopup_item with the string
 * placed in tv_item. Rows are recycled through a ViewHolder kept as the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

import java.util.List;

public class FavorablePopupAdapter extends BaseAdapter
{
    private List<String>    stas;
    private Context context;

    public FavorablePopupAdapter(Context context, List<String> stas)
    {
	this.context = context;
	this.stas = stas;
    }

    @Override
    public int getCount()
    {
	return stas.size();
    }

    @Override
    public Object getItem(int position)
    {
	return stas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
	// The position doubles as the id, so ids are not stable if the list changes.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

	ViewHolder  myHolder;
	// A null convertView means there is no row to reuse, so inflate one and attach a new holder;
	// otherwise reuse the holder already stored in its tag.
	if (convertView == null)
	{
	    convertView = View.inflate(context, R.layout.favorablepopup_item,
		    null);
	    myHolder = new ViewHolder();
	    myHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
	    convertView.setTag(myHolder);
	} else
	{
	    myHolder = (ViewHolder) convertView.getTag();
	}

	myHolder.tv_item.setText(stas.get(position));

	return convertView;
    }

    class ViewHolder
    {
	TextView tv_item;
    }

}
