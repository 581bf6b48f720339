/*
 * Connects a FindPasswordActivity to its inflated layout. bind looks up each required view by
 * resource id through the Finder and casts it into the matching field of the target. It also gives
 * the get-code text and the confirm button a DebouncingOnClickListener that forwards to
 * target.click. unbind only nulls the five view fields, and the listeners set here are left on the
 * views.
 */
package com.lanletix.chezhiyin.mvc.account.container;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_find_password_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.edit_find_password_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.edit_find_password_code, "field 'mCodeEditText'");
    target.mCodeEditText = finder.castView(view, R.id.edit_find_password_code, "field 'mCodeEditText'");
    view = finder.findRequiredView(source, R.id.edit_find_password_pwd_1, "field 'mNewPwdEditText'");
    target.mNewPwdEditText = finder.castView(view, R.id.edit_find_password_pwd_1, "field 'mNewPwdEditText'");
    view = finder.findRequiredView(source, R.id.edit_find_password_pwd_2, "field 'mAffirmPwdEditText'");
    target.mAffirmPwdEditText = finder.castView(view, R.id.edit_find_password_pwd_2, "field 'mAffirmPwdEditText'");
    // One lookup serves both the mGetCodeTextView field and its click listener, so the description
    // string names both uses.
    view = finder.findRequiredView(source, R.id.text_find_password_get_code, "field 'mGetCodeTextView' and method 'click'");
    target.mGetCodeTextView = finder.castView(view, R.id.text_find_password_get_code, "field 'mGetCodeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The confirm button has no field on the activity and is looked up only to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.button_find_password_ok, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPhoneEditText = null;
    target.mCodeEditText = null;
    target.mNewPwdEditText = null;
    target.mAffirmPwdEditText = null;
    target.mGetCodeTextView = null;
  }
}
