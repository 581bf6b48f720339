/*
 * Binds CarProductClassifyActivity's seven views to its fields and sends every click on them to
 * its single click(View) method. Butterknife's Finder looks up each view by resource id in the
 * source. bind must run after the activity's layout is in place so that each required lookup can
 * find its view. unbind clears the same seven fields so the activity no longer holds the views.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class CarProductClassifyActivity$$ViewBinder<T extends CarProductClassifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each block follows the same three steps. It finds the view by id, failing with the quoted
   * field and method names if the id is absent. It casts the view to the field's type. It then
   * attaches a listener that passes the clicked view to target.click, so click must tell the seven
   * views apart by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_car_product_classify_accessories, "field 'mAccessoriesTextView' and method 'click'");
    target.mAccessoriesTextView = finder.castView(view, R.id.text_car_product_classify_accessories, "field 'mAccessoriesTextView'");
    // Butterknife's debouncing listener ignores clicks that follow one another very closely, so a
    // quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_car_product_classify_decorate, "field 'mDecorateTextView' and method 'click'");
    target.mDecorateTextView = finder.castView(view, R.id.text_car_product_classify_decorate, "field 'mDecorateTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_car_product_classify_maintain, "field 'mMaintainTextView' and method 'click'");
    target.mMaintainTextView = finder.castView(view, R.id.text_car_product_classify_maintain, "field 'mMaintainTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_car_product_classify_navigation, "field 'mNavigationTextView' and method 'click'");
    target.mNavigationTextView = finder.castView(view, R.id.text_car_product_classify_navigation, "field 'mNavigationTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three toolbar views share the same click method as the four category tabs; click
    // separates back, search and message by their ids.
    view = finder.findRequiredView(source, R.id.img_home_toolbar_left, "field 'mBackImageView' and method 'click'");
    target.mBackImageView = finder.castView(view, R.id.img_home_toolbar_left, "field 'mBackImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_home_toolbar_search, "field 'mSearchTextView' and method 'click'");
    target.mSearchTextView = finder.castView(view, R.id.text_home_toolbar_search, "field 'mSearchTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_home_toolbar_right, "field 'mMessageImageView' and method 'click'");
    target.mMessageImageView = finder.castView(view, R.id.img_home_toolbar_right, "field 'mMessageImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views and
   * still refer to target.
   */
  @Override public void unbind(T target) {
    target.mAccessoriesTextView = null;
    target.mDecorateTextView = null;
    target.mMaintainTextView = null;
    target.mNavigationTextView = null;
    target.mBackImageView = null;
    target.mSearchTextView = null;
    target.mMessageImageView = null;
  }
}
