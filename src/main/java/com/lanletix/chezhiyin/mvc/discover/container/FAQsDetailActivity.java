package com.lanletix.chezhiyin.mvc.discover.container;

import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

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
        String id = getIntent().getStringExtra(FAQsCommentListFragment.BUNDLE_KEY_SPECIALFAQ_ID);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_list_common_container, FAQsCommentListFragment.newInstance(id),
                        FAQsCommentListFragment.TAG)
                .commit();
    }
}
