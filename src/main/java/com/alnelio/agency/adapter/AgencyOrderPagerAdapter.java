package com.alnelio.agency.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alnelio.salesman.adapter.OrderPagerAdapter;

import java.util.List;

/**
 * The order tabs of the partner and direct-customer screens: the same pager as the salesman's.
 */
public class AgencyOrderPagerAdapter extends OrderPagerAdapter {

    public AgencyOrderPagerAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_title) {
        super(fm, list_fragment, list_title);
    }
}
