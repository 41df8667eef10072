/*
 * Hosts two company list pages in a tabbed ViewPager and an "add" header action that toggles a
 * popup for adding a company or a client. getInstance hands out one shared instance that is
 * created lazily. initView sets up the header first, then the tab titles, then the pager, which
 * reads those titles. The popup is rebuilt each time it opens, its two items call back into
 * onClick, and it is dismissed in onStop.
 */
package com.alnelio.salesman.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.salesman.activity.AddClientActivity;
import com.alnelio.salesman.activity.AddCompanyActivity;
import com.alnelio.salesman.adapter.OrderPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompanyPagerFragment extends BaseFragment {

    private List<Fragment> list_fragment;
    private List<String> list_title;
    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static final CompanyPagerFragment getInstance(){
        if (mInstance == null){
            synchronized (CompanyFragment.class){
                if (mInstance == null){
                    mInstance = new CompanyPagerFragment();
                }
            }
        }
        return mInstance;
    }
    private static CompanyPagerFragment mInstance;
    private ViewPager viewPager;
    private TabLayout tableLayout;
    /**
     * These public state strings can be changed by any caller because they are not final.
     */
    public static String companyState = "0";
    public static String clientState = "1";
    public static String farmState = "2";
    private int screenWidth;
    private int screenHeigh;
    private PopupWindow popupWindow;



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
        showRight(R.string.sale_add);
        initTableLayout();
        initViewPager();
    }

    private void initViewPager() {
        list_fragment = new ArrayList<>();

        // Each page loads the company list for its own state value, "1" and "2".
        list_fragment.add(CompanyListFragment.getInstance("1"));
        list_fragment.add(CompanyListFragment.getInstance("2"));
        viewPager.setCurrentItem(0, false);
        // With only two pages, a limit of one keeps both list fragments alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(1);
        OrderPagerAdapter adapter = new OrderPagerAdapter(getChildFragmentManager(), list_fragment, list_title);
        viewPager.setAdapter(adapter);
        tableLayout.setupWithViewPager(viewPager);
    }

    private void initTableLayout() {
        list_title = new ArrayList<>();
        // The tab_company array must hold at least two titles, or the get(1) below throws.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.tab_company));
        list_title.addAll(list);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        tableLayout.addTab(tableLayout.newTab().setText(list_title.get(0)));
        tableLayout.addTab(tableLayout.newTab().setText(list_title.get(1)));

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sale_add:
                // A second tap on the add action closes an open popup instead of opening another
                // one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }else {
                    initmPopupWindowView();
                        // The offsets use the popup's own size. For example, a 1080x1920 display
                        // gives 324 and 307, so the popup is shifted 202 px left and 34 px down
                        // from the button.
                        popupWindow.showAsDropDown(view, -(int) (screenWidth/1.6), screenHeigh/9);

                }
                break;
            case R.id.add_company:
                // Both add screens are started with request code 0.
                gotoActivityForResult(AddCompanyActivity.class,0);
                break;
            case R.id.add_Client:
                gotoActivityForResult(AddClientActivity.class, 0);
                break;
        }
    }

    public void initmPopupWindowView() {
        // # get screen width and height
        View customView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_item, null, false);
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null){
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup is 30% of the display width and 16% of its height.
            screenWidth = (int) (dm.widthPixels * 0.3);
            screenHeigh = (int) (dm.heightPixels * 0.16);
        }
        else {
            screenWidth = 350;
            screenHeigh = 280;
        }
        popupWindow = new PopupWindow(customView, screenWidth, screenHeigh);
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.tanchukuang));
        // With a background drawable set, a touch outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        TextView add_company = customView.findViewById(R.id.add_company);
        TextView add_Client = customView.findViewById(R.id.add_Client);
        // Both popup items are handled by this fragment's onClick through their ids.
        add_company.setOnClickListener(this);
        add_Client.setOnClickListener(this);
    }



    @Override
    public void onStop() {
        super.onStop();
        // Closes an open popup so that it is not left showing once the fragment stops.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
