/*
 * Connects SearchWashActivity's view fields to views in the search layout by resource id, and
 * detaches them again. bind finds each required view in the source and casts it to the field's
 * type. Each lookup is labelled with the field name so a missing or mistyped view can be traced to
 * its field. unbind sets the same six fields back to null.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.mvc.mall.view.NavView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchWashActivity$$ViewBinder<T extends SearchWashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_content_history, "field 'lin_content_history'");
    target.lin_content_history = finder.castView(view, R.id.lin_content_history, "field 'lin_content_history'");
    view = finder.findRequiredView(source, R.id.lin_content_hot, "field 'lin_content_hot'");
    target.lin_content_hot = finder.castView(view, R.id.lin_content_hot, "field 'lin_content_hot'");
    view = finder.findRequiredView(source, R.id.lin_fragment, "field 'lin_fragment'");
    target.lin_fragment = finder.castView(view, R.id.lin_fragment, "field 'lin_fragment'");
    view = finder.findRequiredView(source, R.id.nav_view_search_toolbar, "field 'navView'");
    target.navView = finder.castView(view, R.id.nav_view_search_toolbar, "field 'navView'");
    view = finder.findRequiredView(source, R.id.img_search_toolbar_left, "field 'mBackImageButton'");
    target.mBackImageButton = finder.castView(view, R.id.img_search_toolbar_left, "field 'mBackImageButton'");
    view = finder.findRequiredView(source, R.id.img_search_toolbar_right, "field 'mRightImageButton'");
    target.mRightImageButton = finder.castView(view, R.id.img_search_toolbar_right, "field 'mRightImageButton'");
  }

  /**
   * After unbind these fields are null, so the activity must not use them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.lin_content_history = null;
    target.lin_content_hot = null;
    target.lin_fragment = null;
    target.navView = null;
    target.mBackImageButton = null;
    target.mRightImageButton = null;
  }
}
