/*
 * Shows four DisplayFragment lists in a ViewPager under a row of fixed tabs. The pages are built
 * with the filters "", "1", "2" and "3", and the titles come from R.array.tab_display.
 * OrderPagerAdapter gets the child fragment manager, and setupWithViewPager then links the tabs to
 * the pages. onClick does nothing.
 */
package com.alnelio.salesman.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.salesman.adapter.OrderPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DisplayPagerFragment extends BaseFragment {
    private ViewPager viewPager;
    private TabLayout tableLayout;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    @Override
    protected int getContentView() {
        return R.layout.fragment_sale_orderpager;
    }
    @Override
    protected void findView(View view) {
        viewPager = view.findViewById(R.id.order_tab_pager);
        tableLayout = view.findViewById(R.id.order_tab_title);
    }
    @Override
    protected void initView() {
        showTabs();
        changerTitle();
        list_fragment = new ArrayList<>();
        list_fragment.add(DisplayFragment.getInstance(""));
        list_fragment.add(DisplayFragment.getInstance("1"));
        list_fragment.add(DisplayFragment.getInstance("2"));
        list_fragment.add(DisplayFragment.getInstance("3"));
        list_title = new ArrayList<>();
        // The array needs at least four entries, or the fourth tab's get(3) throws
        // IndexOutOfBoundsException.
        list_title.addAll(Arrays.asList(getResources().getStringArray(R.array.tab_display)));
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        tableLayout.addTab(tableLayout.newTab().setText(list_title.get(0)));
        tableLayout.addTab(tableLayout.newTab().setText(list_title.get(1)));
        tableLayout.addTab(tableLayout.newTab().setText(list_title.get(2)));
        tableLayout.addTab(tableLayout.newTab().setText(list_title.get(3)));
        viewPager.setCurrentItem(0,false);
        // Keeps one page on each side of the current page alive, so neighbouring lists are not
        // rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(1);
        OrderPagerAdapter orderPagerAdapter = new OrderPagerAdapter(getChildFragmentManager(),list_fragment,list_title);
        viewPager.setAdapter(orderPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the tabs added above are
        // replaced by the adapter's page titles.
        tableLayout.setupWithViewPager(viewPager);
    }
    @Override
    public void onClick(View v) {

    }
}
