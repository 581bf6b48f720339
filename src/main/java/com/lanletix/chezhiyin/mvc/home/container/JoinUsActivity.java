package com.lanletix.chezhiyin.mvc.home.container;

import android.os.Bundle;
import android.view.View;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.mvc.me.container.ApplyPartnerActivity;

/**
 * 加入我们: tells about becoming a partner (合伙人); its button opens ApplyPartnerActivity, which
 * asks for login first when nobody is logged in.
 */
public class JoinUsActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_join_us;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("加入我们");
        findViewById(R.id.button_join_us_apply_partner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(JoinUsActivity.this, ApplyPartnerActivity.class, null);
            }
        });
    }
}
