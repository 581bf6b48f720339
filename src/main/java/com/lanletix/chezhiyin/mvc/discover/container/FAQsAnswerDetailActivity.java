package com.lanletix.chezhiyin.mvc.discover.container;

import android.os.Bundle;
import android.view.View;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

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
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_list_common_container, FAQsAnswerDetailFragment.newInstance(id),
                        FAQsAnswerDetailFragment.TAG)
                .commit();
    }
}
