/*
 * Hosts the order pages in tabs: initView creates four HomeOrderFragment pages with state tags 1
 * to 4 and links them to a TabLayout through AgencyOrderPagerAdapter. The tab titles come from the
 * R.array.tab string array, in the same order as the pages. A click on sale_add opens the
 * order-placing screen. getInstance hands out one shared instance.
 */
package com.alnelio.agency.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnelio.R;
import com.alnelio.agency.activity.AgencyPlaceOrderActivity;
import com.alnelio.agency.adapter.AgencyOrderPagerAdapter;
import com.alnelio.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderPagerFragment extends BaseFragment {
  private ViewPager       viewPager;
  private TabLayout       tabLayout;
  private List<Fragment>  list_fragment;
  private List<String>    list_title;
  private HomeOrderFragment mOrderFragment;
  private static OrderPagerFragment instance;

  public static final OrderPagerFragment getInstance() {
      if (instance == null) {
          synchronized (HomeClientFragment.class) {
              if (instance == null) {
                  instance = new OrderPagerFragment();
              }
          }
      }
      return instance;
  }
  @Override
  protected int getContentView() {
    return R.layout.fragment_sale_orderpager;
  }
  @Override
  protected void findView(View view){
    viewPager=view.findViewById(R.id.order_tab_pager);//获取viewpager
    tabLayout=view.findViewById(R.id.order_tab_title);//获取title

  }

  @Override
  protected void initView() {
   showTabs();
   changerTitle();
   showRight(R.string.take_orde);
    //创建各分页
    list_fragment = new ArrayList<Fragment>();
    // Each page sends its tag as the "state" field, so list position 0 shows state 1, position 1
    // state 2, and so on.
    list_fragment.add(new HomeOrderFragment(1));
    list_fragment.add(new HomeOrderFragment(2));
    list_fragment.add(new HomeOrderFragment(3));
    list_fragment.add(new HomeOrderFragment(4));
    
    list_title = new ArrayList<String>();
    // get(0) to get(3) below need at least four entries in this array, or an
    // IndexOutOfBoundsException is thrown.
    list_title.addAll(Arrays.asList(getResources().getStringArray(R.array.tab)));

    // 设置Tab模式为固定模式
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    //添加tab选项卡
    tabLayout.addTab(tabLayout.newTab().setText(list_title.get(0)));
    tabLayout.addTab(tabLayout.newTab().setText(list_title.get(1)));
    tabLayout.addTab(tabLayout.newTab().setText(list_title.get(2)));
    tabLayout.addTab(tabLayout.newTab().setText(list_title.get(3)));
    viewPager.setCurrentItem(0, false);
    // Keeps one page on each side of the current one alive while swiping.
    viewPager.setOffscreenPageLimit(1);
    AgencyOrderPagerAdapter adapter = new AgencyOrderPagerAdapter(getChildFragmentManager(), list_fragment,list_title);
    viewPager.setAdapter(adapter);
    // TabLayout clears its tabs here and rebuilds them from the adapter's page titles, so the
    // titles passed to the adapter are the ones shown.
    tabLayout.setupWithViewPager(viewPager);
  }

 
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.sale_add:
       // Opens AgencyPlaceOrderActivity to place a new order.
       Intent intent=new Intent(getContext(), AgencyPlaceOrderActivity.class);//跳转到下单界面
       startActivity(intent);
      break;
    default:
      break;
    }


  }
}
