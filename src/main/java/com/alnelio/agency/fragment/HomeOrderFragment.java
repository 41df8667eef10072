/*
 * Lists the stored account's orders for one state tag, with pull-to-refresh and a detail screen
 * per row. Every request goes through doPost, which posts accountId, a page number and the state
 * tag. homeOrderBeanListener replaces the shared order list and builds a new adapter, while
 * upHomeOrderBeanListener appends a page to that list. Loading waits for two flags: onCreateView
 * sets isPrepared and setUserVisibleHint sets isVisible. lazyLoad posts only when both are set and
 * no load has succeeded yet, and initView also posts the first page itself.
 */
package com.alnelio.agency.fragment;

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
import com.alnelio.agency.activity.OrderDetailActivity;
import com.alnelio.agency.adapter.OrderAdapter;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.HomeOrderBean;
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
  /**
   * Also passed to getAllOrder as the request tag.
   */
  private String            TAG                    = "HomeOrderFragment";
  private SwipeRefreshLayout swipeRefreshLayout;               // 下拉刷新
  private ListView          mListView;

  private OrderAdapter      adapter;

  private Context           mContext;

  /**
   * Set only when a response has errorCode 0, so lazyLoad skips later visibility changes once data
   * has arrived.
   */
  private boolean           mHasLoadedOnce;                    // 标志位，标志已经成功加载过数据

  private String accountId;

  /**
   * Every adapter built here wraps this same list, so clearing or adding to it changes the rows
   * shown once notifyDataSetChanged runs.
   */
  private ArrayList<HomeOrderBean.DatasBean.OrderBean> order = new ArrayList<HomeOrderBean.DatasBean.OrderBean>();
  /**
   * Written by the click and scroll listeners; doPost calls here pass a literal 0 as the page
   * number instead.
   */
  private int                  number              = 0;
  /** 是否滑动到底部 */
  private boolean              isFoot;
  private List<Fragment>       list_fragment;
  private List<String>         list_title;
  private ViewPager            viewPager;
  private TabLayout            tabLayout;
  /** 分页的标识 */
  private int                  typeTag             = 1;
  private OrderFragment                mOrderFragment;
  private static HomeOrderFragment instance;
  /**
   * Becomes true in onCreateView; lazyLoad will not post before that.
   */
  private boolean isPrepared;
public   HomeOrderFragment(){
    
  }

  /**
   * tag is sent as the "state" form field in every request this page makes. It is kept in the
   * arguments too, so a page rebuilt after a restart reads it back in onCreateView.
   */
  public  HomeOrderFragment(int tag) {
    // The field is set as well as the argument, so the value is there before any arguments are
    // read.
    this.typeTag=tag;
    Bundle args = new Bundle();
    args.putInt("typeTag", tag);
    setArguments(args);
  }
  /**
   * One shared instance. typeTag only takes effect on the first call; later calls return that same
   * instance whatever value they pass. It is let go when destroyed.
   */
  public static final HomeOrderFragment getInstance(int typeTag) {
    if (instance == null) {
        synchronized (HomeOrderFragment.class) {
            if (instance == null) {
                instance = new HomeOrderFragment(typeTag);
            }
        }
    }
    return instance;
}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mContext = getActivity();
    // The stored argument wins over the field, which is only the fallback; a page built as new
    // HomeOrderFragment(3) reads 3 back here after being rebuilt.
    typeTag = getArguments() != null ? getArguments().getInt("typeTag", typeTag) : typeTag;
    View rootView = LayoutInflater.from(mContext).inflate(R.layout.agency_home_order, null);
    isPrepared=true;
    return rootView;
  }

  @Override
  protected int getContentView(){
    return R.layout.fragment_sale_orderpager;
  }

  @Override
  protected void findView(View view){
         mListView=view.findViewById(R.id.home_order_listview);  
         swipeRefreshLayout=view.findViewById(R.id.order_swiprefresh);
         swipeRefreshLayout.setColorSchemeResources(R.color.swip1,
             R.color.swip2);
         mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position,
               long id) {
             TextView textView=view.findViewById(R.id.tv_wait_order);
           textView.getText().toString().trim();
            Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
            // The position indexes order directly, which lines up with the rows because the
            // adapter is built on this same list.
            String sumMoney = order.get(position).getOrder_money();
            String orderNumber=order.get(position).getOrderNumber();


            intent.putExtra("sumMoney", sumMoney);
            intent.putExtra("orderNumber", orderNumber);
            intent.putExtra("state", order.get(position).getState());
            getActivity().startActivity(intent);
            // Records the tapped row's position.
            number = position;
           }
        });
         
         // 给ListView添加滑动监听，记录是否滑动到底部
         mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
           @Override
           public void onScrollStateChanged(AbsListView view, int scrollState) {
             
           }

           @Override
           public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
               int totalItemCount) {

             // Holds the current row count until the next click or scroll.
             number = totalItemCount;
             // True when the last visible row is the last item: with first row 10, 5 visible and
             // 15 in total, 10+5==15. An empty list gives 0+0==0, which is also true.
             isFoot = firstVisibleItem + visibleItemCount == totalItemCount;
          
           }
         });
         
  }
  @Override
  protected void initView(){
    // Falls back to "1" when no accountId has been stored.
    accountId = Preferences.build(getActivity()).getString("accountId", "1");//获得存储的accountId
    LogUtil.d(TAG, "accountId==" + accountId);
    swipeRefreshLayout.setOnRefreshListener(this);// 设置下拉刷新监听
    lazyLoad();
    LogUtil.d(TAG, "初始的typeTag="+typeTag);
    // First page request, page number 0, for this page's state tag.
    doPost(homeOrderBeanListener, 0, typeTag);
    
  }

  @Override
  public void onClick(View v) {

  }

  /**
   * 数据回调
   */
  BaseRequest.Listener<HomeOrderBean> homeOrderBeanListener = new BaseRequest.Listener<HomeOrderBean>() {
    @Override
    public void onResponse(HomeOrderBean result, boolean isFromCache) {
      // Closes the dialog that doPost opened.
      hindLoading();
      
      LogUtil.d(TAG, "是否缓存=="+isFromCache);
      if (result.getErrorCode() == 0) {
        mHasLoadedOnce = true;
        LogUtil.d(TAG, "是否缓存===="+isFromCache);
        LogUtil.d(TAG, "HomeOrderBean+++smsSucceed____________________________");
        // Cleared before the empty check, so a successful response with no orders leaves the list
        // empty instead of keeping stale rows.
        order.clear();
       
        HomeOrderBean.DatasBean  datas= result.getDatas();        
        LogUtil.d(TAG, "返回的数据是:"+String.valueOf(datas.getOrder()));
        ArrayList<HomeOrderBean.DatasBean.OrderBean> orders =datas.getOrder();
        if (orders != null && orders.size() > 0) {
          order.clear();
          LogUtil.d(TAG, "单价是:"+orders.get(0).getUnit_price());
          order.addAll(orders);
        }
        // A new adapter on every success; setting it also resets the scroll position to the top.
        adapter = new OrderAdapter(order);
        mListView.setAdapter(adapter);
        LogUtil.d(TAG, "" + order.size());
        LogUtil
            .d(TAG, result.getErrorCode() + result.getInfo() + result.getDatas().toString());
      } else {
        LogUtil.d(TAG, "打印错误信息==" + result.getErrorCode());
      }

      // Runs for both success and server error codes, so the spinner always stops after a
      // response.
      swipeRefreshLayout.setRefreshing(false);
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
    @Override
    public void onFailure(int errorCode, Request request) {
      hindLoading();
      // Error code 1 while the device has no network shows the network message; every other
      // failure shows the query-failure message.
      if (errorCode == 1
          && !NetWorkUtils.isNetworkAvailable(getActivity())) {
        CustomTools.showToast(getResources().getString(R.string.network_err), false);

      } else {
        CustomTools.showToast(
            getResources().getString(R.string.querycompany_failure),
            false);
      }
      swipeRefreshLayout.setRefreshing(false);

      LogUtil.d(TAG, "fail+++++++++HomeOrderBean=====" + errorCode);
    }
  };

  /**
   * 上拉加载更多的回调
   */
  BaseRequest.Listener<HomeOrderBean> upHomeOrderBeanListener = new BaseRequest.Listener<HomeOrderBean>() {
    @Override
    public void onResponse(HomeOrderBean result, boolean isFromCache) {

      if (result.getErrorCode() == 0) {
        HomeOrderBean.DatasBean  datas= result.getDatas();        
        ArrayList<HomeOrderBean.DatasBean.OrderBean> newOrders = datas.getOrder();
        // A non-empty page is appended to order, which the existing adapter already wraps, so its
        // count grows by the page size.
        if (newOrders.size() != 0) {
          LogUtil.d(TAG, "adapter.getCount()===" + adapter.getCount());
          LogUtil.d(TAG, "adapter.getCount()-newOrders.size()===" + (adapter.getCount() - newOrders.size()));
          LogUtil.d(TAG, "newOrders.size()==" + newOrders.size());
          order.addAll(newOrders);
          mListView.setAdapter(adapter);
          // Jumps to the first new row: 10 old rows plus 5 new gives a count of 15, so the
          // selection is 15-5 = 10.
          mListView.setSelection(adapter.getCount() - newOrders.size());
          LogUtil.d(TAG, "adapter.getCount()===" + adapter.getCount());
          LogUtil.d(TAG, "" + order.size());

        } else if (newOrders.size() == 0) {
          // An empty page means nothing is left to load; the user is told "no more data".
          CustomTools.showToast("没有更多数据啦", false);
        }
        LogUtil
            .d(TAG, result.getErrorCode() + result.getInfo() + result.getDatas().toString());
      } else {
        LogUtil.d(TAG, "result.getErrorCode()" + result.getErrorCode());
      }

      swipeRefreshLayout.setRefreshing(false);
      // The adapter is used without a null check, so a first load through homeOrderBeanListener
      // must have built it already.
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int errorCode, Request request) {
      // Only logs the code; no toast is shown and the spinner is not reset here.
      LogUtil.d(TAG, "fail+++++++++HomeOrderBean===============================" + errorCode);
    }
  };

  private void doPost(BaseRequest.Listener<HomeOrderBean> homeOrderBeanListener, int num,int type) {
    // Both listeners except the load-more one close this dialog with hindLoading.
    showLoading("正在查询");//显示正在加载dialog
    // Form fields sent to the server: the stored account, the page number and the state tag used
    // as "state".
    RequestBody requestBody = new FormEncodingBuilder().add("accountId", accountId)
        .add("number", String.valueOf(num)).add("state", String.valueOf(type)).build();
    NetWorkManager.getInstance().getAllOrder(homeOrderBeanListener, TAG, requestBody);
  }

  @Override
  public void onRefresh() {
    // Rows are cleared before the reload and the list is told so; homeOrderBeanListener then
    // rebuilds the adapter from the response and stops the spinner.
    swipeRefreshLayout.setRefreshing(true);
    if (order != null) {
      order.clear();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
    LogUtil.d(TAG, "刷新的typeTag="+typeTag);
    doPost(homeOrderBeanListener, 0,typeTag);
    if (order.size() > 0) {
      mListView.setSelection(0);
    }
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      Log.d(TAG, "setUserVisibleHint: "+isVisibleToUser);
      // isVisible is not declared in this class; it must be set before lazyLoad, because that
      // method checks it.
      if (isVisibleToUser)
      {
          isVisible = true;
          lazyLoad();
      }
      else
      {
          isVisible = false;
      }
  }
  
  private void lazyLoad()
  {
    Log.d(TAG, "lazyLoad: "+"isPrepared>>"+isPrepared+">>>isVisible>>"+isVisible+">>>mHasLoadedOnce>>"+mHasLoadedOnce);
      // If the page becomes visible before onCreateView, isPrepared is still false and the call
      // returns; the request then comes from initView.
      if (!isPrepared || !isVisible || mHasLoadedOnce)
      {
          Log.d(TAG, "lazyLoad: "+"return"); 
          return;
      }
      else
      {
        doPost(homeOrderBeanListener, 0, typeTag);
        LogUtil.d(TAG, "lazyLoad的typeTag="+typeTag);

       
      }
    
     
  }
  @Override
public void onStart() {
    super.onStart();
    if(mHasLoadedOnce&&isPrepared&&isVisible){
    }
}

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Lets go of the static reference, so getInstance builds a new page after this one is
    // destroyed.
    instance = null;
  }
  
}
