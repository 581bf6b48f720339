/*
 * Connects the register screen's views to fields of a RegisterActivity and sends their clicks and
 * checkbox changes back to it. bind looks up each required view by resource id in source through
 * the Finder and casts it to the field's type. The get-code text, agreement text and register
 * button each get a debouncing click listener that calls target.click. The checkbox forwards state
 * changes to target.onCheckedChanged. unbind sets the same eleven fields back to null and leaves
 * the listeners on the views.
 */
package com.lanletix.chezhiyin.mvc.account.container;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class RegisterActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.account.container.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string given to findRequiredView names both the field and the method for the error raised
   * when the id is missing from the layout. The string given to castView names only the field, for
   * a failed cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener or
    // setOnCheckedChangeListener call must come right after the findRequiredView whose view it
    // wires.
    View view;
    view = finder.findRequiredView(source, R.id.edit_register_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.edit_register_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.edit_register_code, "field 'mCodeEditText'");
    target.mCodeEditText = finder.castView(view, R.id.edit_register_code, "field 'mCodeEditText'");
    view = finder.findRequiredView(source, R.id.edit_register_pwd, "field 'mPwdEditText'");
    target.mPwdEditText = finder.castView(view, R.id.edit_register_pwd, "field 'mPwdEditText'");
    view = finder.findRequiredView(source, R.id.edit_register_invitation_code, "field 'mInviteCodeEditText'");
    target.mInviteCodeEditText = finder.castView(view, R.id.edit_register_invitation_code, "field 'mInviteCodeEditText'");
    view = finder.findRequiredView(source, R.id.text_register_get_code, "field 'mGetCodeTextView' and method 'click'");
    target.mGetCodeTextView = finder.castView(view, R.id.text_register_get_code, "field 'mGetCodeTextView'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap on the get-code
    // text does not send two requests through click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The get-code text, agreement text and register button all call the same target.click,
        // and the activity tells them apart by view id.
        target.click(p0);
      }
    });
    // The view is cast to CompoundButton to attach the change listener, so checkbox_register must
    // be a CompoundButton in the layout or this cast fails.
    view = finder.findRequiredView(source, R.id.checkbox_register, "field 'mCheckBox' and method 'onCheckedChanged'");
    target.mCheckBox = finder.castView(view, R.id.checkbox_register, "field 'mCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // The listener passes through both the button and its new checked state unchanged.
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.text_register_agreement, "field 'mAgreementTextView' and method 'click'");
    target.mAgreementTextView = finder.castView(view, R.id.text_register_agreement, "field 'mAgreementTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_register, "field 'mButton' and method 'click'");
    target.mButton = finder.castView(view, R.id.button_register, "field 'mButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three layouts are bound as fields only and get no listeners.
    view = finder.findRequiredView(source, R.id.lin_register_code, "field 'mCodeLinearLayout'");
    target.mCodeLinearLayout = finder.castView(view, R.id.lin_register_code, "field 'mCodeLinearLayout'");
    view = finder.findRequiredView(source, R.id.lin_register_pwd, "field 'mPwdLinearLayout'");
    target.mPwdLinearLayout = finder.castView(view, R.id.lin_register_pwd, "field 'mPwdLinearLayout'");
    view = finder.findRequiredView(source, R.id.lin_register_invitation_code, "field 'mInviteCodeLinearLayout'");
    target.mInviteCodeLinearLayout = finder.castView(view, R.id.lin_register_invitation_code, "field 'mInviteCodeLinearLayout'");
  }

  /**
   * Only the field references are cleared; the views keep the listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.mPhoneEditText = null;
    target.mCodeEditText = null;
    target.mPwdEditText = null;
    target.mInviteCodeEditText = null;
    target.mGetCodeTextView = null;
    target.mCheckBox = null;
    target.mAgreementTextView = null;
    target.mButton = null;
    target.mCodeLinearLayout = null;
    target.mPwdLinearLayout = null;
    target.mInviteCodeLinearLayout = null;
  }
}
