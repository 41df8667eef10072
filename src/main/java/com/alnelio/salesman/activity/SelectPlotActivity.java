/*
 * Shows farm plots as numbered markers on a map and as a list, and lets the user pick plots and
 * send them back to the caller. setContentView chooses the mode from the intent extras. An
 * accountId makes the list selectable, loads that account's farmland and shows the add-plot button
 * and the submit panel. Without one, an orderNumber loads one order's plots for viewing only. Each
 * onResume reloads the data through queryFarmLandListener, which rebuilds the list and redraws the
 * markers. The adapter's choose and cancel callbacks keep sumMu and the three selected lists in
 * step, and submit returns them through setResult.
 */
package com.alnelio.salesman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.PlotBean;
import com.alnelio.bean.PlotListBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.adapter.PlotSelectAdapter;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.MapMarkUtils;
import com.alnelio.utils.ToastUtil;
import com.squareup.okhttp.Request;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPlotActivity extends BaseActivity implements PlotSelectAdapter.OnItemClick {
    private static final String TAG = "SelectPlotActivity";
    private MapView mapView;// 地图控件
    private AMap aMap;
    private LinearLayout select_ll;
    private ListView select_lv;
    private List<PlotBean> mPlotBeanList;
    private PlotSelectAdapter adapter;
    /**
     * True when an accountId extra was given, meaning the list is selectable and the submit panel
     * shows; false in order mode.
     */
    private boolean isCanSelected;
    private String accountId;
    /**
     * Total area of the selected plots, kept in step with selectedLists by the choose and cancel
     * callbacks.
     */
    private float sumMu;
    /**
     * Markers keyed by list position, so redrawing a position replaces its marker instead of
     * stacking a second one.
     */
    private HashMap<Integer, Marker> map = new HashMap<>();
    /**
     * Farmland numbers of the selected plots, each held once.
     */
    private ArrayList<String> selectedLists;
    /**
     * Distinct "longitude latitude" strings of the selected plots, in the order they were first
     * picked.
     */
    private ArrayList<String> selectedLocationLists;
    /**
     * Distinct addresses of the selected plots, in the order they were first picked.
     */
    private ArrayList<String> selectedAddressLists;
    private String orderNumber;

    @Override
    protected void initView() {
        // Uses mapView, which setContentView assigns, so that must already have run.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    /**
     * @param location 地块的坐标
     */
    public void addMarker(int positon, String location,int drawableId) {
        LogUtil.d(TAG, "positon===" + positon);
        LogUtil.d(TAG, "location======" + location);
        // Any existing marker at this position is removed first, so each position keeps one
        // marker. The label is position + 1, so position 0 shows "1".
        Marker marker = map.get(positon);
        if (marker != null) {
            marker.remove();
        }
        LatLng latLng = null;
        try {
            LogUtil.d(TAG, "location>>>>>>>>>>" + location);
            // The location is longitude and latitude joined by one space, so "116.4 39.9" gives
            // LatLng(39.9, 116.4) with latitude first.
            String[] split = location.split(" ");
            LogUtil.d(TAG, "Double.parseDouble(split[1]==" + Double.parseDouble(split[1]) + "                 Double.parseDouble(split[0])====" + Double.parseDouble(split[0]));
            latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Marker newMarker = aMap.addMarker(new MarkerOptions()

                        .position(latLng)

                        .icon(BitmapDescriptorFactory.fromBitmap((MapMarkUtils.getMyBitmap(SelectPlotActivity.this, String.valueOf(positon + 1),drawableId))))
        );
        map.put(positon, newMarker);

        aMap.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mapView having been assigned during super.onCreate. The MapView has to get
        // onCreate before its resume, pause and destroy calls.
        mapView.onCreate(savedInstanceState);
    }
    private void initData() {
        showLoading("正在加载");
        // Account mode loads the account's farmland and order mode loads the plots of one order;
        // both answer through queryFarmLandListener.
        if (isCanSelected){
            NetWorkManager.getInstance().getFarmLand(accountId, queryFarmLandListener, TAG);
        }else{
            NetWorkManager.getInstance().getFarmLandByOrderNumber(orderNumber,queryFarmLandListener,TAG);
        }
    }

    private BaseRequest.Listener<PlotListBean> queryFarmLandListener = new BaseRequest.Listener<PlotListBean>() {
        // Remembers whether the last response came from cache. It starts false, and onFailure
        // reads it to decide whether to show a toast.
        private boolean isFromCache;
        @Override
        public void onResponse(PlotListBean result, boolean fromCache) {
            isFromCache = fromCache;
            hindLoading();
            // Error code 0 means success. Any other code shows the server's info text and leaves
            // the list as it was.
            if (result.getErrorCode() == 0) {
                List<PlotBean> farmlandList;
                // Account and order responses keep their plots in different fields. Account mode
                // draws every plot with the unselected icon and order mode with the selected one,
                // the same icons the cancel and choose callbacks use.
                if (isCanSelected==true){
                    farmlandList = result.getDatas().getFarmlandList();
                    initMapLevel(R.drawable.weizhong);
                }else{
                     farmlandList = result.getDatas().getFarmlands();
                    initMapLevel(R.drawable.xuanzhong);
                }


                // Cleared before refilling because every resume reloads; without it the entries
                // would repeat. The reloaded plots come unselected, so the picks are dropped too.
                mPlotBeanList.clear();
                selectedLists.clear();
                selectedLocationLists.clear();
                selectedAddressLists.clear();
                sumMu = 0;
                adapter.notifyDataSetChanged();
                // A null list stays empty after the clear and shows no toast; an empty list shows
                // a toast only for a fresh, non-cached reply.
                if (farmlandList != null) {
                    if (farmlandList.size() > 0) {
                        mPlotBeanList.addAll(farmlandList);
                        Log.d(TAG, "onResponse: mPlotBeanList" + mPlotBeanList.size());
                        // Markers are redrawn now that the list holds the new plots, and their
                        // positions match the list indexes.
                        if (isCanSelected==true){
                            initMapLevel(R.drawable.weizhong);
                        }else{
                            initMapLevel(R.drawable.xuanzhong);
                        }

                        adapter.notifyDataSetChanged();

                    } else {
                        //无数据
                        if (!isFromCache) {//如果为空并且不是缓存的话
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
            hindLoading();
            // Error code 1 with no network shows the network message. Other failures show the
            // query-failure message unless the last response came from cache.
            if (errorCode == 1) {
                if (!NetWorkUtils.isNetworkAvailable(SelectPlotActivity.this)) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                } else {
                    if (!isFromCache) {
                        CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                    }
                }
            } else if (!isFromCache) {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
            Log.d(TAG, "queryCompanyInfoListener》》》" + errorCode);
        }
    };


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_select_plot);
        mapView = findViewById(R.id.map);
        select_lv = findViewById(R.id.select_lv);
        findViewById(R.id.login_bt).setOnClickListener(this);
        select_ll = findViewById(R.id.select_ll);
        showBack();
        changerTitle("地图信息");
        mPlotBeanList = new ArrayList<>();
        selectedLists = new ArrayList<>();
        selectedLocationLists = new ArrayList<>();
        selectedAddressLists = new ArrayList<>();
        accountId = getIntent().getStringExtra("accountId");
        orderNumber = getIntent().getStringExtra("orderNumber");
        if(!TextUtils.isEmpty(accountId)){
            isCanSelected=true;
            adapter = new PlotSelectAdapter(mPlotBeanList, this,true);
            showRight(new String[]{"添加地块"});
            select_ll.setVisibility(View.VISIBLE);
        }else if (!TextUtils.isEmpty(orderNumber)){
            isCanSelected=false;
            adapter = new PlotSelectAdapter(mPlotBeanList, this,false);
            hideRight();
            select_ll.setVisibility(View.GONE);
        }

        select_lv.setAdapter(adapter);

        adapter.setOnItemClick(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            // The add-plot screen gets the same accountId. Coming back runs onResume, which
            // reloads the list.
            case R.id.sale_add:
                Intent intent = new Intent(this, AddPlotActivity.class);
                intent.putExtra("accountId", accountId);
                startActivity(intent);
                break;
            case R.id.login_bt:
                // Submitting needs at least one selected plot. It returns the total area, rounded
                // to one decimal, as a string, the first selected location and address, and all
                // selected farmland numbers.
                if (selectedAddressLists.size() != 0 && selectedLists.size() != 0 && selectedLocationLists.size() != 0) {
                    Intent data = new Intent();
                    LogUtil.d(TAG, "点击提交的sumMu==" + sumMu);
                    // Rounding uses DecimalFormat's default half-even mode, so a total of 0.25
                    // formats as ".2" and is sent as "0.2".
                    data.putExtra("sumMu", String.valueOf(Float.parseFloat(new DecimalFormat(".0").format(Double.parseDouble(String.valueOf(sumMu))))));
                    data.putExtra("checkLocation", selectedLocationLists.get(0));
                    data.putExtra("checkAddress", selectedAddressLists.get(0));
                    data.putStringArrayListExtra("selectedLists", selectedLists);

                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtil.showToast(this, "请先选择作业地块");
                }
                break;
        }
    }

    private void initMapLevel(int drawableId) {
        // Each plot's marker sits at its list index, so the numbers on the map match the list
        // rows.
        for (int i = 0; i < mPlotBeanList.size(); i++) {
            String location = mPlotBeanList.get(i).getLongitude() + " " + mPlotBeanList.get(i).getLatitude();
            LogUtil.d(TAG, "initMapLevel中的location==" + location);
            addMarker(i, location,drawableId);
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        // Centres on the first plot. An empty list passes an empty string, which moveToCenter
        // ignores.
        moveToCenter(mPlotBeanList.size() == 0 ? "" : mPlotBeanList.get(0).getLongitude() + " " + mPlotBeanList.get(0).getLatitude());

    }

    @Override
    public void onChooseItemClick(int positon, PlotBean bean) {
        // Builds the same "longitude latitude" string that markers use, so the contains() checks
        // against selectedLocationLists match.
        String location = bean.getLongitude() + " " + bean.getLatitude();
        LogUtil.d(TAG, "onChooseItemClick中的location==" + location);
        addMarker(positon, location, R.drawable.xuanzhong);
        moveToCenter(location);

        //单个地块编号
        String farmlandNumber = bean.getFarmlandNumber();
        // A farmland number that is already selected adds nothing to the total, so each plot's
        // area counts once.
        if (selectedLists.contains(farmlandNumber)) {
        } else {
            selectedLists.add(farmlandNumber);
            //单个地块亩数
            float mu = Float.parseFloat(bean.getArea());
            // Going through Float.toString adds the decimal text as shown instead of the float's
            // binary value, so "0.1" plus "0.2" gives exactly 0.3 before floatValue().
            BigDecimal plotArea = new BigDecimal(Float.toString(mu));

            LogUtil.d(TAG, "onChooseItemClick中的add==" + plotArea);
            //地块总亩数
            sumMu = new BigDecimal(Float.toString(sumMu)).add(plotArea).floatValue();
            BigDecimal sum = new BigDecimal(Float.toString(sumMu));
            LogUtil.d(TAG, "onChooseItemClick中的sum==" + sum);
            LogUtil.d(TAG, "onChooseItemClick中的sumMu==" + sumMu);
            // The total keeps the exact sum; only submit rounds it to one decimal, so 2.5 + 1.27
            // = 3.77 goes back as "3.8". The ".0" pattern drops the leading zero (0.5 becomes
            // ".5"), which Float.parseFloat still reads as 0.5.
            DecimalFormat df = new DecimalFormat(".0");
            String format = df.format(Double.parseDouble(String.valueOf(sumMu)));
            LogUtil.d(TAG, "onChooseItemClick中的format===" + format);
        }


        //地块坐标
        if (selectedLocationLists.contains(location)) {
        } else {
            selectedLocationLists.add(location);
        }

        if (selectedAddressLists.contains(bean.getAddress())) {

        } else {
            selectedAddressLists.add(bean.getAddress());
        }
    }

    @Override
    public void onCancelItemClick(int positon, PlotBean bean) {
        String location = bean.getLongitude() + " " + bean.getLatitude();
        LogUtil.d(TAG, "onCancelItemClick中的location==" + location);
        addMarker(positon, bean.getLongitude() + " " + bean.getLatitude(), R.drawable.weizhong);
        moveToCenter(location);
        //地块编号
        String farmlandNumber = bean.getFarmlandNumber();
        // The area is subtracted only if the number was selected, so cancelling an unselected plot
        // leaves the total unchanged. For example, 3.77 minus 1.27 gives 2.5.
        if (selectedLists.contains(farmlandNumber)) {
            selectedLists.remove(farmlandNumber);

            float mu = Float.parseFloat(bean.getArea());
            BigDecimal relase = new BigDecimal(Float.toString(mu));
            LogUtil.d(TAG, "onCancelItemClick中的relase==" + relase);
            //地块总亩数
            sumMu = new BigDecimal(Float.toString(sumMu)).subtract(relase).floatValue();
            BigDecimal sum = new BigDecimal(Float.toString(sumMu));
            LogUtil.d(TAG, "onCancelItemClick中的sum==" + sum);
            DecimalFormat df = new DecimalFormat(".0");
            String format = df.format(Double.parseDouble(String.valueOf(sumMu)));
            LogUtil.d(TAG, "format===" + format);
        }

        // A location or address that another selected plot shares stays listed.
        boolean locationShared = false;
        boolean addressShared = false;
        // Sharing is judged from each loaded plot's isCheck() flag, not from the selected lists.
        for (PlotBean plot : mPlotBeanList) {
            if (plot.isCheck()) {
                locationShared |= location.equals(plot.getLongitude() + " " + plot.getLatitude());
                addressShared |= TextUtils.equals(bean.getAddress(), plot.getAddress());
            }
        }
        if (!locationShared && selectedLocationLists.contains(location)) {
            selectedLocationLists.remove(location);
        }

        if (!addressShared && selectedAddressLists.contains(bean.getAddress())) {
            selectedAddressLists.remove(bean.getAddress());
        }
    }

    private void moveToCenter(String location) {
        // An empty string skips the camera move entirely.
        if (!TextUtils.isEmpty(location)) {
            LatLng latLng = null;
            try {
                String[] split = location.split(" ");
                latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Centres first and then sets zoom 17, the same level that initMapLevel uses.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        }
    }
}
