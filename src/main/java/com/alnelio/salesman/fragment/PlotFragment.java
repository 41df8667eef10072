/*
 * Lists the plots of one account and lets the user open a plot or add a new one. getInstance
 * stores the account id in the arguments, initView reads it and binds the list, and each onStart
 * requests the plot list again, with queryFarmLandListener replacing the rows in mPlotBeanList.
 * Tapping a row swaps PlotInfoFragment into main_layout_content on the back stack. The sale_add
 * button opens AddPlotActivity for the same account, and titleLeftImage pops the back stack.
 */
package com.alnelio.salesman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.PlotBean;
import com.alnelio.bean.PlotListBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.activity.AddPlotActivity;
import com.alnelio.salesman.adapter.PlotListAdapter;
import com.alnelio.utils.CustomTools;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class PlotFragment extends BaseFragment
        implements AdapterView.OnItemClickListener{
    /**
     * Backs the adapter; each successful response clears it and refills it in place.
     */
    private List<PlotBean> mPlotBeanList;
    private PlotListAdapter adapter;
    private String accountId;
    private ListView listView;
    @Override
    protected int getContentView() {
        return R.layout.fragment_plot_list;
    }

    @Override
    protected void findView(View view) {

        listView = view.findViewById(R.id.plot_list);

    }

    @Override
    protected void initView() {
        showRight("添加");
        changerTitle("地块数据");
        hideTabs();

        // Needs the arguments set by getInstance; without them getArguments() returns null and
        // this line throws.
        accountId = getArguments().getString("accountId");
        mPlotBeanList = new ArrayList<>();
        adapter = new PlotListAdapter(mPlotBeanList, getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the list on each start, so it is fetched again after returning from another
        // screen.
        initData();
    }

    private void initData() {
        showLoading("正在加载");
        NetWorkManager.getInstance().getFarmLand(accountId, queryFarmLandListener, TAG);
    }

    private BaseRequest.Listener<PlotListBean> queryFarmLandListener = new BaseRequest.Listener<PlotListBean>() {

        // Cache flag of the last response, read by onFailure to decide on the toast.
        private boolean isFromCache;

        @Override
        public void onResponse(PlotListBean result, boolean isFromCache) {
            this.isFromCache = isFromCache;
            // Ignores the answer once the fragment is detached, since the steps below use its
            // context.
            if (getActivity() == null) {
                return;
            }
            hindLoading();
            if (result.getErrorCode() == 0) {
                List<PlotBean> farmlandList = result.getDatas().getFarmlandList();

                // Rows are cleared before the null check, so a null plot list leaves an empty list
                // and shows no toast.
                mPlotBeanList.clear();
                adapter.notifyDataSetChanged();
                if (farmlandList != null) {
                    if ( farmlandList.size() > 0) {
                        mPlotBeanList.addAll(farmlandList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The empty-list toast is skipped for cached answers.
                        if (!isFromCache) {
                            CustomTools.showToast("暂无数据", false);
                        }
                    }
                }
            } else {
                CustomTools.showToast(result.getInfo(), false);
                Log.i(TAG, "loginInListener》》》" + result.getInfo());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            if (getActivity() == null) {
                return;
            }
            hindLoading();
            // errorCode 1 with no network shows the network message; other failures show the query
            // failure message unless the last response came from cache.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(getContext())) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                if (!isFromCache) {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
            }
            Log.d(TAG, "queryCompanyInfoListener》》》" + errorCode);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titleLeftImage:
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            case R.id.sale_add:
                Intent intent=new Intent(getContext(), AddPlotActivity.class);
                intent.putExtra("accountId",accountId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The id goes into the arguments so it survives fragment re-creation and is read in initView.
     */
    public static PlotFragment getInstance(String id) {
        PlotFragment plotFragment = new PlotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountId", id);
        plotFragment.setArguments(bundle);
        return plotFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item opens PlotInfoFragment with an empty plot number.
        PlotBean item = (PlotBean) adapter.getItem(position);
        PlotInfoFragment fragment = PlotInfoFragment
                .getInstance(item == null ? "" : item.getFarmlandNumber());
        // The transaction goes on the back stack under "company", so Back returns to this list.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction
                    .addToBackStack("company")
                    .replace(R.id.main_layout_content, fragment)
                    .commit();
        } else
            transaction
                    .addToBackStack("company")
                    .show(fragment)
                    .commit();
    }
}
