/*
 * Shows the comment list of one news item by placing a HotNewCommentListFragment, built from the
 * id extra, into the shared list container.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

/**
 * 全部评论: hosts HotNewCommentListFragment, the comments on the news item whose id is in the
 * extras.
 */
public class HotNewCommentListActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("全部评论");
        String id = getIntent().getStringExtra("bundle_key_hot_news_id");
        // The fragment is looked up by tag rather than by testing savedInstanceState. After a
        // rotation the restored fragment is reused instead of a second one being stacked on it. A
        // missing extra passes a null id on to the fragment.
        if (getSupportFragmentManager().findFragmentByTag(HotNewCommentListFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_list_common_container, HotNewCommentListFragment.newInstance(id),
                            HotNewCommentListFragment.TAG)
                    .commit();
        }
    }
}
