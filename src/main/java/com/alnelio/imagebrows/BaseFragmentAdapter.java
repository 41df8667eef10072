/*
 * Feeds a ViewPager from a fixed list of fragments, one page per entry in list order.
 */
package com.alnelio.imagebrows;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page per fragment of the given list.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * This is the caller's own list object, not a copy, so changing it later needs
     * notifyDataSetChanged before the pager sees the new count.
     */
    private List<Fragment> mFragments;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
