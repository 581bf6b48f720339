/*
 * Binds SetNameActivity's single edit field by id in bind and clears it in unbind.
 * findRequiredView fails if the layout lacks edit_set_name.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class SetNameActivity$$ViewBinder<T extends SetNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_set_name, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_set_name, "field 'mEditText'");
  }

  @Override public void unbind(T target) {
    target.mEditText = null;
  }
}
