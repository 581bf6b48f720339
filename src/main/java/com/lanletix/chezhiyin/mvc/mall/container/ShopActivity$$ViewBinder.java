/*
 * Connects the views in ShopActivity's layout to its @Bind fields and later clears them. bind
 * looks up each of the six views by id through the Finder and casts it to its field's type;
 * findRequiredView throws an exception naming the field when an id is absent, so the layout must
 * contain all six ids. unbind sets the same six fields to null so the activity stops holding the
 * views. The fields are assigned directly, which is why ShopActivity declares them without
 * private.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.view.View;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_home_toolbar_left, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.img_home_toolbar_left, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.text_home_toolbar_search, "field 'mSearchTextView'");
    target.mSearchTextView = finder.castView(view, R.id.text_home_toolbar_search, "field 'mSearchTextView'");
    view = finder.findRequiredView(source, R.id.img_home_toolbar_right, "field 'mMessageImageView'");
    target.mMessageImageView = finder.castView(view, R.id.img_home_toolbar_right, "field 'mMessageImageView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_shop, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_shop, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_shop, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_shop, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.img_shop, "field 'mImageButton'");
    target.mImageButton = finder.castView(view, R.id.img_shop, "field 'mImageButton'");
  }

  @Override public void unbind(T target) {
    target.mBackImageView = null;
    target.mSearchTextView = null;
    target.mMessageImageView = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mImageButton = null;
  }
}
