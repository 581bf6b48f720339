/*
 * Shows and edits the signed-in user's vehicle archive. On creation it reads the user from
 * preferences and, if there is one, fetches the archive from the server, caches it in preferences
 * and fills the text views from that cache. A row tap opens LoginActivity when no user is known;
 * otherwise it opens EditArchiveActivity with a page-type number, opens the brand list, or shows a
 * local picker for the vehicle type. Any child screen that returns RESULT_OK makes the screen
 * redraw from the cached archive, and the brand list saves its change there before returning. The
 * type picker submits the archive itself and, on success, caches it and updates only the type
 * text.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.entity.CarArchive;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.wheelpicker.picker.SinglePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆档案
 */
public class ArchiveActivity extends BaseActivity {
    //车牌
    public final static int REQUEST_CODE_CAR_NO = 0X001;
    //电话
    public final static  int REQUEST_CODE_PHONE = 0X002;
    //品牌
    public final static int REQUEST_CODE_BRAND = 0X003;
    //车型
    public final static int REQUEST_CODE_MODEL = 0X004;
    //油品
    public final static int REQUEST_CODE_OIL_TYPE = 0X005;
    //颜色
    public final static int REQUEST_CODE_COLOR = 0X006;
    //排量
    public final static int REQUEST_CODE_DISPLACEMENT = 0X007;
    //车架号
    public final static int REQUEST_CODE_VIN = 0X008;
    //名称
    public final static int REQUEST_CODE_NAME = 0X009;

    /**
     * These view fields are package-private and have no initializer; ArchiveActivity$$ViewBinder
     * assigns them in bind and nulls them in unbind.
     */
    @Bind(R.id.text_archive_brand)
    TextView mBrandTextView;
    @Bind(R.id.text_archive_car_no)
    TextView mCarNoTextView;
    @Bind(R.id.text_archive_phone)
    TextView mPhoneTextView;
    @Bind(R.id.text_archive_model)
    TextView mModelTextView;
    @Bind(R.id.text_archive_type)
    TextView mCarTypeTextView;
    @Bind(R.id.text_archive_oil_type)
    TextView mOilTypeTextView;
    @Bind(R.id.text_archive_color)
    TextView mColorTextView;
    @Bind(R.id.text_archive_displacement)
    TextView mDisplacementTextView;
    @Bind(R.id.text_archive_vin)
    TextView mVinTextView;
    @Bind(R.id.text_archive_title_car_no)
    TextView mTitleCarNo;
    @Bind(R.id.text_archive_car_name)
    TextView mNameTextView;

    /**
     * The brand image is also a click target that opens the brand list.
     */
    @Bind(R.id.image_archive_automobile_brand)
    ImageView mBrandImageView;

    /**
     * Null while nobody is signed in; click, getCarArchive and updateArchive all check it before
     * doing anything.
     */
    private User mUser;

    /**
     * Fixed choices for the vehicle-type picker, filled in onCreateViewAfter and only read when
     * the type row is tapped.
     */
    private List<String> mCarTypeList;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_archive;
    }

    /**
     * The user must be read before getCarArchive, which returns at once when mUser is null.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("车辆档案");

        mUser = SharedPreferencesTool.getUser(getApplicationContext());

        getCarArchive();

        // The type list is built after the fetch starts; it is only read on a later tap, so this
        // order is harmless.
        mCarTypeList = new ArrayList<>();
        mCarTypeList.add("轿车");
        mCarTypeList.add("SUV");
        mCarTypeList.add("越野");
        mCarTypeList.add("MPV");
        mCarTypeList.add("皮卡");
        mCarTypeList.add("面包车");

    }

    /**
     * Re-reads the user only when none was known, so a login finished in LoginActivity is picked
     * up on return; it does not fetch the archive again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(mUser == null){
            mUser = SharedPreferencesTool.getUser(getApplicationContext());
        }
    }

    @OnClick({R.id.rel_archive_car_no, R.id.rel_archive_phone, R.id.rel_archive_brand, R.id.rel_archive_model,
            R.id.rel_archive_type, R.id.rel_archive_oil_type, R.id.rel_archive_color, R.id.rel_archive_displacement,
            R.id.rel_archive_vin, R.id.rel_archive_car_name, R.id.image_archive_automobile_brand})
    public void click(View view){
        // Without a user every row leads to LoginActivity, with a from-key marking that it was
        // opened from another screen.
        if(mUser == null){
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            openActivity(this, LoginActivity.class, bundle);
        }else {
            // Page types sent to EditArchiveActivity: car number 1, phone 3, model 4, oil type 5,
            // color 6, displacement 7, VIN 8, name 9; 2 is not used here. Each row has its own
            // request code.
            if (view.getId() == R.id.rel_archive_car_no) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_key_page_type", 1);
                openActivity(ArchiveActivity.this, EditArchiveActivity.class, REQUEST_CODE_CAR_NO, bundle);
            } else if (view.getId() == R.id.rel_archive_phone) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_key_page_type", 3);
                openActivity(ArchiveActivity.this, EditArchiveActivity.class, REQUEST_CODE_PHONE, bundle);
            } else if (view.getId() == R.id.rel_archive_brand) {
                // The brand row and the brand image open the same list with the same request code.
                openActivity(ArchiveActivity.this, AutomobileBrandListActivity.class, REQUEST_CODE_BRAND, null);
            } else if (view.getId() == R.id.rel_archive_model) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_key_page_type", 4);
                openActivity(ArchiveActivity.this, EditArchiveActivity.class, REQUEST_CODE_MODEL, bundle);
            } else if (view.getId() == R.id.rel_archive_type) {
                // The vehicle type is chosen from a local list and no child screen is opened.
                showCarTypePicker();
            } else if (view.getId() == R.id.rel_archive_oil_type) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_key_page_type", 5);
                openActivity(ArchiveActivity.this, EditArchiveActivity.class, REQUEST_CODE_OIL_TYPE, bundle);
            } else if (view.getId() == R.id.rel_archive_color) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_key_page_type", 6);
                openActivity(ArchiveActivity.this, EditArchiveActivity.class, REQUEST_CODE_COLOR, bundle);
            } else if (view.getId() == R.id.rel_archive_displacement) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_key_page_type", 7);
                openActivity(ArchiveActivity.this, EditArchiveActivity.class, REQUEST_CODE_DISPLACEMENT, bundle);
            } else if (view.getId() == R.id.rel_archive_vin) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_key_page_type", 8);
                openActivity(ArchiveActivity.this, EditArchiveActivity.class, REQUEST_CODE_VIN, bundle);
            } else if (view.getId() == R.id.rel_archive_car_name) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_key_page_type", 9);
                openActivity(ArchiveActivity.this, EditArchiveActivity.class, REQUEST_CODE_NAME, bundle);
            } else if (view.getId() == R.id.image_archive_automobile_brand) {
                openActivity(ArchiveActivity.this, AutomobileBrandListActivity.class, REQUEST_CODE_BRAND, null);
            }
        }
    }

    /**
     * requestCode is not checked: any RESULT_OK redraws every field from the cache. For example,
     * picking a brand saves the archive in the fragment, returns OK, and bindCarArchive then shows
     * the new brand name and loads its thumbnail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            bindCarArchive();
        }
    }

    /**
     * Without a user nothing is requested. On failure the message is dropped and the views keep
     * what the layout gave them; the progress indicator is dismissed either way.
     */
    private void getCarArchive(){
        if(mUser == null){
            return;
        }
        showProgress();
        Api.getInstance().fetchCarInfo(mUser.getUid(), new Callback<CarArchive>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<CarArchive> response) {
                if(success){
                    // The response is cached first and bindCarArchive reads it back from
                    // preferences, so the views always show the cached copy.
                    SharedPreferencesTool.saveCarArchive(response.data, getApplicationContext());
                    bindCarArchive();
                }
                dismissProgress();
            }
        });
    }

    /**
     * 绑定车辆信息
     */
    private void bindCarArchive(){
        // When nothing is cached the views are left as they are.
        CarArchive archive = SharedPreferencesTool.getCarArchive(getApplicationContext());
        if(archive != null){
            mPhoneTextView.setText(archive.getCzdh());
            // The stored fuel type uses "~" and is shown with "#" instead; for example "a~b"
            // displays as "a#b". A null or empty value shows as an empty string.
            String oilType = "";
            if(!TextUtils.isEmpty(archive.getRylx())){
                oilType = archive.getRylx().replace("~","#");
            }
            mOilTypeTextView.setText(oilType);
            mModelTextView.setText(archive.getChexing());
            mBrandTextView.setText(archive.getPinpai());
            mCarNoTextView.setText(archive.getChepaihao());
            mTitleCarNo.setText(archive.getChepaihao());
            mCarTypeTextView.setText(archive.getCllx());
            mColorTextView.setText(archive.getYanse());
            mDisplacementTextView.setText(archive.getFdjpl());
            mVinTextView.setText(archive.getChejiaohao());
            mNameTextView.setText(archive.getName());
            // The thumbnail is only loaded when the archive has one; otherwise the image view
            // keeps whatever it showed before.
            if(!TextUtils.isEmpty(archive.getPinpaithumb())){
                // The thumb value is appended to the image URL as is, without encoding.
                Glide.with(this).load("http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + archive.getPinpaithumb()).into(mBrandImageView);
            }
        }
    }

    /**
     * 显示车辆类型
     */
    private void showCarTypePicker(){
        // Builds a new picker on each tap over the fixed type list; a top line color of 0 is a
        // fully transparent ARGB value.
        SinglePicker<String> picker = new SinglePicker<String>(this, mCarTypeList);
        picker.setTopLineColor(0);
        picker.setCancelTextColor(getResources().getColor(R.color.colorBlackText));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorBlueText));
        picker.setTextColor(getResources().getColor(R.color.colorBlackText), getResources().getColor(R.color.colorHintText));
        picker.setDividerColor(getResources().getColor(R.color.colorPrimary));
        picker.setAnimationStyle(R.style.PickerAnim);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The picked type is merged into the cached archive, or into an empty one if none
                // is cached, so the other fields sent to the server come from the cache.
                CarArchive archive = SharedPreferencesTool.getCarArchive(getApplicationContext());
                if(archive == null){
                    archive = new CarArchive();
                }
                archive.setCllx(item);
                CarArchive finalArchive = archive;
                updateArchive(finalArchive);
            }
        });
        picker.show();
    }

    /**
     * 更新车辆信息
     */
    private void updateArchive(CarArchive archive){
        // A null user or archive returns before the progress indicator is shown, so nothing is
        // left to dismiss.
        if(mUser == null || archive == null){
            return;
        }
        showProgress();
        // Sends the whole archive: uid, name, plate, brand id, phone, model, type, fuel type,
        // color, displacement and VIN. The brand name and thumbnail are not sent, only the brand
        // id.
        Api.getInstance().submitCarInfo(mUser.getUid(), archive.getName(), archive.getChepaihao(), archive.getPinpaiid(),
                archive.getCzdh(), archive.getChexing(), archive.getCllx(), archive.getRylx(), archive.getYanse(), archive.getFdjpl(),
                archive.getChejiaohao(), new Callback<BaseEntity>() {
                    @Override
                    public void onComplete(boolean success, String msg, DataResponse<BaseEntity> response) {
                        // The cache is written only after the server accepts the change; on
                        // failure the message is shown and both the cache and the type text keep
                        // their old values.
                        if(success){
                            SharedPreferencesTool.saveCarArchive(archive, getApplicationContext());
                            mCarTypeTextView.setText(archive.getCllx());
                        }else {
                            showToast(msg);
                        }
                        // Dismissed on both branches so the progress indicator never stays up
                        // after a reply.
                        dismissProgress();
                    }
                });
    }
}
