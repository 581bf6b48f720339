/*
 * Full-screen payment result screen with no toolbar; it shows the activity_payok layout, and its
 * empty onBackPressed keeps the back key from closing it.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

/**
 * description: 支付成功
 *
 */

public class PayOkActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_payok;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
