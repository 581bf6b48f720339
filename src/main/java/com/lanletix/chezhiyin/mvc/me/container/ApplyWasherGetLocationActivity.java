/*
 * Lets the user pick a point by moving the map under a marker held at its centre. onCameraChange
 * keeps the marker on the map centre. onCameraChangeFinish stores the centre in mLatLng and starts
 * a reverse geocode, and onRegeocodeSearched fills mAddress and the text view. The confirm button
 * returns whatever mLatLng and mAddress hold at that moment. The first camera position comes from
 * the intent or from one location fix, and the MapView follows the activity's lifecycle.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

/**
 * 选择位置: a map picker. The marker stays at the centre of the map, and each time the map stops
 * moving its position is turned into an address. "确定" returns the position (an AMap LatLng under
 * "bundle_key_latlng") and the address ("bundle_key_address") to the caller. The map starts at the
 * position passed in "bundle_key_latlng", or at the current location when none is passed.
 */
public class ApplyWasherGetLocationActivity extends BaseActivity implements AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Used both for the starting point read from the intent and for the chosen point in the
     * result.
     */
    public static final String BUNDLE_KEY_LATLNG = "bundle_key_latlng";
    public static final String BUNDLE_KEY_ADDRESS = "bundle_key_address";

    private MapView mMapView;
    private AMap aMap;
    private Marker mMarker;
    private TextView mAddressTextView;
    private GeocodeSearch mGeocodeSearch;
    private AMapLocationClient mLocationClient;

    /**
     * The last point the map settled on; it is null until the first camera move finishes.
     */
    private LatLng mLatLng;
    /**
     * The address of mLatLng. It is cleared when a new point is chosen and set again when that
     * point's lookup returns, so it is null while a lookup is pending or after one fails.
     */
    private String mAddress;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_apply_washer_get_location;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("选择位置");
        setNavigationRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // If the user confirms before the map has settled or before the address comes
                // back, the result carries null for that value.
                bundle.putParcelable(BUNDLE_KEY_LATLNG, mLatLng);
                bundle.putString(BUNDLE_KEY_ADDRESS, mAddress);
                Intent data = new Intent();
                data.putExtras(bundle);
                // Sets RESULT_OK with the point and address as extras; leaving with back instead
                // gives the caller the default cancelled result.
                setResult(RESULT_OK, data);
                finish();
            }
        });

        mAddressTextView = (TextView) findViewById(R.id.text_apply_washer_get_location_address);
        mMapView = (MapView) findViewById(R.id.map_apply_washer_get_location);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Set before any camera move below, so no change is missed.
        aMap.setOnCameraChangeListener(this);

        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);

        // Reads an AMap LatLng, the same type the result returns, so a caller can pass back a
        // point it got earlier.
        LatLng latLng = getIntent().getParcelableExtra(BUNDLE_KEY_LATLNG);
        if (latLng != null) {
            moveTo(latLng);
        } else {
            startLocation();
        }
    }

    private void moveTo(LatLng latLng) {
        // Camera at zoom 18 with a 30 degree tilt and no bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30)));
    }

    /**
     * One fix of the current location, used as the starting point.
     */
    private void startLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        // The fix also asks for an address, but only its coordinates are used here; the shown
        // address comes from the reverse geocode after the camera settles.
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // On failure the map stays at its starting view and the toast is shown, and the
                // user can still move the map by hand.
                if (location != null && location.getErrorCode() == 0) {
                    moveTo(new LatLng(location.getLatitude(), location.getLongitude()));
                } else {
                    showToast("定位失败");
                }
            }
        });
        mLocationClient.startLocation();
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // The marker is created on the first camera change and only moved afterwards, so the map
        // holds one marker at its centre.
        if (mMarker == null) {
            mMarker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_mark))
                    .draggable(false).position(position.target));
        } else {
            mMarker.setPosition(position.target);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        mLatLng = position.target;
        // The old address is cleared at once, so confirming during the lookup cannot return the
        // previous point's address.
        mAddress = null;
        mAddressTextView.setText("");
        // Looks up a radius of 0 meters around the point, in AMap coordinates. The lookup runs
        // asynchronously, and its answer arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), 0, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only code 1000 with a non-null address updates the view; any other answer leaves the
        // address null and the text empty.
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
            mAddress = result.getRegeocodeAddress().getFormatAddress();
            mAddressTextView.setText(mAddress);
        }
    }

    /**
     * Forward geocoding is never requested here, so this callback has nothing to handle.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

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
        // Null when the starting point came from the intent, because startLocation did not run
        // then.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
