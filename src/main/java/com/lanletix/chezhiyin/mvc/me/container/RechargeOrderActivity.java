/*
 * Shows the activity_recharge_order layout through BaseActivity and adds no behavior of its own.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

public class RechargeOrderActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_recharge_order;
    }
}
