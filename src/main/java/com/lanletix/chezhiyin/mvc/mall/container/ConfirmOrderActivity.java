/*
 * Reads the cart list, the from-where value and the goods type from the intent extras and hands
 * them to a new ConfirmOrderFragment in the shared list container. When there are no extras, the
 * fragment gets a null list, 0 and null.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.ShoppingCartItemModel;

import java.util.ArrayList;

/**
 * 确认订单: hosts ConfirmOrderFragment with the shops and goods, the from_where value and the goods
 * type passed in the extras.
 */
public class ConfirmOrderActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("确认订单");
        ArrayList<ShoppingCartItemModel> list = null;
        int fromWhere = 0;
        String goodsType = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            list = extras.getParcelableArrayList(ConfirmOrderFragment.BUNDLE_KEY_SHOPPING_CART_ITEM_MODEL_LIST);
            // getInt gives 0 when the key is absent, the same as having no extras at all.
            fromWhere = extras.getInt(ConfirmOrderFragment.BUNDLE_KEY_FROM_WHERE);
            goodsType = extras.getString(ConfirmOrderFragment.BUNDLE_KEY_GOODS_TYPE);
        }
        // On recreation the fragment manager restores the earlier fragment with its arguments, so
        // adding another here would stack a second one on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_list_common_container, ConfirmOrderFragment.newInstance(list, fromWhere, goodsType),
                            ConfirmOrderFragment.TAG)
                    .commit();
        }
    }
}
