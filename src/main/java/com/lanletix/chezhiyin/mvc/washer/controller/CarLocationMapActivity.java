/*
 * Hosts an AMap MapView whose lifecycle is driven by hand: the activity callbacks below each
 * forward to the matching MapView method, which the map needs to create, resume, pause, keep its
 * state and free its resources.
 */
package com.lanletix.chezhiyin.mvc.washer.controller;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

/**
 * 车辆位置: shows the car of a wash order on the map, at the AMap LatLng passed in
 * "bundle_key_latlng".
 */
public class CarLocationMapActivity extends BaseActivity {

    public static final String BUNDLE_KEY_LATLNG = "bundle_key_latlng";

    private MapView mMapView;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_car_location_map;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("车辆位置");
        mMapView = (MapView) findViewById(R.id.map_car_location);
        // Runs before getMap so the map exists, and with the saved state so a recreated activity
        // restores it.
        mMapView.onCreate(savedInstanceState);
        AMap aMap = mMapView.getMap();

        LatLng latLng = getIntent().getParcelableExtra(BUNDLE_KEY_LATLNG);
        // Without the extra the map stays at its default view with no marker.
        if (latLng != null) {
            aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_mark))
                    .draggable(false).position(latLng));
            // CameraPosition takes target, zoom, tilt and bearing: zoom level 18, no tilt, rotated
            // 30 degrees, centred on the car.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
