/*
 * Shows the agent's customer list in a pull-to-refresh ListView. initView reads the account id
 * from Preferences, posts a query for it and builds the adapter over persons. If the launching
 * intent carries a name and both address parts, it first adds one entry from them.
 * approvedListener rebuilds persons from the response's partnership list, sorts it and refreshes
 * the list. onRefresh empties persons and repeats the same query, while upApprovedListener appends
 * one more batch and scrolls to its first row. One shared instance is handed out by getInstance
 * and dropped in onDestroy.
 */
package com.alnelio.agency.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnelio.R;
import com.alnelio.agency.adapter.ClientAdapter;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.AllCustomerBean;
import com.alnelio.bean.ClientBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.alnelio.utils.ToastUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.Collections;

public class HomeClientFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used both as the log tag and as the tag passed with each request to NetWorkManager.
     */
    private final String TAG = "HomeClientFragment";
    private static HomeClientFragment mInstance;
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView mListView;
    private boolean isFoot;
    /**
     * Rows behind the list: rebuilt by approvedListener, emptied by onRefresh and extended by
     * upApprovedListener. It is sorted with Collections.sort, so ClientBean must be Comparable.
     */
    private ArrayList<ClientBean> persons = new ArrayList<>();
    private ArrayList<AllCustomerBean.DatasBean.PartnershipBean> list = new ArrayList<>();
    /**
     * Read from Preferences in initView, as an empty string when absent, and sent with every
     * query, so it must be set before doPost runs.
     */
    private String accountId;
    private int number = 0;

    /**
     * Returns the same fragment on every call and creates it under the class lock on first use.
     * It is let go when destroyed, so a new activity gets a new one.
     */
    public static final HomeClientFragment getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops a thread
        // that waited on the lock from building a second instance.
        if (mInstance == null) {
            synchronized (HomeClientFragment.class) {
                if (mInstance == null) {
                    mInstance = new HomeClientFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View root = LayoutInflater.from(mContext).inflate(R.layout.agency_home_client, null);

        // The refresh listener is this fragment, so a pull gesture lands in onRefresh.
        swipeRefreshLayout = root.findViewById(R.id.client_swiprefleshlayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swip1, R.color.swip2);
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView = root.findViewById(R.id.home_listView);
        return root;
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void findView(View view) {

    }

    private ClientAdapter adapter;

    @Override
    protected void initView() {
        accountId = Preferences.build(getContext()).getString("accountId", "");
        // The query is sent before the adapter is built below; its reply arrives later on
        // approvedListener, which notifies that adapter.
        doPost(approvedListener, 0);

        Intent intent = getActivity().getIntent();

        String name = intent.getStringExtra("name");
        String address = intent.getStringExtra("address");

        String detailAddress = intent.getStringExtra("ditailAddress");
        String phoneNumber = intent.getStringExtra("phone");
        // The extra entry needs name, address and detail address all non-empty, while phone may be
        // null. The shown address joins address and detail with no separator, so "A" and "12" give
        // "A12". A success reply clears persons, so the server list then replaces this entry.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(detailAddress)) {
            persons.add(new ClientBean(name, address + detailAddress, phoneNumber, "1", false));
            Collections.sort(persons);
            adapter = new ClientAdapter(persons, getActivity());

            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Without extras the adapter is still built over whatever persons holds, so the
            // listeners have an adapter to notify.
            Collections.sort(persons);
            adapter = new ClientAdapter(persons, getActivity());
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends accountId and the number as a form body; both callers here pass 0, giving number=0.
     * The loading indicator shown here is hidden in both approvedListener callbacks.
     */
    private void doPost(BaseRequest.Listener<AllCustomerBean> approvedListener, int num) {
        LogUtil.d(TAG, "doPost()方法被执行了");

        showLoading("正在查询");
        RequestBody requestBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("number", "" + num)
                .build();
        NetWorkManager.getInstance().getAllCustomer(approvedListener, TAG, requestBody);
    }

    BaseRequest.Listener<AllCustomerBean> approvedListener = new BaseRequest.Listener<AllCustomerBean>() {

        @Override
        public void onResponse(AllCustomerBean result, boolean isFromCache) {
            LogUtil.d(TAG, "approvedListener被执行了");
            //隐藏进度条
            hindLoading();
            // Error code 0 means success. persons is emptied and refilled with one ClientBean per
            // partnership entry, taking its state and a false flag, so a null partnership leaves
            // the list empty.
            if (result.getErrorCode() == 0) {

                persons.clear();


                AllCustomerBean.DatasBean datas = result.getDatas();

                ArrayList<AllCustomerBean.DatasBean.PartnershipBean> partnership = datas.getPartnership();
                // Logs the batch size, with 0 standing for a null partnership.
                Log.d(TAG,"partnership"+(partnership != null ? partnership.size() : 0));
                if (partnership != null) {

                    for (int i = 0; i < partnership.size(); i++) {


                        ClientBean bean = new ClientBean(partnership.get(i).getName(), partnership.get(i).getAddress(), partnership.get(i).getPhone(), partnership.get(i).getState(), false);

                        persons.add(bean);

                    }
                }

                LogUtil.d(TAG, list.size() + "dddddddd");
                LogUtil.d(TAG, datas.toString());


                // Sorting applies ClientBean's natural order, so rows do not keep the server's
                // order.
                Collections.sort(persons);

                adapter.notifyDataSetChanged();
            } else {
                CustomTools.showToast("请求失败", false);
            }


            // Runs for success and error codes alike, so the spinner stops after any reply.
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            LogUtil.d(TAG, "fail+++++++" + errorCode + "kkkkkkkkkkk");
            hindLoading();

            // A failure also stops the spinner and shows the network_err text whatever the error
            // code.
            swipeRefreshLayout.setRefreshing(false);
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_err));
        }
    };


    @Override
    public void onRefresh() {
        // persons is cleared at once and the ListView is told so. The spinner runs until
        // approvedListener answers.
        swipeRefreshLayout.setRefreshing(true);
        persons.clear();
        adapter.notifyDataSetChanged();
        doPost(approvedListener, 0);
    }

    BaseRequest.Listener<AllCustomerBean> upApprovedListener = new BaseRequest.Listener<AllCustomerBean>() {
        // Holds the last batch; a fresh list is made for each reply that has a partnership.
        private ArrayList<ClientBean> newPersons;

        @Override
        public void onResponse(AllCustomerBean result, boolean isFromCache) {
            if (result.getErrorCode() == 0) {

                AllCustomerBean.DatasBean datas = result.getDatas();

                ArrayList<AllCustomerBean.DatasBean.PartnershipBean> partnership = datas.getPartnership();
                LogUtil.d(TAG, "partnership" + (partnership != null ? partnership.size() : 0));
                // A null partnership changes nothing; an empty one only shows a no-more-data
                // toast.
                if (partnership != null) {
                    newPersons =new ArrayList<>();
                    newPersons.clear();
                    for (int i = 0; i < partnership.size(); i++) {
                        ClientBean clientBean = new ClientBean(partnership.get(i).getName(), partnership.get(i).getAddress(), partnership.get(i).getPhone(), partnership.get(i).getState(), false);
                        newPersons.add(clientBean);
                    }
                    if (newPersons.size() == 0) {
                        CustomTools.showToast("没有更多数据啦", false);
                    } else {
                        LogUtil.d(TAG, "newPersons集合的大小是" + newPersons.size());
                        persons.addAll(newPersons);
                        // Scrolls to the first new row: with 20 rows before and 10 added, size is
                        // 30 and the selection is 20.
                        mListView.setSelection(persons.size() - newPersons.size());
                    }
                }

            } else {
                CustomTools.showToast("请求失败", false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            LogUtil.d(TAG, "fail+++++++" + errorCode + "kkkkkkkkkkk");
            // Error code 1 is split by connectivity: with no network it shows network_err,
            // otherwise querycompany_failure, which every other code also shows.
            if (errorCode == 1) {
                if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                } else {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
            } else {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }

        }
    };

    @Override
    public void onStop() {
        // Stops the spinner so it is not left running while the fragment is stopped.
        swipeRefreshLayout.setRefreshing(false);

        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared instance so the next getInstance call builds a new fragment.
        mInstance = null;
    }

}
