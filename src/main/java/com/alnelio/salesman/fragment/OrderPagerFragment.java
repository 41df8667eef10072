/*
 * Hosts the salesman's order tabs: a ViewPager with four OrderFragment pages, one for each state
 * "1" to "4", linked to a TabLayout whose titles come from the tab string array. initView builds
 * the pages and titles, passes both to OrderPagerAdapter and then links the tabs to the pager. The
 * sale_add button opens TakeOrderActivity to take a new order.
 */
package com.alnelio.salesman.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.salesman.activity.TakeOrderActivity;
import com.alnelio.salesman.adapter.OrderPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderPagerFragment extends BaseFragment {
    private ViewPager viewPager;
    private TabLayout tableLayout;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private OrderFragment mOrderFragment;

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
        showRight(R.string.take_orde);
        list_fragment = new ArrayList<>();
        // Each page is a new OrderFragment with its own state argument, so each page keeps its own
        // list.
        list_fragment.add(OrderFragment.getInstance("1"));
        list_fragment.add(OrderFragment.getInstance("2"));
        list_fragment.add(OrderFragment.getInstance("3"));
        list_fragment.add(OrderFragment.getInstance("4"));
        list_title = new ArrayList<>();
        // The array needs at least four entries, because four titles are read by index below.
        list_title.addAll(Arrays.asList(getResources().getStringArray(R.array.tab)));
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        tableLayout.addTab(tableLayout.newTab().setText(list_title.get(0)));
        tableLayout.addTab(tableLayout.newTab().setText(list_title.get(1)));
        tableLayout.addTab(tableLayout.newTab().setText(list_title.get(2)));
        tableLayout.addTab(tableLayout.newTab().setText(list_title.get(3)));
        viewPager.setCurrentItem(0, false);
        // Keeps one page on each side alive; each OrderFragment still requests data only once it
        // is the visible page.
        viewPager.setOffscreenPageLimit(1);
        OrderPagerAdapter adapter = new OrderPagerAdapter(getChildFragmentManager(), list_fragment, list_title);
        viewPager.setAdapter(adapter);
        // Linking makes tab selection and page swipes follow each other in both directions.
        tableLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sale_add:
                Intent intent = new Intent(getContext(), TakeOrderActivity.class);
                startActivity(intent);
                break;
        }

    }
}
