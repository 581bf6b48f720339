/*
 * Hosts the car-wash tab. It checks location and storage permissions and runs a repeating AMap
 * location client. On each successful fix it builds or updates two child fragments, a list and a
 * map, which share one container: the first fix converts coordinates for the list and adds the
 * map, and later fixes only move the map camera. The right toolbar icon swaps the two children by
 * hiding one and showing or adding the other. The cart icon either sends a signed-out user to
 * login or shows a goods picker fed by a list fetched once when the view is created, and a pick
 * opens the confirm-order screen.
 */
package com.lanletix.chezhiyin.mvc.wash.container;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.WashGoods;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.mall.container.SearchWashActivity;
import com.lanletix.chezhiyin.mvc.mall.container.WashConfirmOrderActivity;
import com.lanletix.chezhiyin.mvc.wash.container.view.WashGoodsCheckDialog;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WashFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, WashGoodsCheckDialog.OnItemWashGoodCheckedCallBack {

    /**
     * Request code shared by the runtime permission request, the annotated locationTask method and
     * onActivityResult, so all three paths recognise the same permission flow.
     */
    public static final int RC_STORAGE_AND_LOCATION = 1000;

    private ImageView mMoreImgaeView;
    private ImageView mMapImageView;
    private TextView mSearchTextView;
    private ImageView mShoppingCartImageView;

    private WashListFragment mListFragment;
    private WashMapFragment mMapFragment;


    private int mOrderBy;

    /**
     * True until the first successful fix; setupFragment clears it so the map fragment is added to
     * the container only once.
     */
    private boolean isFirstLocation = true;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private double mLng;
    private double mLat;

    /**
     * Filled asynchronously by getWashGoodList and null until that call succeeds; the cart dialog
     * is skipped while it is null or empty.
     */
    private List<WashGoods> mWashGoodList;

    public boolean isFirstLocation() {
        return isFirstLocation;
    }

    public void setFirstLocation(boolean firstLocation) {
        isFirstLocation = firstLocation;
    }


    public void setLng(double lng) {
        mLng = lng;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_wash;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

        mMoreImgaeView = (ImageView) view.findViewById(R.id.img_home_toolbar_left);
        mMoreImgaeView.setVisibility(View.GONE);

        mMapImageView = (ImageView) view.findViewById(R.id.img_home_toolbar_right);
        mSearchTextView = (TextView) view.findViewById(R.id.text_home_toolbar_search);
        mMapImageView.setImageResource(R.drawable.selector_wash_right_icon);

        mShoppingCartImageView = (ImageView) view.findViewById(R.id.img_shopping_cart);

        mMapImageView.setOnClickListener(this);
        mSearchTextView.setOnClickListener(this);
        mShoppingCartImageView.setOnClickListener(this);

        // Starts location at once when all permissions are held; otherwise it only requests them,
        // and location starts later from locationTask or onActivityResult.
        permissionValidation();

        getWashGoodList();
    }


    private void getWashGoodList() {

        // A failed call leaves the list unchanged and ignores errMsg, so cart taps keep doing
        // nothing.
        Api.getInstance().fetchWashGoodList(new Callback<List<WashGoods>>() {
            @Override
            public void onComplete(boolean success, String errMsg, DataResponse<List<WashGoods>> dataResponse) {
                if (success) {
                    mWashGoodList = dataResponse.data;
                }
            }
        });
    }


    private void permissionValidation() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // All four permissions must be held; if any one is missing, the whole array goes to the
        // request dialog with the rationale text.
        if (EasyPermissions.hasPermissions(getContext().getApplicationContext(), permissions)) {
            // Already have permission
            Log.d("TAG", "--------有定位权限--------");
            startLocation();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请打开读写和定位权限，否则部分功能不能使用",
                    RC_STORAGE_AND_LOCATION, permissions);
            Log.d("TAG", "--------没有定位权限--------");
        }
    }

    private void startLocation() {
        initLocation();
        locationClient.setLocationOption(locationOption);
        //开始定位
        locationClient.startLocation();
        showProgress();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.img_home_toolbar_right) {
            // Taps do nothing until a successful fix has stored mLocation and created both child
            // fragments, so the swap never works on a null fragment.
            if (mLocation == null || mMapFragment == null || mListFragment == null) return;
            // The icon's selected state records which child is on screen: unselected shows the map
            // and selected shows the list. Example: after the first fix the map is added and the
            // icon is unselected. The first tap selects it and adds the list under its tag, and
            // the next tap deselects it and shows the hidden map again.
            mMapImageView.setSelected(!mMapImageView.isSelected());

            if (!mMapImageView.isSelected()) {
                // The tag lookup decides between showing a child that is already added and adding
                // it for the first time, so the same instance is never added twice.
                if (getChildFragmentManager().findFragmentByTag("WashMapFragment") != null) {
                    if (mMapFragment.isHidden()) {
                        getChildFragmentManager().beginTransaction().hide(mListFragment).show(mMapFragment).commit();
                    }
                } else
                    getChildFragmentManager().beginTransaction().hide(mListFragment).add(R.id.fl_view_container_base_fragment, mMapFragment, "WashMapFragment").commit();
            } else {
                if (getChildFragmentManager().findFragmentByTag("WashListFragment") != null) {
                    if (mListFragment.isHidden()) {
                        getChildFragmentManager().beginTransaction().hide(mMapFragment).show(mListFragment).commit();
                    }
                } else
                    getChildFragmentManager().beginTransaction().hide(mMapFragment).add(R.id.fl_view_container_base_fragment, mListFragment, "WashListFragment").commit();
            }
        } else if (view.getId() == R.id.text_home_toolbar_search) {
            SearchWashActivity.openActivity((BaseActivity) getContext(), SearchWashActivity.class, null);
        } else if (view.getId() == R.id.img_shopping_cart) {
            // A null stored user means no one is signed in; the login screen gets a source marker
            // in its bundle, and the goods dialog is not shown.
            if (SharedPreferencesTool.getUser(getContext().getApplicationContext()) == null) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_from", "from_type_other_activity");
                LoginActivity.openActivity((BaseActivity) getContext(), LoginActivity.class, bundle);
                return;
            }
            showWashGoodListDialog();
        }
    }

    /**
     * Converts a point from the Baidu SDK's COMMON input type into Baidu's coordinate system. The
     * list fragment gets these converted values and sends them with its list requests.
     */
    private LatLng toBaiDu(LatLng latLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(latLng);
        latLng = converter.convert();
        return latLng;
    }

    /**
     * Runs on each successful fix. The list fragment is built only on the first call, so it keeps
     * the first converted position. The map fragment is built once with AMap's own coordinates,
     * and later calls only move its camera to the new fix.
     */
    public void setupFragment(AMapLocation location) {
        LatLng baiDuLatLng;
        com.amap.api.maps.model.LatLng amapLatLng;
        if (mListFragment == null) {
            baiDuLatLng = toBaiDu(new LatLng(location.getLatitude(), location.getLongitude()));
            mListFragment = WashListFragment.newInstance(baiDuLatLng.longitude, baiDuLatLng.latitude);
        }

        if (mMapFragment == null) {
            mMapFragment = WashMapFragment.newInstance(new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude()));
        } else {
            amapLatLng = new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude());
            mMapFragment.changeCamera(amapLatLng);
        }

        // Adds only the map, under the tag the click handler looks for; the list fragment first
        // enters the container on the first toggle.
        if (isFirstLocation) {
            isFirstLocation = false;
            getChildFragmentManager().beginTransaction().add(R.id.fl_view_container_base_fragment, mMapFragment, "WashMapFragment").commit();
        }
    }

    /**
     * Last successful fix; the toggle guard checks it, and both permission paths pass it to
     * setupFragment.
     */
    private AMapLocation mLocation;

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes with a non-zero error code are dropped, so mLocation and the fragments change
            // only on success.
            if (null != aMapLocation) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (aMapLocation.getErrorCode() == 0) {
                    mLocation = aMapLocation;
                    setupFragment(aMapLocation);
                }
            }
        }
    };


    /**
     * Builds a new client on the application context and attaches the listener before
     * startLocation begins requesting fixes.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getContext().getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }


    /**
     * Continuous high-accuracy options: a fix every 2000 ms, no waiting for GPS first, a 30000 ms
     * HTTP timeout, no address lookup, sensors off, and both Wi-Fi scanning and the location cache
     * on.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(false);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it sets the protocol for the whole process rather than
        // only for this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        return mOption;
    }


    /**
     * Hands the system result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied and runs the annotated locationTask once every requested permission is
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When a result comes back with the permission request code, the full set is checked
        // again: holding all four starts location, and otherwise setupFragment runs with the last
        // stored fix.
        if (requestCode == WashFragment.RC_STORAGE_AND_LOCATION) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (EasyPermissions.hasPermissions(getContext().getApplicationContext(), permissions)) {
                startLocation();
            } else {
                setupFragment(mLocation);
            }
        }
    }

    /**
     * EasyPermissions calls this by its annotation's request code after a grant; it checks the set
     * again before starting location.
     */
    @AfterPermissionGranted(RC_STORAGE_AND_LOCATION)
    private void locationTask() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(getContext().getApplicationContext(), permissions)) {
            startLocation();
        } else {
            setupFragment(mLocation);
        }
    }

    /**
     * Releases the location client before the base class tears the fragment down.
     */
    @Override
    public void onDestroy() {
        destroyLocation();
        super.onDestroy();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check, together with nulling both fields, makes a second call do nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private void showWashGoodListDialog() {
        // Nothing opens until the goods list has loaded with at least one item.
        if (mWashGoodList == null || mWashGoodList.size() == 0) return;
        WashGoodsCheckDialog dialog = new WashGoodsCheckDialog(getContext());
        dialog.setWashGoodsList(mWashGoodList);
        // This toolbar entry point passes an empty washer id, since no particular washer is chosen
        // here.
        dialog.setWasherId("");
        dialog.setOnItemWashGoodCheckedCallBack(this);
        dialog.show();
    }


    /**
     * A null pick is ignored; otherwise the goods and the washer id handed back by the dialog go
     * to the confirm-order screen, and the key strings must be spelled the same wherever they are
     * read.
     */
    @Override
    public void itemWashGoodCheckedCallBack(WashGoods goods, String washerId) {
        if (goods != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_key_wash_goods", goods);
            bundle.putString("bundle_key_wahser_id", washerId);
            WashConfirmOrderActivity.openActivity((BaseActivity) getContext(), WashConfirmOrderActivity.class, bundle);
        }
    }
}
