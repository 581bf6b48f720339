/*
 * Collects a fuel card from the user: a card type chosen from a sliding list, a typed card number
 * and an uploaded photo of the card. It returns them to the caller as an OilCardInfo in the
 * activity result. Tapping the type row slides in a CardTypeListFragment, whose getChooseCardType
 * callback records the chosen index and title and slides the form back. Tapping the card image
 * opens SelectPhotoDialog, which leads to the photo picker. A picked photo returns through
 * onActivityResult and is uploaded, and the server's id and URL are kept in mImageId and
 * mImageUrl. The add button finishes only once type, number and uploaded image id are all present.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.JsonParse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.OilCardInfo;
import com.lanletix.chezhiyin.entity.UploadResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.freeWash.view.SelectPhotoDialog;
import com.lanletix.chezhiyin.net.UploadFiles;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AddCardActivity extends BaseActivity implements
        SelectPhotoDialog.SelectPhotoDialogItemViewOnClickCallBack,
        CardTypeListFragment.CardTypeChooseCallBack {
    public static final String BUNDLE_KEY_CARD_INFO = "bundle_key_card_info";

    @Bind(R.id.img_add_card_icon)
    ImageView mCardIconImageView;
    @Bind(R.id.img_add_card)
    ImageView mCardImageView;
    @Bind(R.id.text_add_card_type)
    TextView mCardTypeTextView;
    @Bind(R.id.text_add_card_type_hint)
    TextView mCardTypeHintTextView;
    @Bind(R.id.edit_add_card)
    EditText mEditText;
    @Bind(R.id.lin_add_card_container)
    LinearLayout mContentContainer;
    @Bind(R.id.fl_add_card_container)
    FrameLayout mTypeListContainer;

    /**
     * Loaded lazily in onStart; doUploadFile reads its uid, so uploads rely on onStart having run
     * first.
     */
    User mUser;
    /**
     * Set only by a successful upload; its emptiness is what the add button checks to require a
     * photo.
     */
    String mImageId;
    String mImageUrl;
    /**
     * Index of the chosen row in the type list, as passed to getChooseCardType; sent on as the
     * card's kazhong string.
     */
    int mCarType;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_add_card;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("添加加油卡");
        // The card image spans the screen width less 16dp and keeps a 1.6 to 1 ratio. For example,
        // a 1080px screen at density 3 gives 1080 - 48 = 1032px wide and 1032 / 1.6 = 645px tall.
        int width = DimensionTool.getScreenWidth(this) - DimensionTool.dp2px(this, 16);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCardImageView
                .getLayoutParams();
        params.width = width;
        params.height = (int) (width / 1.6);
        mCardImageView.setLayoutParams(params);
        // The icon stays hidden; nothing in this class makes it visible again.
        mCardIconImageView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(this);
        }
    }

    @OnClick({R.id.lin_add_card_type, R.id.button_add_card, R.id.img_add_card})
    public void click(View view) {
        if (view.getId() == R.id.lin_add_card_type) {
            showCardTypeList(true);
            CardTypeListFragment fragment = new CardTypeListFragment();
            fragment.setCardTypeChooseCallBack(this);
            // A new fragment instance replaces whatever is in the container on each tap, and it
            // gets this activity as its callback before the commit.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_add_card_container,
                    fragment, CardTypeListFragment.TAG).commit();
        } else if (view.getId() == R.id.button_add_card) {
            String cardNumber = mEditText.getText().toString();
            // Checks run in the order type, number, photo, and only the first missing item is
            // reported; the type text stays empty until getChooseCardType fills it.
            if (TextUtils.isEmpty(mCardTypeTextView.getText().toString())) {
                showToast("请选择卡种");
            } else if (TextUtils.isEmpty(cardNumber)) {
                showToast("请填写加油卡卡号");
            } else if (TextUtils.isEmpty(mImageId)) {
                showToast("请添加加油卡照片");
            } else {
                OilCardInfo cardInfo = new OilCardInfo();
                cardInfo.setTitle(mCardTypeTextView.getText().toString());
                cardInfo.setJykzp(mImageId);
                cardInfo.setKahao(cardNumber);
                cardInfo.setImageUrl(mImageUrl);
                // The type travels as the list index in string form, e.g. picking the third row
                // stores "2".
                cardInfo.setKazhong(String.valueOf(mCarType));
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putParcelable(BUNDLE_KEY_CARD_INFO, cardInfo);
                intent.putExtras(data);
                // The card goes back inside a Bundle under BUNDLE_KEY_CARD_INFO, from which the
                // caller reads it out of the result intent.
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (view.getId() == R.id.img_add_card) {
            SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(this);
            selectPhotoDialog.setItemViewOnClickCallBack(this);
            selectPhotoDialog.show();
        }
    }

    @Override
    public void getChooseCardType(int cardType, String title) {
        // Slides the list out before filling the form; the hint text is cleared because a type
        // title is now shown in its place.
        showCardTypeList(false);
        mCarType = cardType;
        mCardTypeTextView.setText(title);
        mCardTypeHintTextView.setText("");
    }

    /**
     * Plays paired animations to swap the form and the type list: showing slides the list in and
     * the form out, and hiding does the reverse. Each branch acts only on a container that is in
     * its starting visibility, so once a swap has finished, a repeated call in the same direction
     * starts nothing. Visibility flips inside the listeners, the incoming view at animation start
     * and the outgoing one at animation end, so both stay visible while they move.
     */
    private void showCardTypeList(boolean isShow) {
        if (isShow) {
            if (mTypeListContainer.getVisibility() == View.GONE) {
                Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.anim_enter);
                enterAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mTypeListContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Both listeners in the show branch hide the form when they end; whichever
                        // finishes first hides it, and the other check finds it already gone.
                        if (mContentContainer.getVisibility() == View.VISIBLE) {
                            mContentContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mTypeListContainer.startAnimation(enterAnim);
            }
            if (mContentContainer.getVisibility() == View.VISIBLE) {
                Animation backExitAnim = AnimationUtils.loadAnimation(this, R.anim.anim_exit);
                backExitAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (mTypeListContainer.getVisibility() == View.GONE) {
                            mTypeListContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mContentContainer.getVisibility() == View.VISIBLE) {
                            mContentContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mContentContainer.startAnimation(backExitAnim);
            }
        } else {
            if (mTypeListContainer.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_back_exit);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (mContentContainer.getVisibility() == View.GONE) {
                            mContentContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The list container ends GONE here, while the fragment inside it stays
                        // attached until the next replace.
                        mTypeListContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mTypeListContainer.startAnimation(animation);
            }
            if (mContentContainer.getVisibility() == View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_back_enter);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mContentContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mTypeListContainer.getVisibility() == View.VISIBLE) {
                            mTypeListContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mContentContainer.startAnimation(animation);
            }
        }
    }

    @Override
    public void selectPhotoDialogItemViewOnClickCallBack(int position) {
        // Positions 2 and 1 both open PhotoGridActivity with 1, the second with an extra true
        // flag; any other position does nothing.
        if (position == 2) {
            PhotoGridActivity.openActivity(this, 1);

        } else if (position == 1) {
            PhotoGridActivity.openActivity(this, 1, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a result with request code 100 carrying a key_photo_url list is handled, and
            // only its first path is uploaded; a missing or empty list is ignored.
            if (requestCode == 100 && data != null) {
                ArrayList<String> photoUrl = data.getStringArrayListExtra("key_photo_url");
                if (photoUrl != null && photoUrl.size() > 0) {
                    doUploadFile(photoUrl.get(0));
                }
            }
        }
    }

    /**
     * Posts the file at filePath to the upload endpoint along with the user's uid, showing
     * progress until the callback arrives. The callback is re-posted to the main looper so the
     * progress dialog, fields and image view are touched on the UI thread. It does nothing once
     * the activity is destroyed.
     */
    private void doUploadFile(final String filePath) {
        showProgress();
        String upload_url = "http://app.example/index.php?auth=YOUR_AUTH_KEY" +
                "&c=api&m=data2&param=upload&ext=jpg&uid=" + mUser.getUid();

        HashMap<String, File> fileParams = new HashMap<>();
        File file = new File(filePath);
        // The file is sent under the form field name file.
        fileParams.put("file", file);

        UploadFiles upload = new UploadFiles(
                fileParams, null,
                upload_url, "", new UploadFiles.UploadListener() {
            @Override
            public void uploadCallBack(int code, final String resultJson, String msg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return;
                        dismissProgress();
                        Log.d("TAG", "doUploadFile   resultJson=" + resultJson);
                        UploadResult uploadResult = JsonParse.gson.fromJson(resultJson,
                                UploadResult.class);
                        // On success the returned id becomes mImageId, which unlocks the add
                        // button, and the returned URL is loaded into the card image. On failure
                        // the server message is toasted and any earlier image id is kept.
                        if (uploadResult.isSuccess()) {
                            mImageId = String.valueOf(uploadResult.getId());
                            mImageUrl = uploadResult.getUrl();
                            //加载图片
                            Glide.with(AddCardActivity.this).load(mImageUrl).into(mCardImageView);
                        } else {
                            showToast("上传失败:" + uploadResult.getMsg());
                        }
                    }
                });
            }
        });
        upload.uploadFile();
    }
}
