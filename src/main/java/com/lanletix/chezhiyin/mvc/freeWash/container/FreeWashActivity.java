/*
 * Hosts FreeWashFragment in the common list layout under the free car wash title.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

/**
 *  @Description 免费洗车
 */
public class FreeWashActivity extends BaseActivity{

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("免费洗车");
        // The fragment is tagged with its TAG, and replace puts a fresh instance into the
        // container each time onCreateViewAfter runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_list_common_container,
                new FreeWashFragment(), FreeWashFragment.TAG).commit();
    }
}
