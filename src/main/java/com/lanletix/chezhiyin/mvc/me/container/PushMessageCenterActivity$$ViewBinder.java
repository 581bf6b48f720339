/*
 * Binds the activity's FrameLayout field to the list container view on bind and sets it back to
 * null on unbind.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class PushMessageCenterActivity$$ViewBinder<T extends PushMessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife throws with a message naming the field when this id is missing from the source.
    view = finder.findRequiredView(source, R.id.fl_list_common_container, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.fl_list_common_container, "field 'mFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mFrameLayout = null;
  }
}
