/*
 * Hosts the points exchange list: after the base setup it titles the screen, adds an 8dp top
 * margin to the shared list container and places an IntegralExChangeFragment in it on first
 * creation.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.common.tool.DimensionTool;

/**
 * 积分兑换中心
 * <p/>
 */
public class IntegralExChangeActivity extends BaseActivity {


    @Bind(R.id.fl_list_common_container)
    FrameLayout mFrameLayout;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("积分兑换中心");
        // The cast requires the container's parent in activity_list_common to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFrameLayout.getLayoutParams();
        params.setMargins(0, DimensionTool.dp2px(this, 8), 0, 0);
        mFrameLayout.setLayoutParams(params);
        // Only on a fresh start, since after recreation the fragment manager restores the fragment
        // itself and adding again would stack a second copy.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fl_list_common_container, new IntegralExChangeFragment()).commit();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }
}
