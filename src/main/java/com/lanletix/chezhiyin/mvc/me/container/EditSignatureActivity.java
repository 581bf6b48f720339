/*
 * Lets the logged-in user submit a personal signature of at most 40 characters. The toolbar
 * confirm button calls onClick, which checks the text length and the saved user before sending
 * both to the server, and closes the screen only when the server reports success.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

public class EditSignatureActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.edit_edit_signature)
    EditText mSignatureEditText;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_edit_signature;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationRight("确定", this);
        setNavigationLeft("个性签名");
    }

    @Override
    public void onClick(View v) {
        User user = SharedPreferencesTool.getUser(getApplicationContext());
        // Only the toolbar's right button acts; the activity is registered as that button's
        // listener in onCreateViewAfter.
        if (v.getId() == R.id.btn_toolbar_right) {
            String signature = mSignatureEditText.getText().toString();
            // Length is checked before login, so 41 characters are rejected even with no user,
            // while exactly 40 characters or an empty string pass on.
            if(!TextUtils.isEmpty(signature) && signature.length() > 40) {
                showToast("最多只能输入40个字");
                return;
            }
            if(user == null) {
                showToast("您没有登录,请先登录");
                return;
            }
            // The uid is concatenated into a String for the request; on failure the server's info
            // message is shown and the screen stays open.
            Api.getInstance().submitSignature("" + user.getUid(), signature, new Callback<String>() {
                @Override
                public void onComplete(boolean success, String info, DataResponse<String> response) {
                    if(success) {
                        finish();
                    } else {
                        showToast(info);
                    }
                }
            });
        }
    }
}
