/*
 * Shows a ranking list that switches between the salesman and company views through a radio group.
 * Both views fill one shared LinkedList that backs the ListView adapter. initData sends the query
 * for type "1" or "2" under TAG, and first asks NetWorkManager to cancel earlier requests with
 * that tag. The first load runs from onActivityCreated, after onCreate has read the account id
 * from Preferences. Each type has its own listener that replaces the list contents; the salesman
 * listener also copies the current account's row to the top.
 */
package com.alnelio.salesman.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.HeroBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.adapter.MySaleListViewAdapter;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.squareup.okhttp.Request;

import java.util.LinkedList;
import java.util.List;

public class HeroFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private ListView listView;
    /**
     * The adapter is built over this same object in initView, so the listeners change it in place
     * and call notifyDataSetChanged instead of handing over a new list.
     */
    private LinkedList<HeroBean.DatasBean.BusinesslistBean> list;
    private MySaleListViewAdapter adapter;
    protected static final String TAG = "HeroFragment";
    private HeroBean.DatasBean.BusinesslistBean businesslistBean;
    /**
     * Current account id, read in onCreate with "" when absent; it is sent with every query and
     * compared against row ids in getBusinesslistBean.
     */
    private String id;
    @Override
    protected int getContentView() {
        return R.layout.fragment_sale_hero;
    }

    @Override
    protected void findView(View view) {
        hideTabs();
        hideRight();
        changerTitle(R.string.heros);
        RadioGroup hero_rg = view.findViewById(R.id.hero_rg);
        listView = view.findViewById(R.id.listView);
        hero_rg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void initView() {
        list = new LinkedList<>();
        adapter = new MySaleListViewAdapter(getActivity(), R.layout.saleman_item, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onActivityCreated, so id is set by the time the first initData call
        // sends it.
        id = Preferences.build(getContext()).getString("accountId", "");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData("1");
    }

    /**
     * Only "1" and "2" start a request; both send the same id and tag and differ only in which
     * listener handles the reply. The cancel comes first, so a query still pending under TAG, for
     * example after quick tab switches, is asked to stop before the new one starts.
     */
    private void initData(String type) {
        if (getActivity() != null) {
            NetWorkManager.cancelRequest(TAG);
            showLoading("正在查询");
            if (type.equals("1")) {
                NetWorkManager.getInstance().getHero(id, type, saleManListener, TAG);
            } else if (type.equals("2")) {
                NetWorkManager.getInstance().getHero(id, type, companyListener, TAG);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 标题栏左边的图片
            case R.id.titleLeftImage:
                // MyMainFragment opens this screen with addToBackStack("my"), so popping the back
                // stack returns there.
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                break;
        }
    }

    private static HeroFragment mInstance = null;

    /**
     * Double-checked lazy creation; onDestroy clears the static reference, so a call after
     * destruction builds a new fragment.
     */
    public static final HeroFragment getInstance() {
        if (mInstance == null) {
            synchronized (HeroFragment.class) {
                if (mInstance == null) {
                    mInstance = new HeroFragment();
                }
            }
        }
        return mInstance;
    }

    private BaseRequest.Listener<HeroBean> saleManListener = new BaseRequest.Listener<HeroBean>() {
        // Records whether the latest successful reply came from cache, and onFailure reads it to
        // skip the failure toast. It starts false, so a failure before any reply shows the toast.
        private boolean isFromCache;

        @Override
        public void onResponse(HeroBean result, boolean isFromCache) {
            this.isFromCache = isFromCache;
            Log.d(TAG, "onResponse: " + isFromCache + ">>>+" + result.getDatas().getBusinesslist());
            if (getActivity() != null) {
                hindLoading();
                if (result.getErrorCode() == 0) {
                    List<HeroBean.DatasBean.BusinesslistBean> businesslist = result.getDatas().getBusinesslist();
                    list.clear();
                    list.addAll(businesslist);
                    // Example: rows [A, B, C], where B's id equals id, become [B, A, B, C]. Both B
                    // positions hold the same object, so both show the name "我".
                    HeroBean.DatasBean.BusinesslistBean businesslistBean = getBusinesslistBean(list);
                    if (businesslistBean != null) {
                        list.add(0, businesslistBean);
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                } else {
                    /// 返回错误信息
                    hindLoading();
                    CustomTools.showToast(result.getInfo(), false);
                    Log.i(TAG, "loginInListener》》》" + result.getInfo());
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            if (getActivity() != null) {
                hindLoading();
                // Codes 5 and 1 show no failure toast, except code 1 while NetWorkUtils reports no
                // network, which shows the network error text. Any other code shows the
                // query-failure text unless the last reply came from cache.
                if (errorCode == 5 || errorCode == 1) {
                    if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(getContext())) {
                        CustomTools.showToast(getResources().getString(R.string.network_err), false);
                    }
                } else {

                    if (getActivity() != null) {
                        if (!isFromCache) {
                            CustomTools.showToast(getContext(), getResources().getString(R.string.querycompany_failure));
                        }
                    }
                }
                Log.d(TAG, "loginInListener》》》" + errorCode + ">>>>>错误信息》》》");

            }
        }
    };
    /**
     * Same flow as saleManListener, but it keeps the server's rows as they are and adds no
     * current-account row at the top.
     */
    private BaseRequest.Listener<HeroBean> companyListener = new BaseRequest.Listener<HeroBean>() {
        private boolean isFromCache;

        @Override
        public void onResponse(HeroBean result, boolean isFromCache) {
            this.isFromCache = isFromCache;
            Log.d(TAG, "onResponse:companyListener " + isFromCache + ">>>+" + result.getDatas().getBusinesslist());
            if (getActivity() != null) {
                hindLoading();
                if (result.getErrorCode() == 0) {
                    List<HeroBean.DatasBean.BusinesslistBean> businesslist = result.getDatas().getBusinesslist();
                    list.clear();

                    list.addAll(businesslist);
                    adapter.notifyDataSetChanged();
                } else {
                    /// 返回错误信息
                    hindLoading();
                    CustomTools.showToast(result.getInfo(), false);
                    Log.i(TAG, "loginInListener》》》" + result.getInfo());
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            if (getActivity() != null) {
                hindLoading();
                hindLoading();
                if (errorCode == 5 || errorCode == 1) {
                    if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(getContext())) {
                        CustomTools.showToast(getResources().getString(R.string.network_err), false);
                    }
                } else {

                    if (getActivity() != null) {
                        if (!isFromCache) {
                            CustomTools.showToast(getContext(), getResources().getString(R.string.querycompany_failure));
                        }
                    }
                }
                Log.d(TAG, "loginInListener》》》" + errorCode + ">>>>>错误信息》》》");

            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each button starts its query first, then empties the list and refreshes it, so the
        // previous view's rows disappear while the reply is pending. The null checks skip the
        // switch if initView has not yet created the list and adapter.
        switch (checkedId) {
            case R.id.hero_rb_saleman:
                if (list != null && adapter != null) {
                    LogUtil.d(TAG, "hero_rb_saleman 被点击");
                    getSaleList();
                    adapter.setTag(0);
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.hero_rb_company:
                if (list != null && adapter != null) {
                    LogUtil.d(TAG, "hero_rb_company 被点击");
                    getCompanyList();
                    adapter.setTag(1);
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * Returns the shared list as it stands at call time; the new rows appear in it only when the
     * listener handles the reply.
     */
    public List<HeroBean.DatasBean.BusinesslistBean> getSaleList() {
        initData("1");
        LogUtil.d(TAG, "getSaleList>>>>执行");
        return list;

    }

    public List<HeroBean.DatasBean.BusinesslistBean> getCompanyList() {
        initData("2");
        LogUtil.d(TAG, "getCompanyList>>>>执行");
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
        NetWorkManager.getInstance();
        NetWorkManager.cancelRequest(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so getInstance does not return a destroyed fragment.
        mInstance = null;
    }
    /**
     * Scans for the first row whose id equals the stored account id, renames that row to "我" in
     * place and returns it. It returns null when the list is null or no row matches. Every row's
     * getId() must be non-null, since equals is called on it.
     */
    private HeroBean.DatasBean.BusinesslistBean getBusinesslistBean(List<HeroBean.DatasBean.BusinesslistBean>list){

        if (list != null) {
            HeroBean.DatasBean.BusinesslistBean businesslistBean;
            for (int i = 0; i < list.size(); i++) {
                businesslistBean = list.get(i);
                if (businesslistBean.getId().equals(id)) {
                    businesslistBean.setName("我");
                    return businesslistBean;
                }
            }
        }
        return null;
    }
}
