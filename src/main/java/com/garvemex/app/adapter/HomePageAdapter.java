/*
 * Serves the caller's ready-built views by position instead of inflating them. The view object
 * itself is the page key, which isViewFromObject compares by identity.
 */
package com.garvemex.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图适配: pages a ViewPager through views the screen has built, one page per view.
 */
public class HomePageAdapter extends PagerAdapter {
    private List<View> mViewList;

    public HomePageAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view can still have a parent when it is instantiated again, and addView throws
        // IllegalStateException for such a view, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
