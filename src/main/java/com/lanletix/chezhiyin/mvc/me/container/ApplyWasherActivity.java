/*
 * Screen where a user applies to become a washer: name, address, location and three uploaded
 * photos are collected, then submitted in one request. On creation it checks location and storage
 * permissions and, once granted, takes a single AMap location fix, falling back to an asynchronous
 * reverse geocode when the fix carries no address. Photo picks and the map picker return through
 * onActivityResult; each picked photo is uploaded and the server id kept in a field, while the
 * picker replaces the coordinates and address. apply validates everything in order, converts the
 * coordinates into Baidu's system and submits, finishing the screen on success.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.api.JsonParse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.entity.UploadResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.net.UploadFiles;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks and the AMap geocode listener so that permission
 * results and reverse-geocode results come back to this activity.
 */
public class ApplyWasherActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, GeocodeSearch.OnGeocodeSearchListener {
    @Bind(R.id.edit_apply_washer_name)
    EditText mEditText;
    @Bind(R.id.edit_apply_washer_address)
    TextView mAddressTextView;
    @Bind(R.id.img_apply_card_front)
    ImageView mFrontImageView;
    @Bind(R.id.img_apply_card_reverse)
    ImageView mReverseImageView;
    @Bind(R.id.img_apply_cover)
    ImageView mCoverImageView;

    /**
     * Read once from shared preferences; null means no logged-in user, and doUploadFile then opens
     * login instead of uploading.
     */
    private User mUser;
    /**
     * Server ids from successful uploads, one per photo slot; they stay null until their upload
     * succeeds, and apply refuses to submit while any is empty.
     */
    private String frontImageId;
    private String reverseImageId;
    private String mCoverImageId;
    /**
     * AMap coordinates, set either by the location fix or by the map picker result; apply requires
     * it to be non-null before converting it.
     */
    private LatLng mLatLng;

    private GeocodeSearch mGeocodeSearch;

    /**
     * Created in initLocation, so it is null until location starts and again after
     * destroyLocation.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_apply_washer;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("申请成为洗车员");
        mUser = SharedPreferencesTool.getUser(getApplicationContext());

        // Location only starts once all four permissions are held, either right away here or later
        // through locationTask.
        permissionValidation();
    }

    private void permissionValidation() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getApplicationContext(), perms)) {
            startLocation();
        } else {
            // Request code 1000 is shared with locationTask's annotation and the first branch of
            // onActivityResult.
            EasyPermissions.requestPermissions(this, "请打开读写和定位权限，否则部分功能不能使用", 1000, perms);
        }
    }

    private void startLocation() {
        Log.d("TAG", "----------------startLocation----------------");
        //逆地址
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        initLocation();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        // The progress stays up until the location listener or, on the fallback path,
        // onRegeocodeSearched dismisses it.
        showProgress();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Treats 1000 as success; both branches dismiss the progress that the listener left
        // showing when it fell back to reverse geocoding.
        if (rCode == 1000) {
            Log.d("TAG", "--------------onRegeocodeSearched-------------");
            dismissProgress();
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                // A non-null but empty address leaves the current text unchanged and shows no
                // toast.
                if (!TextUtils.isEmpty(addressName)) {
                    mAddressTextView.setText(addressName);
                }
            } else {
                showToast("获取地址失败");
            }
        } else {
            dismissProgress();
            showToast("获取地址失败");
        }
    }


    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
    }


    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //errCode等于0代表定位成功
                StringBuffer sb = new StringBuffer();
                if (loc.getErrorCode() == 0) {
                    // Coordinates are stored before the address check, so the picker and apply
                    // have them even if the address lookup later fails.
                    mLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                    if (!TextUtils.isEmpty(loc.getAddress())) {
                        mAddressTextView.setText(loc.getAddress());
                        stopLocation();
                        dismissProgress();
                    } else {//逆地理编码获取地址
                        // The fix had no address text, so the progress is kept and the address
                        // comes from onRegeocodeSearched instead.
                        getAddress(new LatLonPoint(loc.getLatitude(), loc.getLongitude()));
                        stopLocation();
                    }
                } else {
                    // Any non-zero error code ends the attempt; location is not retried, leaving
                    // the user to pick a place manually.
                    stopLocation();
                    dismissProgress();
                    showToast("定位失败");
                }
            }
        }
    };

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置gps不优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);//设置返回逆地址信息
        // Single-shot mode: one fix per start, which is why the listener stops the client after
        // its first result.
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        return mOption;
    }

    public void getAddress(final LatLonPoint latLonPoint) {
        // Radius 0 and coordinate type AMAP match the coordinates produced by the AMap location
        // client.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 0, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是坐标类型是火星坐标
        mGeocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @OnClick({R.id.img_apply_card_front, R.id.img_apply_card_reverse, R.id.button_apply_washer_ok, R.id.img_apply_washer_address,R.id.img_apply_cover})
    public void click(View view) {
        if (view.getId() == R.id.img_apply_card_front) {
            // The photo slots use 1, 2 and 3, the same values that onActivityResult and
            // doUploadFile route on.
            PhotoGridActivity.openActivity(this, 1, 1);
        } else if (view.getId() == R.id.img_apply_card_reverse) {
            PhotoGridActivity.openActivity(this, 1, 2);
        }else if (view.getId()==R.id.button_apply_washer_ok){
            apply();
        }else if (view.getId()==R.id.img_apply_washer_address){
            Bundle bundle=new Bundle();
            // Passes the current coordinates, possibly null, under the same key the picker returns
            // them with.
            bundle.putParcelable("bundle_key_latlng",mLatLng);
            openActivity(this, ApplyWasherGetLocationActivity.class,101,bundle);
        }else if (view.getId()==R.id.img_apply_cover){
            PhotoGridActivity.openActivity(this, 1, 3);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(getApplicationContext(), perms)) {
                    startLocation();
                } else {
                    showToast("没有定位权限");
                }
            } else if (requestCode==101){
                if (data!=null){
                    Bundle bundle=data.getExtras();
                    // Only a result carrying coordinates updates both the location and the address
                    // text together.
                    if (bundle!=null&&bundle.getParcelable("bundle_key_latlng")!=null){
                        mLatLng=bundle.getParcelable("bundle_key_latlng");
                        mAddressTextView.setText(bundle.getString("bundle_key_address"));
                    }
                }
            } else {
                // Every request code other than 1000 and 101 is treated as a photo pick; only the
                // first returned path is uploaded, and the request code selects the slot.
                ArrayList<String> photos = data.getStringArrayListExtra("key_photo_url");
                if (photos != null && photos.size() > 0) {
                    doUploadFile(photos.get(0), requestCode);
                }
            }
        }
    }

    private void doUploadFile(String file, final int requestCode) {
        // Without a user there is no uid for the upload, so login is opened and the picked photo
        // is dropped.
        if (mUser == null) {
            Bundle b = new Bundle();
            b.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity(this, LoginActivity.class, b);
        } else {
            showProgress();
            String url = "http://upload.example/index.php?auth=YOUR_AUTH_KEY&c=api&m=data2&param=upload&ext=jpg&uid=" + mUser.getUid();
            HashMap<String, File> fileMap = new HashMap<>();
            File f = new File(file);
            //<key,file>
            fileMap.put("file", f);

            // The request code also goes in as the flag string, but the callback routes on the
            // captured requestCode instead.
            UploadFiles uploadFiles = new UploadFiles(fileMap, null, url, String.valueOf(requestCode), new UploadFiles.UploadListener() {
                @Override
                public void uploadCallBack(int resultCode, final String resultJson, String flag) {
                    // Results are posted to the main looper so view and Glide updates run on the
                    // UI thread; the isDestroyed check skips them if the screen has closed
                    // meanwhile.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) return;
                            dismissProgress();
                            Log.d("TAG", "doUploadFile   resultJson=" + resultJson);
                            UploadResult result = JsonParse.gson.fromJson(resultJson, UploadResult.class);
                            // On success the slot's id and preview are set from the returned id
                            // and url; request codes other than 1, 2 and 3 change nothing.
                            if (result.isSuccess()) {
                                if (requestCode == 1) {
                                    frontImageId = String.valueOf(result.getId());
                                    String url = result.getUrl();
                                    Glide.with(ApplyWasherActivity.this).load(url).into(mFrontImageView);
                                } else if (requestCode == 2) {
                                    reverseImageId = String.valueOf(result.getId());
                                    String url = result.getUrl();
                                    Glide.with(ApplyWasherActivity.this).load(url).into(mReverseImageView);
                                } else if (requestCode==3){
                                    mCoverImageId= String.valueOf(result.getId());
                                    String url = result.getUrl();
                                    Glide.with(ApplyWasherActivity.this).load(url).into(mCoverImageView);
                                }
                            } else {
                                showToast("上传失败:" + result.getMsg());
                            }
                        }
                    });
                }
            });
            uploadFiles.uploadFile();
        }
    }

    private void apply() {
        String name = mEditText.getText().toString();
        String address = mAddressTextView.getText().toString();
        // Checks run in a fixed order and stop at the first failure, e.g. a name and front photo
        // but no reverse photo shows only the reverse-photo toast, without checking the cover.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        }

        if (TextUtils.isEmpty(frontImageId)) {
            showToast("请添加身份证正面照");
            return;
        }

        if (TextUtils.isEmpty(reverseImageId)) {
            showToast("请添加身份证反面照");
            return;
        }

        if (TextUtils.isEmpty(mCoverImageId)){
            showToast("请添加封面展示图");
            return;
        }

        if (mLatLng==null){
            showToast("没有获取位置信息，请设置位置信息");
            return;
        }
        if (TextUtils.isEmpty(address)){
            showToast("请输入地址");
            return;
        }

        // mLatLng holds AMap coordinates, but the request sends Baidu coordinates, so they are
        // converted first.
        com.baidu.mapapi.model.LatLng baiduLatlng=toBaiDu(new com.baidu.mapapi.model.LatLng(mLatLng.latitude, mLatLng.longitude));

        Api.getInstance().submitApplyWasher(mUser.getUid(), name, address, baiduLatlng.latitude, baiduLatlng.longitude,
                frontImageId, reverseImageId,mCoverImageId,
                new Callback<BaseEntity>() {
                    @Override
                    public void onComplete(boolean success, String errorMsg, DataResponse<BaseEntity> dataResponse) {
                        // Finishing only on success keeps the form and uploaded ids for a retry
                        // after an error.
                        if (success) {
                            showToast("申请成功，请耐心等待审核");
                            finish();
                        } else {
                            showToast(errorMsg);
                        }
                    }
                });
    }

    private com.baidu.mapapi.model.LatLng toBaiDu(com.baidu.mapapi.model.LatLng sourceLatLng) {
        CoordinateConverter converter  = new CoordinateConverter();
        // Input is declared as COMMON type, and convert returns the same point in Baidu's
        // coordinate system.
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(1000)
    private void locationTask() {

        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getApplicationContext(), perms)) {
            startLocation();
        } else {
            showToast("申请成功，请耐心等待审核");
        }
    }

    private void destroyLocation() {
        // The client exists only if location was started, so the null check covers screens where
        // permissions were never granted.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    @Override
    protected void onDestroy() {
        // Location is torn down before the base class finishes destroying the activity, releasing
        // the client even if a fix is still pending.
        destroyLocation();
        super.onDestroy();
    }


}
