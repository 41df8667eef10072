package com.alnelio.salesman.activity;

import android.support.v4.app.FragmentManager;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.salesman.fragment.AddClientFragment;

/**
 * 添加客户: hosts the big-client form of AddClientFragment under this screen's title bar. The form
 * pops itself on submit and on its back arrow, and the screen closes with it.
 */
public class AddClientActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_client);
    }

    @Override
    protected void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
        fragmentManager.beginTransaction()
                .add(R.id.main_layout_content, AddClientFragment.getInstance())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }
}
