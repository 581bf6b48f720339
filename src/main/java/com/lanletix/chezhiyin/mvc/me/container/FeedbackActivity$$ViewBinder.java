/*
 * Connects FeedbackActivity to its layout: the text box goes into mEditText, and the submit button
 * calls click through a debouncing listener. Both views are required, so a missing id throws
 * during bind.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class FeedbackActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.me.container.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_feedback, "field 'mEditText'");
    target.mEditText = (EditText) finder.castView(view, R.id.edit_feedback, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.button_feedback, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the activity's reference to the view.
    target.mEditText = null;
  }
}
