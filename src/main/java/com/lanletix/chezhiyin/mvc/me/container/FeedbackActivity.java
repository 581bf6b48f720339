/*
 * Feedback screen that reads the stored user once when the view is set up. The submit button sends
 * the typed text with that user's id and closes the screen on success.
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
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    private User mUser;
    @Bind(R.id.edit_feedback)
    EditText mEditText;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("意见反馈");
        // Null means no stored login; click checks for it before sending.
        mUser = SharedPreferencesTool.getUser(getApplicationContext());
    }

    @OnClick({R.id.button_feedback})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.button_feedback:
                String content = mEditText.getText().toString();
                // Login is checked before content, so a logged-out user gets the login message
                // even when the box is empty.
                if (mUser == null) {
                    showToast("你没有登录,请先登录");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入你想返馈的意见");
                    return;
                }
                Api.getInstance().submitFeedback(mUser.getUid() + "", content, new Callback<String>() {
                    @Override
                    public void onComplete(boolean success, String errMsg, DataResponse<String> response) {
                        // On failure the screen stays open with the text kept, so the user can
                        // resend; errMsg from the callback is shown as is.
                        if (success) {
                            showToast("提交成功");
                            finish();
                        } else {
                            showToast(errMsg);
                        }
                    }
                });
                break;

        }
    }
}
