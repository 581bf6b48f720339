/*
 * Collects an ID card number plus photos of the card's front and reverse, then returns them to the
 * calling activity. Each image opens a photo picker tagged 1 for front or 2 for reverse.
 * onActivityResult passes the first picked file and that tag to doUploadFile, whose main-thread
 * callback uses the tag to store the returned image id and show the picture on the matching side.
 * The submit button finishes with the number and both ids only when all three are present.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.JsonParse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.UploadResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.net.UploadFiles;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ApplyPartnerGetIdCardActivity extends BaseActivity {
    @Bind(R.id.edit_apply_partner_get_id_card)
    EditText mEditText;

    @Bind(R.id.image_apply_partner_get_id_card_front)
    ImageView mFrontImageView;

    @Bind(R.id.image_apply_partner_get_id_card_reverse)
    ImageView mReverseImageView;

    /**
     * Server ids of the uploaded front and reverse photos; each stays null until its own upload
     * succeeds.
     */
    String mIDCardFrontImageId;
    String mIDCardReverseImageId;

    /**
     * Keys under which the caller reads the result extras.
     */
    public static final String BUNDLE_KEY_FRONT_IMAGE_ID = "bundle_key_front_image_id";
    public static final String BUNDLE_KEY_REVERSE_IMAGE_ID = "bundle_key_reverse_image_id";
    public static final String BUNDLE_KEY_ID_CARD_NUMBER = "bundle_key_id_card_number";

    User mUser;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_apply_partner_get_id_card;
    }

    /**
     * Retries the stored-user lookup on each start while mUser is null, so a user who logs in from
     * the redirect in doUploadFile is found on return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getApplicationContext());
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("身份证信息");
    }

    @OnClick({R.id.image_apply_partner_get_id_card_front, R.id.image_apply_partner_get_id_card_reverse, R.id.button_apply_partner_get_id_card})
    public void click(View view) {
        // Validation runs number, front, reverse in that order and stops at the first gap with its
        // own message.
        if (view.getId() == R.id.button_apply_partner_get_id_card) {
            String idcard_number = mEditText.getText().toString();
            if (TextUtils.isEmpty(idcard_number)) {
                showToast("请填写身份证号码");
                return;
            }
            if (TextUtils.isEmpty(mIDCardFrontImageId)) {
                showToast("请选择身份证正面照");
                return;
            }
            if (TextUtils.isEmpty(mIDCardReverseImageId)) {
                showToast("请选择身份证反面照");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(BUNDLE_KEY_FRONT_IMAGE_ID, mIDCardFrontImageId);
            intent.putExtra(BUNDLE_KEY_REVERSE_IMAGE_ID, mIDCardReverseImageId);
            intent.putExtra(BUNDLE_KEY_ID_CARD_NUMBER, idcard_number);
            // -1 is Activity.RESULT_OK.
            setResult(-1, intent);
            finish();
        } else if (view.getId() == R.id.image_apply_partner_get_id_card_front) {
            // The last argument, 1 for front and 2 for reverse, is the same tag onActivityResult
            // accepts and the upload callback branches on.
            PhotoGridActivity.openActivity(this, 1, 1);
        } else if (view.getId() == R.id.image_apply_partner_get_id_card_reverse) {
            PhotoGridActivity.openActivity(this, 1, 2);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the front side, 2 the reverse side
        if (data != null && (requestCode == 1 || requestCode == 2)) {
            // Only the first path is used; a missing or empty list leaves both sides unchanged.
            ArrayList<String> paths = data.getStringArrayListExtra("key_photo_url");
            if (paths != null && paths.size() > 0) {
                String filePath = paths.get(0);
                doUploadFile(filePath, requestCode);
            }
        }
    }

    private void doUploadFile(String filePath, int _requestCode) {

        // Without a stored user the pick is dropped and login opens, so the user has to pick the
        // photo again afterwards.
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity(this, LoginActivity.class, bundle);
            return;
        }
        showProgress();
        String UPLOAD_URL = "http://api.example/index.php?auth=YOUR_AUTH_KEY&c=api&m=data2&param=upload&ext=jpg&uid=" + mUser.getUid();
        final HashMap<String, File> params = new HashMap<>();
        params.put("file", new File(filePath));
        // The callback branches on this captured int rather than on its own string requestCode
        // parameter.
        final int requestCode = _requestCode;
        UploadFiles uploadFiles = new UploadFiles(params, null, UPLOAD_URL, String.valueOf(requestCode), new UploadFiles.UploadListener() {
            @Override
            public void uploadCallBack(final int taskId, final String resultJson, String _requestCode) {
                // The upload reports back off the UI thread
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Skips the result if the activity was destroyed while the upload ran, so
                        // no dialog or view of a dead activity is touched.
                        if (isDestroyed()) return;
                        dismissProgress();
                        Log.d("TAG", "doUploadFile   resultJson=" + resultJson);
                        UploadResult uploadResult = JsonParse.gson.fromJson(resultJson, UploadResult.class);
                        if (uploadResult.isSuccess()) {
                            // Example: a reverse pick arrives with requestCode 2. Only
                            // mIDCardReverseImageId and the reverse image change, and the front
                            // side keeps its earlier id.
                            if (requestCode == 1) {
                                mIDCardFrontImageId = String.valueOf(uploadResult.getId());
                                String url = uploadResult.getUrl();
                                Glide.with(ApplyPartnerGetIdCardActivity.this).load(url).into(mFrontImageView);
                            } else if (requestCode == 2) {
                                mIDCardReverseImageId = String.valueOf(uploadResult.getId());
                                String url = uploadResult.getUrl();
                                Glide.with(ApplyPartnerGetIdCardActivity.this).load(url).into(mReverseImageView);

                            }
                        } else {
                            // A failed upload keeps whatever id that side had before, so an
                            // earlier successful photo still satisfies the submit check.
                            showToast("上传失败:" + uploadResult.getMsg());
                        }
                    }
                };

                handler.post(runnable);


            }
        });
        uploadFiles.uploadFile();
    }

}
