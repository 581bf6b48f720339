/*
 * Connects TextActivity's text view and image view to its layout by id in bind, and unbind clears
 * both fields.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class TextActivity$$ViewBinder<T extends TextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout missing either id makes bind throw.
    view = finder.findRequiredView(source, R.id.text_text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.text_text, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.code_ewm, "field 'mCodeEwm'");
    target.mCodeEwm = finder.castView(view, R.id.code_ewm, "field 'mCodeEwm'");
  }

  @Override
  public void unbind(T target) {
    target.mTextView = null;
    target.mCodeEwm = null;
  }
}
