/*
 * Shows the shopping order detail layout and adds no behaviour beyond what BaseActivity provides.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

public class GoodsOrderActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_shopping_order_detail;
    }
}
