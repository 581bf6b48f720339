/*
 * Refund-request form for one order. It reads the order id and an update flag from the launching
 * intent and lets the user attach up to four photos, one slot at a time. A tap on an image slot
 * opens the photo picker with the slot number. onActivityResult hands the first chosen path to
 * doUploadFile, whose callback stores the returned id in the matching mImageIdN and reveals the
 * next slot. apply validates the text fields, gathers the stored ids, submits everything, and on
 * success posts an order-status event and closes the screen.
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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.api.JsonParse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.entity.UploadResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.net.UploadFiles;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyRefundActivity extends BaseActivity {

    /**
     * Intent extra keys; ApplyRefundDetailActivity also uses them to open this form in update
     * mode.
     */
    public static final String BUNDLE_KEY_OID = "bundle_key_oid";
    public static final String BUNDLE_KEY_IS_UPDATE = "bundle_key_is_update";

    @Bind(R.id.edit_apply_refund_cause)
    EditText mCauseEditText;
    @Bind(R.id.edit_apply_refund_price)
    EditText mPriceEditText;
    @Bind(R.id.edit_apply_refund_explain)
    EditText mExplainEditText;
    @Bind(R.id.img_apply_refund_1)
    ImageView mImageView1;
    @Bind(R.id.img_apply_refund_2)
    ImageView mImageView2;
    @Bind(R.id.img_apply_refund_3)
    ImageView mImageView3;
    @Bind(R.id.img_apply_refund_4)
    ImageView mImageView4;

    private String mOid;
    /**
     * Only picks the title text in onCreateViewAfter; apply sends the same request in both modes.
     */
    private boolean isUpdate;


    /**
     * Server ids of uploaded photos, one per slot. Each stays null until that slot's upload
     * succeeds and is replaced if the slot is uploaded again.
     */
    private String mImageId1;
    private String mImageId2;
    private String mImageId3;
    private String mImageId4;
    private User mUser;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setNavigationRight(R.mipmap.icon_profile_message);
        setNavigationRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ApplyRefundActivity.this, PushMessageCenterActivity.class, null);
            }
        });

        // Slots 2–4 start hidden, and a successful upload into slot n makes slot n+1 visible, so
        // photos are added in order.
        mImageView2.setVisibility(View.GONE);
        mImageView3.setVisibility(View.GONE);
        mImageView4.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // With no extras, mOid stays null and isUpdate false, so apply later returns before
            // sending anything.
            if (bundle != null) {
                mOid = bundle.getString(BUNDLE_KEY_OID);
                isUpdate = bundle.getBoolean(BUNDLE_KEY_IS_UPDATE);
            }
        }
        if (isUpdate){
            setNavigationLeft("修改退款申请");
        }else {
            setNavigationLeft("申请退款");
        }

        mUser = SharedPreferencesTool.getUser(getApplicationContext());
    }

    @OnClick({R.id.button_apply_refund, R.id.img_apply_refund_1, R.id.img_apply_refund_2,
            R.id.img_apply_refund_3, R.id.img_apply_refund_4})
    public void click(View v) {
        if (v.getId() == R.id.button_apply_refund) {
            apply();
        } else if (v.getId() == R.id.img_apply_refund_1) {
            PhotoGridActivity.openActivity(this, 1, 1);
        } else if (v.getId() == R.id.img_apply_refund_2) {
            PhotoGridActivity.openActivity(this, 1, 2);
        } else if (v.getId() == R.id.img_apply_refund_3) {
            PhotoGridActivity.openActivity(this, 1, 3);
        } else if (v.getId() == R.id.img_apply_refund_4) {
            PhotoGridActivity.openActivity(this, 1, 4);
        }
    }


    private void apply() {


        String cause = mCauseEditText.getText().toString();
        String price = mPriceEditText.getText().toString();
        String explain = mExplainEditText.getText().toString();

        // Without an order id there is nothing to attach the refund to, so this returns before any
        // field check and without a message.
        if (TextUtils.isEmpty(mOid)) {
            return;
        }

        // Checks run cause, amount, explanation in that order and stop at the first empty field,
        // so only one prompt shows. The amount is sent as typed; no numeric check happens here.
        if (TextUtils.isEmpty(cause)) {
            showToast("请输入退款原因");
            return;
        }

        if (TextUtils.isEmpty(price)) {
            showToast("请输入退款金额");
            return;
        }

        if (TextUtils.isEmpty(explain)) {
            showToast("请输入退款说明");
            return;
        }

        // Non-empty ids are collected in slot order and sent as a JSON array of strings; for
        // example, ids 12 and 15 give ["12","15"]. With no photos, imgJson stays an empty string
        // rather than "[]".
        String imgJson = "";
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mImageId1))
            list.add(mImageId1);
        if (!TextUtils.isEmpty(mImageId2))
            list.add(mImageId2);
        if (!TextUtils.isEmpty(mImageId3))
            list.add(mImageId3);
        if (!TextUtils.isEmpty(mImageId4))
            list.add(mImageId4);

        if (list.size() > 0)
            imgJson = new Gson().toJson(list);

        Api.getInstance().submitApplyRefund(mOid, cause, price, explain, imgJson, new Callback<BaseEntity>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<BaseEntity> response) {
                if (success) {
                    showToast("申请成功");
                    // Subscribers receive the order id with the refund status code so they can
                    // refresh that order before this screen closes.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_ORDER_STATUS_REFUND, mOid));
                    finish();
                } else
                    showToast(message);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result is treated as a photo pick. Only the first path in the key_photo_url list
        // is uploaded, and requestCode carries the slot number through.
        if (resultCode == RESULT_OK) { // 获取图片
            ArrayList<String> objList = data.getStringArrayListExtra("key_photo_url");
            if (objList != null && objList.size() > 0) {
                String url = objList.get(0);
                doUploadFile(url, requestCode);
            }
        }
    }

    private void doUploadFile(String url, final int requestCode) {
        // The user is read again here, since login state can change after onCreateViewAfter. With
        // no user, the login screen opens and the picked photo is not uploaded.
        mUser = SharedPreferencesTool.getUser(getApplicationContext());
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity(this, LoginActivity.class, bundle);
            return;
        }

        showProgress();
        // The upload endpoint takes the user's uid as a query parameter, so this needs the
        // non-null user checked above.
        String pushUrl = "http://upload.example/index.php?auth=YOUR_AUTH_KEY&c=api&m=data2&param=upload&ext=jpg&uid="
                + mUser.getUid();

        HashMap<String, File> fileMap = new HashMap<>();
        fileMap.put("file", new File(url));

        UploadFiles processImageFile = new UploadFiles(fileMap, null, pushUrl, String.valueOf(requestCode), new UploadFiles.UploadListener() {
            @Override
            public void uploadCallBack(int code, final String result, String tag) {
                // UI work is posted to the main looper so views and toasts are touched on the main
                // thread, whichever thread calls uploadCallBack. The isDestroyed check skips it if
                // the screen has gone away meanwhile.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return;
                        dismissProgress();
                        Log.d("TAG", "doUploadFile   resultJson=" + result);
                        // A body that Gson cannot parse leaves uploadResult null and is reported
                        // as a plain upload failure.
                        UploadResult uploadResult = null;
                        try {
                            uploadResult = JsonParse.gson.fromJson(result, UploadResult.class);
                        } catch (JsonParseException e) {
                            Log.d("TAG", "doUploadFile   parse error", e);
                        }
                        if (uploadResult == null) {
                            showToast("上传失败");
                            return;
                        }
                        if (uploadResult.isSuccess()) {
                            // requestCode selects the slot: the id is stored, the returned url is
                            // loaded into that ImageView with Glide, and the next slot is shown.
                            // For example, success for requestCode 2 sets mImageId2 and reveals
                            // mImageView3. Slot 4 reveals nothing, and a requestCode outside 1–4
                            // changes nothing.
                            if (requestCode == 1) {
                                mImageId1 = String.valueOf(uploadResult.getId());
                                String url = uploadResult.getUrl();
                                Glide.with(ApplyRefundActivity.this).load(url).into(mImageView1);
                                mImageView2.setVisibility(View.VISIBLE);
                            } else if (requestCode == 2) {
                                mImageId2 = String.valueOf(uploadResult.getId());
                                String url = uploadResult.getUrl();
                                Glide.with(ApplyRefundActivity.this).load(url).into(mImageView2);
                                mImageView3.setVisibility(View.VISIBLE);
                            } else if (requestCode == 3) {
                                mImageId3 = String.valueOf(uploadResult.getId());
                                String url = uploadResult.getUrl();
                                Glide.with(ApplyRefundActivity.this).load(url).into(mImageView3);
                                mImageView4.setVisibility(View.VISIBLE);
                            } else if (requestCode == 4) {
                                mImageId4 = String.valueOf(uploadResult.getId());
                                String url = uploadResult.getUrl();
                                Glide.with(ApplyRefundActivity.this).load(url).into(mImageView4);
                            }
                        } else {
                            // On a server-side failure the slot keeps its previous id and image.
                            showToast("上传失败:" + uploadResult.getMsg());
                        }
                    }
                });
            }
        });

        // Starts the upload; the progress shown above is dismissed in the callback.
        processImageFile.uploadFile();

    }


}
