package com.alnelio.salesman.activity;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.ReturnResultBean;
import com.alnelio.bean.SaleManBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.salesman.fragment.AddClientFragment;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

/**
 * 添加客户: hosts the big-client form of AddClientFragment under this screen's title bar. The form
 * posts the new client on the default EventBus, which this screen stores under the salesman; the
 * form pops itself on submit and on its back arrow, and the screen closes with it.
 */
public class AddClientActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    private static final String TAG = "AddClientActivity";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_client);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
        fragmentManager.beginTransaction()
                .add(R.id.main_layout_content, AddClientFragment.getInstance())
                .addToBackStack(null)
                .commit();
    }

    public void onEvent(SaleManBean bean) {
        save(this, "3", bean);
    }

    /** Stores a new client (type "3") or partner (type "1") under the logged-in salesman. */
    static void save(Context context, String type, SaleManBean bean) {
        NetWorkManager.getInstance().postAddCustomer(new BaseRequest.Listener<ReturnResultBean>() {
            @Override
            public void onResponse(ReturnResultBean result, boolean isFromCache) {
                CustomTools.showToast(result.getInfo(), false);
            }

            @Override
            public void onFailure(int errorCode, Request request) {
                CustomTools.showToast(R.string.commit_fail, false);
            }
        }, TAG, new FormEncodingBuilder()
                .add("accountId", Preferences.build(context).getString("accountId", ""))
                .add("type", type).add("name", bean.getName()).add("phone", bean.getPhone())
                .add("address", bean.getAddress()).add("institutionsName", bean.getOriganizationName()).build());
    }

    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
