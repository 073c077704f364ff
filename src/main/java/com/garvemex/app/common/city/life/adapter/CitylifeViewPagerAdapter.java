package com.garvemex.app.common.city.life.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市生活滑动底部的适配器
 * 
 */
public class CitylifeViewPagerAdapter extends PagerAdapter {

	/**
	 * Holds the page views in its own list, so later changes to the list passed to add do not
	 * affect the pager.
	 */
	private List<GridView> gridList = new ArrayList<GridView>();

	/*
	 * 添加所有的view到list中
	 * 
	 * @param gridList
	 */
	public void add(ArrayList<GridView> gridList) {
		// Replaces every page: clearing first means repeated calls do not append duplicates, and
		// notifyDataSetChanged makes the pager ask for the new count.
		if (this.gridList.size() > 0) {
			this.gridList.clear();
		}
		this.gridList.addAll(gridList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gridList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is the GridView itself, added to the container and returned as the key that
		// isViewFromObject compares by identity.
		container.addView(gridList.get(position));
		return gridList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and recreate every page after
		// notifyDataSetChanged, so views replaced through add are shown.
		return POSITION_NONE;
	}
}
