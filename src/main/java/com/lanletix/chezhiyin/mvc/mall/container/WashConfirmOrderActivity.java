/*
 * Gathers the details of a car-wash order and passes them to PayTypeChooseActivity. On creation it
 * reads the wash goods and washer id from the intent, prefills contact and car fields from a
 * stored car archive, and defaults the arrive time to now and the use time to 120 minutes later.
 * After a permission check it starts AMap positioning, which sets mLatLng and fills the parking
 * address directly or through reverse geocoding. Up to five photo slots open a picker whose first
 * result is uploaded, and each returned image id is kept in mImageIdList by slot. submitOrder
 * validates the form, converts mLatLng to Baidu coordinates and packs everything into a WashOrder.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.google.gson.Gson;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.JsonParse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.CarArchive;
import com.lanletix.chezhiyin.entity.UploadResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.entity.WashGoods;
import com.lanletix.chezhiyin.entity.WashOrder;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.me.container.ApplyWasherGetLocationActivity;
import com.lanletix.chezhiyin.net.UploadFiles;
import com.lanletix.chezhiyin.tools.CreateUserPopWin;
import com.lanletix.chezhiyin.tools.KeyboardUtil;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;
import com.lanletix.wheelpicker.picker.DateTimePicker;
import com.lanletix.wheelpicker.picker.SinglePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WashConfirmOrderActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Callers must put the washer id as a String and the goods as a Parcelable WashGoods under
     * these exact keys; onCreateViewAfter reads both.
     */
    public static final String BUNDLE_KEY_WAHSER_ID = "bundle_key_wahser_id";
    public static final String BUNDLE_KEY_WASH_GOODS = "bundle_key_wash_goods";

    /**
     * Set only from the intent. When it is null the header stays empty and submitOrder returns at
     * once, so no order can be sent.
     */
    private WashGoods mWashGoods;
    private String mWasherId;

    @Bind(R.id.text_wash_confirm_arrive_time) TextView mArriveTimeTextView;
    @Bind(R.id.edit_wash_confirm_car_no) EditText mCarNoEditText;
    @Bind(R.id.text_wash_confirm_use_time) TextView mUseTimeTextView;
    @Bind(R.id.text_wash_confirm_car_type) TextView mCarTypeTextView;
    @Bind(R.id.edit_wash_confirm_parking_address) TextView mParkAddressEditText;
    @Bind(R.id.edit_wash_confirm_parking_no) EditText mParkingNoEditText;

    @Bind(R.id.scrollView) ScrollView mScrollView;


    @Bind(R.id.edit_wash_confirm_name)EditText mNameEditText;
    @Bind(R.id.edit_wash_confirm_phone)EditText mPhoneEditText;

    @Bind(R.id.img_wash_confirm_order)ImageView mWasherImageView;
    @Bind(R.id.text_wash_confirm_name)TextView mWasherNameTextView;
    @Bind(R.id.text_wash_confirm_address)TextView mWasherAddressTextView;

    @Bind(R.id.img_wash_confirm_order_car)ImageView mCarImageView1;
    @Bind(R.id.img_wash_confirm_order_car_2)ImageView mCarImageView2;
    @Bind(R.id.img_wash_confirm_order_car_3)ImageView mCarImageView3;
    @Bind(R.id.img_wash_confirm_order_car_4)ImageView mCarImageView4;
    @Bind(R.id.img_wash_confirm_order_car_5)ImageView mCarImageView5;

    @Bind(R.id.desc_text) TextView mTextDesc;

    /**
     * Passed to showDatePicker, where it selects which text view is updated and how the selectable
     * range is built.
     */
    public static final int TIME_TYPE_ARRIVE_TIME = 1;
    public static final int TIME_TYPE_USE_TIME = 2;

    /**
     * Request code for the map screen; onActivityResult reads a LatLng and an address back under
     * this code.
     */
    public static final int REQUEST_CODE_CAR_LOCATION = 1021;

    /**
     * Arrive time as a Calendar, kept in step with mArriveTimeTextView; the use-time picker
     * derives its earliest time from it.
     */
    private Calendar mArriveCalendar;
    private List<String> mCarTypeList;

    /**
     * AMap coordinate of the car, set by a successful location fix or by the map screen.
     * submitOrder refuses to continue while it is null.
     */
    private LatLng mLatLng;
    private GeocodeSearch mGeocodeSearch;

    private String mImageId;
    /**
     * Uploaded image ids in slot order, filled by doUploadFile and serialized to JSON in
     * submitOrder.
     */
    List<String> mImageIdList;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_wash_confirm_order;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Registered here and unregistered in onDestroy, so doAction can close this screen while
        // it exists.
        EventBus.getDefault().register(this);
        setNavigationLeft("洗车信息");
        mImageIdList=new ArrayList<>();

        // mUser supplies the uid in the upload URL; it is read once here and not refreshed.
        mUser = SharedPreferencesTool.getUser(this.getApplicationContext());

        // The six car types offered by showCarTypePicker, in display order.
        mCarTypeList=new ArrayList<>();
        mCarTypeList.add("轿车");
        mCarTypeList.add("SUV");
        mCarTypeList.add("越野");
        mCarTypeList.add("MPV");
        mCarTypeList.add("皮卡");
        mCarTypeList.add("面包车");

        Intent intent = getIntent();//getIntent将该项目中包含的原始intent检索出来
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mWashGoods=bundle.getParcelable(BUNDLE_KEY_WASH_GOODS);
                mWasherId=bundle.getString(BUNDLE_KEY_WAHSER_ID);
                // With no thumb list, or an empty one, the image URL is the thumbnail base with
                // nothing appended; otherwise the first thumb path is appended.
                if(mWashGoods!=null){
                    String url="http://api.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
                    if(mWashGoods.getThumb()!=null&&mWashGoods.getThumb().size()>0){
                        url = "http://api.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" +
                                mWashGoods.getThumb().get(0);
                    }

                    Glide.with(this).load(url).into(mWasherImageView);
                    mWasherNameTextView.setText(mWashGoods.getTitle());
                    mWasherAddressTextView.setText(mWashGoods.getXiangxidizhi());
                }
            }
        }

        // Prefilled values stay editable. submitOrder reads the views, not the archive, so user
        // edits win.
        CarArchive carArchive= SharedPreferencesTool.getCarArchive(this.getApplicationContext());
        if(carArchive!=null){
            mNameEditText.setText(carArchive.getName());
            mPhoneEditText.setText(carArchive.getCzdh());
            mCarNoEditText.setText(carArchive.getChepaihao());
            mCarTypeTextView.setText(carArchive.getCllx());
        }


        // Default window: arrive now and use 120 minutes later, so 09:15 gives 11:15.
        // mArriveCalendar keeps the same instant for the use-time picker.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mArriveCalendar=Calendar.getInstance();
        mArriveTimeTextView.setText(sdf.format(mArriveCalendar.getTime()));

        Calendar useCalendar=Calendar.getInstance();
        useCalendar.add(Calendar.MINUTE,120);
        mUseTimeTextView.setText(sdf.format(useCalendar.getTime()));

        // When all four permissions are already held, positioning starts right here; otherwise the
        // request result leads to locationTask.
        permissionValidation();

        // Losing focus on the plate field hides the custom keyboard so it does not stay over other
        // inputs.
        mCarNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus == false) {
                    if (WashConfirmOrderActivity.this.keyboardUtil != null && WashConfirmOrderActivity.this.keyboardUtil.isShow()) {
                        WashConfirmOrderActivity.this.keyboardUtil.hideKeyboard();
                    }
                }
            }
        });

        // keyboardUtil is created on the first touch. Each touch hides the system soft input and
        // shows the custom keyboard, and returning false lets the EditText still take focus and
        // place the caret.
        mCarNoEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (WashConfirmOrderActivity.this.keyboardUtil == null) {
                    WashConfirmOrderActivity.this.keyboardUtil = new KeyboardUtil(WashConfirmOrderActivity.this, WashConfirmOrderActivity.this.mCarNoEditText);
                }

                WashConfirmOrderActivity.this.keyboardUtil.hideSoftInputMethod();
                WashConfirmOrderActivity.this.keyboardUtil.showKeyboard();
                return false;
            }
        });

        // Touching the scroll area dismisses the custom keyboard; returning false keeps normal
        // scrolling.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (WashConfirmOrderActivity.this.keyboardUtil != null && WashConfirmOrderActivity.this.keyboardUtil.isShow()) {
                    WashConfirmOrderActivity.this.keyboardUtil.hideKeyboard();
                }
                return false;
            }
        });
    }


    /**
     * One handler for all ten bound listeners. Each photo slot passes its number 1 to 5 as the
     * last argument, and onActivityResult expects that same number back as requestCode.
     */
    @OnClick({R.id.img_wash_confirm_order_car,R.id.img_wash_confirm_order_car_2,R.id.img_wash_confirm_order_car_3,R.id.img_wash_confirm_order_car_4,
            R.id.img_wash_confirm_order_car_5,R.id.text_wash_confirm_arrive_time,R.id.text_wash_confirm_use_time,R.id.text_wash_confirm_car_type,
            R.id.button_wash_confirm_order,R.id.img_wash_confirm_parking_map})
    public void click(View view){
        if(view.getId()==R.id.img_wash_confirm_order_car){
            PhotoGridActivity.openActivity(this, 1, 1);

        }else if(view.getId()==R.id.img_wash_confirm_order_car_2){
            PhotoGridActivity.openActivity(this, 1, 2);

        }else if(view.getId()==R.id.img_wash_confirm_order_car_3){
            PhotoGridActivity.openActivity(this, 1, 3);

        }else if(view.getId()==R.id.img_wash_confirm_order_car_4){
            PhotoGridActivity.openActivity(this, 1, 4);

        }else if(view.getId()==R.id.img_wash_confirm_order_car_5){
            PhotoGridActivity.openActivity(this, 1, 5);

        }else if(view.getId()==R.id.text_wash_confirm_arrive_time){
            showDatePicker(TIME_TYPE_ARRIVE_TIME);

        }else if(view.getId()==R.id.text_wash_confirm_use_time){
            showDatePicker(TIME_TYPE_USE_TIME);

        }else if(view.getId()==R.id.text_wash_confirm_car_type){
            showCarTypePicker();

        }else if(view.getId()==R.id.button_wash_confirm_order){
            submitOrder();

        }else if(view.getId()==R.id.img_wash_confirm_parking_map){
            // The map opens only once a position exists, and it receives the current one under
            // bundle_key_latlng.
            if(mLatLng!=null){
                Bundle bundle=new Bundle();
                bundle.putParcelable("bundle_key_latlng",mLatLng);
                openActivity(this, ApplyWasherGetLocationActivity.class, REQUEST_CODE_CAR_LOCATION, bundle);
            }

        }
    }

    /**
     * The picked item replaces only the car-type text; the stored archive is not changed.
     */
    private void showCarTypePicker(){
        SinglePicker<String> carTypePicker=new SinglePicker<>(this,mCarTypeList);
        carTypePicker.setTopLineColor(Color.TRANSPARENT);
        carTypePicker.setCancelTextColor(getResources().getColor(R.color.colorBlackText));
        carTypePicker.setSubmitTextColor(getResources().getColor(R.color.colorBlueText));
        carTypePicker.setTextColor(getResources().getColor(R.color.colorBlackText),getResources().getColor(R.color.colorHintText));
        carTypePicker.setDividerColor(getResources().getColor(R.color.colorPrimary));
        carTypePicker.setAnimationStyle(R.style.PickerAnim);
        carTypePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mCarTypeTextView.setText(item);
            }
        });
        carTypePicker.show();
    }

    /**
     * For arrive time the date range runs from today to two days ahead. For use time it starts 90
     * minutes after the later of now and the arrive time. The pick listener is attached after
     * show(), and every pick lands there.
     */
    private void showDatePicker(int timeType){
        DateTimePicker picker=new DateTimePicker(this,0,3);
        picker.setTopLineColor(Color.TRANSPARENT);
        picker.setCancelTextColor(getResources().getColor(R.color.colorBlackText));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorBlueText));
        picker.setTextColor(getResources().getColor(R.color.colorBlackText),getResources().getColor(R.color.colorHintText));
        picker.setDividerColor(getResources().getColor(R.color.colorPrimary));
        picker.setAnimationStyle(R.style.PickerAnim);
        if(timeType==TIME_TYPE_ARRIVE_TIME){

            Calendar startCalendar=Calendar.getInstance();
            picker.setDateRangeStart(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)+1, startCalendar.get(Calendar.DAY_OF_MONTH));
            // Adding two days moves only the date, so the hour and minute passed to
            // setTimeRangeStart are still the current ones.
            startCalendar.add(Calendar.DATE,2);
            picker.setDateRangeEnd(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)+1, startCalendar.get(Calendar.DAY_OF_MONTH));
            picker.setTimeRangeStart(startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE));
            picker.setTimeRangeEnd(23, 59);
            // Going back two days restores now, which becomes the preselected value.
            startCalendar.add(Calendar.DATE,-2);
            picker.setSelectedItem(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)+1, startCalendar.get(Calendar.DAY_OF_MONTH),
                    startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE));
            picker.show();
        }else if(timeType==TIME_TYPE_USE_TIME){

            Calendar startCalendar=Calendar.getInstance();
            // diff is now minus the arrive time in milliseconds; 300000 ms is five minutes.
            long diff=startCalendar.getTimeInMillis()-mArriveCalendar.getTimeInMillis();
            // If the arrive time is in the future or under five minutes old, the base is the
            // arrive time; otherwise it is now. Example: arrive 14:00 and now 10:00 gives a
            // negative diff, base 14:00, earliest 15:30. Arrive 10:00 and now 10:20 gives base
            // 10:20, earliest 11:50.
            if(diff<300000){
                // This set copies year through minute only; seconds keep the current clock value.
                startCalendar.set(mArriveCalendar.get(Calendar.YEAR),mArriveCalendar.get(Calendar.MONTH),mArriveCalendar.get(Calendar.DAY_OF_MONTH),
                        mArriveCalendar.get(Calendar.HOUR_OF_DAY),mArriveCalendar.get(Calendar.MINUTE));
            }
            startCalendar.add(Calendar.MINUTE,90);
            picker.setDateRangeStart(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)+1, startCalendar.get(Calendar.DAY_OF_MONTH));
            startCalendar.add(Calendar.DATE,2);
            picker.setDateRangeEnd(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)+1, startCalendar.get(Calendar.DAY_OF_MONTH));
            picker.setTimeRangeStart(startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE));
            picker.setTimeRangeEnd(23, 59);
            startCalendar.add(Calendar.DATE,-2);
            picker.setSelectedItem(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)+1, startCalendar.get(Calendar.DAY_OF_MONTH),
                    startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE));
            picker.show();
        }
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // An arrive pick rebuilds mArriveCalendar and resets the use time to the arrive
                // time plus 120 minutes, overwriting any earlier use pick.
                if(timeType==TIME_TYPE_ARRIVE_TIME){
                    mArriveTimeTextView.setText(year+"-"+month+"-"+day+" "+hour+":"+minute);

                    mArriveCalendar=Calendar.getInstance();
                    // Calendar months are zero-based, so the picked month is reduced by one;
                    // parseInt relies on the picker returning digits.
                    mArriveCalendar.set(Integer.parseInt(year),Integer.parseInt(month)-1,Integer.parseInt(day),Integer.parseInt(hour),Integer.parseInt(minute));

                    Calendar useCalendar=Calendar.getInstance();
                    useCalendar.set(mArriveCalendar.get(Calendar.YEAR),mArriveCalendar.get(Calendar.MONTH),mArriveCalendar.get(Calendar.DAY_OF_MONTH),
                            mArriveCalendar.get(Calendar.HOUR_OF_DAY),mArriveCalendar.get(Calendar.MINUTE));
                    useCalendar.add(Calendar.MINUTE,120);

                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    mUseTimeTextView.setText(sdf.format(useCalendar.getTime()));

                }else if(timeType==TIME_TYPE_USE_TIME){
                    // A use pick only sets the text. mArriveCalendar is untouched and the value is
                    // not compared with the arrive time.
                    mUseTimeTextView.setText(year+"-"+month+"-"+day+" "+hour+":"+minute);

                }
            }
        });
    }


    /**
     * Returns silently without goods. Phone, plate, both times and parking address are required;
     * name, car type and parking number may be empty.
     */
    private void submitOrder(){
        if(mWashGoods==null){
            return;
        }
        String name=mNameEditText.getText().toString();
        String phone=mPhoneEditText.getText().toString();
        String carNo=mCarNoEditText.getText().toString();
        String arriveTime=mArriveTimeTextView.getText().toString();
        String useTime=mUseTimeTextView.getText().toString();
        String carType=mCarTypeTextView.getText().toString();
        String parkingNo=mParkingNoEditText.getText().toString();
        String parkAddress=mParkAddressEditText.getText().toString();

        if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(carNo)||TextUtils.isEmpty(arriveTime)||
                TextUtils.isEmpty(useTime)||TextUtils.isEmpty(parkAddress)){
            showToast("请完善信息");
            return;
        }

        // Checked separately because a typed parking address does not set a position.
        if(mLatLng==null){
            showToast("请选择位置信息");
            return;
        }

        Gson gson=new Gson();
        // Serializes the id list, for example ["12","15"], or "[]" when nothing was uploaded.
        mImageId = gson.toJson(mImageIdList);


        // getYouhuijiage() is used when it is non-empty; otherwise getOrder_price() is used. The
        // result is passed alongside the order under its own key.
        String sumPrice="";
        if(TextUtils.isEmpty(mWashGoods.getYouhuijiage())){
            sumPrice= mWashGoods.getOrder_price();
        }else {
            sumPrice=mWashGoods.getYouhuijiage();
        }
        Bundle bundle=new Bundle();
        LatLng sourceLatLng = new LatLng(mLatLng.latitude, mLatLng.longitude);

        // The order carries the converted Baidu coordinates, not the AMap ones held in mLatLng.
        com.baidu.mapapi.model.LatLng baiduLatLng=toBaiDu(new com.baidu.mapapi.model.LatLng(sourceLatLng.latitude,sourceLatLng.longitude));
        Log.d("TAG","sourceLatLng--->"+baiduLatLng.toString());
        // WashOrder receives the goods id, the washer id, the converted latitude and longitude,
        // the form strings and the image-id JSON.
        bundle.putParcelable("bundle_key_wash_order",
                new WashOrder(mWashGoods.getId(),mWasherId,baiduLatLng.latitude,baiduLatLng.longitude,
                name,phone,carNo,arriveTime,useTime,carType,parkingNo,parkAddress,mImageId));
        bundle.putString("bundle_key_sum_price",sumPrice);

        // This screen is not finished here; doAction closes it when the finish event is posted.
        openActivity(this,PayTypeChooseActivity.class,bundle);
    }


    /**
     * 把高德坐标转为百度坐标
     */
    private com.baidu.mapapi.model.LatLng toBaiDu(com.baidu.mapapi.model.LatLng latLng){
        // COMMON marks the input as the common system that AMap reports, and convert() returns the
        // point in Baidu's system.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(latLng);
        return converter.convert();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so cancelling any opened screen changes nothing.
        if(resultCode==RESULT_OK){
            // Codes 1 to 5 are the photo slots from click; only the first returned path is
            // uploaded, even if several were chosen.
            if(requestCode==1||requestCode==2||requestCode==3||requestCode==4||requestCode==5){
                if(data!=null){
                    //获取选择的图片
                    List<String> photos = data.getStringArrayListExtra("key_photo_url");
                    if(photos!=null&&photos.size()>0){
                        //上传图片
                        doUploadFile(photos.get(0),requestCode);
                    }
                }
            }else if(requestCode==REQUEST_CODE_CAR_LOCATION){
                if(data!=null){

                    Bundle bundle=data.getExtras();
                    // mLatLng is replaced whenever a position comes back, but the address text
                    // changes only when the returned address is non-empty.
                    if(bundle!=null&&bundle.getParcelable("bundle_key_latlng")!=null){

                        mLatLng=bundle.getParcelable("bundle_key_latlng");
                        if(!TextUtils.isEmpty(bundle.getString("bundle_key_address"))){
                            mParkAddressEditText.setText(bundle.getString("bundle_key_address"));
                        }
                    }
                }
            }else if(requestCode==1000){
                String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this.getApplicationContext(), perms)) {
                    startLocation();
                }else{
                    showToast("没有定位权限");
                }
            }
        }
    }

    /**
     * 上传文件
     * @param imagePath 文件地址
     * @param requestCode : 1,2,3,4,5
     */
    private void doUploadFile(final String imagePath,final int requestCode){

        // The upload URL embeds the uid of mUser, which was read in onCreateViewAfter.
        String uploadUrl1="http://api.example/index.php?auth=YOUR_AUTH_KEY&c=api&m=data2&param=upload&ext=jpg&uid="+mUser.getUid();
        HashMap<String,File> fileMap=new HashMap<>();
        // The image is sent under the form field name "file".
        fileMap.put("file",new File(imagePath));

        showProgress();
        // requestCode travels to UploadFiles as a string, and the callback also captures it to
        // choose which slot to update.
        UploadFiles upload=new UploadFiles(fileMap, null, uploadUrl1, requestCode+"", new UploadFiles.UploadListener() {
            @Override
            public void uploadCallBack(final int code,final String resultJson,String errorMsg) {
                // The callback may arrive off the main thread, so its work is posted to the main
                // looper before any view is touched.
                Handler newHandler = new Handler(Looper.getMainLooper());
                newHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the result if the activity was destroyed during the upload, so no
                        // view or Glide call reaches a dead screen.
                        if(isDestroyed()) return;
                        Log.d("TAG","doUploadFile   resultJson="+resultJson);
                        UploadResult uploadResult= JsonParse.gson.fromJson(resultJson,UploadResult.class);
                        if(uploadResult!=null&&uploadResult.isSuccess()){
                            int imageId=uploadResult.getId();
                            String url=uploadResult.getUrl();
                            String id=imageId+"";

                            // Slot n writes its id at index n-1 when the list already has n
                            // entries, otherwise it appends. With ["a"], slot 2 gives ["a","b"],
                            // and re-uploading slot 1 replaces index 0. Each success also makes
                            // the next slot visible.
                            if(requestCode==1){
                                Glide.with(WashConfirmOrderActivity.this).load(url).into(mCarImageView1);

                                if(mImageIdList.size()>0){
                                    mImageIdList.remove(0);
                                    mImageIdList.add(0,id);
                                }else{
                                    mImageIdList.add(id);
                                }

                                mCarImageView2.setVisibility(View.VISIBLE);
                            }else if(requestCode==2){
                                Glide.with(WashConfirmOrderActivity.this).load(url).into(mCarImageView2);

                                if(mImageIdList.size()>=2){
                                    mImageIdList.remove(1);
                                    mImageIdList.add(1,id);
                                }else{
                                    mImageIdList.add(id);
                                }

                                mCarImageView3.setVisibility(View.VISIBLE);
                            }else if(requestCode==3){
                                Glide.with(WashConfirmOrderActivity.this).load(url).into(mCarImageView3);

                                if(mImageIdList.size()>=3){
                                    mImageIdList.remove(2);
                                    mImageIdList.add(2,id);
                                }else{
                                    mImageIdList.add(id);
                                }

                                mCarImageView4.setVisibility(View.VISIBLE);
                            }else if(requestCode==4){
                                Glide.with(WashConfirmOrderActivity.this).load(url).into(mCarImageView4);

                                if(mImageIdList.size()>=4){
                                    mImageIdList.remove(3);
                                    mImageIdList.add(3,id);
                                }else{
                                    mImageIdList.add(id);
                                }

                                mCarImageView5.setVisibility(View.VISIBLE);
                            }else if(requestCode==5){
                                Glide.with(WashConfirmOrderActivity.this).load(url).into(mCarImageView5);

                                if(mImageIdList.size()>=5){
                                    mImageIdList.remove(4);
                                    mImageIdList.add(4,id);
                                }else{
                                    mImageIdList.add(id);
                                }
                            }

                        }else{
                            // The message uses the server msg when the JSON parsed and falls back
                            // to errorMsg when it did not.
                            showToast("上传失败:"+(uploadResult!=null?uploadResult.getMsg():errorMsg));
                        }

                        // The progress shown before the upload is dismissed on both success and
                        // failure.
                        dismissProgress();
                    }
                });
            }
        });

        // The upload starts only after showProgress and the listener are in place.
        upload.uploadFile();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets the @AfterPermissionGranted(1000) method locationTask
        // run when the request succeeds.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty: a grant is handled by locationTask, and a denial simply leaves location
     * unstarted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doAction(BaseEvent event) {
        if(event.code==BaseEvent.CODE_FINISH_WASH_CONFIRM_ORDER_ACTIVITY) {
            finish();
        }
    }

    private void permissionValidation(){
        // The same four permissions are checked here, in locationTask and in onActivityResult, and
        // 1000 ties the request to both of those.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this.getApplicationContext(), perms)) {
            startLocation();
        } else {
            EasyPermissions.requestPermissions(this,"请打开读写和定位权限，否则部分功能不能使用", 1000, perms);
        }
    }

    @AfterPermissionGranted(1000)
    private void locationTask(){
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this.getApplicationContext(), perms)) {
            startLocation();
        }else{
            showToast("没有定位权限");
        }
    }

    /**
     * initLocation builds a fresh client on each call. GeocodeSearch is created before positioning
     * so getAddress can use it, and progress stays up until the location or geocode callback
     * dismisses it.
     */
    private void startLocation(){
        initLocation();
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);

        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        showProgress();
    }

    @Override
    protected void onDestroy() {
        // destroyLocation tolerates a null client, for example when permissions were never
        // granted.
        EventBus.getDefault().unregister(this);
        destroyLocation();
        super.onDestroy();
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Handles the first fix. Error code 0 stores mLatLng and takes the address from the fix, or
     * else starts reverse geocoding, which dismisses progress later. Positioning is stopped after
     * a fix, even though the option asks for continuous updates.
     */
    AMapLocationListener locationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if(location.getErrorCode() == 0){
                    mLatLng = new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude());
                    if (!TextUtils.isEmpty(location.getAddress())) {
                        mParkAddressEditText.setText(location.getAddress());
                        dismissProgress();
                    }else {
                        getAddress(new LatLonPoint(location.getLatitude(), location.getLongitude()));
                        stopLocation();
                    }
                    stopLocation();
                }else{
                    stopLocation();
                    dismissProgress();
                    showToast("定位失败");
                }
            }
        }
    };

    private void stopLocation(){
        // locationClient must already exist, so this is called only from the listener after
        // initLocation.
        locationClient.stopLocation();
    }

    private void initLocation(){
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    private void destroyLocation(){
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Continuous high-accuracy positioning with address lookup and a 30000 ms (30 s) network
     * timeout. setLocationProtocol is static and applies to every client.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }


    public void getAddress(final LatLonPoint latLonPoint) {
        // Radius 0 with the AMap coordinate type. The query runs asynchronously and answers in
        // onRegeocodeSearched, and it needs mGeocodeSearch from startLocation.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 0, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地址编码的回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rcode) {
        // Only rcode 1000 is handled as success; any other code dismisses progress and shows a
        // failure toast.
        if(rcode==1000){
            Log.d("TAG","--------------onRegeocodeSearched-------------");
            dismissProgress();
            if ((result != null) && (result.getRegeocodeAddress() != null)
                    && (result.getRegeocodeAddress().getFormatAddress() != null)) {
                String address = result.getRegeocodeAddress().getFormatAddress();
                if (!TextUtils.isEmpty(address)) {
                    mParkAddressEditText.setText(address);
                }
            } else {
                showToast("获取地址失败");
            }
        }else{
            dismissProgress();
            showToast("获取地址失败");
        }
    }

    /**
     * 地理编码的回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {}


    /**
     * Custom plate keyboard for mCarNoEditText, created on its first touch and checked for null
     * everywhere it is used.
     */
    private KeyboardUtil keyboardUtil;
    private String license;
    private User mUser;
    private LinearLayout boxesContainer;
    private EditText inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7;
    private CreateUserPopWin createUserPopWin;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back hides the custom keyboard first when it is showing, and otherwise finishes the
        // screen; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (WashConfirmOrderActivity.this.keyboardUtil != null && WashConfirmOrderActivity.this.keyboardUtil.isShow()) {
                WashConfirmOrderActivity.this.keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        return false;
    }
}
