/*
 * Shows a paged list of partnership records for the stored account and opens a detail screen for a
 * tapped row. Each start and each swipe-to-refresh requests page 0 through newsListener, which
 * replaces the contents of the shared list. Stopping a scroll at the bottom requests more through
 * newsMoreListener, which appends to that list. The adapter wraps the same list object, so the
 * listeners only change it and then call notifyDataSetChanged. Neither listener updates the screen
 * once the fragment is detached.
 */
package com.alnelio.salesman.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.ApproverCustomerBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.adapter.MyNewsListViewAdapter;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * Also passed as the request tag to NetWorkManager.
     */
    protected static final String TAG = "NewsFragment";
    private ListView listView;
    private static NewsFragment mInstance;
    private MyNewsListViewAdapter adapter;
    /**
     * Created once in onCreate and never reassigned, so the adapter built in initView and both
     * listeners always share this one object.
     */
    private List<ApproverCustomerBean.DatasBean.PartnershipBean> list;
    /**
     * Set on every onScroll callback and true while the last row is visible; with an empty list 0
     * + 0 == 0 also makes it true.
     */
    private boolean isFoot;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.fragment_sale_display;
    }

    @Override
    protected void findView(View view) {
        showTabs();
        changerTitle(R.string.news_check);
        listView = view.findViewById(R.id.display_listView);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
    }

    @Override
    protected void initView() {
        adapter = new MyNewsListViewAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.swip1, R.color.swip2);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Lazily created; every call returns the same instance until it is destroyed.
     */
    public static final NewsFragment getInstance() {
        if (null == mInstance) {
            synchronized (NewsFragment.class) {
                if (null == mInstance) {
                    mInstance = new NewsFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click can arrive after detach, when there is no activity to take a fragment manager
        // from.
        if (getActivity() != null) {
            ApproverCustomerBean.DatasBean.PartnershipBean newsBean = list.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("newsBean", newsBean);
            // The record travels as a Serializable under "newsBean", the key that
            // NewsItemFragment.initView reads back.
            NewsItemFragment newsItemFragment = NewsItemFragment.getInstance(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (!newsItemFragment.isAdded()) {
                // The "news" back stack entry lets the detail screen's popBackStack return here,
                // and onStart then reloads page 0.
                transaction.addToBackStack("news").replace(R.id.main_layout_content, newsItemFragment).commit();
            } else {
                transaction.addToBackStack("news").show(newsItemFragment).commit();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 0, so the response replaces the list rather
        // than extending it.
        initData(newsListener,0);
    }

    private void initData(BaseRequest.Listener<ApproverCustomerBean> newsListener, int page) {
        // The current indicator is hidden even when detached; a new indicator and the request are
        // issued only while attached.
        hindLoading();
        if (getActivity() != null) {
            showLoading("正在加载");
            // The account id comes from preferences and defaults to an empty string when none is
            // stored; page is 0 for a reload or the current row count for loadMore.
            NetWorkManager.getInstance().getNews(Preferences.build(getContext()).getString("accountId", ""),page, newsListener, TAG);
        }
    }

    /**
     * 数据成功返回的界面刷新
     */
    private BaseRequest.Listener<ApproverCustomerBean> newsListener = new BaseRequest.Listener<ApproverCustomerBean>() {
        @Override
        public void onResponse(ApproverCustomerBean result, boolean isFromCache) {
            if (getActivity() != null) {
                hindLoading();
                Log.d(TAG, "result: " + result.toString());
                if (result.getErrorCode() == 0) {
                    list.clear();
                    // Cleared and refilled rather than reassigned, so the adapter's reference
                    // stays valid.
                    list.addAll(result.getDatas().getPartnership());
                    // The no-data toast is skipped for cached answers, so only a fresh empty
                    // response reports it.
                    if (list.size() == 0 && !isFromCache) {
                        CustomTools.showToast(getResources().getString(R.string.nodata), false);
                    }
                    adapter.notifyDataSetChanged();
                    // The refresh spinner is stopped in both the success and the error-code
                    // branch.
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }

        @Override
        public void onFailure(int errorStatus, Request request) {
            if (getActivity() != null) {
                // Status 1 is reported as a network error only when the device has no connection;
                // every other failure gets the generic query-failure message.
                if (errorStatus == 1 && !NetWorkUtils.isNetworkAvailable(getContext())) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                } else {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
                Log.d(TAG, errorStatus + "");
                hindLoading();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is requested only after scrolling stops with the last row showing.
        if (scrollState == SCROLL_STATE_IDLE && isFoot) {
            loadMore();
            adapter.notifyDataSetChanged();
        }
    }

    private void loadMore() {
        // The offset is the number of rows already loaded; with 20 rows the request passes 20.
        initData(newsMoreListener,list == null ? 0:list.size());
    }

    private BaseRequest.Listener<ApproverCustomerBean> newsMoreListener = new BaseRequest.Listener<ApproverCustomerBean>() {
        @Override
        public void onResponse(ApproverCustomerBean result, boolean isFromCache) {
            hindLoading();
            if (getActivity() != null) {

                if (result.getErrorCode() == 0) {
                    ArrayList<ApproverCustomerBean.DatasBean.PartnershipBean> partnershipBeans = result.getDatas().getPartnership();
                    // An empty page means nothing more is available: a toast is shown and the list
                    // is left unchanged.
                    if(partnershipBeans.size()==0){
                        CustomTools.showToast(getResources().getString(R.string.no_moredata), false);
                    }else {
                        list.addAll(partnershipBeans);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
            }
        }

        @Override
        public void onFailure(int errorStatus, Request request) {
            if (getActivity() != null) {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                Log.d(TAG, errorStatus + "");
                hindLoading();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from the detail screen, so the list is fetched
        // again each time.
        initData(newsListener,0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference lets the next getInstance call build a new fragment
        // instead of returning this destroyed one.
        mInstance = null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With firstVisibleItem 15, visibleItemCount 5 and totalItemCount 20, 15 + 5 == 20, so the
        // bottom has been reached.
        isFoot = firstVisibleItem + visibleItemCount == totalItemCount;
    }
}
