/*
 * Lets a logged-in user change their password. The user cached in shared preferences gates the
 * screen, and click checks the three inputs. When the server accepts the change, the new password
 * is written back into the cached user and the screen closes. If no user is cached, the button
 * opens the login screen instead.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

public class UpdatePasswordActivity extends BaseActivity {

    @Bind(R.id.edit_find_password_phone)
    EditText mOldPwdEditText;
    @Bind(R.id.edit_find_password_pwd_1)
    EditText mNewPwdEditText;
    @Bind(R.id.edit_find_password_pwd_2)
    EditText mAffirmPwdEditText;

    private User mUser;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("修改密码");
        // First read of the cached user; it is null when nobody is logged in.
        mUser = SharedPreferencesTool.getUser(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading again here picks up a user saved while this screen was in the background, such
        // as after coming back from the login screen that click opens.
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getApplicationContext());
        }
    }

    @OnClick(R.id.button_find_password_ok)
    public void click(View view) {
        if (mUser == null) {
            Bundle data = new Bundle();
            // Tags the login request with where it came from.
            data.putString("bundle_key_from", "from_type_other_activity");
            openActivity(this, LoginActivity.class, data);
            return;
        }

        final String oldPwd = mOldPwdEditText.getText().toString();
        final String newPwd = mNewPwdEditText.getText().toString();
        String affirmPwd = mAffirmPwdEditText.getText().toString();

        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入原密码");
            return;
        }
        // The length check is inclusive: 6 to 10 characters pass, so "abc12" (5) and "abcdefghijk"
        // (11) are rejected.
        if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 10) {
            showToast("请输入密码(6-10个字母或数字)");
            return;
        }
        if (TextUtils.isEmpty(affirmPwd)) {
            showToast("请再次输入新密码");
            return;
        }
        if (!newPwd.equals(affirmPwd)) {
            showToast("两次输入的密码不一致");
            return;
        }
        // The confirmation is sent along with the new password, even though the checks above
        // already found them equal.
        Api.getInstance().submitUpdatePassword(mUser.getUid(), oldPwd, newPwd, affirmPwd
                , new Callback<BaseEntity>() {
                    @Override
                    public void onComplete(boolean success, String message, DataResponse<BaseEntity> entity) {
                        if (success) {
                            // Keeps the cached user's password in step with the server, and
                            // saveUser persists it so later reads of the cached user see the new
                            // value.
                            mUser.setPassword(newPwd);
                            SharedPreferencesTool.saveUser(getApplicationContext(), mUser);
                            showToast("修改密码成功");
                            finish();
                        } else {
                            showToast(message);
                        }
                    }
                });
    }
}
