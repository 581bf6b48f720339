/*
 * Decides which partner-application screen to show. It loads the stored user, asks the server for
 * that user's application status, and puts either the form fragment or the status fragment into
 * the container. If there is no stored user, it opens the login screen instead. When opened with a
 * push-message id, it also deletes that stored message and cancels its notification.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.ApplyResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

public class ApplyPartnerActivity extends BaseActivity {

    User mUser;

    @Override
    protected void onStart() {
        super.onStart();
        // Rereads the user if it was missing, for example after coming back from login. The status
        // query is not repeated here.
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getApplicationContext());
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_apply_partner;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("申请合伙人");

        mUser = SharedPreferencesTool.getUser(getApplicationContext());
        getApplyStatus();

        Intent intent = getIntent();
        if (intent != null) {
            // -1 means the screen was not opened with a message id. Any other id is used as the
            // stored message key, as the notification tag (in text form) and as the notification
            // id (as an int).
            long id = intent.getLongExtra("intent_action_key_msg_id", -1);
            if (id != -1) {
                SharedPreferencesTool.deletePushMessage(id, getApplicationContext());
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Cancelling matches on both tag and id, so the pair must equal the one the
                // notification was posted with. The cast keeps only the low 32 bits of the id.
                manager.cancel(String.valueOf(id), (int)id);
            }
        }
    }

    private void getApplyStatus() {
        if (mUser == null) {
            Bundle param = new Bundle();
            param.putString("bundle_key_from", "from_type_other_activity");
            openActivity(this, LoginActivity.class, param);
            return;
        }
        showProgress();
        Api.getInstance().fetchApplyPartnerStatus(mUser.getUid(), new Callback<ApplyResult>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<ApplyResult> response) {
                // Progress is dismissed first, whatever the outcome. If the call fails or returns
                // no data, the container stays as it was.
                dismissProgress();
                if (success) {
                    ApplyResult data = response.data;
                    if (data != null) {
                        // A status of "未申请" (not yet applied) shows the submission form, and an
                        // empty status leaves the container untouched. Any other status is passed
                        // with its reason to the status fragment.
                        if ("未申请".equals(data.getStatus())) {
                            // 提交申请页面
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_apply_partner, new ApplyPartnerFragment()).commit();
                        } else if (TextUtils.isEmpty(data.getStatus())) {
                            // ignore
                        } else {
                            // 申请状态页
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_apply_partner, ApplyPartnerStatusFragment.newInstance(data.getStatus(), data.getReason())).commit();
                        }
                    }
                }
            }
        });
    }
}
