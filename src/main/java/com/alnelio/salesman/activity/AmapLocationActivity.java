/*
 * Lets the user pick a plot location on an AMap 2D map. setContentView binds the views that
 * onCreate uses right after super, then onCreate starts a one-shot location request. The located
 * point and any later map tap both go through mark, which keeps exactly one marker and its LatLng
 * in step. Submit needs both a point and a non-blank address. Every lifecycle callback is
 * forwarded to the MapView, and the location client is released in onDestroy.
 */
package com.alnelio.salesman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.utils.CustomTools;

/**
 * Picks a plot's place: the device location is looked up once and marked, a tap on the map moves
 * the mark, and the address field starts with the located address. "确定" hands back "address",
 * "longitude" and "latitude" under result code 0, the code AddPlotActivity reads them under.
 */
public class AmapLocationActivity extends BaseActivity implements AMap.OnMapClickListener, AMapLocationListener {
    /**
     * marker and latLng always change together in mark; latLng stays null until a fix or a tap,
     * and submit refuses while it is null.
     */
    private MapView mapView;
    private AMap aMap;
    private EditText et_address;
    private Marker marker;
    private LatLng latLng;
    private AMapLocationClient locationClient;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_amap_location);
        // Bound here rather than in initView because onCreate calls mapView.onCreate straight
        // after super.onCreate.
        mapView = findViewById(R.id.map);
        et_address = findViewById(R.id.et_address);
    }

    @Override
    protected void initView() {
        showBack();
        changerTitle("选择地块位置");
        showRight("确定");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must get onCreate, with the saved state, before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapClickListener(this);
        // Built on the application context so the long-lived client does not hold this activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One fix and then stop; setNeedAddress makes getAddress available in the callback.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 means a good fix. On failure nothing is marked, and the user must tap the
        // map.
        if (location != null && location.getErrorCode() == 0) {
            mark(new LatLng(location.getLatitude(), location.getLongitude()));
            // Uses latLng just set by mark, so mark must run first; zoom 17 centres closely on the
            // new pin.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            // Text the user typed before the fix arrived is never overwritten.
            if (TextUtils.isEmpty(et_address.getText())) {
                et_address.setText(location.getAddress());
            }
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        mark(point);
    }

    /**
     * Removes the previous marker so only one shows. A tap moves the pin but leaves the located
     * address text as it was.
     */
    private void mark(LatLng point) {
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.xuanzhong)));
        latLng = point;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.sale_add:
                String address = et_address.getText().toString().trim();
                if (latLng == null) {
                    CustomTools.showToast("请在地图上点选地块位置", false);
                } else if (TextUtils.isEmpty(address)) {
                    CustomTools.showToast("请输入地块地址", false);
                } else {
                    Intent data = new Intent();
                    data.putExtra("address", address);
                    // Stored as doubles, so readers must use getDoubleExtra.
                    data.putExtra("longitude", latLng.longitude);
                    data.putExtra("latitude", latLng.latitude);
                    setResult(0, data);
                    finish();
                }
                break;
        }
    }

    /**
     * The MapView gets the same lifecycle calls as the activity; without them the map does not
     * resume or pause its rendering.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Stops the location client before the map is destroyed, so no late fix reaches a dead map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.onDestroy();
        mapView.onDestroy();
    }
}
