/*
 * Shows an AMap map with a marker at the end point from the intent and, once a single location fix
 * arrives, a marker at the current position. The activity forwards onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy to the MapView, and it releases the location client in
 * onDestroy.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

/**
 * 路线规划: the way from the current location (start) to the store at the NaviLatLng passed in
 * "bundle_key_end_latlng" (end), both marked on the map.
 */
public class RoutePlanActivity extends BaseActivity {

    /**
     * Extra key for the end point, which is read as a NaviLatLng parcelable.
     */
    public static final String BUNDLE_KEY_END_LATLNG = "bundle_key_end_latlng";

    private MapView mMapView;
    private AMap aMap;
    private AMapLocationClient mLocationClient;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_route_plan;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("路线规划");
        mMapView = (MapView) findViewById(R.id.map_route_plan);
        // The MapView must receive onCreate, with the saved state, before getMap is used, so the
        // map can restore itself.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        NaviLatLng end = getIntent().getParcelableExtra(BUNDLE_KEY_END_LATLNG);
        // Without an end point no marker is added, and the camera stays at the map's default.
        if (end != null) {
            LatLng endLatLng = new LatLng(end.getLatitude(), end.getLongitude());
            aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_mark))
                    .draggable(false).position(endLatLng).title("终点"));
            // Centres on the end point at zoom 14, with no tilt and no bearing.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(endLatLng, 14, 0, 0)));
        }
        startLocation();
    }

    /**
     * One fix of the current location, marked as the start of the route.
     */
    private void startLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a single fix, so the listener gets one result per startLocation.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only error code 0 adds the start marker. A null location or any other code shows
                // the failure toast instead.
                if (location != null && location.getErrorCode() == 0) {
                    // The camera is not moved here, so the start marker may lie outside the view
                    // centred on the end point.
                    aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))
                            .draggable(false)
                            .position(new LatLng(location.getLatitude(), location.getLongitude()))
                            .title("起点"));
                } else {
                    showToast("定位失败");
                }
            }
        });
        mLocationClient.startLocation();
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
        // Guarded in case startLocation never ran; onDestroy stops the client and frees it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
