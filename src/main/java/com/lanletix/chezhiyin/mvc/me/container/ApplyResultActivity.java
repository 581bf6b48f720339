/*
 * Shows the status and reason of the stored user's application result, fetched by uid each time
 * the screen starts. When opened with a push message id, onCreateViewAfter first deletes that
 * stored message and cancels its notification.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.ApplyResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

public class ApplyResultActivity extends BaseActivity {

    @Bind(R.id.text_apply_result_status)
    TextView mStatusTextView;

    @Bind(R.id.text_apply_result_notes)
    TextView mNotesTextView;

    User mUser;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_apply_result;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("申请结果");


        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks the absence of a message id. For example, id 42 deletes stored message 42
            // and cancels the notification with tag "42" and id 42; the long is cast to int for
            // the notification id.
            long msgId = intent.getLongExtra("intent_action_key_msg_id", -1L);
            if (msgId != -1) {
                SharedPreferencesTool.deletePushMessage(msgId, getApplicationContext());
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(String.valueOf(msgId), (int) msgId);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so the result is fetched again each time.
        // The user is read from preferences only until one is found.
        if (mUser == null)
            mUser = SharedPreferencesTool.getUser(getApplicationContext());

        if (mUser != null)
            getResult();
        else
            showToast("你没有登录请先登录");

    }

    private void getResult() {
        Api.getInstance().fetchApplyWasherResult(mUser.getUid(), new Callback<ApplyResult>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<ApplyResult> response) {
                if (success) {
                    if (response.data != null) {
                        mStatusTextView.setText(response.data.getStatus());
                        // An empty reason clears the notes text, so no older text stays visible
                        // after a later fetch.
                        if (!TextUtils.isEmpty(response.data.getReason())) {
                            mNotesTextView.setText(response.data.getReason());
                        } else {
                            mNotesTextView.setText("");
                        }
                    }

                }
            }
        });
    }
}
