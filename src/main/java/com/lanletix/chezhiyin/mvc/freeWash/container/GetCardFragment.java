/*
 * Runs a two-step oil card application form. At start it fetches the apply-type list, which fills
 * the mail and self-pickup prices. Step one picks one of the two delivery toggles, an address when
 * mailing, and acceptance of the agreement. Step two takes a card type from a child list fragment,
 * a name, a phone number and two ID photos. Each photo goes through the chooser dialog, the
 * gallery activity and an upload, whose returned id and URL are stored and shown. Submission needs
 * the logged-in user from shared preferences, then passes a parcelable and the price for mGetType
 * to the payment chooser.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.api.JsonParse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.ApplyType;
import com.lanletix.chezhiyin.entity.GetOilCardInfo;
import com.lanletix.chezhiyin.entity.UploadResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.freeWash.view.SelectPhotoDialog;
import com.lanletix.chezhiyin.mvc.mall.container.PayTypeChooseActivity;
import com.lanletix.chezhiyin.net.UploadFiles;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.chezhiyin.tools.VerificationTools;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetCardFragment extends BaseFragment implements CardTypeListFragment.CardTypeChooseCallBack, SelectPhotoDialog.SelectPhotoDialogItemViewOnClickCallBack {


    /**
     * Image views used as a pair of radio toggles through their selected state. Before any click
     * neither is selected; after any click on either, exactly one is.
     */
    private ImageView mMailCheckBox;
    private ImageView mOneselfCheckBox;
    private CheckBox mAgreementCheckBox;
    private EditText mAddressEditText;
    private TextView mPriceTextView;
    private LinearLayout mMailLinearLayout;
    private LinearLayout mOneselfLinearLayout;
    private Button mGetCardButton;
    private String mAddress;
    private boolean isAgreement;
    /**
     * Both prices stay empty until fetchApplyTypeList succeeds with a two-item list. An empty
     * price for the current get type makes submitGetCard refuse and refetch.
     */
    private String mMailPrice="";
    private String mOneSelfPrice="";
    public static final int GET_TYPE_MAIL = 1;
    public static final int GET_TYPE_ONESELF = 2;
    /**
     * Defaults to mail even though neither toggle starts selected, so the step-one button also
     * checks the toggles' selected state.
     */
    private int mGetType = GET_TYPE_MAIL;
    private LinearLayout mParentLinearLayout;
    private LinearLayout mTypeLinearLayout;
    private FrameLayout mContainerFrameLayout;
    /**
     * Stays 0 until getChooseCardType runs. Submission checks the type text view rather than this
     * id.
     */
    private int mCardTypeId;
    private TextView mTypeTextView;
    private LinearLayout mStep1LinearLayout;
    private EditText mNameEditText;
    private EditText mPhoneEditText;
    private ImageView mFrontImageView;
    private ImageView mReverseImageView;
    private Button mStep2Button;

    /**
     * Server ids of the uploaded ID photos, set only by a successful upload callback. Both must be
     * non-empty before submitGetCard builds its request.
     */
    private String mFrontImageId;
    private String mReverseImageId;
    private SelectPhotoDialog mSelectPhotoDialog;

    /**
     * Which photo slot the chooser dialog was opened for. It is passed as the activity request
     * code so that the result and the upload callback know whether to fill the front or the
     * reverse image.
     */
    private int mRequestType;
    public static final int REQUEST_CODE_FRONT = 3;
    public static final int REQUEST_CODE_REVERSE = 4;

    private LinearLayout mStep2LinearLayout;
    private String mFrontImagePath;
    private String mReverseImagePath;
    private LinearLayout mStep1ButtonLinearLayout;
    /**
     * Null while no user is stored. It is reloaded in onStart, so coming back from the login
     * screen picks up the new user.
     */
    private User mUser;


    @Override
    protected void initView(View rootView) {
        // Started before the views are bound; its callback writes only the two price fields and
        // the progress indicator, not any view found below.
        fetchApplyTypeList();
        mMailCheckBox = (ImageView) rootView.findViewById(R.id.checkbox_fragment_get_card_mail_home);
        mOneselfCheckBox = (ImageView) rootView.findViewById(R.id.checkbox_fragment_get_card_oneself);
        mAgreementCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_fragment_get_card_agreement);
        mAddressEditText = (EditText) rootView.findViewById(R.id.edit_fragment_get_card);
        mPriceTextView = (TextView) rootView.findViewById(R.id.text_fragment_get_card_price);
        mMailLinearLayout = (LinearLayout) rootView.findViewById(R.id.lin_fragment_get_card_mail_message);
        mOneselfLinearLayout = (LinearLayout) rootView.findViewById(R.id.lin_fragment_get_card_oneself);
        mGetCardButton = (Button) rootView.findViewById(R.id.button_fragment_get_card);

        mStep1ButtonLinearLayout = (LinearLayout) rootView.findViewById(R.id.lin_fragment_get_card_bottom_step_1);
        mContainerFrameLayout = (FrameLayout) rootView.findViewById(R.id.fl_fragment_get_card_container);
        mParentLinearLayout = (LinearLayout) rootView.findViewById(R.id.lin_fragment_get_card_content);


        mTypeLinearLayout = (LinearLayout) rootView.findViewById(R.id.lin_fragment_get_card_type);


        mStep1LinearLayout = (LinearLayout) rootView.findViewById(R.id.lin_fragment_get_card_step_1);
        mStep2LinearLayout = (LinearLayout) rootView.findViewById(R.id.lin_fragment_get_card_step_2);

        mTypeTextView = (TextView) rootView.findViewById(R.id.text_fragment_get_card_type);
        mNameEditText = (EditText) rootView.findViewById(R.id.edit_fragment_get_card_name);
        mPhoneEditText = (EditText) rootView.findViewById(R.id.edit_fragment_get_card_phone);
        mFrontImageView = (ImageView) rootView.findViewById(R.id.img_fragment_get_card_1);
        mReverseImageView = (ImageView) rootView.findViewById(R.id.img_fragment_get_card_2);
        mStep2Button = (Button) rootView.findViewById(R.id.button_fragment_get_card_step_2);


        // The photo slots fill the screen width minus 16dp and keep a 0.61 height ratio. For
        // example, a 1080px screen with a 48px edge gives width 1032 and height (int)(1032 * 0.61)
        // = 629.
        int screenWidth = DimensionTool.getScreenWidth(getContext());
        int edgePadding = DimensionTool.dp2px(getContext(), 16);

        int width =  (screenWidth - edgePadding);
        int height = (int)(width * 0.61);

        // The cast needs the image views' parent to be a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFrontImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mFrontImageView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParamsReverse = (LinearLayout.LayoutParams) mReverseImageView.getLayoutParams();
        layoutParamsReverse.width = width;
        layoutParamsReverse.height = height;
        mReverseImageView.setLayoutParams(layoutParamsReverse);

        TextView agreementTextView=(TextView)rootView.findViewById(R.id.text_fragment_get_card_agreement);

        String agreementString="示例加油充值服务协议";
        SpannableString agreement = new SpannableString(agreementString);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline spans the whole agreement text, from index 0 to its length.
        agreement.setSpan(underlineSpan,0,agreementString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText( agreement);

        // The fragment is registered as the click listener; onViewClick below branches on these
        // view ids.
        mMailCheckBox.setOnClickListener(this);
        mOneselfCheckBox.setOnClickListener(this);
        mTypeLinearLayout.setOnClickListener(this);
        mFrontImageView.setOnClickListener(this);
        mReverseImageView.setOnClickListener(this);
        mStep2Button.setOnClickListener(this);

        // Initial state: neither delivery panel shows until a toggle is clicked, and only step one
        // is visible.
        mMailLinearLayout.setVisibility(View.GONE);
        mOneselfLinearLayout.setVisibility(View.GONE);
        mStep1LinearLayout.setVisibility(View.VISIBLE);
        mStep2LinearLayout.setVisibility(View.GONE);

        agreementTextView.setOnClickListener(this);
        mGetCardButton.setOnClickListener(this);

        // Read from the application context so the lookup does not hold the fragment's context.
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mUser == null){
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_get_card;
    }


    @Override
    protected void onViewClick(View v) {
        // Branches on the clicked view's id. The step-one button validates and advances, and the
        // step-two button submits. The type row opens the card list, the two image views open the
        // photo chooser, and the two toggles switch delivery method.
        super.onViewClick(v);
        if(v.getId()==R.id.button_fragment_get_card){
            // Rejects any get type other than the two constants before the selection check below.
            if ((mGetType != GET_TYPE_MAIL&&mGetType != GET_TYPE_ONESELF)) {
                showToast("请选择取件方式");
                return;
            }

            // Needed because mGetType already reads as mail before the user has picked anything.
            if(!mMailCheckBox.isSelected()&&!mOneselfCheckBox.isSelected()){
                showToast("请选择取件方式");
                return;
            }

            // An address is required only for mail delivery; self pickup skips this check.
            if (mGetType == GET_TYPE_MAIL) {
                if (mAddressEditText.getText() != null) {
                    mAddress = mAddressEditText.getText().toString();
                }
                if(TextUtils.isEmpty(mAddress)){
                    showToast("请填写详细地址");
                    return;
                }
            }

            // Checks run in this order: delivery method, address, agreement. The first failure
            // shows its toast and stops.
            if (!mAgreementCheckBox.isChecked()) {
                showToast("请同意示例加油充值服务协议");
                return;
            }
            // Step one is visible whenever this button can be pressed, so showStepView switches to
            // step two here.
            showStepView();
        }else if(v.getId()==R.id.button_fragment_get_card_step_2){

            submitGetCard();

        }else if(v.getId()==R.id.lin_fragment_get_card_type){

            //相应卡种的选择
            CardTypeListFragment cardTypeListFragment = new CardTypeListFragment();
            cardTypeListFragment.setCardTypeChooseCallBack(this);
            getChildFragmentManager().beginTransaction().replace(R.id.fl_fragment_get_card_container,cardTypeListFragment,"CardTypeListFragment").commit();
            showCardTypeList(true);
        }else if(v.getId() == R.id.img_fragment_get_card_1){
            // The slot is recorded before the dialog is shown. The single dialog is created
            // lazily, reused for both slots, and reports back through
            // selectPhotoDialogItemViewOnClickCallBack.
            mRequestType = REQUEST_CODE_FRONT;
            if(mSelectPhotoDialog==null){
                mSelectPhotoDialog = new SelectPhotoDialog(getContext());
                mSelectPhotoDialog.setItemViewOnClickCallBack(this);
            }
            mSelectPhotoDialog.show();
        }else if(v.getId() == R.id.img_fragment_get_card_2){
            mRequestType = REQUEST_CODE_REVERSE;
            if(mSelectPhotoDialog==null){
                mSelectPhotoDialog = new SelectPhotoDialog(getContext());
                mSelectPhotoDialog.setItemViewOnClickCallBack(this);
            }
            mSelectPhotoDialog.show();

        }else if(v.getId()==R.id.checkbox_fragment_get_card_mail_home){

            // Toggling mail off turns self pickup on. For example, with mail selected a tap
            // unselects it, the else branch sets the get type to pickup, shows the pickup price
            // and selects the pickup toggle, so one method always stays chosen.
            mMailCheckBox.setSelected(!mMailCheckBox.isSelected());
            if(mMailCheckBox.isSelected()){
                mMailLinearLayout.setVisibility(View.VISIBLE);
                mGetType = GET_TYPE_MAIL;
                mPriceTextView.setText(mMailPrice);
                if(mOneselfCheckBox.isSelected()){
                    mOneselfCheckBox.setSelected(false);
                    mOneselfLinearLayout.setVisibility(View.GONE);
                }
            }else{
                mMailLinearLayout.setVisibility(View.GONE);
                mGetType = GET_TYPE_ONESELF;
                mPriceTextView.setText(mOneSelfPrice);
                if(!mOneselfCheckBox.isSelected()){
                    mOneselfCheckBox.setSelected(true);
                    mOneselfLinearLayout.setVisibility(View.VISIBLE);
                }
            }

        }else if(v.getId()==R.id.checkbox_fragment_get_card_oneself){
            // Mirrors the mail branch: turning pickup off forces mail on and swaps the shown price
            // to the mail price.
            mOneselfCheckBox.setSelected(!mOneselfCheckBox.isSelected());
            if(mOneselfCheckBox.isSelected()){
                mOneselfLinearLayout.setVisibility(View.VISIBLE);
                mGetType = GET_TYPE_ONESELF;
                mPriceTextView.setText(mOneSelfPrice);
                if(mMailCheckBox.isSelected()){
                    mMailCheckBox.setSelected(false);
                    mMailLinearLayout.setVisibility(View.GONE);
                }
            }else{
                mGetType = GET_TYPE_MAIL;
                mOneselfLinearLayout.setVisibility(View.GONE);
                mPriceTextView.setText(mMailPrice);
                if(!mMailCheckBox.isSelected()){
                    mMailCheckBox.setSelected(true);
                    mMailLinearLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Flips between the two steps by testing whether step one is hidden. It swaps the step bodies
     * and their bottom buttons together, so each step's own button is the only one shown.
     */
    private void showStepView() {
        if(mStep1LinearLayout.getVisibility()==View.GONE){
            mStep1LinearLayout.setVisibility(View.VISIBLE);
            mStep2LinearLayout.setVisibility(View.GONE);
            mStep2Button.setVisibility(View.GONE);
            mStep1ButtonLinearLayout.setVisibility(View.VISIBLE);
        }else{
            mStep1LinearLayout.setVisibility(View.GONE);
            mStep2LinearLayout.setVisibility(View.VISIBLE);
            mStep2Button.setVisibility(View.VISIBLE);
            mStep1ButtonLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getChooseCardType(int cardTypeId, String typeName) {
        mTypeTextView.setText(typeName);
        mCardTypeId = cardTypeId;
        showCardTypeList(false);
    }

    /**
     * show true slides the list container in and the form content out; false does the reverse with
     * the back animations. Each half runs only when its view is in the opposite state, so a
     * repeated call starts no second animation. Visibility is switched in the listeners: an
     * incoming view becomes visible at animation start and an outgoing one becomes GONE at the
     * end.
     */
    private void showCardTypeList(boolean show){
        if(show){
            if(mContainerFrameLayout.getVisibility()==View.GONE){
                Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_enter);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mContainerFrameLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if(mParentLinearLayout.getVisibility()==View.VISIBLE){
                            mParentLinearLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mContainerFrameLayout.startAnimation(animation);
            }
            if(mParentLinearLayout.getVisibility()==View.VISIBLE){
                Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_exit);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if(mContainerFrameLayout.getVisibility()==View.GONE){
                            mContainerFrameLayout.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if(mParentLinearLayout.getVisibility()==View.VISIBLE){
                            mParentLinearLayout.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mParentLinearLayout.startAnimation(animation);
            }

        }else{
            // Hiding: the container plays anim_back_exit and becomes GONE when it ends, while the
            // form becomes visible as soon as anim_back_enter starts.
            if(mContainerFrameLayout.getVisibility()==View.VISIBLE){
                Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_back_exit);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if(mParentLinearLayout.getVisibility()==View.GONE){
                            mParentLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mContainerFrameLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mContainerFrameLayout.startAnimation(animation);
            }
            if(mParentLinearLayout.getVisibility()==View.GONE){
                Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_back_enter);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mParentLinearLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if(mContainerFrameLayout.getVisibility()==View.VISIBLE){
                            mContainerFrameLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mParentLinearLayout.startAnimation(animation);
            }
        }
    }

    @Override
    public void selectPhotoDialogItemViewOnClickCallBack(int index) {

        if(index ==1){
            Intent intent = new Intent(getContext(), PhotoGridActivity.class);
            intent.putExtra("maxCount", 1);
            intent.putExtra("bundle_key_is_use_camera", true);

            startActivityForResult(intent, mRequestType);

        }else if(index ==2){
            //相册
            Intent intent = new Intent(getContext(), PhotoGridActivity.class);
            intent.putExtra("maxCount", 1);
            startActivityForResult(intent, mRequestType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            ArrayList<String> imagesPath = data.getStringArrayListExtra("key_photo_url");
            if(imagesPath!=null)
                if(imagesPath.size()>0){

                    doUploadFile(imagesPath.get(0),requestCode);

                }
        }
    }

    /**
     * Without a stored user this opens the login screen and submits nothing. Otherwise it
     * validates step two in order (card type, name, phone presence, phone format, front photo,
     * reverse photo), then builds the request and opens the payment chooser with the price for
     * mGetType.
     */
    private void submitGetCard(){

        if(mUser == null){
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from","from_type_other_activity");
            LoginActivity.openActivity((BaseActivity) getContext(),LoginActivity.class,bundle);

        }else{
            // cid is "1" for mail and "2" for pickup, the same ids fetchApplyTypeList matches.
            // Step two is reachable only after a toggle is selected, and later clicks never leave
            // both unselected.
            String cid ="";
            if(mMailCheckBox.isSelected()){
                cid = "1";
            }else  if(mOneselfCheckBox.isSelected()){
                cid = "2";
            }
            // The address field is read for both delivery types; for pickup it may be empty.
            String address = mAddressEditText.getText().toString();
            String name = mNameEditText.getText().toString();
            String phone = mPhoneEditText.getText().toString();

            if(TextUtils.isEmpty(mTypeTextView.getText().toString())){
                showToast("请选择卡种");
                return;
            }

            if(TextUtils.isEmpty(name)){
                showToast("请输入申请人姓名");
                return;
            }
            if(TextUtils.isEmpty(phone)){
                showToast("请输入联系电话");
                return;
            }

            // Format checking is left to VerificationTools; an emptiness check runs first so only
            // non-empty numbers reach it.
            if(!VerificationTools.VerificationPhone(phone)){
                showToast("电话号码格式不正确");

                return;
            }

            if(TextUtils.isEmpty(mFrontImageId)){
                showToast("请添加身份证正面照");
                return;
            }
            if(TextUtils.isEmpty(mReverseImageId)){
                showToast("请添加身份证反面照");
                return;
            }
            GetOilCardInfo getOilCardInfo = new GetOilCardInfo();
            getOilCardInfo.setAddress(address);
            // The card type travels as the decimal string of the chosen id.
            getOilCardInfo.setCardType(String.valueOf(mCardTypeId));
            getOilCardInfo.setCid(cid);
            getOilCardInfo.setFrontImageId(mFrontImageId);
            getOilCardInfo.setReverseImageId(mReverseImageId);
            getOilCardInfo.setUid(mUser.getUid());
            getOilCardInfo.setPhone(phone);
            getOilCardInfo.setName(name);



            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_key_get_oil_card_info",getOilCardInfo);
            String sumPrice = "";
            if(mGetType == GET_TYPE_MAIL){
                sumPrice = mMailPrice;
            }else if(mGetType == GET_TYPE_ONESELF){
                sumPrice = mOneSelfPrice;
            }

            // An empty price means the apply-type fetch failed or has not yet returned. The fetch
            // is started again and the user must submit again once it completes.
            if(TextUtils.isEmpty(sumPrice)){
                showToast("获取费用失败，请重试");
                fetchApplyTypeList();
                return;
            }

            bundle.putString("bundle_key_sum_price",sumPrice);

            PayTypeChooseActivity.openActivity((BaseActivity) getContext(), PayTypeChooseActivity.class,bundle);
        }



    }

    /**
     * Uploads one image file for the given slot and, on success, stores the server id in the
     * matching field and loads the returned URL into that slot's image view. Without a stored user
     * it opens login instead. requestType is final because the callback below reads it after this
     * method returns.
     */
    private void doUploadFile(String filePath, final int requestType){

        if(mUser == null){
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from","from_type_other_activity");
            LoginActivity.openActivity((BaseActivity) getContext(),LoginActivity.class,bundle);

        }else{
            showProgress();
            // The uploading user's uid is appended as the last query parameter.
            String uploadUrl = "http://upload.example/index.php?auth=YOUR_AUTH_KEY&c=api&m=data2&param=upload&ext=jpg&uid=" + mUser.getUid();
            HashMap<String, File> mFiles = new HashMap<>();

            // The file is sent under the single form field name file.
            mFiles.put("file",new File(filePath)) ;
            UploadFiles uploadFiles = new UploadFiles(mFiles,null,uploadUrl, String.valueOf(requestType), new UploadFiles.UploadListener() {
                @Override
                public void uploadCallBack(int type, final String json, String message) {
                    // The listener's thread is not guaranteed to be the main one, so handling is
                    // posted to the main looper; the progress dialog, Glide and the views need the
                    // UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            Log.d("TAG","doUploadFile   resultJson="+json);
                            // The raw JSON is parsed with the shared Gson instance into an
                            // UploadResult, whose success flag picks the branch.
                            UploadResult uploadResult = JsonParse.gson.fromJson(json,UploadResult.class);
                            if(uploadResult.isSuccess()){

                                if(requestType == REQUEST_CODE_FRONT){
                                    mFrontImageId = String.valueOf(uploadResult.getId());
                                    String url = uploadResult.getUrl();
                                    // getContext returns null once the fragment is detached, so
                                    // Glide is only called while it is still attached; the id is
                                    // stored either way.
                                    if(getContext() != null){
                                        Glide.with(getContext()).load(url).into(mFrontImageView);
                                    }
                                }else if(requestType == REQUEST_CODE_REVERSE){
                                    //反面
                                    mReverseImageId = String.valueOf(uploadResult.getId());
                                    String url = uploadResult.getUrl();
                                    if(getContext() != null){
                                        Glide.with(getContext()).load(url).into(mReverseImageView);
                                    }
                                }


                            }else {
                                // On failure the server message is shown, and the slot's previous
                                // id, if any, is kept.
                                showToast("上传失败:"+uploadResult.getMsg());
                            }
                        }
                    });

                }
            });
            uploadFiles.uploadFile();
        }

    }

    /**
     * Fills the two price fields from the apply-type list. Prices are set only when the call
     * succeeds and the list has exactly two items; an item with id "1" sets the mail price and one
     * with id "2" sets the pickup price. A three-item list or a null item leaves a price
     * unchanged.
     */
    private void fetchApplyTypeList(){
        showProgress();
        Api.getInstance().fetchApplyTypeList(new Callback<List<ApplyType>>() {
            @Override
            public void onComplete(boolean success, String errorMessage, DataResponse<List<ApplyType>> response) {
                if(success){
                    if(response.data!=null){
                        if(response.data.size() == 2){
                            for(ApplyType applyType : response.data){
                                if(applyType!=null){
                                    if("1".equals(applyType.getId())){
                                        //邮寄
                                        mMailPrice = applyType.getOrder_price();
                                    }else if("2".equals(applyType.getId())){
                                        //自提
                                        mOneSelfPrice = applyType.getOrder_price();
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // On failure only the error message is shown; the prices keep their previous
                    // values, which stay empty if no fetch has succeeded.
                    showToast(errorMessage);
                }
                // The progress indicator is dismissed on both success and failure, matching the
                // showProgress call at the start.
                dismissProgress();

            }
        });
    }
}
