package com.lanletix.chezhiyin.mvc.discover.container;

import android.app.NotificationManager;
import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

/**
 * 评论详情: hosts HotNewsCommentDetailFragment (a comment and its replies) for the comment id and
 * comment type in the extras.
 */
public class HotNewsCommentDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("评论详情");
        // Opened from a push message (the message centre or a notification): its stored copy and
        // its notification go, as in OrderDetailActivity. -1 means no message.
        long msgId = getIntent().getLongExtra("intent_action_key_msg_id", -1);
        if (msgId != -1) {
            SharedPreferencesTool.deletePushMessage(msgId, getApplicationContext());
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(String.valueOf(msgId), (int) msgId);
        }
        String commentId = getIntent().getStringExtra(HotNewsCommentDetailFragment.BUNDLE_KEY_COMMENT_ID);
        String commentType = getIntent().getStringExtra(HotNewsCommentDetailFragment.BUNDLE_KEY_COMMENT_TYPE);
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_list_common_container, HotNewsCommentDetailFragment.newInstance(commentId, commentType),
                        HotNewsCommentDetailFragment.TAG)
                .commit();
    }
}
