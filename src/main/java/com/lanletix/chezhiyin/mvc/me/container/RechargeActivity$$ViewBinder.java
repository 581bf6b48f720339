/*
 * Binds RechargeActivity's views through ButterKnife. bind looks up each required view by id in
 * source, casts it into the matching field on the target, and routes clicks on the next button and
 * the two payment rows to target.click through debouncing listeners. unbind clears the four fields
 * again.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_recharge_alpay, "field 'mAlPayImageView'");
    target.mAlPayImageView = finder.castView(view, R.id.img_recharge_alpay, "field 'mAlPayImageView'");
    view = finder.findRequiredView(source, R.id.img_recharge_wx_pay, "field 'mWxImageView'");
    target.mWxImageView = finder.castView(view, R.id.img_recharge_wx_pay, "field 'mWxImageView'");
    view = finder.findRequiredView(source, R.id.edit_recharge_money, "field 'mMoneyEditText'");
    target.mMoneyEditText = finder.castView(view, R.id.edit_recharge_money, "field 'mMoneyEditText'");
    // The next button is both stored in mNextButton and given a click listener, so its lookup
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.button_recharge_next, "field 'mNextButton' and method 'click'");
    target.mNextButton = finder.castView(view, R.id.button_recharge_next, "field 'mNextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The two payment rows have no field. They are looked up only to attach the listener, and
    // findRequiredView fails if either id is missing from the layout.
    view = finder.findRequiredView(source, R.id.lin_recharge_alpay, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_recharge_wx_pay, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mAlPayImageView = null;
    target.mWxImageView = null;
    target.mMoneyEditText = null;
    target.mNextButton = null;
  }
}
