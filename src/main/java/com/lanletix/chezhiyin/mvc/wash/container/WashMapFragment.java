/*
 * Shows a map centred on the location passed in the fragment arguments, marks that spot, then asks
 * the server for wash shops near it. Each shop with coordinates gets a marker that carries the
 * shop object. The fragment itself renders each marker's info window and opens the goods detail
 * screen when a window is clicked. The location is converted to Baidu coordinates before the
 * request, and shop coordinates are converted back from Baidu before they are plotted. Every
 * lifecycle callback is forwarded to the MapView, which this fragment owns.
 */
package com.lanletix.chezhiyin.mvc.wash.container;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.WashGoods;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;

import java.util.List;

/**
 * Acts as its own marker-click listener, info-window-click listener and info-window adapter, all
 * registered in initView.
 */
public class WashMapFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter {


    MapView mMapView;
    private AMap aMap;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Read from the arguments; while it is null, requestData sends no request.
     */
    private LatLng mLocation;
    private List<WashGoods> mWashGoodsList;
    private UiSettings mUiSettings;
    public static final String BUNDLE_KEY_LOCATION = "bundle_key_location";
    /**
     * Created on the first changeCamera call and only moved after that.
     */
    private Marker mLocationMarker;
    private final static int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private final static int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private List<WashGoods> mPackageList;
    public static final String TAG = "WashMapFragment";
    public static final String BUNDLE_KEY_WASH_GOOD = "bundle_key_wash_good";

    /**
     * The location goes into the arguments so that initView can read it back, including after the
     * fragment is recreated.
     */
    public static WashMapFragment newInstance(LatLng location) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_LOCATION, location);
        WashMapFragment fragment = new WashMapFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls the private two-argument initView, because the MapView needs the saved state.
        fragmentRootView = inflater.inflate(getRootViewLayout(), container, false);
        initView(fragmentRootView, savedInstanceState);
        initData();
        Log.d("TAG", "---------------------------------------------onCreateView----------------------------------");
        return fragmentRootView;
    }

    private void initView(View view, Bundle savedInstanceState) {
        Log.d("TAG", "---------------------------------------------initView----------------------------------");
        mMapView = (MapView) view.findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap and before any of the
        // forwarded lifecycle calls.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);

        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLocation = bundle.getParcelable(BUNDLE_KEY_LOCATION);
            // This first call adds the location marker and moves the camera, so requestData then
            // starts with mLocation already set.
            changeCamera(mLocation);
        }
        requestData();
    }


    private void setMark() {
        if (mWashGoodsList == null || mMapView == null) return;

        for (WashGoods good : mWashGoodsList) {
            if (good == null) continue;
            // Shops missing either coordinate are skipped; a non-numeric value still makes
            // parseDouble throw NumberFormatException.
            if (TextUtils.isEmpty(good.getDizhi_lat()) || TextUtils.isEmpty(good.getDizhi_lng()))
                continue;

            // shop coordinates are Baidu coordinates and need converting for AMap
            LatLng location = convert(new LatLng(Double.parseDouble(good.getDizhi_lat()), Double.parseDouble(good.getDizhi_lng())));
            Marker waterMarker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_mark))
                    .draggable(false).position(location).title(good.getTitle()).snippet(good.getXiangxidizhi()));
            waterMarker.setPosition(location);
            waterMarker.showInfoWindow();
            // The shop object attached here is what render and onInfoWindowClick read back to
            // identify the shop.
            waterMarker.setObject(good);
        }
    }

    /**
     * The first call adds the marker and jumps the camera; later calls only move the marker, so
     * the view does not follow.
     */
    public void changeCamera(LatLng location) {
        if (aMap == null) return;
        if (mLocationMarker == null) {

            mLocationMarker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))
                    .draggable(false).position(location));

            // Arguments are target, zoom 18, tilt 0 and bearing 30 degrees.
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 18, 0, 30));
            aMap.moveCamera(update);
        } else {
            mLocationMarker.setPosition(location);
        }
    }


    /**
     * Converts a common (AMap) coordinate into Baidu's system, the reverse of convert, so the
     * server gets coordinates in the form it stores.
     */
    private com.baidu.mapapi.model.LatLng toBaiDu(com.baidu.mapapi.model.LatLng latLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(latLng);
        return converter.convert();
    }

    private void requestData() {
        if (mLocation == null) return;

        com.baidu.mapapi.model.LatLng location = toBaiDu(new com.baidu.mapapi.model.LatLng(mLocation.latitude, mLocation.longitude));
        // Longitude is passed before latitude.
        Api.getInstance().fetchAllWashList(location.longitude, location.latitude, new Callback<List<WashGoods>>() {
            @Override
            public void onComplete(boolean ok, String error, DataResponse<List<WashGoods>> response) {
                // On failure, or once the fragment has left its screen, nothing changes. A null data
                // list makes setMark return without adding markers.
                if (ok && getContext() != null) {
                    mWashGoodsList = response.data;
                    setMark();
                }
            }
        });
    }


    private LatLng convert(LatLng rawPos) {
        // Needs an attached context; setMark only runs after the callback has checked getContext.
        com.amap.api.maps.CoordinateConverter converter = new com.amap.api.maps.CoordinateConverter(getContext().getApplicationContext());
        converter.from(com.amap.api.maps.CoordinateConverter.CoordType.BAIDU);
        converter.coord(rawPos);
        return converter.convert();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps AMap's default click handling for the marker.
        return false;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_wash_map;
    }


    /**
     * Left empty, because onCreateView does its setup through the two-argument overload.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The MapView must receive resume, pause, save and destroy along with the fragment.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mMapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The location client is released only if one was created.
        if (mLocationClient != null) mLocationClient.onDestroy();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Object object = marker.getObject();
        // Only shop markers carry a WashGoods object, so clicking the window of the location
        // marker does nothing.
        if (object != null && object instanceof WashGoods) {
            WashGoods good = (WashGoods) object;
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_WASH);
            bundle.putString("bundle_key_goods_id", good.getId());
            // Casts the host to BaseActivity; any other host throws ClassCastException.
            GoodsDetailActivity.openActivity((BaseActivity)getContext(), GoodsDetailActivity.class,bundle);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Log.d("TAG", "-----------------getInfoWindow---------------");
        // Returning a view here replaces the whole info window, so getInfoContents is not used for
        // these markers.
        View view = ((BaseActivity) getContext()).getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        render(marker, view);
        return view;
    }

    /**
     * Fills the layout from the attached shop: its title, detailed address and first thumbnail. It
     * returns early for markers without a shop, such as the location marker.
     */
    public void render(Marker good, View view) {
        Object object = good.getObject();
        if (object == null || !(object instanceof WashGoods)) return;
        WashGoods washGoods = (WashGoods) object;
        ImageView badge = ((ImageView) view.findViewById(R.id.badge));
        TextView title = ((TextView) view.findViewById(R.id.title));
        TextView snippet = ((TextView) view.findViewById(R.id.snippet));
        title.setText(washGoods.getTitle());
        snippet.setText(washGoods.getXiangxidizhi());
        // Adds the first thumbnail name to the image request; with no thumbnails the image
        // parameter is left empty.
        String url = washGoods.getThumb()!=null&&washGoods.getThumb().size()>0 ?
                "http://images.example/index.php?auth=AUTH_KEY_PLACEHOLDER&c=image&m=thumb&p=" + washGoods.getThumb().get(0)
                :"http://images.example/index.php?auth=AUTH_KEY_PLACEHOLDER&c=image&m=thumb&p=";
        Glide.with(this).load(url).into(badge);

        // Sets the views again from the marker's title and snippet, which setMark filled from the
        // same shop fields.
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(good.getTitle());

        TextView snippetView = view.findViewById(R.id.snippet);

        snippetView.setText(good.getSnippet());

    }

    @Override
    public View getInfoContents(Marker marker) {
        Log.d("TAG", "-----------------getInfoContents---------------");
        // Only consulted when getInfoWindow returns null.
        return null;
    }


}
