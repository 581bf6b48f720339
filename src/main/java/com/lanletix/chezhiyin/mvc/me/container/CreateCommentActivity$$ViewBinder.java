/*
 * Binds the comment screen's views into the activity: the text input, five image slots, the submit
 * button, three rating bars and the container around the post rating bar. The five image slots and
 * the button each get a debounced listener that forwards the tapped view to the activity's click
 * method, which tells them apart by id. Every lookup is required, so a missing id fails during
 * bind, and unbind clears each field that bind sets.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class CreateCommentActivity$$ViewBinder<T extends CreateCommentActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mEditText = finder.castView(finder.findRequiredView(source, R.id.edit_create_order_comment, "field 'mEditText'"), R.id.edit_create_order_comment, "field 'mEditText'");
    // The same local view variable is reused for each clickable view, and the listener is attached
    // to the found view rather than the cast field, so each find must come before its
    // setOnClickListener.
    view = finder.findRequiredView(source, R.id.img_create_order_comment_1, "field 'mImageView1' and method 'click'");
    target.mImageView1 = finder.castView(view, R.id.img_create_order_comment_1, "field 'mImageView1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_create_order_comment_2, "field 'mImageView2' and method 'click'");
    target.mImageView2 = finder.castView(view, R.id.img_create_order_comment_2, "field 'mImageView2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_create_order_comment_3, "field 'mImageView3' and method 'click'");
    target.mImageView3 = finder.castView(view, R.id.img_create_order_comment_3, "field 'mImageView3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_create_order_comment_4, "field 'mImageView4' and method 'click'");
    target.mImageView4 = finder.castView(view, R.id.img_create_order_comment_4, "field 'mImageView4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_create_order_comment_5, "field 'mImageView5' and method 'click'");
    target.mImageView5 = finder.castView(view, R.id.img_create_order_comment_5, "field 'mImageView5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_create_order_comment, "field 'mButton' and method 'click'");
    target.mButton = finder.castView(view, R.id.button_create_order_comment, "field 'mButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The rating bars and their container get no listener; their values are only read when the
    // comment is submitted.
    target.mServiceRatingBar = finder.castView(finder.findRequiredView(source, R.id.rating_bar_create_order_comment_service, "field 'mServiceRatingBar'"), R.id.rating_bar_create_order_comment_service, "field 'mServiceRatingBar'");
    target.mPostRatingBar = finder.castView(finder.findRequiredView(source, R.id.rating_bar_create_order_comment_post, "field 'mPostRatingBar'"), R.id.rating_bar_create_order_comment_post, "field 'mPostRatingBar'");
    target.mDescribeRatingBar = finder.castView(finder.findRequiredView(source, R.id.rating_bar_create_order_comment_describe, "field 'mDescribeRatingBar'"), R.id.rating_bar_create_order_comment_describe, "field 'mDescribeRatingBar'");
    // The container is cast to RelativeLayout, so the view with this id in the layout must be of
    // that type or the cast fails during bind.
    target.mPostRatingBarContainer = finder.castView(finder.findRequiredView(source, R.id.rel_create_order_comment_post, "field 'mPostRatingBarContainer'"), R.id.rel_create_order_comment_post, "field 'mPostRatingBarContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same eleven fields that bind assigned; the click listeners set on the views are
    // not removed here.
    target.mEditText = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    target.mImageView3 = null;
    target.mImageView4 = null;
    target.mImageView5 = null;
    target.mButton = null;
    target.mServiceRatingBar = null;
    target.mPostRatingBar = null;
    target.mDescribeRatingBar = null;
    target.mPostRatingBarContainer = null;
  }
}
