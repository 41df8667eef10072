/*
 * Shows one read-only marker on an AMap 2D map. It parses the "location" extra, places a marker
 * and zooms to level 17. Any missing or malformed extra is caught, and the map then opens with no
 * marker. Lifecycle callbacks are forwarded to the MapView.
 */
package com.alnelio.salesman.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.alnelio.R;
import com.alnelio.base.BaseActivity;

/**
 * Shows one plot on the map. The extra "location" holds "longitude latitude" separated by a space.
 */
public class MarkActivity extends BaseActivity {
    private MapView mapView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mark);
        // Bound here because onCreate uses mapView right after super.onCreate.
        mapView = findViewById(R.id.map);
    }

    @Override
    protected void initView() {
        showBack();
        changerTitle("地块位置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        try {
            // For "116.39 39.91", split[0] is longitude and split[1] is latitude; LatLng takes
            // latitude first, hence the swapped order. A null extra throws NPE, a single token
            // throws ArrayIndexOutOfBounds and a non-number throws NumberFormatException, and all
            // three are caught.
            String[] split = getIntent().getStringExtra("location").split(" ");
            LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
            aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.xuanzhong)));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        } catch (NullPointerException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // The plot details had not loaded, so there is no point to show.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title-bar back arrow closes the screen.
        if (v.getId() == R.id.titleLeftImage) {
            finish();
        }
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
