/*
 * Login screen offering phone-and-password login and third-party login through the UMeng share
 * SDK. click routes each bound view: register and forgot-password open their screens, the login
 * button runs verifyInputInfo, and the QQ and WeChat images request platform info with
 * umAuthListener, whose onComplete passes the data to otherLogin. A password login saves the
 * returned user. A third-party login either sends users without a phone to RegisterActivity, or
 * saves the user and calls bindDeviceId. Both login paths end by opening HomeActivity unless mFrom
 * is set, then finishing. The lifecycle overrides forward the activity result, saved state and
 * release to UMShareAPI.
 */
package com.lanletix.chezhiyin.mvc.account.container;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.tool.OSUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.edit_login_phone)
    EditText mPhoneEditText;

    @Bind(R.id.edit_login_pwd)
    EditText mPwdEditText;

    /**
     * Extra key read in onCreateViewAfter; any non-empty value under it makes a successful login
     * only finish, returning to the caller, instead of opening HomeActivity.
     */
    public static final String BUNDLE_KEY_FROM = "bundle_key_from";
    public static final String FROM_TYPE_OTHER_ACTIVITY = "from_type_other_activity";

    /**
     * Stays null when the activity was started without extras or without this key, which selects
     * the HomeActivity path.
     */
    private String mFrom;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        setNavigationLeft("登录");
        mPhoneEditText.requestFocus();

        Intent intent = getIntent();
        if (intent == null) return;
        Bundle data = intent.getExtras();
        if (data == null) return;
        mFrom = data.getString(BUNDLE_KEY_FROM);
    }

    @OnClick({R.id.button_login, R.id.text_login_register, R.id.text_login_forget,
            R.id.img_login_qq, R.id.img_login_wx, R.id.img_login_alpay})
    public void click(View view) {
        if (view.getId() == R.id.text_login_register) {
            openActivity(this, RegisterActivity.class, null);
        } else if (view.getId() == R.id.text_login_forget) {
            openActivity(this, FindPasswordActivity.class, null);
        } else if (view.getId() == R.id.button_login) {
            // Password login; the QQ and WeChat branches below start authorization, and the Alipay
            // branch has no action.
            verifyInputInfo();
        } else if (view.getId() == R.id.img_login_qq) {
            //qq登录
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);

        } else if (view.getId() == R.id.img_login_wx) {
            //微信登录
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);

        } else if (view.getId() == R.id.img_login_alpay) {
            //支付宝登录
        }
    }

    /**
     * Kept as a field so the login callback can attach the entered password to the returned user.
     */
    String mPwd;

    /**
     * 验证输入的信息
     */
    private void verifyInputInfo() {
        mPwd = mPwdEditText.getText().toString();
        String phone = mPhoneEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(mPwd)) {
            showToast("请输入登录密码");
            return;
        }

        showProgress();
        Api.getInstance().submitLogin(phone, mPwd, new com.lanletix.chezhiyin.api.Callback<User>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<User> response) {
                if (success) {
                    if (response == null) return;
                    User user = response.data;
                    if (user == null) return;
                    // The password the user typed is set on the user object before
                    // SharedPreferencesTool.saveUser stores it.
                    user.setPassword(mPwd);
                    SharedPreferencesTool.saveUser(getApplicationContext(), user);

                    if (TextUtils.isEmpty(mFrom)) {
                        openActivity(LoginActivity.this, HomeActivity.class, null);
                    }
                    finish();
                    dismissProgress();
                } else {
                    showToast(message);
                    dismissProgress();
                }
            }
        });
    }

    /**
     * Builds the push alias from the Android ID (or an empty string) plus the user id, hashed with
     * CommonTool.getMd5Value, falling back to the raw user id if the hash is empty. For example,
     * an empty Android ID and user id 42 hash the string 42. If both parts are empty it returns
     * before any navigation. The alias is set in MiPushClient and saved only when the bind call
     * succeeds, but the home-or-finish step runs either way.
     */
    private void bindDeviceId(String userId) {
        String androidId = CommonTool.getAndroidId(getApplicationContext());
        String deviceId = TextUtils.isEmpty(androidId) ? "" : androidId;
        deviceId += userId;
        if (TextUtils.isEmpty(deviceId)) return;
        deviceId = CommonTool.getMd5Value(deviceId);
        String finalDeviceId = TextUtils.isEmpty(deviceId) ? userId : deviceId;
        String deviceType;
        // deviceType is 1 on MIUI and 3 otherwise, and is passed to submitBindDeviceId unchanged.
        if (OSUtils.isMIUI()) {
            deviceType = "1";
        } else {
            deviceType = "3";
        }
        Api.getInstance().submitBindDeviceId(userId, finalDeviceId, deviceType, new com.lanletix.chezhiyin.api.Callback<BaseEntity>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<BaseEntity> response) {
                if (success) {
                    MiPushClient.setAlias(getApplicationContext(), finalDeviceId, null);
                    SharedPreferencesTool.saveAlias(getApplicationContext(), finalDeviceId);
                }
                if (TextUtils.isEmpty(mFrom)) {
                    openActivity(LoginActivity.this, HomeActivity.class, null);
                }
                finish();
                dismissProgress();
            }
        });
    }

    /**
     * Progress is dismissed as soon as the reply arrives and shown again only on the path that
     * goes on to bindDeviceId. On success the stored platform authorization for QQ or WeChat is
     * deleted, and umAuthListener shows no toast for errors from that deletion. A user with no
     * phone is sent to RegisterActivity with the server user id, the platform id and the app name,
     * and this activity stays open.
     */
    private void otherLogin(final String appName, String withoutUid, String image, String nickName) {
        showProgress();
        Api.getInstance().submitOtherLogin(appName, withoutUid, image, nickName, new com.lanletix.chezhiyin.api.Callback<User>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<User> response) {
                dismissProgress();
                if (success) {
                    if ("qq".equals(appName)) {
                        UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                    } else if ("weixin".equals(appName)) {
                        UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                    }
                    if (response.data == null) return;
                    User user = response.data;
                    if (TextUtils.isEmpty(user.getPhone())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_user_id", String.valueOf(user.getUid()));
                        bundle.putString("bundle_key_without_uid", withoutUid);
                        bundle.putString("bundle_key_app_name", appName);
                        openActivity(LoginActivity.this, RegisterActivity.class, bundle);
                    } else {
                        SharedPreferencesTool.saveUser(getApplicationContext(), user);
                        showProgress();
                        bindDeviceId(String.valueOf(user.getUid()));
                    }
                }
            }
        });
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // QQ passes the uid entry and WeChat the unionid entry as the platform id, while
            // iconurl and name become the image and nickname. Only the keys are logged, not their
            // values, and other platforms are ignored.
            if (data == null) return;
            if (platform == SHARE_MEDIA.QQ) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    Log.d("TAG", "QQ---->" + entry.getKey());
                }
                otherLogin("qq", data.get("uid"), data.get("iconurl"), data.get("name"));
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    Log.d("TAG", "wx---->" + entry.getKey());
                }
                otherLogin("weixin", data.get("unionid"), data.get("iconurl"), data.get("name"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // ACTION_DELETE errors come from the deleteOauth cleanup in otherLogin, after login
            // has already been handled, so only other failures show a toast.
            if (action != UMAuthListener.ACTION_DELETE) {
                showToast("授权失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs this result to finish the authorization started in click and to call
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the SDK save its own state alongside the activity's.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }
}
