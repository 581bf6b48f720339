package com.lanletix.chezhiyin.mvc.discover.container;

import android.app.NotificationManager;
import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

/**
 * 问题详情: hosts FAQsCommentListFragment (the question and its answers) for the question id in
 * the extras.
 */
public class FAQsDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("问题详情");
        // Opened from a push message (the message centre or a notification): its stored copy and
        // its notification go, as in OrderDetailActivity. -1 means no message.
        long msgId = getIntent().getLongExtra("intent_action_key_msg_id", -1);
        if (msgId != -1) {
            SharedPreferencesTool.deletePushMessage(msgId, getApplicationContext());
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(String.valueOf(msgId), (int) msgId);
        }
        String id = getIntent().getStringExtra(FAQsCommentListFragment.BUNDLE_KEY_SPECIALFAQ_ID);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_list_common_container, FAQsCommentListFragment.newInstance(id),
                            FAQsCommentListFragment.TAG)
                    .commit();
        }
    }
}
