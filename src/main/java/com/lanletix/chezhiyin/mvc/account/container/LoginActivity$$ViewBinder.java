/*
 * Connects a LoginActivity to its layout. bind fetches the phone and password fields by resource
 * id and casts them into the target. It then gives six clickable views a DebouncingOnClickListener
 * each, all forwarding to the single target.click method, which tells them apart by view id.
 * unbind clears only the two edit fields, since the clickable views are not kept as fields.
 */
package com.lanletix.chezhiyin.mvc.account.container;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_login_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.edit_login_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.edit_login_pwd, "field 'mPwdEditText'");
    target.mPwdEditText = finder.castView(view, R.id.edit_login_pwd, "field 'mPwdEditText'");
    // From here on each view is looked up only to attach a listener, and none of them is stored on
    // the activity.
    view = finder.findRequiredView(source, R.id.button_login, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_login_register, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_login_forget, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three image views for third-party login are wired the same way; whether a click does
    // anything depends on the branches in click.
    view = finder.findRequiredView(source, R.id.img_login_qq, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_wx, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_alpay, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPhoneEditText = null;
    target.mPwdEditText = null;
  }
}
