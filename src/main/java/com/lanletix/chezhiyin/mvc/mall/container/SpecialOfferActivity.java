/*
 * Supplies BaseActivity with the shared list layout and, after the view is created, sets the left
 * navigation title to 特价商品; no list data is loaded here.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

public class SpecialOfferActivity extends BaseActivity {
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("特价商品");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }
}
