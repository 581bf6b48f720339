/*
 * Shows and edits the signed-in user's profile and preferences. onStart loads the stored User into
 * mUser and the views through bindUserInfo. The sex picker, the birth-date picker and the two
 * toggles each call updateUserInfo with all current values plus the changed one; on success mUser
 * is updated, saved through SharedPreferencesTool and rebound. An avatar change runs through the
 * photo dialog, the photo grid, onActivityResult, a background Base64 read in prepareUpload,
 * submitAvatar and then getUserInfo. Phone, name, address and password edits open other
 * activities, and the logout button removes the push alias and the stored login before opening
 * LoginActivity.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanletix.chezhiyin.CZYApplication;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.jgpush.TagAliasOperatorHelper;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.freeWash.view.SelectPhotoDialog;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.tool.OSUtils;
import com.lanletix.common.view.CircleImageView;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;
import com.lanletix.wheelpicker.picker.DatePicker;
import com.lanletix.wheelpicker.picker.OptionPicker;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class SettingActivity extends BaseActivity implements SelectPhotoDialog.SelectPhotoDialogItemViewOnClickCallBack {

    @Bind(R.id.text_setting_phone)
    TextView mPhoneTextView;
    @Bind(R.id.text_setting_name)
    TextView mNameTextView;
    @Bind(R.id.text_setting_age)
    TextView mAgeTextView;
    @Bind(R.id.text_setting_versions)
    TextView mVersionsTextView;
    @Bind(R.id.text_setting_sex)
    TextView mSexTextView;
    @Bind(R.id.img_setting_avatar)
    CircleImageView mAvatarImageView;
    /**
     * This is an ImageView rather than a real checkbox. bindUserInfo sets its selected state from
     * isAutoUpdate, and click reads that state back to decide the new value.
     */
    @Bind(R.id.checkbox_setting_update)
    ImageView mUpdateCheckBox;
    @Bind(R.id.checkbox_setting_push)
    ImageView mPushCheckBox;

    private SelectPhotoDialog mSelectPhotoDialog;
    /**
     * Holds the user loaded by bindUserInfo. Every edit path reads its current values and copies
     * accepted changes into this same object before saving.
     */
    private User mUser;


    @OnClick({R.id.rel_setting_avatar, R.id.rel_setting_phone, R.id.rel_setting_name, R.id.rel_setting_sex, R.id.rel_setting_age, R.id.rel_setting_address, R.id.rel_setting_pwd, R.id.rel_setting_versions, R.id.button_setting, R.id.checkbox_setting_update, R.id.checkbox_setting_push})
    public void click(View view) {
        // Logout runs in this order: finish the other activities, remove the push alias, clear the
        // stored login, then open LoginActivity. The alias is read from SharedPreferencesTool
        // before logout is called on the stored data.
        if (view.getId() == R.id.button_setting) {
            ((CZYApplication) getApplication()).finishActivitys();

            // On MIUI the alias is removed through MiPushClient. Elsewhere a TagAliasBean is built
            // and handed to TagAliasOperatorHelper with a newly incremented sequence number, so
            // the first request from this activity carries 1.
            if (OSUtils.isMIUI()) {
                MiPushClient.unsetAlias(this, SharedPreferencesTool.getAlias(this.getApplicationContext()), null);
            } else {
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 3;
                sequence++;
                tagAliasBean.alias = SharedPreferencesTool.getAlias(this.getApplicationContext());
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(this.getApplicationContext(), sequence, tagAliasBean);
            }

            SharedPreferencesTool.logout(getApplicationContext());
            LoginActivity.openActivity(this, LoginActivity.class, null);
        } else if (R.id.rel_setting_avatar == view.getId()) {
            if (this.mSelectPhotoDialog == null) {
                this.mSelectPhotoDialog = new SelectPhotoDialog(this);
                this.mSelectPhotoDialog.setItemViewOnClickCallBack(this);
            }
            this.mSelectPhotoDialog.show();
        } else if (R.id.rel_setting_phone == view.getId()) {
            // The phone and name rows open the same SetNameActivity and differ only in
            // bundle_key_page_type: 2 for phone, 1 for name.
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_page_type", 2);
            SetNameActivity.openActivity(SettingActivity.this, SetNameActivity.class, bundle);
        } else if (R.id.rel_setting_name == view.getId()) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_page_type", 1);
            SetNameActivity.openActivity(SettingActivity.this, SetNameActivity.class, bundle);
        } else if (R.id.rel_setting_sex == view.getId()) {
            showSexPicker();
        } else if (R.id.rel_setting_age == view.getId()) {
            showDatePicker();
        } else if (R.id.rel_setting_address == view.getId()) {
            openActivity(this, AddressListActivity.class, null);
        } else if (R.id.rel_setting_pwd == view.getId()) {
            openActivity(this, UpdatePasswordActivity.class, null);
        } else if (R.id.rel_setting_versions == view.getId()) {
            // the version row only displays the version, no action
        } else if (R.id.checkbox_setting_update == view.getId()) {
            // The selected state mirrors the saved value, so the request asks for the opposite:
            // "否" when the box is selected and "是" when it is not. The box flips only after the
            // server accepts the change and bindUserInfo runs again.
            String isRefresh = "";
            if (mUpdateCheckBox.isSelected()) {
                isRefresh = "否";
            } else {
                isRefresh = "是";
            }
            // All other fields are resent with mUser's current values, so only the last argument
            // differs from what is stored.
            updateUserInfo(mUser.getUid() + "", mUser.getTouxiang(), mUser.getPhone(), mUser.getName(), mUser.getXingbie(), mUser.getNianling(), mUser.getXiaoxituisong(), isRefresh);
        } else if (R.id.checkbox_setting_push == view.getId()) {
            String isPush = "";
            if (mPushCheckBox.isSelected()) {
                isPush = "否";
            } else {
                isPush = "是";
            }
            // Follows the same pattern as the update toggle, but the new value goes in the
            // allowPush slot while getZidongshengji is resent unchanged.
            updateUserInfo(mUser.getUid() + "", mUser.getTouxiang(), mUser.getPhone(), mUser.getName(), mUser.getXingbie(), mUser.getNianling(), isPush, mUser.getZidongshengji());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 100 is handled. Only the first path in
        // key_photo_url is uploaded, and an empty or missing list does nothing.
        if (resultCode == Activity.RESULT_OK) {
            // 选择相册后回调
            if (requestCode == 100) {
                List<String> s = data.getStringArrayListExtra("key_photo_url");
                if (s != null && s.size() > 0) {
                    prepareUpload(s.get(0));
                }
            }
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("个人设置");
        mVersionsTextView.setText("当前版本: " + CommonTool.getVersionName(getApplicationContext()));
    }

    @Override
    protected void onStart() {
        // Rebinding here re-reads the stored user each time the screen becomes visible, including
        // on return from SetNameActivity or the photo grid.
        super.onStart();
        bindUserInfo();
    }

    /**
     * Reloads mUser from SharedPreferencesTool and copies it into the views. If no user is stored,
     * mUser becomes null and the views keep their old text; empty sex or age values also leave the
     * old text in place.
     */
    private void bindUserInfo() {
        mUser = SharedPreferencesTool.getUser(getApplicationContext());
        if (mUser != null) {
            mPhoneTextView.setText(mUser.getPhone());
            // The name falls back to getUsername when getName is empty, and to an empty string
            // when both are empty.
            String name = "";
            if (!TextUtils.isEmpty(mUser.getName())) {
                name = mUser.getName();
            } else if (!TextUtils.isEmpty(mUser.getUsername())) {
                name = mUser.getUsername();
            }

            mNameTextView.setText(name);

            if (!TextUtils.isEmpty(mUser.getXingbie())) {
                mSexTextView.setText(mUser.getXingbie());
            }

            if (!TextUtils.isEmpty(mUser.getNianling())) {
                mAgeTextView.setText(mUser.getNianling());
            }

            // Memory and disk caching are both off because the URL is built from the uid alone and
            // stays the same after a new upload; a cached copy would keep showing the old picture.
            Glide.with(this)
                    .load(User.getUserHeaderImage(mUser.getUid() + ""))
                    .error(R.mipmap.img_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(mAvatarImageView);

            mUpdateCheckBox.setSelected(mUser.isAutoUpdate());
            mPushCheckBox.setSelected(mUser.isPush());
        }
    }

    private void showSexPicker() {
        // The picked item's text is sent as the gender argument, so the server receives one of
        // these two strings. The wheel always starts on the first entry.
        final OptionPicker optionPicker = new OptionPicker(this, new String[]{
                "男", "女"
        });
        optionPicker.setTopLineColor(Color.TRANSPARENT);
        optionPicker.setCancelTextColor(getResources().getColor(R.color.colorBlackText));
        optionPicker.setSubmitTextColor(getResources().getColor(R.color.colorBlueText));
        optionPicker.setTextColor(getResources().getColor(R.color.colorBlackText), getResources().getColor(R.color.colorHintText));
        optionPicker.setDividerColor(getResources().getColor(R.color.colorPrimary));
        optionPicker.setAnimationStyle(R.style.PickerAnim);
        optionPicker.setOffset(2);
        optionPicker.setSelectedIndex(0);
        optionPicker.setTextSize(14);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                updateUserInfo(mUser.getUid() + "", mUser.getTouxiang(), mUser.getPhone(), mUser.getName(), item, mUser.getNianling(), mUser.getXiaoxituisong(), mUser.getZidongshengji());
            }
        });
        optionPicker.show();
    }

    private void showDatePicker() {
        // Styled like the sex picker. The chosen date becomes a Calendar and goes to setAge, which
        // stores an age rather than the date.
        final DatePicker picker = new DatePicker(this, 0);
        Calendar calendar = Calendar.getInstance();

        picker.setTopLineColor(Color.TRANSPARENT);
        picker.setCancelTextColor(getResources().getColor(R.color.colorBlackText));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorBlueText));
        picker.setTextColor(getResources().getColor(R.color.colorBlackText), getResources().getColor(R.color.colorHintText));
        picker.setDividerColor(getResources().getColor(R.color.colorPrimary));
        picker.setAnimationStyle(R.style.PickerAnim);
        picker.setRangeStart(1930, 1, 1);//开始范围
        picker.setRangeEnd(2030, 12, 31);//结束范围
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                Calendar c = Calendar.getInstance();
                // the picker's month is 1-based, Calendar's is 0-based
                c.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
                setAge(c);
            }
        });

        // Opens on today's date. Calendar.MONTH is 0-based, so one is added to match the picker's
        // 1-based months.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    /**
     * Computes whole years: the year difference, minus one if this year's birthday has not come
     * yet. For example, a difference of 34 with current month 3 and birth month 6 gives 33. A
     * birth year equal to or after the current year leaves the age at 0.
     */
    private void setAge(Calendar c) {
        if (c == null) {
            return;
        }
        int age = 0;
        Calendar now = Calendar.getInstance();

        int birthYear = c.get(Calendar.YEAR);
        int birthMonth = c.get(Calendar.MONTH) + 1;
        int birthDay = c.get(Calendar.DAY_OF_MONTH);

        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        if (nowYear > birthYear) {
            age = nowYear - birthYear;
            if (nowMonth < birthMonth) {
                age--;
            } else if (nowMonth == birthMonth) {
                if (nowDay < birthDay) {
                    age--;
                }
            }
        }
        // The age is sent as a decimal string, and every other field is resent unchanged.
        updateUserInfo(mUser.getUid() + "", mUser.getTouxiang(), mUser.getPhone(), mUser.getName(), mUser.getXingbie(), String.valueOf(age), mUser.getXiaoxituisong(), mUser.getZidongshengji());
    }

    /**
     * Sends the complete profile in one request. On success every argument is copied into mUser,
     * saved and shown again. On failure only a toast appears, and mUser keeps its previous values.
     */
    private void updateUserInfo(String uid, final String avatarFileName, final String phone, final String name, final String gender, final String age, final String allowPush, final String allowRefresh) {
        showProgress();
        Api.getInstance().submitPersonalInformation(uid, avatarFileName, phone, name, gender, age, allowPush, allowRefresh, new Callback<String>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<String> response) {
                dismissProgress();
                if (success) {
                    mUser.setName(name);
                    mUser.setTouxiang(avatarFileName);
                    mUser.setPhone(phone);
                    mUser.setXingbie(gender);
                    mUser.setNianling(age);
                    mUser.setXiaoxituisong(allowPush);
                    mUser.setZidongshengji(allowRefresh);
                    // Saving must come before bindUserInfo, because bindUserInfo reloads mUser
                    // from storage and would otherwise bring back the old values.
                    SharedPreferencesTool.saveUser(getApplicationContext(), mUser);
                    bindUserInfo();
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Reads the picked image file and Base64-encodes it on a background thread. It then passes the
     * result to performUpload on the main thread, or null if reading threw.
     */
    private void prepareUpload(String uriString) {
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {

                String imagePath = params[0];

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // The file is copied in 1024-byte chunks; n is how many bytes the last read
                // filled, and -1 marks the end of the file.
                byte[] buffer = new byte[1024];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(imagePath);
                    baos = new ByteArrayOutputStream();
                    int n = 0;
                    while ((n = fis.read(buffer)) != -1) {
                        baos.write(buffer, 0, n);
                    }

                    baos.flush();
                    return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Progress opened here stays up through the upload. It is closed by
                // performUpload's empty check, an upload failure, or getUserInfo's result.
                showProgress();
            }

            @Override
            protected void onPostExecute(String encoded) {
                super.onPostExecute(encoded);
                performUpload(encoded);
            }
        };

        task.execute(uriString);
    }

    private void performUpload(String encoded) {
        // Null or empty means the read failed, so nothing is sent and the progress shown in
        // onPreExecute is closed here.
        if (TextUtils.isEmpty(encoded)) {
            dismissProgress();
            return;
        }
        // On success the progress stays open until getUserInfo's reply, which carries the avatar
        // name the server now holds.
        Api.getInstance().submitAvatar(mUser.getUid() + "", encoded, new Callback<String>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<String> response) {
                if (success) {
                    // 成功后再次到服务器上获取头像地址
                    getUserInfo();
                } else {
                    showToast(msg);
                    dismissProgress();
                }
            }
        });
    }

    @Override
    public void selectPhotoDialogItemViewOnClickCallBack(int type) {
        if (type == 2) {
            PhotoGridActivity.openActivity(SettingActivity.this, 1);
        } else if (type == 1) {
            PhotoGridActivity.openActivity(SettingActivity.this, 1, true);
        }
    }

    // 请求用户信息
    private void getUserInfo() {

        // Copies chosen fields from the server's user into the existing mUser instead of replacing
        // it, so fields not copied, such as the uid, keep their stored values. It then saves and
        // rebinds in the same order as updateUserInfo.
        Api.getInstance().fetchPersonalInformation("" + mUser.getUid(), new Callback<User>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<User> response) {
                dismissProgress();
                // Progress is closed before this check, so every reply ends it. A failed or empty
                // reply only shows msg.
                if (success && response != null && response.data != null) {
                    User user = response.data;
                    if (user != null) {
                        mUser.setXichejifen(user.getXichejifen());
                        mUser.setName(user.getName());
                        mUser.setTouxiang(user.getTouxiang());
                        mUser.setHuiyuanjifen(user.getHuiyuanjifen());
                        mUser.setZuanshijifen(user.getZuanshijifen());
                        mUser.setNianling(user.getNianling());
                        mUser.setXingbie(user.getXingbie());
                        mUser.setZidongshengji(user.getZidongshengji());
                        mUser.setXiaoxituisong(user.getXiaoxituisong());
                        mUser.setPhone(user.getPhone());
                        SharedPreferencesTool.saveUser(getApplicationContext(), mUser);
                        bindUserInfo();
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Counter for push alias requests. It starts at 0 and is changed only by the logout branch of
     * click.
     */
    int sequence;
}
