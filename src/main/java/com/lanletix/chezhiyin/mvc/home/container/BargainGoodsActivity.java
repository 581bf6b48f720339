/*
 * Hosts BargainGoodsFragment as the single list screen under a titled navigation bar, placing it
 * into the common list container of a shared list layout.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

/**
 * 特价商品
 */
public class BargainGoodsActivity extends BaseActivity{

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("特价商品");
        // Runs on every creation, so a recreated activity replaces any restored fragment in the
        // container instead of stacking another one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_list_common_container, new BargainGoodsFragment(), BargainGoodsFragment.TAG)
                .commit();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }
}
