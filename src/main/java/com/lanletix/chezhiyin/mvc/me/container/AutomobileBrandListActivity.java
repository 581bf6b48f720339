/*
 * Hosts AutomobileBrandListFragment in the common list container; the fragment calls doAction
 * after saving a chosen brand, which closes this screen with RESULT_OK so ArchiveActivity redraws
 * from the cache.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

/**
 * 汽车品牌
 */
public class AutomobileBrandListActivity extends BaseActivity{

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("汽车品牌");
        // Each call creates a new fragment and replaces whatever is in the container, tagged with
        // the fragment's TAG.
        AutomobileBrandListFragment fragment = new AutomobileBrandListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_list_common_container, fragment, AutomobileBrandListFragment.TAG).commit();
    }

    /**
     * Called by the fragment only after the server accepted the brand and the archive was cached.
     */
    public void doAction(){
        setResult(RESULT_OK);
        finish();
    }
}
