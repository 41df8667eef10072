/*
 * Hosts four order tabs in a ViewPager. Each page is its own HomeOrderFragment, for states 1 to 4,
 * with titles taken from the tab string array. initView builds the pages and the tabs, then hands
 * them to AgencyOrderPagerAdapter through the child fragment manager and links the TabLayout to
 * the pager. A click on sale_add opens DirectPlaceOrderActivity. getInstance keeps one shared
 * instance until onDestroy clears it.
 */
package com.alnelio.direct.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnelio.R;
import com.alnelio.agency.adapter.AgencyOrderPagerAdapter;
import com.alnelio.agency.fragment.HomeClientFragment;
import com.alnelio.base.BaseFragment;
import com.alnelio.direct.DirectPlaceOrderActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderPagerFragment extends BaseFragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private HomeOrderFragment mOrderFragment;

    private List<String> list_title;
    private List<Fragment> list_fragment;

    private static OrderPagerFragment mInstance;

    public static final OrderPagerFragment getInstance() {
        if (mInstance == null) {
            synchronized (HomeClientFragment.class) {
                if (mInstance == null) {
                    mInstance = new OrderPagerFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_sale_orderpager;
    }

    @Override
    protected void findView(View view) {
        viewPager = view.findViewById(R.id.order_tab_pager);
        tabLayout = view.findViewById(R.id.order_tab_title);
    }

    @Override
    protected void initView() {
        showTabs();
        changerTitle();
        showRight(R.string.take_orde);
        list_fragment = new ArrayList<>();
        // Each page is created with new rather than HomeOrderFragment.getInstance, so the four
        // states get four separate fragments.
        list_fragment.add(new HomeOrderFragment(1));
        list_fragment.add(new HomeOrderFragment(2));
        list_fragment.add(new HomeOrderFragment(3));
        list_fragment.add(new HomeOrderFragment(4));

        list_title = new ArrayList<>();
        // The tab array must hold at least four titles; with fewer, list_title.get throws
        // IndexOutOfBoundsException.
        list_title.addAll(Arrays.asList(getResources().getStringArray(R.array.tab)));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(list_title.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(list_title.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(list_title.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(list_title.get(3)));
        viewPager.setCurrentItem(0, false);
        // One page on each side of the current one stays created. For example, with tab 2 shown,
        // tabs 1 and 3 keep their views.
        viewPager.setOffscreenPageLimit(1);//预加载一个
        AgencyOrderPagerAdapter adapter = new AgencyOrderPagerAdapter(getChildFragmentManager(), list_fragment, list_title);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and replaces the
        // four tabs added above.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sale_add:
                Intent intent = new Intent(getContext(), DirectPlaceOrderActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once cleared, the next getInstance call builds a new fragment instead of returning the
        // destroyed one.
        mInstance = null;
    }


}
