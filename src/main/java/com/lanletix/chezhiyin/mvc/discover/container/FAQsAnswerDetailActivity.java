package com.lanletix.chezhiyin.mvc.discover.container;

import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

/**
 * 回答详情: hosts FAQsAnswerDetailFragment (an answer and its replies) for the answer id in the
 * extras.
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
        String id = getIntent().getStringExtra(FAQsAnswerDetailFragment.BUNDLE_KEY_ANSWER_COMMENT_ID);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_list_common_container, FAQsAnswerDetailFragment.newInstance(id),
                        FAQsAnswerDetailFragment.TAG)
                .commit();
    }
}
