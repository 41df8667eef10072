/*
 * Runs the home screen with two pages, orders and "my", held in a ViewPager and mirrored by a
 * RadioGroup. setContentView finds the views and makes the title's right button open
 * DirectPlaceOrderActivity. initView sets up the pager, listens to the tabs, schedules an update
 * check and checks the order tab. Selecting a page swaps the fragment shown in the content frame,
 * changes the title and right button (place order on page 0, sign out on page 1) and checks the
 * matching tab. A checked tab moves the pager in turn. A second back press within two seconds
 * closes the app's activities.
 */
package com.alnelio.direct;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.adapter.MyFragmentAdapter;
import com.alnelio.application.MyApplication;
import com.alnelio.base.BaseActivity;
import com.alnelio.direct.fragment.HomeMyFragment;
import com.alnelio.direct.fragment.OrderPagerFragment;
import com.alnelio.login.LoginActivity;
import com.alnelio.network.utils.UrlUtils;
import com.alnelio.update.CheckUpdate;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.GlobalConstant;
import com.alnelio.utils.Preferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DirectHomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "DirectHomeActivity";

    public static final int RESULT = 1;
    private Handler handler = new Handler();
    /**
     * Time of the last back press that showed the exit toast. It is 0 until then, so the first
     * press always shows the toast.
     */
    private long mLastTimeBackPressed;

    ViewPager mPager;
    RadioGroup mTabs;
    FrameLayout mainLayoutContentFrameLayout;
    private Fragment mCurrentFragment;
    /**
     * The container id that replaceFragment adds fragments to; it is set in initView.
     */
    private int mContentId;
    private TextView title_right;
    ImageView titleLeftImage;
    TextView titleText;
    private ArrayList<Fragment> fragmentArrayList;
    private String accountId;

    @Override
    protected void initView() {
        // The page listener is attached at the end of initViewPager, after setCurrentItem(0), so
        // that call swaps no fragment.
        initViewPager();
        accountId = Preferences.build(this).getString("accountId", "");
        titleLeftImage.setVisibility(View.GONE);
        titleText.setText(R.string.agency_title);
        mContentId = R.id.main_layout_content;
        mTabs.setOnCheckedChangeListener(this);
        // Posted on this activity's Handler with a 1000 ms delay, so the update check runs after
        // initView has returned, not inside it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckUpdate.init(DirectHomeActivity.this, UrlUtils.getUpdateUrl(), GlobalConstant.UPDATE_FOLDER);
            }
        }, 1000);

        ((RadioButton) mTabs.findViewById(R.id.agence_rb_order)).setChecked(true);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_direct_home);
        // These lookups must finish before initView, which uses titleLeftImage, titleText, mTabs
        // and mPager.
        titleLeftImage = findViewById(R.id.titleLeftImage);
        mTabs = findViewById(R.id.rg_tabs);
        titleText = findViewById(R.id.sale_title);
        mainLayoutContentFrameLayout = findViewById(R.id.main_layout_content);
        mPager = findViewById(R.id.viewPager);
        title_right = findViewById(R.id.sale_add);
        title_right.setText("下订单");
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DirectHomeActivity.this, DirectPlaceOrderActivity.class);
                DirectHomeActivity.this.startActivity(intent);
            }
        });
        title_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // onPageSelected calls mTabs.check, which comes back here. Setting the page that is
        // already current does not fire onPageSelected again, so the two do not loop. check also
        // reports the button it unchecks, which must not move the page back.
        if (!((RadioButton) group.findViewById(checkedId)).isChecked()) {
            return;
        }
        switch (checkedId) {
            case R.id.agence_rb_order:
                mPager.setCurrentItem(0,false);
                break;
            case R.id.agence_rb_my:
                mPager.setCurrentItem(2,false);
                break;
            default:
                break;
        }
    }

    /**
     * Restores the page-0 header, replacing the sign-out listener installed for page 1 with the
     * place-order one. It then checks the order tab, so a swipe to page 0 also moves the
     * RadioGroup.
     */
    private void goToOrderFragment() {
        replaceFragment(OrderPagerFragment.getInstance());
        titleText.setText(R.string.agency_title);
        title_right.setText("下订单");
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DirectHomeActivity.this, DirectPlaceOrderActivity.class);
                DirectHomeActivity.this.startActivity(intent);
            }
        });
        title_right.setVisibility(View.VISIBLE);
        mTabs.check(R.id.agence_rb_order);
    }

    private void goToHomeMyFragment() {
        replaceFragment(HomeMyFragment.getInstance());
        titleText.setText(R.string.my);
    }

    /**
     * Hides the previously shown fragment and shows the new one, or adds it to mContentId on its
     * first use, so fragments are kept rather than replaced. commitAllowingStateLoss lets the swap
     * commit even after the activity's state was saved, though the swap may then be lost on
     * restore.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        synchronized (trans) {
            if (mCurrentFragment != null)
                trans.hide(mCurrentFragment);
            if (fragment.isAdded())
                trans.show(fragment);
            else
                trans.add(mContentId, fragment);
        }
        trans.commitAllowingStateLoss();
        // Recorded so the next call knows which fragment to hide; on the first call it is null and
        // nothing is hidden.
        mCurrentFragment = fragment;
    }


    private void initViewPager() {
        fragmentArrayList = new ArrayList<>();
        final OrderPagerFragment orderPagerFragment = new OrderPagerFragment();
        HomeMyFragment homeMyFragment = new HomeMyFragment();
        fragmentArrayList.add(orderPagerFragment);
        fragmentArrayList.add(homeMyFragment);
        mPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentArrayList));
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    goToOrderFragment();
                    break;
                case 1:
                    goToHomeMyFragment();
                    title_right.setText("注销");
                    title_right.setVisibility(View.VISIBLE);
                    title_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sign-out clears this Preferences store, starts LoginActivity,
                            // reports the sign-off to MobclickAgent and finishes this screen.
                            Preferences preferences = Preferences.build(DirectHomeActivity.this);
                            preferences.clear();
                            if (DirectHomeActivity.this != null) {
                                Intent intent = new Intent(DirectHomeActivity.this, LoginActivity.class);
                                DirectHomeActivity.this.startActivity(intent);
                                MobclickAgent.onProfileSignOff();
                                finish();
                            }
                        }
                    });
                    mTabs.check(R.id.agence_rb_my);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        boolean handled = false;
        // Only the ACTION_DOWN event of the back key is handled here; every other key event goes
        // to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at t=10000 with the stored time 0 shows the toast and stores 10000.
            // A press at 11500 is 1500 ms later, which is not above 2000, so the app closes. A
            // press at 12500 would show the toast again.
            if (System.currentTimeMillis() - mLastTimeBackPressed > 2 * 1000) {
                CustomTools.showToast(getString(R.string.exit), false);
                mLastTimeBackPressed = System.currentTimeMillis();
                handled = true;
            } else {
                // Finishes the activities through the application object, then this one.
                MyApplication.globalContext.finishAllActivity();
                finish();
                System.gc();
                handled = true;
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        data.getExtras().getString("result");
    }
}
