/*
 * Wires UpdatePasswordActivity's three password fields and its confirm button to views found in
 * the given source, and clears those fields again on unbind.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is missing from the layout, so all four ids must
   * exist; the quoted string names the field or method for that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_find_password_phone, "field 'mOldPwdEditText'");
    target.mOldPwdEditText = finder.castView(view, R.id.edit_find_password_phone, "field 'mOldPwdEditText'");
    view = finder.findRequiredView(source, R.id.edit_find_password_pwd_1, "field 'mNewPwdEditText'");
    target.mNewPwdEditText = finder.castView(view, R.id.edit_find_password_pwd_1, "field 'mNewPwdEditText'");
    view = finder.findRequiredView(source, R.id.edit_find_password_pwd_2, "field 'mAffirmPwdEditText'");
    target.mAffirmPwdEditText = finder.castView(view, R.id.edit_find_password_pwd_2, "field 'mAffirmPwdEditText'");
    view = finder.findRequiredView(source, R.id.button_find_password_ok, "method 'click'");
    // The debouncing listener forwards a tap to the activity's click method and suppresses rapid
    // repeat taps, so one press sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listener stays attached to the button.
   */
  @Override public void unbind(T target) {
    target.mOldPwdEditText = null;
    target.mNewPwdEditText = null;
    target.mAffirmPwdEditText = null;
  }
}
