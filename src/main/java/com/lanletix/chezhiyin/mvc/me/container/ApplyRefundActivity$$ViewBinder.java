/*
 * Connects the refund-form layout to ApplyRefundActivity. bind looks up each view by id and casts
 * it into the activity's field. It routes taps on the four image slots and the submit button to
 * the activity's single click(View) method, and unbind clears the view fields again. Every lookup
 * is required, so bind must run once the layout is in place.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class ApplyRefundActivity$$ViewBinder<T extends ApplyRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error message.
    view = finder.findRequiredView(source, R.id.edit_apply_refund_cause, "field 'mCauseEditText'");
    target.mCauseEditText = finder.castView(view, R.id.edit_apply_refund_cause, "field 'mCauseEditText'");
    view = finder.findRequiredView(source, R.id.edit_apply_refund_price, "field 'mPriceEditText'");
    target.mPriceEditText = finder.castView(view, R.id.edit_apply_refund_price, "field 'mPriceEditText'");
    view = finder.findRequiredView(source, R.id.edit_apply_refund_explain, "field 'mExplainEditText'");
    target.mExplainEditText = finder.castView(view, R.id.edit_apply_refund_explain, "field 'mExplainEditText'");
    view = finder.findRequiredView(source, R.id.img_apply_refund_1, "field 'mImageView1' and method 'click'");
    target.mImageView1 = finder.castView(view, R.id.img_apply_refund_1, "field 'mImageView1'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs again, so a
    // double tap does not open the picker twice. All four image slots share target.click, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_apply_refund_2, "field 'mImageView2' and method 'click'");
    target.mImageView2 = finder.castView(view, R.id.img_apply_refund_2, "field 'mImageView2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_apply_refund_3, "field 'mImageView3' and method 'click'");
    target.mImageView3 = finder.castView(view, R.id.img_apply_refund_3, "field 'mImageView3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_apply_refund_4, "field 'mImageView4' and method 'click'");
    target.mImageView4 = finder.castView(view, R.id.img_apply_refund_4, "field 'mImageView4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The submit button is looked up only to attach its listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.button_apply_refund, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the seven view fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mCauseEditText = null;
    target.mPriceEditText = null;
    target.mExplainEditText = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    target.mImageView3 = null;
    target.mImageView4 = null;
  }
}
