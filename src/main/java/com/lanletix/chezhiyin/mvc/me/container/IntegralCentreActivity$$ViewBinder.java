/*
 * Binds IntegralCentreActivity's views for ButterKnife. bind looks up three required text views
 * and assigns them to the target's fields. It then attaches click listeners to six views that all
 * forward to the target's single click method, which tells them apart by view id. findRequiredView
 * throws if an id is absent from the source; the string argument names the field or method for
 * that error. unbind clears only the three field references.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class IntegralCentreActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.me.container.IntegralCentreActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_integral_centre_wash, "field 'mWashIntegralTextView'");
    // castView converts the found View to the field's declared TextView type.
    target.mWashIntegralTextView = finder.castView(view, R.id.text_integral_centre_wash, "field 'mWashIntegralTextView'");
    view = finder.findRequiredView(source, R.id.text_integral_centre_member, "field 'mMemberIntegralTextView'");
    target.mMemberIntegralTextView = finder.castView(view, R.id.text_integral_centre_member, "field 'mMemberIntegralTextView'");
    view = finder.findRequiredView(source, R.id.text_integral_centre_diamond, "field 'mDiamondIntegralTextView'");
    target.mDiamondIntegralTextView = finder.castView(view, R.id.text_integral_centre_diamond, "field 'mDiamondIntegralTextView'");
    view = finder.findRequiredView(source, R.id.lin_integral_centre_detail, "method 'click'");
    // ButterKnife's debouncing listener ignores further clicks that arrive right after one has
    // been accepted, so rapid taps do not call click repeatedly.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_integral_centre_make_money, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_integral_centre_exchange, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_integral_centre_deduction, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_integral_centre_reward, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_toolbar_right, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.mWashIntegralTextView = null;
    target.mMemberIntegralTextView = null;
    target.mDiamondIntegralTextView = null;
  }
}
