/*
 * Runs the sign-up screen, which becomes a phone-binding screen when the intent extras carry a
 * user id, an app name and a without-uid. onCreateViewAfter reads those extras and picks the title
 * and button label. click either sends an SMS code, opens the agreement text or submits the form.
 * sendMessage validates the phone, disables the get-code text and, on success, starts a Handler
 * countdown that re-enables it at the end. register validates every input, submits it, saves the
 * returned user and opens HomeActivity. mPhone is shared between sendMessage and register.
 */
package com.lanletix.chezhiyin.mvc.account.container;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanletix.chezhiyin.CZYApplication;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.me.container.TextActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.chezhiyin.tools.VerificationTools;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Extras keys read in onCreateViewAfter.
     */
    public static final String BUNDLE_KEY_USER_ID = "bundle_key_user_id";
    public static final String BUNDLE_KEY_APP_NAME = "bundle_key_app_name";
    public static final String BUNDLE_KEY_WITHOUT_UID = "bundle_key_without_uid";
    public static final String BUNDLE_KEY_HAS_CODE = "bundle_key_has_code";
    public static final String BUNDLE_KEY_HAS_PWD = "bundle_key_has_pwd";

    /**
     * The what code for each countdown tick posted to handler.
     */
    public static final int WHAT_MESSAGE = 1;
    @Bind(R.id.edit_register_phone)
    EditText mPhoneEditText;
    @Bind(R.id.edit_register_code)
    EditText mCodeEditText;
    @Bind(R.id.edit_register_pwd)
    EditText mPwdEditText;
    @Bind(R.id.edit_register_invitation_code)
    EditText mInviteCodeEditText;
    @Bind(R.id.text_register_get_code)
    TextView mGetCodeTextView;
    @Bind(R.id.checkbox_register)
    CheckBox mCheckBox;
    @Bind(R.id.text_register_agreement)
    TextView mAgreementTextView;
    @Bind(R.id.button_register)
    Button mButton;
    @Bind(R.id.lin_register_code)
    LinearLayout mCodeLinearLayout;
    @Bind(R.id.lin_register_pwd)
    LinearLayout mPwdLinearLayout;
    @Bind(R.id.lin_register_invitation_code)
    LinearLayout mInviteCodeLinearLayout;

    /**
     * Passed to both submitSendMessage and submitRegister, and null when the extras are absent.
     */
    private String mUid;
    private String mWithoutAppName;
    private String mWithoutUid;

    /**
     * Set by sendMessage. register rereads the phone field only while this is empty, so after a
     * code has been requested it keeps submitting this number even if the field is edited later.
     */
    private String mPhone;
    private boolean isHasCode;
    private boolean isHasPwd;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        Intent intent = getIntent();

        // When there is no intent or no extras, the three strings stay null. TextUtils.isEmpty
        // treats null as empty, so the screen falls back to register mode.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mUid = bundle.getString(BUNDLE_KEY_USER_ID);
                mWithoutAppName = bundle.getString(BUNDLE_KEY_APP_NAME);
                mWithoutUid = bundle.getString(BUNDLE_KEY_WITHOUT_UID);
            }
        }

        // Binding mode needs all three values. For example, a uid and an app name without a
        // without-uid still gives the register title and button.
        if (!TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(mWithoutAppName) && !TextUtils.isEmpty
                (mWithoutUid)) {
            setNavigationLeft("绑定手机号");
            mButton.setText("绑定");
        } else {
            setNavigationLeft("注册");
            mButton.setText("注册");
        }

        String content = "123蜗蜗的服务协议条款";
        SpannableString spannableString = new SpannableString(content);
        // The underline spans the whole agreement text, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, content.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreementTextView.setText(spannableString);
    }

    @OnClick({R.id.text_register_get_code, R.id.text_register_agreement, R.id.button_register})
    public void click(View v) {
        if (v.getId() == R.id.text_register_get_code) {
            sendMessage();
        } else if (v.getId() == R.id.text_register_agreement) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_page_type", 3);
            openActivity(this, TextActivity.class, bundle);
        } else if (v.getId() == R.id.button_register) {
            register();
        }
    }

    @OnCheckedChanged(R.id.checkbox_register)
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (v.getId() == R.id.checkbox_register) {
            // Only the label changes here. register reads mCheckBox.isChecked(), not this text.
            if (isChecked) {
                mCheckBox.setText("已同意");
            } else {
                mCheckBox.setText("未同意");
            }
        }
    }

    private void sendMessage() {

        mPhone = mPhoneEditText.getText().toString();

        if (TextUtils.isEmpty(mPhone)) {
            showToast("请输入电话号码");
            return;
        }

        // Empty input is caught first, so VerificationPhone only sees non-empty strings.
        if (!VerificationTools.VerificationPhone(mPhone)) {
            showToast("电话号码格式不正确");
            return;
        }

        //防止重复发送验证码
        mGetCodeTextView.setFocusable(false);
        mGetCodeTextView.setClickable(false);
        mGetCodeTextView.setFocusableInTouchMode(false);

        // The get-code text stays unclickable until the callback runs. On failure it is restored
        // at once; on success it stays off until showGetMessage ends the countdown.
        Api.getInstance().submitSendMessage(mUid, mPhone, new com.lanletix.chezhiyin.api.Callback<String>() {
            @Override
            public void onComplete(boolean successful, String message, DataResponse<String> data) {
                if (successful) {
                    // The first tick is posted with no delay and decrements before it displays, so
                    // the first label shown is (59).
                    recLen = 60;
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

    /**
     * The checks run in order: phone, code, password, agreement. The first one that fails shows
     * its toast and returns before any request is made.
     */
    private void register() {
        String code = mCodeEditText.getText().toString();
        String pwd = mPwdEditText.getText().toString();
        String inviteCode = mInviteCodeEditText.getText().toString();

        if (TextUtils.isEmpty(mPhone)) {
            mPhone = mPhoneEditText.getText().toString();
        }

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

        // Only the length is checked here, from 6 to 10 characters inclusive. A 5-character or an
        // 11-character password fails.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 10) {
            showToast("请输入密码(6-10个字母或数字)");
            return;
        }

        if (!mCheckBox.isChecked()) {
            showToast("您未同意123蜗蜗的服务协议条款");
            return;
        }

        // Every path of the callback below dismisses this progress dialog.
        showProgress();

        Api.getInstance().submitRegister(mPhone, pwd, code, inviteCode, mUid, mWithoutAppName,
                mWithoutUid, new com.lanletix.chezhiyin.api.Callback<User>() {
                    @Override
                    public void onComplete(boolean successful, String message, DataResponse<User>
                            data) {

                        if (successful) {
                            // data.data is read only on success and may still be null.
                            User user = data.data;
                            if (!TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(mWithoutAppName) && !TextUtils
                                    .isEmpty(mWithoutUid)) {
                                showToast("绑定成功");

                                if (user != null) {
                                    // In binding mode the returned user gets the submitted phone
                                    // set before it is saved.
                                    user.setPhone(mPhone);
                                }
                            } else {
                                showToast("注册成功");
                            }

                            //保存用户信息
                            if (user != null) {
                                // The user is saved before navigation, so HomeActivity opens with
                                // the stored user already present.
                                SharedPreferencesTool.saveUser(getApplicationContext(), user);
                                // 关闭活动页面
                                CZYApplication czyApplication = (CZYApplication) getApplication();
                                // Called before opening HomeActivity, and this activity then
                                // finishes itself as well.
                                czyApplication.finishActivitys();
                                //跳转首页
                                openActivity(RegisterActivity.this, HomeActivity.class, null);

                                //隐藏对话框
                                dismissProgress();
                                //关闭注册
                                finish();
                            } else {
                                //隐藏对话框
                                dismissProgress();
                            }


                        } else {
                            // On failure the screen stays open with the entered values so the user
                            // can retry.
                            showToast(message);
                            //隐藏对话框
                            dismissProgress();
                        }
                    }
                });
    }

    /**
     * 计时
     */
    Handler handler = new Handler() {
        // Each tick decrements recLen, shows it and posts the next tick 1000 ms later while recLen
        // is at least 0. Starting from 60, the labels run (59) down to (0). One more tick makes
        // recLen -1, and showGetMessage then replaces the label, about 60 seconds after the first
        // tick.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_MESSAGE) {
                //倒计时60秒
                recLen--;
                mGetCodeTextView.setText("(" + recLen + ")");
                // The gray color marks the countdown state, and showGetMessage switches back to
                // blue.
                mGetCodeTextView.setTextColor(getResources().getColor(R.color.colorGrayText));

                // At -1 the text "(-1)" is set and then overwritten immediately in the same call.
                if (recLen < 0) {
                    showGetMessage();
                } else {
                    handler.sendEmptyMessageDelayed(WHAT_MESSAGE, 1000);
                }
            }
        }
    };

    /**
     * The callback in sendMessage resets this to 60 before each countdown. The handler only reads
     * it when a tick arrives.
     */
    private int recLen = 60;

    private void showGetMessage() {
        // Resetting to 0 only parks the counter; the next successful request sets it to 60 again.
        recLen = 0;
        mGetCodeTextView.setText("获取验证码");
        mGetCodeTextView.setTextColor(getResources().getColor(R.color.colorBlueText));
        mGetCodeTextView.setFocusable(true);
        mGetCodeTextView.setClickable(true);
        mGetCodeTextView.setFocusableInTouchMode(true);
    }

    @Override
    protected void onDestroy() {
        // Removing all pending ticks before destruction keeps handleMessage from touching views
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
