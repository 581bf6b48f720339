/*
 * Assigns the status and notes text views of the apply-result layout to ApplyResultActivity's
 * fields in bind, failing if either id is missing, and clears both in unbind; no click handlers
 * are attached.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class ApplyResultActivity$$ViewBinder<T extends ApplyResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_apply_result_status, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.text_apply_result_status, "field 'mStatusTextView'");
    view = finder.findRequiredView(source, R.id.text_apply_result_notes, "field 'mNotesTextView'");
    target.mNotesTextView = finder.castView(view, R.id.text_apply_result_notes, "field 'mNotesTextView'");
  }

  /**
   * Clearing the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.mStatusTextView = null;
    target.mNotesTextView = null;
  }
}
