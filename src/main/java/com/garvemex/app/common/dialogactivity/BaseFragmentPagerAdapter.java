/*
 * Serves a ViewPager its pages from a list of fragments, so page i is list.get(i).
 */
package com.garvemex.app.common.dialogactivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment a page, in the order of the list.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is held by reference, not copied; a caller that changes it afterwards must call
     * notifyDataSetChanged, and fragments already created stay with the FragmentManager.
     */
    private final List<Fragment> list;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
