/*
 * Shows a pull-to-refresh list of company user entries for one "state" value and sends taps to a
 * detail screen, an apply screen or the phone dialer. getInstance stores the state in the
 * arguments, and initView reads it back and wires the adapter and listeners. Loading goes through
 * loadData, whose results reach one of two listeners: queryCompanyListener replaces the whole list
 * and queryListener appends to it. Both sort the shared list before redrawing. Three flags decide
 * when to reload: isPrepared is set in onStart, isVisible in setUserVisibleHint, and
 * mHasLoadedOnce after the first successful response. Requests carry TAG so that onPause can
 * cancel them.
 */
package com.alnelio.salesman.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.CompanyBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.adapter.MyCompanyAdapter;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyListFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, MyCompanyAdapter.onItemClick {
    private static final String TAG = "CompanyListFragment";
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    /**
     * Shared by the adapter and both listeners; it is sorted by its elements' natural order, so
     * the bean type must be Comparable.
     */
    private ArrayList<CompanyBean.DatasBean.UserListBean> list;
    private MyCompanyAdapter adapter;
    /**
     * Set by onScroll when the last row is on screen, and read by onScrollStateChanged once
     * scrolling stops.
     */
    private boolean isFoot;
    private String state;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;


    @Override
    protected int getContentView() {
        return R.layout.fragment_sale_company;
    }

    @Override
    protected void findView(View view) {
        listView = view.findViewById(R.id.display_listView);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
    }

    @Override
    protected void initView() {
        // The element's compareTo decides the row order here and after every load.
        Collections.sort(list);
        adapter = new MyCompanyAdapter(list, getActivity());

        // When the fragment is built without getInstance, state stays null and is passed to the
        // request as null.
        if (getArguments() != null) {
            state = getArguments().getString("state");
        }
        LogUtil.d(TAG, "类型是" + state);
        adapter.setOnItemClick(this);
        listView.setAdapter(adapter);
        lazyLoad();
        swipeRefreshLayout.setColorSchemeResources(R.color.swip1, R.color.swip2);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
    }

    private void initData() {
        loadData(queryCompanyListener, 0, state);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the spinner before any response arrives; both listeners turn it off again.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh list is made each time the view is created, so rows from an earlier view are not
        // kept.
        list = new ArrayList<>();
        hindLoading();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The state string is kept in the arguments so it survives the fragment being recreated from
     * saved state.
     */
    public static CompanyListFragment getInstance(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        CompanyListFragment companyListFragment = new CompanyListFragment();
        companyListFragment.setArguments(bundle);
        return companyListFragment;

    }

    /**
     * Full-reload handler: on success the list is cleared before refilling, so 5 shown rows
     * followed by a 3-row reply leave exactly those 3 rows, sorted. An empty reply shows the
     * no-data toast and leaves the list empty. A non-zero error code leaves the rows untouched.
     */
    private BaseRequest.Listener<CompanyBean> queryCompanyListener = new BaseRequest.Listener<CompanyBean>() {
        private boolean isFromCache;

        @Override
        public void onResponse(CompanyBean result, boolean isFromCache) {
            hindLoading();
            this.isFromCache = isFromCache;
            // The fragment may have been detached while the request was in flight, and then the
            // views must not be touched.
            if (getActivity() == null) {
                return;
            }
            swipeRefreshLayout.setRefreshing(false);
            if (result.getErrorCode() == 0) {
                // Once this is true, onStart reloads every time the visible page restarts.
                mHasLoadedOnce = true;
                list.clear();
                // Redraws the cleared list before the new rows are added.
                adapter.notifyDataSetChanged();
                List<CompanyBean.DatasBean.UserListBean> userList = result.getDatas().getUserList();
                Log.d(TAG, userList.toString());
                Log.d(TAG ,"网络返回的数据个数》》》》》"+userList.size());
                if (userList.size() == 0) {
                    CustomTools.showToast(R.string.nodata, false);
                } else {
                    list.addAll(userList);
                    Collections.sort(list);
                    Log.d(TAG ,"显示的数据个数》》》》》"+list.size());
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            if (getActivity() == null) {
                return;
            }
            // Error code 1 only produces a toast when the device has no network at all.
            if (errorCode == 1) {
                if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                }
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Append handler: new rows are added to the existing ones and the whole list is re-sorted. An
     * empty reply shows the no-more-data toast, and a non-zero error code shows the server's info
     * text.
     */
    private BaseRequest.Listener<CompanyBean> queryListener = new BaseRequest.Listener<CompanyBean>() {
        private boolean isFromCache;

        @Override
        public void onResponse(CompanyBean result, boolean isFromCache) {
            this.isFromCache = isFromCache;
            if (getActivity() == null) {
                return;
            }
            swipeRefreshLayout.setRefreshing(false);
            hindLoading();
            if (result.getErrorCode() == 0) {
                List<CompanyBean.DatasBean.UserListBean> userList = result.getDatas().getUserList();
                Log.d(TAG, userList.toString());
                Log.d(TAG ,"上拉加载时调用网络返回显示的数据个数》》》》》"+userList.size());
                if (userList.size() != 0) {
                    list.addAll(userList);
                    Collections.sort(list);
                    Log.d(TAG ,"上拉加载时调用显示的数据个数》》》》》"+list.size());
                    adapter.notifyDataSetChanged();
                } else {
                    CustomTools.showToast(getResources().getString(R.string.no_moredata), false);
                }
            } else {
                CustomTools.showToast(result.getInfo(), false);
                Log.i(TAG, "+++" + result.getInfo());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            if (getActivity() == null) {
                return;
            }
            hindLoading();
            if (errorCode == 1) {
                if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                }
            }
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter is expected to return the row bean for a position, since the cast fails
        // otherwise.
        CompanyBean.DatasBean.UserListBean userListBean =
                (CompanyBean.DatasBean.UserListBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userListBean", userListBean);
        LogUtil.d(TAG, "userListBean>>>>" + userListBean.toString());
        LogUtil.d(TAG, "userListBean>getPartnerHeadUrl>>>" + userListBean.getPartnerHeadUrl());
        // Reads the bean back from the Bundle only to log its head URL.
        CompanyBean.DatasBean.UserListBean fromBundle = (CompanyBean.DatasBean.UserListBean) bundle.getSerializable("userListBean");

        LogUtil.d(TAG, "userListBean>bundle》》》getPartnerHeadUrl>>>" + fromBundle.getPartnerHeadUrl());

        CompanyInfoFragment companyInfoFragment =
                CompanyInfoFragment.getInstance(bundle);
        if (!companyInfoFragment.isAdded()) {
            // Added to the back stack under "company", so Back returns to this list.
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("company").
                    replace(R.id.main_layout_content, companyInfoFragment).commit();
        } else {
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("company").
                    show(companyInfoFragment);

        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        loadData(queryCompanyListener, 0, state);
    }

    /**
     * The account id comes from Preferences and defaults to "" when it is absent. num is passed
     * through as is, and every call shown uses 0.
     */
    private void loadData(BaseRequest.Listener<CompanyBean> listener, int num, String state) {
        showLoading("正在加载");
        NetWorkManager.getInstance().queryCompany(Preferences.build(getContext()).getString("accountId", ""), num, listener, TAG, state);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs only when scrolling has stopped with the last row visible.
        if (scrollState == SCROLL_STATE_IDLE && isFoot) {
            loadMore();
            Collections.sort(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadMore() {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, rows 7 to 9 visible out of 10 gives 7 + 3 == 10, so the list is at the
        // foot. An empty list (0 + 0 == 0) also counts as the foot.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isFoot = true;
        } else {
            isFoot = false;
        }
    }

    @Override
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        try {
            getActivity().startActivity(intent);
        } catch (SecurityException e) {
            return;
        }
    }

    @Override
    public void displayApply(CompanyBean.DatasBean.UserListBean bean) {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            // Passes the row bean to the apply screen under the same key that the detail screen
            // uses.
            bundle.putSerializable("userListBean", bean);
            LogUtil.d(TAG, "传出去》》》" + bean.toString());
            DisplayApplyFragment displayFragment = DisplayApplyFragment.getInstance(bundle);
            if (!displayFragment.isAdded()) {
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("company").
                        replace(R.id.main_layout_content, displayFragment).commit();
            } else {
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("company").show(displayFragment).commit();
            }

        } else {
            return;
        }
    }

    @Override
    public void onStart() {
        Log.d(TAG, state + "onStart: mHasLoadedOnce>>>" + mHasLoadedOnce);
        // Set before super.onStart so that any base-class logic run there already sees the view as
        // prepared.
        isPrepared = true;
        super.onStart();
        LogUtil.d(TAG, "onStart:isPrepared   " + isPrepared + " -----isVisible   " + isVisible);
        // Reloads on restart only for the page the user can see and only after an earlier
        // successful load.
        if (mHasLoadedOnce && isPrepared && isVisible) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops every request tagged with TAG, so a response does not arrive while the fragment is
        // paused.
        NetWorkManager.cancelRequest(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        hindLoading();
        Log.d(TAG, " 数量：" + list.size() + ">>>>" + list.toString());
        // Re-sorts and redraws on every resume.
        Collections.sort(list);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The pager calls this with true when the page becomes the selected one; isVisible is a field
     * inherited from the base class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }


    private void lazyLoad() {
        Log.d(TAG, "lazyLoad: isPrepared>>" + isPrepared + ">>>isVisible>>" + isVisible + ">>>mHasLoadedOnce>>" + mHasLoadedOnce);
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            Log.d(TAG, "lazyLoad: return");
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                initData();

            }
            return;
        }
        // Reached when the view is prepared, the page is visible and no load has succeeded yet.
        initData();

    }

}
