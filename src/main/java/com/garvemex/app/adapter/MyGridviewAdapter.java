/*
 * Builds each cell as a plain centred TextView with its icon drawn above the text; names and icons
 * are parallel arrays read at the same position.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid of the home entries: one cell per name, with its icon above it.
 */
public class MyGridviewAdapter extends BaseAdapter {
	private String[] names;
	private int[] icons;
	private Context context;

	public MyGridviewAdapter(String[] names, int[] icons, Context context) {
		this.names = names;
		this.icons = icons;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from names alone, so icons needs at least as many entries or getView
		// throws on the last cells.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells can be cast to TextView because this adapter only ever creates TextViews.
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		tv.setGravity(Gravity.CENTER);
		tv.setText(names[position]);
		tv.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
		return tv;
	}
}
