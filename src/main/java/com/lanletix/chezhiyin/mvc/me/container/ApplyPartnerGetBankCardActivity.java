/*
 * Collects a bank card number and a photo of the card, then returns both to the calling activity.
 * Tapping the image opens a photo picker, and the picked file is uploaded to the server for the
 * stored user. The upload callback, posted back to the main thread, keeps the returned image id
 * and shows the uploaded picture. Tapping the button checks that both the number and that id are
 * present, then finishes with them as result extras.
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

public class ApplyPartnerGetBankCardActivity extends BaseActivity {
    public static final String BUNDLE_KEY_BANK_CARD_IMAGE = "bundle_key_bank_card_image";
    public static final String BUNDLE_KEY_BANK_CARD_NUMBER = "bundle_key_bank_card_number";

    @Bind(R.id.edit_apply_partner_get_bank_card)
    EditText mEditText;

    @Bind(R.id.image_apply_partner_get_bank_card)
    ImageView mImageView;

    /**
     * Server id of the uploaded card photo. It stays null until an upload succeeds, and the submit
     * button refuses to finish while it is empty.
     */
    String mBankCardImageId;

    User mUser;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_apply_partner_get_bank_card;
    }

    /**
     * Reads the stored user on every start until one is found, so returning from login picks it
     * up. While it is null, doUploadFile opens login instead of uploading.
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
        setNavigationLeft("银行卡信息");
    }


    @OnClick({R.id.image_apply_partner_get_bank_card, R.id.button_apply_partner_get_bank_card})
    public void click(View view) {
        if (view.getId() == R.id.image_apply_partner_get_bank_card) {
            PhotoGridActivity.openActivity(this, 1);
        } else if (view.getId() == R.id.button_apply_partner_get_bank_card) {
            String bankCardNumber = mEditText.getText().toString();
            // The checks run in the order number, then photo, so only the first missing item is
            // reported.
            if (TextUtils.isEmpty(bankCardNumber)) {
                showToast("请输入银行账号");
                return;
            }
            if (TextUtils.isEmpty(mBankCardImageId)) {
                showToast("请选择银行卡照片");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(BUNDLE_KEY_BANK_CARD_IMAGE, mBankCardImageId);
            intent.putExtra(BUNDLE_KEY_BANK_CARD_NUMBER, bankCardNumber);
            // -1 equals Activity.RESULT_OK; the caller reads the two extras by the public key
            // constants.
            setResult(-1, intent);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 that carry data are handled, and only the first
        // returned path is uploaded; an empty list does nothing.
        if (data != null && requestCode == 100) {
            ArrayList<String> paths = data.getStringArrayListExtra("key_photo_url");
            if (paths != null && paths.size() > 0) {
                String filePath = paths.get(0);
                doUploadFile(filePath, requestCode);
            }
        }
    }

    private void doUploadFile(String filePath, int _requestCode) {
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
        // Copied into a final local so the anonymous listener can capture it.
        final int requestCode = _requestCode;
        UploadFiles uploadFiles = new UploadFiles(params, null, UPLOAD_URL, String.valueOf(requestCode), new UploadFiles.UploadListener() {
            @Override
            public void uploadCallBack(final int taskId, final String resultJson, String requestCode) {
                // The upload reports back off the UI thread
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The upload may finish after the activity is gone; returning here avoids
                        // touching the progress indicator and views of a destroyed activity.
                        if (isDestroyed()) return;
                        dismissProgress();
                        Log.d("TAG", "doUploadFile   resultJson=" + resultJson);
                        UploadResult uploadResult = JsonParse.gson.fromJson(resultJson, UploadResult.class);
                        if (uploadResult.isSuccess()) {
                            // Storing the id is what lets the submit check pass. On failure the
                            // previous id, if any, is kept.
                            mBankCardImageId = String.valueOf(uploadResult.getId());
                            String url = uploadResult.getUrl();
                            Glide.with(ApplyPartnerGetBankCardActivity.this).load(url).into(mImageView);
                        } else {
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
