/*
 * Hosts the shopping cart screen. BaseActivity inflates the layout returned by
 * getContentViewLayoutId, then onCreateViewAfter sets up the toolbar, wires the select-all control
 * and attaches ShoppingCartListFragment, which owns the cart list and the selection state. The
 * fragment calls back into the public setters to show the item total, the selected price sum and
 * whether everything is selected, while a select-all click pushes the new state down through
 * checkAll.
 */
package com.lanletix.chezhiyin.mvc.shoppingCart.container;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

public class ShoppingCartActivity extends BaseActivity {

    @Bind(R.id.text_toolbar_action_right)
    TextView mEditTextView;
    /**
     * A TextView used as a checkbox: its selected state stands for checked.
     */
    @Bind(R.id.checkbox_shopping_cart)
    TextView mCheckBox;
    @Bind(R.id.text_shopping_cart_count)
    TextView mCountTextView;
    @Bind(R.id.text_shopping_cart_sum_price)
    TextView mSumPriceTextView;

    private ShoppingCartListFragment mShoppingCartListFragment;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setNavigationLeft("购物车");
        findViewById(R.id.lin_toolbar_right_container).setVisibility(View.VISIBLE);
        ImageButton imageButton = findViewById(R.id.img_toolbar_message_icon);
        imageButton.setImageResource(R.mipmap.icon_profile_message);
        mEditTextView.setText("编辑");

        // 设置可见性
        mEditTextView.setVisibility(View.VISIBLE);
        imageButton.setVisibility(View.VISIBLE);

        // 全选
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles first so checkAll receives the new state; the null check covers a click
                // before the fragment field is set.
                mCheckBox.setSelected(!mCheckBox.isSelected());
                if (mShoppingCartListFragment != null) {
                    mShoppingCartListFragment.checkAll(mCheckBox.isSelected());
                }
            }
        });

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by TAG instead of adding a second copy.
        if (savedInstanceState != null) {
            mShoppingCartListFragment = (ShoppingCartListFragment) getSupportFragmentManager()
                    .findFragmentByTag(ShoppingCartListFragment.TAG);
        }
        if (mShoppingCartListFragment == null) {
            mShoppingCartListFragment = new ShoppingCartListFragment();
            getSupportFragmentManager().beginTransaction().add(
                    R.id.fl_shopping_cart_container, mShoppingCartListFragment, ShoppingCartListFragment.TAG
            ).commit();
        }
    }

    public void setSumCount(int sum) {
        mCountTextView.setText("您已添加" + sum + "个宝贝");
    }

    public void updateCheckBoxStatus(boolean checked) {
        mCheckBox.setSelected(checked);
    }

    public void setSumPrice(String price) {
        mSumPriceTextView.setText("¥" + price);
    }
}
