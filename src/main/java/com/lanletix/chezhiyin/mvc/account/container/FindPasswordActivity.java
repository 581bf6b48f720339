/*
 * Password-reset screen: the user enters a phone, requests an SMS code with a countdown, and
 * submits a new password. click routes the two bound views by id. sendMessage validates the phone,
 * disables the get-code text while the request is pending, and on success starts a Handler loop
 * that decrements recLen once a second until showGetMessage restores the label. findPassword
 * checks each field in order, stopping at the first failure with a toast, then shows progress and
 * finishes on success. onDestroy drops pending countdown ticks.
 */
package com.lanletix.chezhiyin.mvc.account.container;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.tools.VerificationTools;

public class FindPasswordActivity extends BaseActivity {
    @Bind(R.id.edit_find_password_phone)
    EditText mPhoneEditText;
    @Bind(R.id.edit_find_password_code)
    EditText mCodeEditText;
    @Bind(R.id.edit_find_password_pwd_1)
    EditText mNewPwdEditText;
    @Bind(R.id.edit_find_password_pwd_2)
    EditText mAffirmPwdEditText;

    @Bind(R.id.text_find_password_get_code)
    TextView mGetCodeTextView;

    /**
     * Seconds left in the code countdown; set to 60 after each successful send and to 0 when the
     * countdown ends.
     */
    private int recLen = 60;

    public static final int WHAT_MESSAGE = 1;


    private String mPhone;

    /**
     * Created on the thread that builds the activity, so ticks run on that thread's looper and may
     * update views. Each WHAT_MESSAGE tick decrements first, so starting from 60 the label shows
     * (59) down to (0). The next tick sets -1 and briefly writes (-1), and showGetMessage replaces
     * it right away.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_MESSAGE:
                    recLen--;
                    mGetCodeTextView.setText("(" + recLen + ")");
                    mGetCodeTextView.setTextColor(getResources().getColor(R.color.colorGrayText));

                    if (recLen < 0) {
                        showGetMessage();
                    } else {
                        handler.sendEmptyMessageDelayed(WHAT_MESSAGE, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("忘记密码");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_find_password;
    }

    @OnClick({R.id.text_find_password_get_code, R.id.button_find_password_ok})
    public void click(View view) {
        if (view.getId() == R.id.text_find_password_get_code) {
            sendMessage();
        } else if (view.getId() == R.id.button_find_password_ok) {
            findPassword();
        }
    }

    /**
     * 发送验证码
     */
    private void sendMessage() {
        mPhone = mPhoneEditText.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            showToast("请输入电话号码");
            return;
        }
        if (!VerificationTools.VerificationPhone(mPhone)) {
            showToast("电话号码格式不正确");
            return;
        }
        // Clicks stay blocked while the request is pending and through the countdown; the failure
        // branch or showGetMessage turns them back on.
        mGetCodeTextView.setFocusable(false);
        mGetCodeTextView.setClickable(false);
        mGetCodeTextView.setFocusableInTouchMode(false);
        Api.getInstance().submitGetPasswordSendMessage(mPhone, new com.lanletix.chezhiyin.api.Callback<BaseEntity>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<BaseEntity> response) {
                if (success) {
                    recLen = 60;
                    // Zero delay makes the first tick, and the first shown number, appear at once.
                    handler.sendEmptyMessageDelayed(WHAT_MESSAGE, 0);
                } else {
                    showToast(message);
                    mGetCodeTextView.setFocusable(true);
                    mGetCodeTextView.setClickable(true);
                    mGetCodeTextView.setFocusableInTouchMode(true);
                }
            }
        });
    }

    private void showGetMessage() {
        recLen = 0;
        mGetCodeTextView.setText("获取验证码");
        mGetCodeTextView.setTextColor(getResources().getColor(R.color.colorBlueText));
        mGetCodeTextView.setFocusable(true);
        mGetCodeTextView.setClickable(true);
        mGetCodeTextView.setFocusableInTouchMode(true);
    }

    /**
     * 找回密码
     */
    private void findPassword() {
        String code = mCodeEditText.getText().toString();
        String newPwd = mNewPwdEditText.getText().toString();
        String affirmPwd = mAffirmPwdEditText.getText().toString();

        // The phone is read again here rather than reusing the value from sendMessage, since the
        // field may have changed after the code was sent.
        mPhone = mPhoneEditText.getText().toString();

        if (TextUtils.isEmpty(mPhone)) {
            showToast("请输入电话号码");
            return;
        }

        if (!VerificationTools.VerificationPhone(mPhone)) {
            showToast("电话号码格式不正确");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // Only length is checked: 6 to 10 characters inclusive, so a 5-character entry is rejected
        // and a 10-character one accepted.
        if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 10) {
            showToast("请输入密码(6-10个字母或数字)");
            return;
        }

        if (!newPwd.equals(affirmPwd)) {
            showToast("两次输入的密码不一致");
            return;
        }

        showProgress();
        Api.getInstance().submitFindPassword(mPhone, code, newPwd, affirmPwd, new com.lanletix.chezhiyin.api.Callback<BaseEntity>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<BaseEntity> response) {
                // On success the activity finishes without dismissing the progress; on failure
                // progress is dismissed so the user can edit and retry.
                if (success) {
                    showToast("重置密码成功，请牢记并妥善保管");
                    finish();
                } else {
                    showToast(message);
                    dismissProgress();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown tick so handleMessage cannot run against views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
