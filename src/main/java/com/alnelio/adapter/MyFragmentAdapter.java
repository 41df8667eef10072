/*
 * Serves a caller-supplied list of fragments as ViewPager pages. The list's order is the page
 * order and its size is the page count, and getItem logs each fragment it hands out.
 */
package com.alnelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;

public class MyFragmentAdapter extends FragmentPagerAdapter{

    public MyFragmentAdapter(FragmentManager fm,ArrayList<Fragment> list) {
        super(fm);
        mList = list;
    }
    /**
     * Holds the caller's list itself rather than a copy.
     */
    private ArrayList<Fragment> mList;

    private static final String TAG = "MyFragmentAdapter";

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mList.get(position);
        Log.i(TAG, "+++" + fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }


}
