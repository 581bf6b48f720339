/*
 * Connects EditArchiveActivity's mEditText to the view with id edit_set_name, failing through
 * findRequiredView if that view is absent, and sets the field back to null on unbind.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class EditArchiveActivity$$ViewBinder<T extends EditArchiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_set_name, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_set_name, "field 'mEditText'");
  }

  @Override
  public void unbind(T target) {
    target.mEditText = null;
  }
}
