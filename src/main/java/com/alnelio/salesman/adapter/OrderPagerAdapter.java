/*
 * Supplies the fragments of a tabbed pager together with their tab titles, both taken by position
 * from two lists that the caller passes in and keeps in step.
 */
package com.alnelio.salesman.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen. The titles are the tab texts, because TabLayout.setupWithViewPager
 * rebuilds the tabs from getPageTitle.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list_fragment;
    private List<String> list_title;

    public OrderPagerAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_title) {
        super(fm);
        this.list_fragment = list_fragment;
        this.list_title = list_title;
    }

    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so the title list needs at least as
        // many entries, or getPageTitle fails for the extra pages.
        return list_fragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_title.get(position);
    }
}
