/*
 * Connects the refund-detail layout to ApplyRefundDetailActivity. bind looks up six text views by
 * id and casts them into the activity's fields, and it sends taps on the update text to the
 * activity's click(View). unbind nulls those six fields again.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class ApplyRefundDetailActivity$$ViewBinder<T extends ApplyRefundDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails in bind, with the quoted
    // field name in the error.
    view = finder.findRequiredView(source, R.id.text_apply_refund_detail_shop_name, "field 'mShopNameTextView'");
    target.mShopNameTextView = finder.castView(view, R.id.text_apply_refund_detail_shop_name, "field 'mShopNameTextView'");
    view = finder.findRequiredView(source, R.id.text_apply_refund_detail_price, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.text_apply_refund_detail_price, "field 'mPriceTextView'");
    view = finder.findRequiredView(source, R.id.text_apply_refund_detail_cause, "field 'mCauseTextView'");
    target.mCauseTextView = finder.castView(view, R.id.text_apply_refund_detail_cause, "field 'mCauseTextView'");
    view = finder.findRequiredView(source, R.id.text_apply_refund_detail_explain, "field 'mExplainTextView'");
    target.mExplainTextView = finder.castView(view, R.id.text_apply_refund_detail_explain, "field 'mExplainTextView'");
    view = finder.findRequiredView(source, R.id.text_apply_refund_detail_order_no, "field 'mOrderNoTextView'");
    target.mOrderNoTextView = finder.castView(view, R.id.text_apply_refund_detail_order_no, "field 'mOrderNoTextView'");
    view = finder.findRequiredView(source, R.id.text_apply_refund_detail_time, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.text_apply_refund_detail_time, "field 'mTimeTextView'");
    // The update text has no field of its own. It is looked up only to attach the debounced
    // listener, which ignores repeat taps until the main thread runs again.
    view = finder.findRequiredView(source, R.id.text_apply_refund_detail_update, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Listeners stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mShopNameTextView = null;
    target.mPriceTextView = null;
    target.mCauseTextView = null;
    target.mExplainTextView = null;
    target.mOrderNoTextView = null;
    target.mTimeTextView = null;
  }
}
