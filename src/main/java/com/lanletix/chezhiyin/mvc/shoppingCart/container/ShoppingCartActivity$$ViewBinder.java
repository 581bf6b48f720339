/*
 * Connects ShoppingCartActivity's four @Bind fields to views in its layout: bind looks up each
 * required view by resource id in the source and casts it to the field's type, and unbind sets the
 * same fields back to null so the activity no longer references those views. The quoted strings
 * only name the field in the error raised when a required view is missing.
 */
package com.lanletix.chezhiyin.mvc.shoppingCart.container;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class ShoppingCartActivity$$ViewBinder<T extends ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_toolbar_action_right, "field 'mEditTextView'");
    target.mEditTextView = finder.castView(view, R.id.text_toolbar_action_right, "field 'mEditTextView'");
    view = finder.findRequiredView(source, R.id.checkbox_shopping_cart, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkbox_shopping_cart, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.text_shopping_cart_count, "field 'mCountTextView'");
    target.mCountTextView = finder.castView(view, R.id.text_shopping_cart_count, "field 'mCountTextView'");
    view = finder.findRequiredView(source, R.id.text_shopping_cart_sum_price, "field 'mSumPriceTextView'");
    target.mSumPriceTextView = finder.castView(view, R.id.text_shopping_cart_sum_price, "field 'mSumPriceTextView'");
  }

  @Override public void unbind(T target) {
    target.mEditTextView = null;
    target.mCheckBox = null;
    target.mCountTextView = null;
    target.mSumPriceTextView = null;
  }
}
