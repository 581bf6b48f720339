/*
 * Lets a logged-in user post a review of an order with up to five photos and star ratings. The
 * launch extras supply the order identifiers and a type flag that decides whether a third rating
 * row is shown. Each photo slot opens a gallery picker; the chosen file is uploaded, its server id
 * is stored in imageIdList, and the next slot is revealed. Submitting validates the text, packs
 * photo ids and ratings into strings, calls the comment API, and on success posts an order-status
 * event and closes. Any tap while no user is stored redirects to login instead.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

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

/**
 * 发表评论
 */
public class CreateCommentActivity extends BaseActivity {

    @Bind(R.id.edit_create_order_comment)
    EditText mEditText;
    @Bind(R.id.img_create_order_comment_1)
    ImageView mImageView1;
    @Bind(R.id.img_create_order_comment_2)
    ImageView mImageView2;
    @Bind(R.id.img_create_order_comment_3)
    ImageView mImageView3;
    @Bind(R.id.img_create_order_comment_4)
    ImageView mImageView4;
    @Bind(R.id.img_create_order_comment_5)
    ImageView mImageView5;
    @Bind(R.id.button_create_order_comment)
    Button mButton;
    @Bind(R.id.rating_bar_create_order_comment_service)
    RatingBar mServiceRatingBar;
    @Bind(R.id.rating_bar_create_order_comment_post)
    RatingBar mPostRatingBar;
    @Bind(R.id.rating_bar_create_order_comment_describe)
    RatingBar mDescribeRatingBar;
    @Bind(R.id.rel_create_order_comment_post)
    RelativeLayout mPostRatingBarContainer;

    public static final String BUNDLE_KEY_MID = "bundle_key_mid";//mid
    public static final String BUNDLE_KEY_OID = "bundle_key_oid";//oid
    public static final String BUNDLE_KEY_ID = "bundle_key_id";//id


    /**
     * Server ids of uploaded photos. An id is replaced at the slot's index when that index already
     * exists, otherwise appended. On submit the list is joined into the request's image field.
     */
    private List<String> imageIdList;

    /**
     * Type flag from the extras; only the value automobile shows the post rating row.
     */
    private String mMId;

    private String mOid;

    private String mId;

    /**
     * The stored login user; null means not logged in, and every click then routes to login.
     */
    private User mUser;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_create_order_comment;
    }

    @Override
    protected void onCreateViewAfter(Bundle bundle) {
        super.onCreateViewAfter(bundle);
        Intent intent = getIntent();
        setNavigationLeft("发表评论");
        setNavigationRight(R.mipmap.icon_profile_message);
        setNavigationRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.openActivity(CreateCommentActivity.this, PushMessageCenterActivity.class,
                        null);
            }
        });
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mMId = extras.getString(BUNDLE_KEY_MID);
                mOid = extras.getString(BUNDLE_KEY_OID);
                mId = extras.getString(BUNDLE_KEY_ID);
            }
        }
        // The visibility set here is later the only signal submitComment uses to choose between
        // two and three ratings.
        if ("automobile".equals(mMId)) {
            mPostRatingBarContainer.setVisibility(View.VISIBLE);
        } else {
            mPostRatingBarContainer.setVisibility(View.GONE);
        }
        mUser = SharedPreferencesTool.getUser(getApplicationContext());

        imageIdList = new ArrayList<>();//上传的图片的id
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the stored user when the screen comes back, so a login completed in
        // LoginActivity takes effect without recreating this activity.
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getApplication());
        }

    }

    @OnClick({R.id.button_create_order_comment, R.id.img_create_order_comment_1,
            R.id.img_create_order_comment_2, R.id.img_create_order_comment_3, R.id.img_create_order_comment_4,
            R.id.img_create_order_comment_5})
    public void click(View v) {
        // Checking before the switch means neither submit nor photo picking runs without a user,
        // which doUploadFile relies on for the uid.
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity(this, LoginActivity.class, bundle);
            return;
        }
        switch (v.getId()) {

            case R.id.button_create_order_comment:
                submitComment();
                break;
            case R.id.img_create_order_comment_1:
                // The third argument matches the slot index 0 to 4, the same range
                // onActivityResult accepts as a request code and later uses to pick the image view
                // and list position.
                PhotoGridActivity.openActivity(this, 1, 0);
                break;
            case R.id.img_create_order_comment_2:
                PhotoGridActivity.openActivity(this, 1, 1);
                break;
            case R.id.img_create_order_comment_3:
                PhotoGridActivity.openActivity(this, 1, 2);
                break;
            case R.id.img_create_order_comment_4:
                PhotoGridActivity.openActivity(this, 1, 3);
                break;
            case R.id.img_create_order_comment_5:
                PhotoGridActivity.openActivity(this, 1, 4);
                break;
            default:
                break;

        }
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            openActivity(this, LoginActivity.class, bundle);
            return;
        }
        String comment = mEditText.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            showToast("请输入评论内容");
            return;
        }

        // Length counts UTF-16 chars, so 300 passes and 301 is rejected; empty text was already
        // refused above.
        if (comment.length() > 300) {
            showToast("亲，最多可输入300个字");
            return;
        }


        // Image ids are sent as a bracketed comma list: ids 12 and 34 give "[12,34]", one id gives
        // "[12]", and with no photos the field stays an empty string rather than "[]".
        String imgIds = "";
        int imgSize = imageIdList.size();
        if (imgSize > 0) {
            StringBuilder stringBuilder = new StringBuilder("[");
            for (int i = 0; i < imgSize; i++) {
                if (i == imgSize - 1) {
                    stringBuilder.append(imageIdList.get(i));
                } else {
                    stringBuilder.append(imageIdList.get(i)).append(",");
                }
            }
            imgIds = stringBuilder.append("]").toString();
        }


        float service = mServiceRatingBar.getRating();
        float describe, post;
        String ratings = "";
        // Ratings become a dash-joined string of float values. With the post row shown, 4, 5 and
        // 3.5 stars give "4.0-5.0-3.5" in service-post-describe order; otherwise service and
        // describe give "4.0-3.5".
        if (mPostRatingBarContainer.getVisibility() == View.VISIBLE) {
            post = mPostRatingBar.getRating();
            describe = mDescribeRatingBar.getRating();
            ratings = service + "-" + post + "-" + describe;
        } else {
            describe = mDescribeRatingBar.getRating();
            ratings = service + "-" + describe;
        }

        // The progress indicator is dismissed in the callback on both success and failure.
        showProgress();
        Api.getInstance().submitCommentOrder(mUser.getUid(), mOid, mId, comment, imgIds,
                ratings, new Callback<BaseEntity>() {
                    @Override
                    public void onComplete(boolean apiSuccess, String errorMsg, DataResponse<BaseEntity> response) {
                        if (apiSuccess) {
                            // Posted with the commented-status code and the order id just before
                            // the screen finishes.
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_ORDER_STATUS_COMMENTED, mOid));
                            finish();
                        } else {
                            showToast(errorMsg);
                        }
                        dismissProgress();
                    }
                });

    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data and a request code from one of the five slots starts an
        // upload, and only the first returned photo path is used.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode >= 0 && requestCode < 5) {
                List<String> stringList = data.getStringArrayListExtra("key_photo_url");
                if (stringList != null && stringList.size() > 0) {
                    String imgUrl = stringList.get(0);
                    doUploadFile(imgUrl, requestCode);
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void doUploadFile(String url, final int requestCode) {
        showProgress();
        // The upload query carries the user's uid and a jpg extension, so mUser must be non-null
        // here; the check in click ensures that before any picker opens.
        String uploadUrl = "http://api.example/index.php?auth=YOUR_AUTH_KEY&c=api&m=data2&param=upload" +
                "&ext=jpg&uid=" + mUser.getUid();

        HashMap<String, File> map = new HashMap<>();
        map.put("file", new File(url));
        UploadFiles uploadFiles = new UploadFiles(map, null, uploadUrl, requestCode + "", new UploadFiles.UploadListener() {
            @Override
            public void uploadCallBack(final int stateCode, final String resultJson, String token) {
                // Handling is posted to the main looper so that views and imageIdList are only
                // touched on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity was destroyed during the upload, the result is dropped
                        // so no toast or image load targets a dead screen.
                        if (isDestroyed()) return;
                        dismissProgress();
                        Log.d("TAG", "doUploadFile   resultJson=" + resultJson);
                        UploadResult uploadResult = null;
                        // A reply that fails to parse is treated like an empty reply and ends in
                        // the generic failure toast below.
                        try {
                            uploadResult = JsonParse.gson.fromJson(resultJson, UploadResult.class);
                        } catch (RuntimeException e) {
                            Log.d("TAG", "doUploadFile   parse error stateCode=" + stateCode, e);
                        }
                        if (uploadResult == null) {
                            showToast("上传失败");
                            return;
                        }
                        if (uploadResult.isSuccess()) {
                            int id = uploadResult.getId();
                            String photoUrl = uploadResult.getUrl();
                            // Re-uploading a filled slot replaces its id in place, while a new
                            // slot appends. Example: with ids held for slots 0 and 1, picking slot
                            // 1 again swaps index 1, and picking slot 2 adds index 2.
                            if (requestCode < imageIdList.size()) {
                                imageIdList.remove(requestCode);
                                imageIdList.add(requestCode, String.valueOf(id));
                            } else {
                                imageIdList.add(String.valueOf(id));
                            }
                            // Each upload reveals the next hidden slot, so slots appear one at a
                            // time; slot 4 is the last and reveals nothing. The uploaded image is
                            // loaded from the server url into its own slot.
                            if (requestCode == 0) {
                                if (mImageView2.getVisibility() == View.GONE) {
                                    mImageView2.setVisibility(View.VISIBLE);
                                }
                                Glide.with(CreateCommentActivity.this).load(photoUrl).into(mImageView1);
                            } else if (requestCode == 1) {
                                if (mImageView3.getVisibility() == View.GONE) {
                                    mImageView3.setVisibility(View.VISIBLE);
                                }

                                Glide.with(CreateCommentActivity.this).load(photoUrl).into(mImageView2);
                            } else if (requestCode == 2) {
                                if (mImageView4.getVisibility() == View.GONE) {
                                    mImageView4.setVisibility(View.VISIBLE);
                                }

                                Glide.with(CreateCommentActivity.this).load(photoUrl).into(mImageView3);
                            } else if (requestCode == 3) {
                                if (mImageView5.getVisibility() == View.GONE) {
                                    mImageView5.setVisibility(View.VISIBLE);
                                }

                                Glide.with(CreateCommentActivity.this).load(photoUrl).into(mImageView4);
                            } else if (requestCode == 4) {
                                Glide.with(CreateCommentActivity.this).load(photoUrl).into(mImageView5);
                            }

                        } else {
                            // A server refusal shows its message and leaves both the slot and the
                            // id list unchanged.
                            showToast("上传失败:" + uploadResult.getMsg());
                        }
                    }
                });
            }
        });
        uploadFiles.uploadFile();

    }

}
