/*
 * Shows one paged list of a salesman's orders for a single state string, loading pages over the
 * network and opening a detail or completion screen on tap. Every request goes through doPost,
 * which posts salesmanId, a row offset and the state. homeOrderBeanListener replaces the rows with
 * the first page, and upHomeOrderBeanListener appends the next page that the scroll listener asks
 * for at the bottom. The shared order list backs the adapter, so each change to it is followed by
 * notifyDataSetChanged. The first load waits until the view exists (isPrepared) and the page is
 * visible, and mHasLoadedOnce stops it from repeating.
 */
package com.alnelio.salesman.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.alnelio.agency.activity.OrderDetailActivity;
import com.alnelio.application.MyApplication;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.HomeOrderBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.activity.TakeOrderActivity;
import com.alnelio.salesman.adapter.OrderAdapter;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Single shared instance returned by the no-argument getInstance; onDestroy clears it so the
     * next call builds a new fragment.
     */
    private static OrderFragment mInstance;
    private ListView mListView;
    private String TAG = "OrderFragment";
    private Context mContext;
    /**
     * Rows shown by the adapter; both listeners and onRefresh change this same list in place
     * rather than replacing it.
     */
    private ArrayList<HomeOrderBean.DatasBean.OrderBean> order = new ArrayList<>();
    private OrderAdapter adapter;
    private String accountId;

    private String state;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Total row count from the last onScroll call, sent as the offset of the next page request.
     */
    private int number = 0;
    /**
     * Set once the view is inflated; lazyLoad and onStart send no request before that.
     */
    private boolean isPrepared;
    /**
     * Set by the first successful first-page response; it blocks further lazy loads and lets
     * onStart reload instead.
     */
    private boolean mHasLoadedOnce;

    /**
     * Double-checked creation under the class lock, so concurrent callers get one instance.
     */
    public static final OrderFragment getInstance() {
        if (mInstance == null) {
            synchronized (OrderFragment.class) {
                if (mInstance == null)
                    mInstance = new OrderFragment();
            }
        }
        return mInstance;
    }

    /**
     * Builds a new fragment on each call, with the order state in its arguments; initView copies
     * it into state.
     */
    public static OrderFragment getInstance(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(bundle);

        return orderFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        mContext = getActivity();
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.agency_home_order, null);
        // Marks the view as ready so a visibility change can trigger the first load.
        isPrepared = true;
        return rootView;
    }

    @Override
    protected int getContentView() {

        return R.layout.agency_home_order;
    }

    @Override
    protected void findView(View view) {
        mListView = view.findViewById(R.id.home_order_listview);
        adapter = new OrderAdapter(order);
        mListView.setAdapter(adapter);
        swipeRefreshLayout = view.findViewById(R.id.order_swiprefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swip1, R.color.swip2);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeOrderBean.DatasBean.OrderBean orderBean = (HomeOrderBean.DatasBean.OrderBean) adapter.getItem(position);
                // Orders in state "13" open the form that completes them instead of the detail.
                if (!orderBean.getState().equals("13")) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderNumber", orderBean.getOrderNumber());
                    intent.putExtra("type", "3");
                    intent.putExtra("saleman", orderBean.getCustomer());
                    intent.putExtra("state", order.get(position).getState());
                    getActivity().startActivity(intent);
                    Log.d(TAG, "onItemClick: 点击" + position);
                } else {
                    Intent intent = new Intent(getActivity(), TakeOrderActivity.class);
                    intent.putExtra("orderBean", orderBean);
                    getActivity().startActivity(intent);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the bottom
                if (scrollState == SCROLL_STATE_IDLE && isFoot) {
                    // number is the current row count, so the request asks for the rows after
                    // those already shown; with 20 rows loaded it sends number=20.
                    doPost(upHomeOrderBeanListener, number);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 12, visible count 8, total 20 gives 12 + 8 == 20, so
                // isFoot becomes true because the last row is on screen.
                number = totalItemCount;
                isFoot = (firstVisibleItem + visibleItemCount) == totalItemCount;
            }
        });
    }

    /**
     * True while the last list row is visible; read when scrolling stops.
     */
    private boolean isFoot;

    @Override
    protected void initView() {
        // Falls back to an empty string when no account id is stored; the value is sent as
        // salesmanId.
        accountId = Preferences.build(getActivity()).getString("accountId", "");
        Log.d(TAG, accountId);
        if (getArguments() != null) {
            state = getArguments().getString("state");
        }
        // Runs the first load here if setUserVisibleHint already marked this page visible.
        lazyLoad();
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onStart() {
        Log.d(TAG, state + "onStart: mHasLoadedOnce>>>" + mHasLoadedOnce);
        super.onStart();
        // After a first successful load, each restart of the visible page fetches the first page
        // again.
        if (mHasLoadedOnce && isPrepared && isVisible) {
            doPost(homeOrderBeanListener, 0);
        }
    }

    @Override
    public void onClick(View v) {
    }

    BaseRequest.Listener<HomeOrderBean> homeOrderBeanListener = new BaseRequest.Listener<HomeOrderBean>() {
        // Remembers whether the last response came from cache, so onFailure can skip the failure
        // toast.
        private boolean isFromCache;

        @Override
        public void onResponse(HomeOrderBean result, boolean isFromCache) {
            this.isFromCache = isFromCache;
            hindLoading();
            if (result.getErrorCode() == 0) {
                mHasLoadedOnce = true;
                HomeOrderBean.DatasBean datas = result.getDatas();
                LogUtil.d(TAG, "服务器返回的数据:" + result.getDatas().getOrder());
                ArrayList<HomeOrderBean.DatasBean.OrderBean> orders = datas.getOrder();
                // An empty or missing first page keeps the current rows; onRefresh clears them
                // beforehand, so after a refresh an empty answer leaves the list empty.
                if (orders != null && orders.size() > 0) {
                    order.clear();
                    order.addAll(orders);
                }
                Log.d(TAG, order.size() + "");
                Log.d(TAG, result.getErrorCode() + result.getInfo() + result.getDatas().toString());
            } else {
                Log.d(TAG, "result.getErrorCode()" + result.getErrorCode());
                CustomTools.showToast(result.getInfo(), false);
            }
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            Log.d(TAG, "fail+++++++++HomeOrderBean===============================" + errorCode);
            hindLoading();
            // errorCode 1 with no network shows the network message; any other failure shows the
            // query failure message unless the last response came from cache.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(MyApplication.globalContext)) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                if (!isFromCache) {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
            }
        }
    };
    BaseRequest.Listener<HomeOrderBean> upHomeOrderBeanListener = new BaseRequest.Listener<HomeOrderBean>() {
        private boolean isFromCache;

        @Override
        public void onResponse(HomeOrderBean result, boolean isFromCache) {
            this.isFromCache = isFromCache;
            if (result.getErrorCode() == 0) {
                Log.d(TAG, "HomeOrderBean+++smsSucceed____________________________");
                HomeOrderBean.DatasBean datas = result.getDatas();
                ArrayList<HomeOrderBean.DatasBean.OrderBean> newOrders = datas.getOrder();
                // An empty or missing page means the end of the list and only shows the "no more
                // data" toast.
                if (newOrders != null && newOrders.size() != 0) {
                    Log.d(TAG, "adapter.getCount()===" + adapter.getCount());
                    Log.d(TAG, "adapter.getCount()-newOrders.size()===" + (adapter.getCount() - newOrders.size()));
                    Log.d(TAG, "newOrders.size()==" + newOrders.size());
                    order.addAll(newOrders);
                    // Selects position getCount() minus the page size; with a count of 30 after
                    // adding 10 rows it selects position 20.
                    mListView.setSelection(adapter.getCount() - newOrders.size());
                    adapter.notifyDataSetChanged();
                    Log.d(TAG, "adapter.getCount()===" + adapter.getCount());
                    Log.d(TAG, order.size() + "");
                } else {
                    CustomTools.showToast("没有更多数据啦", false);
                }
                Log.d(TAG, result.getErrorCode() + result.getInfo() + result.getDatas().toString());
            } else {
                Log.d(TAG, "result.getErrorCode()" + result.getErrorCode());
            }
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
            hindLoading();
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            swipeRefreshLayout.setRefreshing(false);
            hindLoading();
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(getContext())) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                if (!isFromCache) {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
            }
        }
    };

    /**
     * The listener argument decides whether the result replaces the list (first page, num 0) or
     * extends it (num equals the rows already shown).
     */
    private void doPost(BaseRequest.Listener<HomeOrderBean> homeOrderBeanListener, int num) {
        showLoading("正在加载");
        RequestBody requestBody = new FormEncodingBuilder()
                .add("salesmanId", accountId)
                .add("number", num + "")
                .add("state", state)
                .build();
        NetWorkManager.getInstance().getSaleManOrders(homeOrderBeanListener, TAG, requestBody, num, state);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: statte" + state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Clears the rows first so a refresh starts from an empty list, which
        // homeOrderBeanListener then refills.
        if (order != null) {
            order.clear();
            adapter.notifyDataSetChanged();
        }
        doPost(homeOrderBeanListener, 0);
        if (order.size() > 0) {
            mListView.setSelection(0);
        }
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
        // The pager reports visibility here, which can happen before onCreateView; lazyLoad checks
        // isPrepared for that case.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    private void lazyLoad() {
        Log.d(TAG, "lazyLoad: isPrepared>>" + isPrepared + ">>>isVisible>>" + isVisible + ">>>mHasLoadedOnce>>" + mHasLoadedOnce);
        // Loads only when the view exists, the page is visible and no first page has arrived yet.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            doPost(homeOrderBeanListener, 0);

        } else {
            Log.d(TAG, "lazyLoad: return");
        }
    }
}
