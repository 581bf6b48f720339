package com.lanletix.chezhiyin.mvc.discover.container;

import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

/**
 * 回答详情: hosts FAQsAnswerDetailFragment (an answer and its replies) for the answer id in the
 * extras; its "回复" button opens CreateQuestionActivity page 3 (reply to this answer).
 */
public class FAQsAnswerDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("回答详情");
        // Opened from a push message (the message centre or a notification): its stored copy and
        // its notification go, as in OrderDetailActivity. -1 means no message.
        long msgId = getIntent().getLongExtra("intent_action_key_msg_id", -1);
        if (msgId != -1) {
            SharedPreferencesTool.deletePushMessage(msgId, getApplicationContext());
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(String.valueOf(msgId), (int) msgId);
        }
        final String id = getIntent().getStringExtra(FAQsAnswerDetailFragment.BUNDLE_KEY_ANSWER_COMMENT_ID);
        setNavigationRight("回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(CreateQuestionActivity.BUNDLE_KEY_PAGE_TYPE, CreateQuestionActivity.PAGE_TYPE_CREATE_COMMENT);
                bundle.putString(CreateQuestionActivity.BUNDLE_KEY_ANSWER, id);
                openActivity(FAQsAnswerDetailActivity.this, CreateQuestionActivity.class, bundle);
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_list_common_container, FAQsAnswerDetailFragment.newInstance(id),
                            FAQsAnswerDetailFragment.TAG)
                    .commit();
        }
    }
}
