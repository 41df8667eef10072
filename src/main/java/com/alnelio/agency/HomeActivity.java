/*
 * Hosts the agency home screen: a three-page ViewPager of order, client and "my" fragments, kept
 * in step with a RadioGroup of tabs and a title button. A tab change moves the pager. The pager's
 * page listener then shows the matching fragment in the content frame, rewires the title button
 * for that page and checks the matching tab. setContentView finds the views that initView later
 * uses, so it has to run first, and initView also schedules an update check one second later.
 * Pressing back twice within two seconds closes all activities, and the button on the "my" page
 * signs the user out.
 */
package com.alnelio.agency;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalmetro.common.common.track.TrackAPI;
import com.jalmetro.common.common.track.exceptions.InvalidDataException;
import com.alnelio.R;
import com.alnelio.adapter.MyFragmentAdapter;
import com.alnelio.agency.activity.AddCustomerActivity;
import com.alnelio.agency.activity.AgencyPlaceOrderActivity;
import com.alnelio.agency.fragment.HomeClientFragment;
import com.alnelio.agency.fragment.HomeMyFragment;
import com.alnelio.agency.fragment.OrderPagerFragment;
import com.alnelio.application.MyApplication;
import com.alnelio.base.BaseActivity;
import com.alnelio.login.LoginActivity;
import com.alnelio.network.utils.UrlUtils;
import com.alnelio.update.CheckUpdate;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.GlobalConstant;
import com.alnelio.utils.Preferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    FrameLayout mainLayoutContentFrameLayout;
    ViewPager mPager;

    ImageView titleLeftImage;
    TextView titleText;
    RadioGroup mTabs;

    private Handler handler = new Handler();

    private static final String TAG = "HomeActivity";
    public static final int RESULT = 1;
    /**
     * Time in ms of the last back press that showed the exit toast. It is 0 until then, so the
     * first press always counts as the first of a pair.
     */
    private long mLastTimeBackPressed;
    /**
     * Container id that replaceFragment adds fragments into. It is set in initView.
     */
    private int mContentId;
    /**
     * Fragment last shown by replaceFragment, which its next call hides. It is null before the
     * first call.
     */
    private Fragment mCurrentFragment;
    private ArrayList<Fragment> fragmentArrayList;
    private TextView title_right;
    private String accountId;

    @Override
    protected void initView() {
        // The pager and its page listener must exist before the tab is checked at the end of this
        // method, because that check drives the pager.
        initViewPager();
        accountId = Preferences.build(this).getString("accountId", "");
        titleLeftImage.setVisibility(View.GONE);
        titleText.setText(R.string.agency_title);
        mContentId = R.id.main_layout_content;
        mTabs.setOnCheckedChangeListener(this);
        // CheckUpdate runs one second later through handler, after initView has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckUpdate.init(HomeActivity.this, UrlUtils.getUpdateUrl(), GlobalConstant.UPDATE_FOLDER);
            }
        }, 1000);

        ((RadioButton)mTabs.findViewById(R.id.agence_rb_order)).setChecked(true);
    }

    @Override protected void setContentView() {
        setContentView(R.layout.activity_agency_home);
        titleLeftImage = findViewById(R.id.titleLeftImage);
        mTabs = findViewById(R.id.rg_tabs);
        titleText = findViewById(R.id.sale_title);
        mainLayoutContentFrameLayout = findViewById(R.id.main_layout_content);
        mPager = findViewById(R.id.viewPager);
        title_right = findViewById(R.id.sale_add);
        // Set up the same way as page 0 in onPageSelected. The pager opens on page 0, so these
        // lines give that page its button before any page selection is handled.
        title_right.setText("下订单");
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, AgencyPlaceOrderActivity.class);
                startActivity(intent);
            }
        });
        title_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Tab ids map to page indices 0, 1 and 2 in the order of initViewPager. Passing false
        // jumps to the page with no scroll animation. check also reports the button it unchecks,
        // which must not move the page back.
        if (!((RadioButton) radioGroup.findViewById(checkedId)).isChecked()) {
            return;
        }
        // Unknown ids fall through and leave the pager where it is.
        switch (checkedId) {
            case R.id.agence_rb_order:
                mPager.setCurrentItem(0, false);
                break;
            case R.id.agence_rb_kehu:
                mPager.setCurrentItem(1, false);
                break;
            case R.id.agence_rb_my:
                mPager.setCurrentItem(2, false);
                break;
        }

    }

    private void goToHomeClientFragmen() {
        replaceFragment(HomeClientFragment.getInstance());
        titleText.setText(R.string.agency_title);
    }

    private void goToOrderFragment() {
        replaceFragment(OrderPagerFragment.getInstance());
        titleText.setText(R.string.agency_title);
    }

    private void goToHomeMyFragment() {
        replaceFragment(HomeMyFragment.getInstance());
        titleText.setText(R.string.my);
    }

    /**
     * Hides the fragment shown last and shows the given one in a single transaction. The fragment
     * is added to mContentId the first time, so later calls only toggle its visibility and its
     * state is kept.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        synchronized (transaction) {
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment);
            }
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(mContentId, fragment);
            }
        }
        // commitAllowingStateLoss does not throw when called after the activity's state was saved.
        // The change can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Recorded after the commit so the next call knows which fragment to hide.
        mCurrentFragment = fragment;
    }

    /**
     * The order of the pages here (orders, clients, my) fixes the indices 0, 1 and 2 used by
     * onCheckedChanged and onPageSelected.
     */
    private void initViewPager() {
        fragmentArrayList = new ArrayList<Fragment>();
        OrderPagerFragment homeOrderFragment = new OrderPagerFragment();
        HomeClientFragment homeClientFragment = new HomeClientFragment();
        HomeMyFragment homeMyFragment  = new HomeMyFragment();
        fragmentArrayList.add(homeOrderFragment);
        fragmentArrayList.add(homeClientFragment);
        fragmentArrayList.add(homeMyFragment);
        mPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentArrayList));
        mPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so that initial setting never reaches it.
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());

    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each case swaps the content fragment and its title, gives title_right a new click
            // listener and checks the tab. mTabs.check re-enters onCheckedChanged, which asks the
            // pager for the page it already shows.
            switch (position) {
                case 0:
                    goToOrderFragment();
                    title_right.setText("下订单");
                    title_right.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent intent = new Intent(HomeActivity.this, AgencyPlaceOrderActivity.class);
                            startActivity(intent);
                        }
                    });
                    title_right.setVisibility(View.VISIBLE);
                    mTabs.check(R.id.agence_rb_order);
                    break;
                case 1:
                    goToHomeClientFragmen();
                    title_right.setText("添加");
                    title_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent  = new Intent(HomeActivity.this, AddCustomerActivity.class);
                            startActivity(intent);
                        }
                    });
                    title_right.setVisibility(View.VISIBLE);
                    mTabs.check(R.id.agence_rb_kehu);
                    break;
                case 2:
                    goToHomeMyFragment();
                    title_right.setText("注销");
                    title_right.setVisibility(View.VISIBLE);
                    title_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Preferences preferences = Preferences.build(HomeActivity.this);

                            // accountId is read before clear, because clear wipes it. The value
                            // falls back to "0" when none is stored.
                            String accountIdStr = preferences.getString("accountId", "0");
                            preferences.clear();

                            // LoginActivity is started before the tracking calls, and finish
                            // closes this screen at the end.
                            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(intent);

                            // The logout event is tracked with the saved id, then flushed, and
                            // only then is the user id cleared. Errors raised here are printed and
                            // skipped, so sign-off and finish still run.
                            try {
                                TrackAPI trackAPI = TrackAPI.sharedInstance(HomeActivity.this);
                                //设置关键属性
                                JSONObject properties = new JSONObject();
                                properties.put("usr_id", accountIdStr);
                                trackAPI.track("logout", properties);
                                trackAPI.flush();
                                trackAPI.setUserId(null);
                            } catch (JSONException | InvalidDataException | NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Also ends the Umeng analytics user profile session.
                            MobclickAgent.onProfileSignOff();
                            finish();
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

    /**
     * Pressing back twice within 2000 ms exits. For example, a first press at t=10000 shows the
     * toast and stores 10000. A second press at t=11500 has a gap of 1500, so every activity is
     * finished. A second press at t=12500 would have a gap of 2500, so it shows the toast again
     * and restarts the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - mLastTimeBackPressed > 2000) {
                //提示一次
                CustomTools.showToast(getString(R.string.exit), false);
                mLastTimeBackPressed = System.currentTimeMillis();
            } else {
                MyApplication.globalContext.finishAllActivity();
                finish();
                System.gc();
            }
            // Returning true consumes the back key, so the default back handling never runs. Other
            // keys go to super.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Reads the "result" string from the returned intent's extras, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据

    }

}
