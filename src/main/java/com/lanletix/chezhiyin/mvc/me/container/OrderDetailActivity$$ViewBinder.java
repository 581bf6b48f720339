/*
 * Connects OrderDetailActivity's four bottom-bar views to their layout ids. bind looks up each
 * view in source through ButterKnife's Finder, casts it to the field's type and stores it on the
 * target. unbind sets the same four fields back to null.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class OrderDetailActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.me.container.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.button_order_detail_action, "field 'mActionButton'");
    target.mActionButton = finder.castView(view, R.id.button_order_detail_action, "field 'mActionButton'");
    view = finder.findRequiredView(source, R.id.lin_order_detail_sum_price, "field 'mSumPriceLinearLayout'");
    target.mSumPriceLinearLayout = finder.castView(view, R.id.lin_order_detail_sum_price, "field 'mSumPriceLinearLayout'");
    view = finder.findRequiredView(source, R.id.text_order_detail_sum_price, "field 'mSumPriceTextView'");
    target.mSumPriceTextView = finder.castView(view, R.id.text_order_detail_sum_price, "field 'mSumPriceTextView'");
    view = finder.findRequiredView(source, R.id.lin_order_detail_bottom, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, R.id.lin_order_detail_bottom, "field 'mBottomBar'");
  }

  @Override
  public void unbind(T target) {
    target.mActionButton = null;
    target.mSumPriceLinearLayout = null;
    target.mSumPriceTextView = null;
    target.mBottomBar = null;
  }
}
