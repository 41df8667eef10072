/*
 * Lists the orders of one state for an account in a pull-to-refresh list, loaded from the server.
 * The state is typeTag: the one-argument constructor stores it in the arguments and onCreateView
 * reads it back, then marks the view prepared. findView wires the list, the refresh layout and the
 * scroll and click handlers. initView reads the account id and sends the query for offset 0.
 * homeOrderBeanListener replaces the rows in the shared order list and gives the list a new
 * OrderAdapter over it. lazyLoad sends a query only when the view exists, the page is visible and
 * no load has succeeded yet.
 */
package com.alnelio.direct.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.agency.adapter.OrderAdapter;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.HomeOrderBean;
import com.alnelio.direct.OrderDetailActivity;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.fragment.OrderFragment;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

public class HomeOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private String TAG = "HomeOrderFragment";

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private OrderFragment mOrderFragment;

    private List<String> list_title;
    private List<Fragment> list_fragment;
    private Context mContext;
    private ListView mListView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The rows shown in the list. The first-page response clears and refills it, and a further
     * page is appended to it.
     */
    private ArrayList<HomeOrderBean.DatasBean.OrderBean> order = new ArrayList<>();

    private OrderAdapter adapter;
    private boolean isFoot;
    private int number = 0;
    /**
     * order state to query.
     */
    private int typeTag = 1;
    /**
     * Set by the first response with error code 0. From then on lazyLoad sends nothing.
     */
    private boolean mHasLoadedOnce;
    private String accountId;
    /**
     * set to true when the view is created.
     */
    private boolean isPrepared;

    private static HomeOrderFragment mInstance;
    /**
     * The system uses this constructor when it recreates the fragment. typeTag then comes from the
     * arguments, or stays 1 if there are none.
     */
    public HomeOrderFragment() {
    }

    /**
     * typeTag is sent as "state" in every request. OrderPagerFragment passes 1 to 4. It is kept in
     * the arguments, so a fragment the system recreates queries the same state.
     */
    public HomeOrderFragment(int tag) {
        typeTag = tag;
        Bundle args = new Bundle();
        args.putInt("typeTag", tag);
        setArguments(args);
    }

    /**
     * The first call's typeTag fixes the shared instance. Later calls return that same instance
     * whatever tag they pass.
     */
    public static final HomeOrderFragment getInstance(int typeTag) {
        if (mInstance == null) {
            synchronized (HomeOrderFragment.class) {
                if (mInstance == null) {
                    mInstance = new HomeOrderFragment(typeTag);
                }
            }
        }
        return mInstance;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Restores the state saved by the one-argument constructor. Without arguments the current
        // typeTag is kept.
        if (getArguments() != null) {
            typeTag = getArguments().getInt("typeTag", typeTag);
        }
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.agency_home_order, null);
        // Marks the view as created so that lazyLoad may send a query.
        isPrepared = true;
        return rootView;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_sale_orderpager;
    }


    @Override
    protected void findView(View view) {
        mListView = view.findViewById(R.id.home_order_listview);
        swipeRefreshLayout = view.findViewById(R.id.order_swiprefresh);
        // The views found here must exist before initView sets the refresh listener on
        // swipeRefreshLayout.
        swipeRefreshLayout.setColorSchemeResources(R.color.swip1, R.color.swip2);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = view.findViewById(R.id.tv_wait_order);
                textView.getText().toString().trim();
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // position indexes the order list, which is the list the adapter was given. The
                // tapped row's amount and order number go to the detail screen as extras.
                String sumMoney = order.get(position).getOrder_money();
                String orderNumber = order.get(position).getOrderNumber();
                intent.putExtra("sumMoney", sumMoney);
                intent.putExtra("orderNumber", orderNumber);
                getActivity().startActivity(intent);
                number = position;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                number = totalItemCount;
                // isFoot is true when the last row is on screen. For example, with first row 5 and
                // 10 rows visible, 5 + 10 = 15 equals a total of 15.
                isFoot = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });
    }

    @Override
    protected void initView() {
        // Falls back to "1" when no id is stored, so the query always carries some accountId.
        accountId = Preferences.build(getActivity()).getString("accountId", "1");

        LogUtil.d(TAG, "accountId==" + accountId);
        swipeRefreshLayout.setOnRefreshListener(this);
        // lazyLoad sends only if prepared, visible and not yet loaded. The doPost below sends
        // regardless, so when both run, two requests for offset 0 go out.
        lazyLoad();
        LogUtil.d(TAG, "初始的typeTag=" + typeTag);
        doPost(homeOrderBeanListener, 0, typeTag);
    }

    @Override
    public void onClick(View v) {

    }

    BaseRequest.Listener<HomeOrderBean> homeOrderBeanListener = new BaseRequest.Listener<HomeOrderBean>() {
        @Override
        public void onResponse(HomeOrderBean result, boolean isFromCache) {
            // Hides the indicator before the error code is checked, so it goes away on any
            // response.
            hindLoading();
            LogUtil.d(TAG, "是否缓存==" + isFromCache);
            if (result.getErrorCode() == 0) {
                // Any successful response, even one with no orders, marks the page as loaded.
                mHasLoadedOnce = true;
                LogUtil.d(TAG, "是否缓存====" + isFromCache);
                LogUtil.d(TAG, "HomeOrderBean+++smsSucceed____________________________");
                order.clear();
                HomeOrderBean.DatasBean datas = result.getDatas();
                LogUtil.d(TAG, "返回的数据是:" + datas.getOrder());
                ArrayList<HomeOrderBean.DatasBean.OrderBean> orders = datas.getOrder();
                // A null or empty order list leaves order empty, and the new adapter shows no
                // rows.
                if (orders != null && orders.size() > 0) {
                    order.clear();
                    LogUtil.d(TAG, "单价是:" + orders.get(0).getUnit_price());
                    order.addAll(orders);
                }
                // A new adapter is built on each success and given the same order list that a
                // further page is appended to.
                adapter = new OrderAdapter(order);
                mListView.setAdapter(adapter);
                LogUtil.d(TAG, order.size() + "");
                LogUtil.d(TAG, result.getErrorCode() + result.getInfo() + result.getDatas().toString());
            } else {
                LogUtil.d(TAG, "打印错误信息==" + result.getErrorCode());
            }
            // Stops the refresh spinner whether or not the error code was 0.
            swipeRefreshLayout.setRefreshing(false);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            //判断是否网络错误
            if (errorCode == BaseRequest.ERROR_NETWORK) {
                if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                } else {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
            } else {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
            swipeRefreshLayout.setRefreshing(false);
            LogUtil.d(TAG, "fail+++++++++HomeOrderBean=====" + errorCode);
        }
    };

    /**
     * 订单列表监听 请求后台
     * -上拉更多
     */
    BaseRequest.Listener<HomeOrderBean> upHomeOrderBeanListener = new BaseRequest.Listener<HomeOrderBean>() {
        @Override
        public void onResponse(HomeOrderBean result, boolean isFromCache) {
            if (result.getErrorCode() == 0) {
                HomeOrderBean.DatasBean datas = result.getDatas();
                ArrayList<HomeOrderBean.DatasBean.OrderBean> newOrders = datas.getOrder();
                if (newOrders.size() != 0) {
                    LogUtil.d(TAG, "adapter.getCount()===" + adapter.getCount());
                    LogUtil.d(TAG, "adapter.getCount()-newOrders.size()===" + (adapter.getCount() - newOrders.size()));
                    LogUtil.d(TAG, "newOrders.size()==" + newOrders.size());
                    order.addAll(newOrders);
                    mListView.setAdapter(adapter);
                    // Jumps to the first appended row. For example, when the adapter counts 30
                    // rows after 10 new ones were added, the selection is 30 - 10 = 20.
                    mListView.setSelection(adapter.getCount() - newOrders.size());
                    LogUtil.d(TAG, "adapter.getCount()===" + adapter.getCount());
                    LogUtil.d(TAG, order.size() + "");
                } else if (newOrders.size() == 0) {
                    CustomTools.showToast("没有更多数据啦", false);
                }
                LogUtil.d(TAG, result.getErrorCode() + result.getInfo() + result.getDatas().toString());
            } else {
                LogUtil.d(TAG, "result.getErrorCode()" + result.getErrorCode());
            }
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            LogUtil.d(TAG, "fail+++++++++HomeOrderBean===============================" + errorCode);
        }
    };

    /**
     * num is sent as number (0 for the first page) and type as state. The loading indicator shown
     * here is hidden in both callbacks of homeOrderBeanListener.
     */
    private void doPost(BaseRequest.Listener<HomeOrderBean> homeOrderBeanListener, int num, int type) {
        showLoading("正在查询");
        RequestBody requestBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("number", String.valueOf(num))
                .add("state", String.valueOf(type))//查询的订单状态
                .build();
        NetWorkManager.getInstance().getAllOrder(
                homeOrderBeanListener,
                TAG,
                requestBody);
    }

    @Override
    public void onRefresh() {
        // Empties the list at once so stale rows vanish while the first page is fetched again. The
        // listener then refills order.
        swipeRefreshLayout.setRefreshing(true);
        if (order != null) {
            order.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        LogUtil.d(TAG, "刷新的typeTag=" + typeTag);
        doPost(homeOrderBeanListener, 0, typeTag);

        if (order.size() > 0) {
            mListView.setSelection(0);//定位到第一行
        }
    }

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

    /**
     * 当view创建并且对用户是可见的情况下才会请求数据
     */
    private void lazyLoad() {
        Log.d(TAG, "lazyLoad: isPrepared>>" + isPrepared + ">>>isVisible>>" + isVisible + ">>>mHasLoadedOnce>>" + mHasLoadedOnce);
        // If any one condition fails, nothing is sent. A page shown before its view exists gets
        // its first query from initView instead.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            //如果已经加载过一次，就不再去请求數據了。
            Log.d(TAG, "lazyLoad: return");
            return;
        }

        doPost(homeOrderBeanListener, 0, typeTag);
        LogUtil.d(TAG, "lazyLoad的typeTag=" + typeTag);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mHasLoadedOnce && isPrepared && isVisible) {
        }
    }
}
