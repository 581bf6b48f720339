/*
 * Connects EditSignatureActivity's mSignatureEditText to the view with id edit_edit_signature,
 * failing through findRequiredView if that view is missing, and sets the field back to null on
 * unbind.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class EditSignatureActivity$$ViewBinder<T extends EditSignatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_edit_signature, "field 'mSignatureEditText'");
    target.mSignatureEditText = finder.castView(view, R.id.edit_edit_signature, "field 'mSignatureEditText'");
  }

  @Override
  public void unbind(T target) {
    target.mSignatureEditText = null;
  }
}
