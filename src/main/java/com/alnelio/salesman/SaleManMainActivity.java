/*
 * Hosts the salesman home screen, where a bottom RadioGroup chooses which fragment fills the
 * container whose id is held in mContentId. Each check change calls a goTo method, and each goTo
 * method lazily creates its fragment and then replaces or shows it in that container. The Company
 * tab is opened when the views are set up, and an update check is scheduled 500 ms later. The back
 * key exits only on a second press within two seconds while the shared
 * GlobalConstant.mCurrentFragment is one of the listed fragment types.
 */
package com.alnelio.salesman;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalmetro.common.common.track.ScreenTrackerAssistant;
import com.alnelio.R;
import com.alnelio.application.MyApplication;
import com.alnelio.base.BaseActivity;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.UrlUtils;
import com.alnelio.salesman.fragment.CompanyListFragment;
import com.alnelio.salesman.fragment.CompanyPagerFragment;
import com.alnelio.salesman.fragment.DisplayFragment;
import com.alnelio.salesman.fragment.DisplayPagerFragment;
import com.alnelio.salesman.fragment.MyMainFragment;
import com.alnelio.salesman.fragment.NewsFragment;
import com.alnelio.salesman.fragment.OrderFragment;
import com.alnelio.salesman.fragment.OrderPagerFragment;
import com.alnelio.update.CheckUpdate;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.GlobalConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务员主页
 */
public class SaleManMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ScreenTrackerAssistant {
    private RadioButton sale_rb_company;
    private RadioButton sale_rb_display;
    private RadioButton sale_rb_heros;
    private RadioButton sale_rb_my;
    private RadioButton sale_rb_order;
    private Fragment mCurrentFragment;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; 0 means the next
     * press starts a new two-second window.
     */
    private long mLastTimeBackPressed;
    /**
     * Container view id that every tab fragment is placed into by replace.
     */
    private int mContentId;
    protected static final String TAG = "SaleManMainActivity";
    private TextView title;
    private TextView add;
    private DisplayPagerFragment displayFragment;
    private CompanyPagerFragment companyFragment;
    private OrderPagerFragment orderPagerFragment;
    private MyMainFragment myMainFragment;
    private ViewPager mPager;
    /**
     * Fragment seen at the previous back handling, so that changing tabs between presses restarts
     * the exit window.
     */
    private Fragment lastFragment;
    /**
     * Used only to delay the update check posted from initView.
     */
    private Handler mHandler = new Handler(){

    };

    @Override
    protected void initView() {
        sale_rb_company = findViewById(R.id.sale_rb_company);
        sale_rb_display = findViewById(R.id.sale_rb_display);
        sale_rb_my = findViewById(R.id.sale_rb_my);
        sale_rb_order = findViewById(R.id.sale_rb_order);
        RadioGroup rg = findViewById(R.id.rg_tabs);
        title = findViewById(R.id.sale_title);
        add = findViewById(R.id.sale_add);
        rg.setOnCheckedChangeListener(this);
        // Must be set before goToCompanyFragment below, since every transaction targets this id.
        mContentId = R.id.main_layout_content;
        //默认选中公司
        goToCompanyFragment();
        // The listener is already attached, so if this button was not checked yet, this fires
        // onCheckedChanged and calls goToCompanyFragment a second time; that call finds
        // companyFragment already built and creates no new instance.
        sale_rb_company.setChecked(true);
        // Runs on this activity's thread half a second after the views are set up, so the update
        // check starts after the first tab is requested.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckUpdate.init(SaleManMainActivity.this, UrlUtils.getUpdateUrl(), GlobalConstant.UPDATE_FOLDER);
            }
        }, 500);

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onResumeFragments() {

        super.onResumeFragments();
        // Takes the current shared fragment as the baseline, so a first back press on that same
        // fragment keeps any running exit window instead of resetting it.
        lastFragment = GlobalConstant.mCurrentFragment;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sale_main);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each tab id maps to one goTo method; unknown ids do nothing.
        switch (checkedId) {
            case R.id.sale_rb_company:
                goToCompanyFragment();
                break;
            case R.id.sale_rb_order:
                goToOrderFragment();
                break;
            case R.id.sale_rb_display:
                goToDisplayFragment();
                break;
            case R.id.sale_rb_my:
                goToMyFragment();
                break;
            case R.id.sale_rb_news:
                goToNewsFragment();
                break;
            default:
                break;
        }
    }

    private void goToOrderFragment() {
        // Only the Company tab shows the add button; every other tab hides it.
        add.setVisibility(View.GONE);
        // Builds the fragment once and reuses it afterwards, so its instance survives tab
        // switches.
        if (orderPagerFragment == null) {
            synchronized (OrderPagerFragment.class) {
                if (orderPagerFragment == null) {
                    orderPagerFragment = new OrderPagerFragment();
                    // A fragment built on the line above is not added yet, so this branch always
                    // takes the replace path.
                    if (!orderPagerFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().replace(mContentId,orderPagerFragment).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(orderPagerFragment).commit();
                    }
                }
            }
        }else{
            // Replace removes whatever fragment occupies the container, so the show path runs only
            // while this same fragment is still added.
            if (!orderPagerFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(mContentId,orderPagerFragment).commit();
            }else{
                getSupportFragmentManager().beginTransaction().show(orderPagerFragment).commit();
            }
        }
        LogUtil.d(TAG, "goToOrderFragment()被执行了");
    }

    private void goToCompanyFragment() {
        // Also sets up the tabs, the title and the right-hand add label before the fragment is
        // placed.
        add.setVisibility(View.VISIBLE);
        showTabs();
        changerTitle();
        showRight(R.string.sale_add);
        if (companyFragment == null) {
            synchronized (CompanyPagerFragment.class) {
                if (companyFragment == null) {
                    companyFragment = new CompanyPagerFragment();
                    if (!companyFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().replace(mContentId, companyFragment).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(companyFragment).commit();
                    }
                }
            }
        }else{
            if (!companyFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(mContentId, companyFragment).commit();
            }else{
                getSupportFragmentManager().beginTransaction().show(companyFragment).commit();
            }
        }
        LogUtil.d(TAG, "goToCompanyFragment()被执行了");
    }


    private void goToDisplayFragment() {
        add.setVisibility(View.GONE);
        if (displayFragment == null) {
            synchronized (DisplayPagerFragment.class) {
                if (displayFragment == null) {
                    displayFragment = new DisplayPagerFragment();
                    if (!displayFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().replace(mContentId, displayFragment).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(displayFragment).commit();
                    }
                }
            }
        }else{
            if (!displayFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(mContentId, displayFragment).commit();
            }else{
                getSupportFragmentManager().beginTransaction().show(displayFragment).commit();
            }
        }
        LogUtil.d(TAG, "goToDisplayFragment()被执行了");
    }

    private void goToNewsFragment() {
        add.setVisibility(View.GONE);
        // The fragment comes from NewsFragment.getInstance() rather than from a field, then goes
        // through the same replace-or-show check as the other tabs.
        NewsFragment newsFragment = NewsFragment.getInstance();
        if (!newsFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(mContentId, newsFragment).commit();
        }else{
            getSupportFragmentManager().beginTransaction().show(newsFragment).commit();
        }
    }

    private void goToMyFragment() {
        add.setVisibility(View.GONE);
        if (myMainFragment == null) {
            synchronized (MyMainFragment.class) {
                if (myMainFragment == null) {
                    myMainFragment = new MyMainFragment();
                    if (!myMainFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().replace(mContentId, myMainFragment).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(myMainFragment).commit();
                    }
                }
            }
        }else{
            if (!myMainFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(mContentId, myMainFragment).commit();
            }else{
                getSupportFragmentManager().beginTransaction().show(myMainFragment).commit();
            }
        }
        LogUtil.d(TAG, "goToMyFragment()被执行了");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reads the shared current fragment instead of tracking it here, so this method sees
        // whatever fragment last stored itself there.
        mCurrentFragment = GlobalConstant.mCurrentFragment;
        if ((mCurrentFragment instanceof MyMainFragment ||
                mCurrentFragment instanceof NewsFragment ||
                mCurrentFragment instanceof DisplayFragment ||
                mCurrentFragment instanceof OrderFragment ||
                mCurrentFragment instanceof CompanyListFragment)
                && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d(TAG, mCurrentFragment.toString());
            Log.d(TAG, lastFragment.toString());
            // A different fragment since the last press zeroes the timestamp, so the next check
            // below always shows the toast rather than exiting.
            if (lastFragment != mCurrentFragment) {
                mLastTimeBackPressed = 0;
                lastFragment = mCurrentFragment;
            }
            // Example: with the timestamp at 0, a press at 10000 ms gives 10000 > 2000, so it
            // shows the toast and stores 10000. A second press at 11500 gives 1500, which is not
            // over 2000, so the app exits. A press at 12500 instead gives 2500, which shows the
            // toast again.
            if (System.currentTimeMillis() - mLastTimeBackPressed > 2 * 1000) {
                CustomTools.showToast(getString(R.string.exit), false);
                mLastTimeBackPressed = System.currentTimeMillis();
            } else {
                // Closes the app's other activities through the application object before
                // finishing this one.
                MyApplication.globalContext.finishAllActivity();
                finish();
                System.gc();
            }
            // Consumes the back key in both cases, so the default back handling never runs for
            // these fragments.
            return true;

        }
        // Any other key, or back on a fragment type not listed above, gets the normal activity
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getScreenUrl(){
        // Fixed screen name reported for tracking, independent of which tab is showing.
        return "SaleManMainActivity";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // No extra tracking properties are supplied for this screen.
        return null;
    }
}
