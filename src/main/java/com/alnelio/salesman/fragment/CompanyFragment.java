/*
 * Lists the account's companies in a pull-to-refresh ListView, loading them from the network and
 * keeping them sorted. Each onStart and each refresh requests page 0 through NetWorkManager using
 * the stored accountId. A listener then replaces the contents of the shared list, sorts it and
 * notifies the adapter, which shows that same list object. onPause cancels the requests carrying
 * this fragment's tag. A pop-up behind the title button opens the add-company or add-client
 * activity. Tapping a row opens a detail fragment, and the adapter's callbacks either dial a
 * number or open an applications fragment.
 */
package com.alnelio.salesman.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.CompanyBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.activity.AddClientActivity;
import com.alnelio.salesman.activity.AddCompanyActivity;
import com.alnelio.salesman.adapter.MyCompanyAdapter;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener,MyCompanyAdapter.onItemClick {
    private static final String TAG = "CompanyFragment";
    /**
     * Set by onScroll when the last row is visible, and read in onScrollStateChanged.
     */
    private boolean isFoot;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The list is filled in place and never swapped, because the adapter built in initView holds
     * this exact object.
     */
    private ArrayList<CompanyBean.DatasBean.UserListBean> list;
    private MyCompanyAdapter adapter;

    private PopupWindow popupWindow;
    /**
     * The pop-up's width and height in pixels. They are computed in initmPopupWindowView and
     * reused for the drop-down offsets in onClick.
     */
    private int screenWidth;
    private int screenHeigh;
    private static CompanyFragment mInstance;

    /**
     * Handles a full load: on success it replaces the list with what the server returned.
     */
    private BaseRequest.Listener<CompanyBean> queryCompanyListener = new BaseRequest.Listener<CompanyBean>() {
        private boolean isFromCache;

        @Override
        public void onResponse(CompanyBean result, boolean isFromCache) {
            hindLoading();
            // The cache flag is remembered so that onFailure stays silent when data already came
            // from the cache for this request.
            this.isFromCache = isFromCache;
            // A response that arrives after the fragment has been detached is dropped before any
            // view or resource is touched.
            if (getActivity() == null) {
                return;
            }
            swipeRefreshLayout.setRefreshing(false);
            hindLoading();
            if (result.getErrorCode() == 0) {
                // The list is cleared only when errorCode is 0. In that case the new rows replace
                // the old ones, and they are not appended.
                list.clear();
                List<CompanyBean.DatasBean.UserListBean> userList = result.getDatas().getUserList();
                Log.d(TAG, userList.toString());
                Log.d(TAG, "网络返回的数据个数》》》》》" + userList.size());

                if (userList.size() == 0) {
                    CustomTools.showToast(R.string.nodata, false);
                } else {
                    list.addAll(userList);
                    // Collections.sort needs UserListBean to be Comparable; the adapter shows the
                    // list in that sorted order.
                    Collections.sort(list);
                    Log.d(TAG, "显示的数据个数》》》》》" + list.size());
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Request request) {
            hindLoading();
            if (getActivity() != null) {
                // A status code of 1 together with no network connection produces the
                // network-error toast. Otherwise the generic failure toast is shown, but only if
                // the last response did not come from the cache.
                if (statusCode == 1 && !NetWorkUtils.isNetworkAvailable(getContext())) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                } else if (!isFromCache) {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };
    /**
     * Handles an appending load: rows are added to what is already shown rather than replacing it,
     * and a non-zero errorCode shows the server's info text.
     */
    private BaseRequest.Listener<CompanyBean> queryListener = new BaseRequest.Listener<CompanyBean>() {
        private boolean isFromCache;

        @Override
        public void onResponse(CompanyBean result, boolean fromCache) {
            this.isFromCache = fromCache;
            if (getActivity() == null) {
                return;
            }
            swipeRefreshLayout.setRefreshing(false);
            hindLoading();
            if (result.getErrorCode() == 0) {
                List<CompanyBean.DatasBean.UserListBean> userList = result.getDatas().getUserList();
                Log.d(TAG, userList.toString());
                Log.d(TAG, "上拉加载时调用网络返回显示的数据个数》》》》》" + userList.size());
                // An empty page means there is nothing more to load, so the list is left unchanged
                // and a no-more-data toast is shown.
                if (userList.size()!=0){
                    list.addAll(userList);
                    Collections.sort(list);
                    Log.d(TAG, "上拉加载时调用显示的数据个数》》》》》" + list.size());
                    adapter.notifyDataSetChanged();
                }else {
                    CustomTools.showToast(getResources().getString(R.string.no_moredata),false);
                }
            } else {
                CustomTools.showToast(result.getInfo(), false);
                Log.i(TAG, "+++" + result.getInfo());
            }

        }

        @Override
        public void onFailure(int statusCode, Request request) {
            if (getActivity()==null){
                return;
            }
            hindLoading();
            if (statusCode==1&&!NetWorkUtils.isNetworkAvailable(getContext())){
                CustomTools.showToast(getResources().getString(R.string.network_err),false);
            }else if(!isFromCache){
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure),false);
            }

        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_sale_company;
    }

    @Override
    protected void findView(View view) {
        showTabs();
        changerTitle();
        showRight(R.string.sale_add);
        // Item clicks go to this fragment's onItemClick; button actions inside each row reach it
        // through the adapter's onItemClick callbacks.
        listView = view.findViewById(R.id.display_listView);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh empty list is made each time the view is created, before the superclass builds
        // it.
        list = new ArrayList<>();
        hindLoading();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (swipeRefreshLayout != null) {
            // The spinner stays on until one of the listeners turns it off.
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded every time the fragment becomes visible, which pairs with onPause
        // cancelling requests.
        initData();
    }

    @Override
    protected void initView() {
        // initView ties the adapter to the list object, so the listeners' later clear and addAll
        // calls show up through notifyDataSetChanged.
        Collections.sort(list);
        adapter = new MyCompanyAdapter(list, getActivity());
        adapter.setOnItemClick(this);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.swip1, R.color.swip2);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
    }
    // 调用网络获取数据

    private void initData() {
        loadData(queryCompanyListener, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sale_add:
                // The title button toggles the pop-up. When none is showing, a new one is built
                // each time, so its size follows the current screen metrics.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    initmPopupWindowView();
                    // Offsets use the values set just above. For a 1080×1920 screen, screenWidth
                    // is 324 and screenHeigh is 307, giving x = -(int)(324/1.6) = -202 and y =
                    // 307/9 = 34.
                    popupWindow.showAsDropDown(v, -(int) ((screenWidth) / 1.6), (screenHeigh / 9));
                }
                break;
            case R.id.add_company:
                // Both pop-up items start an activity with request code 0; onActivityResult does
                // nothing beyond the superclass.
                CompanyFragment.this.gotoActivityForResult(AddCompanyActivity.class, 0);
                break;
            case R.id.add_Client:
                CompanyFragment.this.gotoActivityForResult(AddClientActivity.class, 0);
                break;
        }
    }

    public static final CompanyFragment getInstance() {
        // Lazily creates the single shared instance under a class-level lock.
        synchronized (CompanyFragment.class) {
            if (mInstance == null) {
                mInstance = new CompanyFragment();
            }

        }
        return mInstance;
    }

    // 点击listviewitem
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the adapter by position and is passed on in a Bundle under the key
        // "userListBean".
        CompanyBean.DatasBean.UserListBean userListBean = (CompanyBean.DatasBean.UserListBean) adapter.getItem(position);
        Bundle  bundle=new Bundle();
        bundle.putSerializable("userListBean", userListBean);
        LogUtil.d(TAG,"userListBean>>>>"+userListBean.toString());
        LogUtil.d(TAG,"userListBean>getPartnerHeadUrl>>>"+userListBean.getPartnerHeadUrl());
        CompanyBean.DatasBean.UserListBean serializable = (CompanyBean.DatasBean.UserListBean) bundle.getSerializable("userListBean");
        LogUtil.d(TAG,"userListBean>bundle》》》getPartnerHeadUrl>>>"+serializable.getPartnerHeadUrl());
        CompanyInfoFragment companyInfoFragment = CompanyInfoFragment.getInstance(bundle);
        // The first time, the detail fragment replaces the main content; if it is already added,
        // it is only shown. Both paths push a back-stack entry named "company", so Back returns to
        // this list.
        if (!companyInfoFragment.isAdded()){
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("company").replace(R.id.main_layout_content,companyInfoFragment).commit();
        }else {
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("company").show(companyInfoFragment).commit();
        }

    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Page 0 is loaded with the replacing listener, so a pull to refresh rebuilds the list
        // from scratch.
        loadData(queryCompanyListener, 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This acts only when scrolling stops with the last row in view.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isFoot) {
            loadMore();
            Collections.sort(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row is visible when the first visible index plus the visible count reaches the
        // total; for example, 10 + 5 == 15.
        isFoot = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    private void loadMore() {
    }

    /**
     * The parameter shadows the field of the same name, so whichever listener is passed in
     * receives the result.
     */
    private void loadData(BaseRequest.Listener<CompanyBean> queryCompanyListener, int pageIndex) {
        if (getActivity() == null) {
            return;
        }
        showLoading("正在加载");
        // TAG is also passed to NetWorkManager.cancelRequest in onPause.
        NetWorkManager.getInstance().queryCompany(Preferences.build(getContext()).getString("accountId", ""), pageIndex, queryCompanyListener, TAG, "1");
    }

    @Override
    public void callPhone(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+tel));
        try {
            getActivity().startActivity(intent);
        }catch (SecurityException e){

        }
    }

    @Override
    public void displayApply(CompanyBean.DatasBean.UserListBean userListBean) {
        if (getActivity()==null){
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putSerializable("userListBean",userListBean);
        LogUtil.d(TAG,"传出去》》》"+userListBean.toString());
        // This uses the same add-or-show logic and the same "company" back-stack name as
        // onItemClick, but opens the applications fragment for the tapped row.
        DisplayApplyFragment displayFragment = DisplayApplyFragment.getInstance(bundle);
        if (!displayFragment.isAdded()){
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("company").replace(R.id.main_layout_content,displayFragment).commit();
        }else {
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("company").show(displayFragment).commit();
        }

    }

    public void initmPopupWindowView() {
        // 获取自定义布局文件的视图
        View customView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_item, null, false);
        // 按屏幕尺寸计算PopupWindow的宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        // The fixed 350×280 size is used only when there is no activity; otherwise the pop-up
        // takes 30% of the screen width and 16% of its height.
        if (getActivity() == null) {
            screenWidth = 350;
            screenHeigh = 280;
        } else {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = (int) (dm.widthPixels * 0.3);
            screenHeigh = (int) (dm.heightPixels * 0.16);
        }
        popupWindow = new PopupWindow(customView, screenWidth, screenHeigh);
        //设置背景
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.tanchukuang));
        // Combined with the background drawable set above, this lets a tap outside the pop-up
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        TextView add_company = customView.findViewById(R.id.add_company);
        TextView add_Client = customView.findViewById(R.id.add_Client);
        // Both menu items route to this fragment's onClick, which tells them apart by view id.
        add_company.setOnClickListener(this);
        add_Client.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pop-up is dismissed when the fragment stops, so it is not left showing over another
        // screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新listview
        Log.d(TAG, " 数量："+list.size()+">>>>"+ list.toString());
        // The current list is re-sorted and redrawn when the fragment resumes, without any network
        // call.
        Collections.sort(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the in-flight query tagged TAG, so a request started in onStart that has not
        // finished yet delivers nothing while the fragment is paused.
        NetWorkManager.cancelRequest(TAG);
    }
}
