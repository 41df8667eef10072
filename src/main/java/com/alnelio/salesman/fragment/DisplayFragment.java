/*
 * Lists the current account's demonstrations, filtered by an optional "state" argument, with
 * pull-to-refresh and loading further rows when scrolling stops at the bottom. A refresh, start or
 * lazy load requests page 0 through queryDisplayListListener, which replaces the whole list. A
 * stop at the bottom requests the next rows through queryDisplayListMoreListener, which appends
 * them. The flags isPrepared and mHasLoadedOnce, together with the inherited isVisible, gate the
 * first load, because setUserVisibleHint can fire before the views exist. Tapping a row opens
 * DisplayItemFragment for that demonstration under the "display" back-stack entry.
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
import com.alnelio.bean.DisplayListBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.adapter.MyDisplayListViewAdapter;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class DisplayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener{
    /**
     * Created in onCreate, before the adapter is built in initView; the listeners then change it
     * in place and call notifyDataSetChanged.
     */
    private List<DisplayListBean.DatasBean.DemoListBean> list;
    private static final String TAG = "DisplayFragment";
    private static DisplayFragment mInstance;
    private ListView listView;
    MyDisplayListViewAdapter displayAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Forwarded unchanged to every list request; it is null when the fragment was created without
     * arguments.
     */
    private String state;
    /**
     * Set after the first successful page-0 response; once true, lazyLoad no longer requests.
     */
    private boolean mHasLoadedOnce;
    /**
     * True while the last row is visible, as computed in onScroll.
     */
    private boolean isFoot;
    private boolean isPrepared;
    /**
     * Guards loadMore; both callbacks of queryDisplayListMoreListener reset it.
     */
    private boolean isLoadingMore;


    @Override
    protected int getContentView() {
        return R.layout.fragment_sale_display;
    }

    @Override
    protected void findView(View parent) {
        // Marks the views as existing, so a later lazyLoad may go ahead.
        isPrepared = true;
        listView = parent.findViewById(R.id.display_listView);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout = parent.findViewById(R.id.swipeRefresh);
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            state = getArguments().getString("state");
        }
        displayAdapter = new MyDisplayListViewAdapter(getActivity(), R.layout.display_item, list);
        listView.setAdapter(displayAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.swip1, R.color.swip2);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        // Covers the case where the fragment became visible before its views were ready;
        // setUserVisibleHint covers the reverse order.
        lazyLoad();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
    }

    /**
     * Shows the loading indicator and requests one page for the stored account id; nothing is
     * requested once the fragment is detached.
     */
    private void initData(BaseRequest.Listener<DisplayListBean> listener, int page, String state) {
        if (getActivity() != null) {
            showLoading("正在加载");
            NetWorkManager.getInstance().getDisplayList(Preferences.build(getContext()).getString("accountId", ""), page, listener, "DisplayFragment", state);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public static DisplayFragment getInstance() {
        if (mInstance == null) {
            synchronized (DisplayFragment.class) {
                if (mInstance == null) {
                    mInstance = new DisplayFragment();
                }
            }
        }
        return mInstance;
    }

    public static DisplayFragment getInstance(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        DisplayFragment fragment = new DisplayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 0, and the response replaces the current rows.
        initData(queryDisplayListListener, 0, state);//演示列表数据

    }

    private void loadMore() {
        // A second stop at the bottom while a batch is on its way is ignored, so it is not
        // requested and appended twice.
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // The current row count is passed as the page value. For example, after 10 rows have
        // loaded the next request sends 10.
        int page = list == null ? 0 : list.size();
        initData(queryDisplayListMoreListener, page, state);//演示列表数据
    }

    private BaseRequest.Listener<DisplayListBean> queryDisplayListListener = new BaseRequest.Listener<DisplayListBean>() {
        // Remembers whether the last response came from cache; onFailure then skips the generic
        // failure toast when it did.
        private boolean isFromCache;

        @Override
        public void onResponse(DisplayListBean entity, boolean isFromCache) {
            this.isFromCache = isFromCache;
            hindLoading();
            if (getActivity() != null) {
                swipeRefreshLayout.setRefreshing(false);
                if (entity.getErrorCode() == 0) {
                    this.isFromCache = isFromCache;
                    mHasLoadedOnce = true;
                    List<DisplayListBean.DatasBean.DemoListBean> demoList = entity.getDatas().getDemoList();
                    LogUtil.d(TAG, "集合大小是" + demoList.size() + "当前的state 是:" + state);
                    // Clearing before adding keeps a refresh from duplicating rows; if errorCode
                    // is non-zero the old rows stay as they were.
                    list.clear();
                    list.addAll(demoList);
                    displayAdapter.notifyDataSetChanged();

                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            if (getActivity() != null) {
                swipeRefreshLayout.setRefreshing(false);
                // Error code 1 while the device is offline gets the network-error message; other
                // failures get the generic query-failure message.
                if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(getContext())) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                } else if (!isFromCache) {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
                Log.d(TAG, "" + errorCode);
            }
        }
    };

    private BaseRequest.Listener<DisplayListBean> queryDisplayListMoreListener = new BaseRequest.Listener<DisplayListBean>() {
        @Override
        public void onResponse(DisplayListBean entity, boolean isFromCache) {
            // Reset before the activity check, so a later bottom stop can request again even if
            // this reply arrived after the fragment was detached.
            isLoadingMore = false;
            hindLoading();
            if (getActivity() != null) {
                swipeRefreshLayout.setRefreshing(false);
                if (entity.getErrorCode() == 0) {
                    List<DisplayListBean.DatasBean.DemoListBean> demoList = entity.getDatas().getDemoList();
                    // An empty batch means there are no more rows: the list is left unchanged and
                    // a "no more data" toast is shown.
                    if (demoList.size() != 0) {
                        list.addAll(demoList);
                        displayAdapter.notifyDataSetChanged();
                    } else {
                        CustomTools.showToast(getResources().getString(R.string.no_moredata), false);//没有更多数据了
                    }
                } else {
                    CustomTools.showToast(entity.getInfo(), false);
                    Log.i(TAG, "+++" + entity.getInfo());

                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            isLoadingMore = false;
            hindLoading();
            swipeRefreshLayout.setRefreshing(false);
            if (getActivity() != null) {
                swipeRefreshLayout.setRefreshing(false);
                if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(getContext())) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                } else {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
                Log.d(TAG, "" + errorCode);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() != null) {
            // The position indexes the same list the adapter shows, so the tapped row's bean is
            // passed on under "displayBean".
            DisplayListBean.DatasBean.DemoListBean displayListBean = list.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("displayBean", displayListBean);
            DisplayItemFragment instance = DisplayItemFragment.getInstance(bundle);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // A fresh instance from getInstance(Bundle) is not yet added, so the replace branch
            // runs; either branch is recorded under "display" so Back returns here.
            if (!instance.isAdded()) {
                fragmentTransaction.addToBackStack("display").replace(R.id.main_layout_content, instance).commit();
            } else {
                fragmentTransaction.addToBackStack("display").show(instance).commit();
            }
        }
    }

    @Override
    public void onStart() {
        // Each start requests page 0, and it requests again when the list has already loaded once
        // and the fragment is prepared and visible.
        initData(queryDisplayListListener, 0, state);//演示列表数据
        if (mHasLoadedOnce && isPrepared && isVisible) {
            initData(queryDisplayListListener, 0, state);//演示列表数据
        }
        super.onStart();
    }

    private void lazyLoad() {
        Log.d(TAG, "lazyLoad: isPrepared>>" + isPrepared + ">>>isVisible>>" + isVisible + ">>>mHasLoadedOnce>>" + mHasLoadedOnce);
        // Loads only when the views exist, the page is visible and no page-0 load has succeeded
        // yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            Log.d(TAG, "lazyLoad: return");
            return;
        }
        initData(queryDisplayListListener, 0, state);//演示列表数据
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
        // Keeps the inherited isVisible flag in step with the pager's hint and tries the first
        // load once the page becomes visible.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Requests more rows only when scrolling comes to rest with the last row in view.
        if (scrollState == SCROLL_STATE_IDLE && isFoot) {
            loadMore();
            displayAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 5 plus 5 visible equals 10 total, so the last row is showing; an
        // empty list gives 0 + 0 == 0, which also counts as the bottom.
        isFoot = firstVisibleItem + visibleItemCount == totalItemCount;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared reference makes the no-argument getInstance build a new fragment
        // next time.
        mInstance = null;
    }



}
